/*
 * Produces one device UUID, plus the phone IMEI where readable, for the whole process. The id is
 * mirrored to private SharedPreferences and to hidden files at the external storage root, so
 * either copy can restore it. The constructor checks the preferences first, then the files. If no
 * valid UUID is found, it derives one from telephony ids or ANDROID_ID, or makes a random one.
 * Each resolved value is written back to both stores, and existing files are never overwritten.
 * getDeviceId returns the static UUID.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sytavel.sdk.SytavelSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIdentifier {

    public static DeviceIdentifier instance;

    /**
     * 设备id
     */
    public static UUID deviceUuid;

    /**
     * 设备IMEI
     */
    public static String imei;

    private enum Permission {
        READ_PHONE_STATE,
        WRITE_EXTERNAL_STORAGE;
    }

    public static DeviceIdentifier getInstance(Context context) {
        if (instance == null) {
            synchronized (SytavelSDK.class) {
                if (instance == null) {
                    instance = new DeviceIdentifier(context);
                }
            }
        }
        return instance;
    }

    public DeviceIdentifier(Context context) {
        if (deviceUuid == null) {
            synchronized (DeviceIdentifier.class) {
                if (deviceUuid == null) {
                    //1、读取缓存的设备id和imei
                    SharedPreferences prefs = context.getSharedPreferences("handzonesdk_tobindevice_id.xml", Context.MODE_PRIVATE);
                    String cacheDeviceId = prefs.getString("handzonesdk_device_id", null);
                    String cacheImei = prefs.getString("handzonesdk_imei", null);

                    //读取本地文件
                    if (TextUtils.isEmpty(cacheDeviceId) && hasPermission(context, Permission.WRITE_EXTERNAL_STORAGE)) {
                        cacheDeviceId = readExternalFile(".handzonesdk.tobindevid.conf");
                    }
                    if (TextUtils.isEmpty(cacheImei) && hasPermission(context, Permission.WRITE_EXTERNAL_STORAGE)) {
                        cacheImei = readExternalFile(".handzonesdk.tobinimei.conf");
                    }

                    // A cached IMEI is re-saved to preferences. The file write does nothing if the
                    // file already exists.
                    if (!TextUtils.isEmpty(cacheImei)) {
                        imei = cacheImei;
                        prefs.edit().putString("handzonesdk_imei", imei).commit();
                        if ( hasPermission(context, Permission.WRITE_EXTERNAL_STORAGE)) {
                            writeExternalFile(imei, ".handzonesdk.tobinimei.conf");
                        }
                    }

                    // An unreadable or malformed cached id fails this check and falls through to
                    // generating a new one.
                    if (isUuid(cacheDeviceId)) {
                        //2、如果有id,就走id
                        deviceUuid = UUID.fromString(cacheDeviceId);
                        prefs.edit().putString("handzonesdk_device_id", deviceUuid.toString()).commit();
                        if (hasPermission(context, Permission.WRITE_EXTERNAL_STORAGE)) {
                            writeExternalFile(deviceUuid.toString(), ".handzonesdk.tobindevid.conf");
                        }
                    }else{
                        //3.生成uuid

                        final String androidId = Settings.Secure.getString(
                            context.getContentResolver(), Settings.Secure.ANDROID_ID);

                        String uniqueId = "";
                        String serialNumber = "";
                        try {
                            if (hasPermission(context, Permission.READ_PHONE_STATE)) {
                                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                uniqueId = tm.getDeviceId();
                                serialNumber = tm.getSimSerialNumber();
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(uniqueId) && !TextUtils.isEmpty(serialNumber) && !uniqueId.equals("000000000000000")) {
                            // High 64 bits come from the ANDROID_ID hash (sign-extended int). The
                            // low 64 bits hold the IMEI hash in the upper 32 and the SIM serial
                            // hash in the lower 32. With hashes 1 and -1, the low half is
                            // 0x100000000 OR 0xFFFFFFFF, which is 0x1FFFFFFFF.
                            deviceUuid = new UUID(androidId.hashCode(), ((long) uniqueId.hashCode() << 32) | (serialNumber.hashCode() & 0xffffffffL));
                        } else {

                            // ANDROID_ID yields a name-based (MD5) UUID only up to API 26 and when
                            // it is not the single excluded value. Otherwise the id is random and
                            // stays stable only through the stored copies.
                            if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId) && Build.VERSION.SDK_INT <= 26) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes());
                            } else {
                                deviceUuid = UUID.randomUUID();
                            }
                        }

                        if (!TextUtils.isEmpty(uniqueId)) {
                            imei = uniqueId;
                            prefs.edit().putString("handzonesdk_imei", imei).commit();
                            if (hasPermission(context, Permission.WRITE_EXTERNAL_STORAGE)) {
                                writeExternalFile(imei, ".handzonesdk.tobinimei.conf");
                            }
                        }

                        prefs.edit().putString("handzonesdk_device_id", deviceUuid.toString()).commit();

                        if (hasPermission(context, Permission.WRITE_EXTERNAL_STORAGE)) {
                            writeExternalFile(deviceUuid.toString(), ".handzonesdk.tobindevid.conf");
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the whole file in 100-char chunks. Returns null if the file is missing or on any
     * error. Content is not trimmed, so a trailing newline makes isUuid reject it.
     */
    public static String readExternalFile(String fileName) {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            File files = new File(path);
            File areaFile = new File(files, fileName);

            if (files.exists() && areaFile.exists()) {
                try (FileReader fileReader = new FileReader(areaFile)) {
                    StringBuilder sb = new StringBuilder();
                    char[] buf = new char[100];
                    int len;
                    while ((len = fileReader.read(buf)) > 0) {
                        sb.append(buf, 0, len);
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes only when the file does not exist yet. Errors are printed and ignored.
     */
    public static void writeExternalFile(String data, String fileName) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File areaFile = new File(path, fileName);
        if (!areaFile.exists()) {
            try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(areaFile), "utf-8")) {
                outputStreamWriter.write(data);
                outputStreamWriter.flush();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 缓存的id是否为uuid,空的或格式错误的id返回false
     */
    private static boolean isUuid(String id) {
        try {
            return id != null && UUID.fromString(id) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public UUID getDeviceId() {
        return deviceUuid;
    }

    /**
     * Builds "android.permission." plus the enum constant name, so constant names must match
     * platform permission names exactly.
     */
    public final boolean hasPermission(Context context, Permission permission) {
        String permissionName = "android.permission." + permission.toString();
        int res = context.checkCallingOrSelfPermission(permissionName);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

}
