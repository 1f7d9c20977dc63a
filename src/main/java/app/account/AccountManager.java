/*
 * Builds and holds one shared user profile and the session token for the SDK. init must run first.
 * It fills userInfo from package info, the device id, stored preferences and the saved account
 * list, moves a legacy single username and password into that list, sorts it and reports the
 * device. The login methods read uid, token and username from a server response, record the
 * account through saveAccount and store the token. Changes to the account list are written back to
 * preferences under one key.
 */
package app.account;

import app.common.base.util.HzLog;
import app.sdk.core.SdkCallbackDispatcher;
import app.device.DeviceIdentifier;
import app.device.EmulatorChecker;
import app.device.PreferenceStore;
import app.sdk.core.flow.AccountLoginHelper;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.model.HZUserAccount;
import com.sytavel.sdk.model.HZUserInfoModel;
import com.sytavel.sdk.utils.LogUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static AccountManager instance = null;
    public Map<String, Object> cache = null;

    //存储登录参数 userInfo 和token
    public HZUserInfoModel userInfo;
    /**
     * Session token from the most recent successful login; held in memory only and replaced by
     * setToken.
     */
    public String token;
    public Object loginData;

    /**
     * Needs the SDK's host Activity to be available. Other methods dereference userInfo, so this
     * must run before them.
     */
    public void init(int gameId) {
        final Activity activity = SytavelSDK.getInstance().getActivity();
        //1、构造用户信息
        userInfo = new HZUserInfoModel();
        userInfo.gameId = gameId;
        userInfo.os = "android";
        // DeviceIdentifier resolves its UUID once per process, so repeated init calls report the
        // same id.
        userInfo.deviceId = DeviceIdentifier.getInstance(activity).getDeviceId().toString();

        //获取APP名称
        String appName = null;
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            // If the app label is a literal string rather than a resource, labelRes is 0,
            // getString throws, and gameName stays null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = activity.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        userInfo.gameName = appName;

        //获取手机型号
        String phoneModel = null;
        if (EmulatorChecker.isEmulator(activity)) {
            phoneModel = HzLog.withPrefix("Emulator:")
                         .append(HzLog.getModel()).toString();
        }else{
            phoneModel = HzLog.getModel();
        }
        userInfo.model = phoneModel;

        //系统版本
        userInfo.osVersion = Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT;

        //游戏版本
        String versionName = "";
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            // The game version is the integer versionCode, not versionName; versionCode 12 gives
            // "12".
            versionName = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        userInfo.gameVersion = versionName;


        String local = PreferenceStore.instance.getString("sytavel_sdk_local", HzLog.getLocale(activity));
        // A stored locale is kept only if it is one of the three supported values; "fr_FR", for
        // example, is replaced by the device locale.
        if (!TextUtils.equals(local, "zh_CN") && !TextUtils.equals(local, "zh_TW") && !TextUtils.equals(local, "en_US")) {
            local = HzLog.getLocale(activity);
        }
        userInfo.lang = local;

        String theme = PreferenceStore.instance.getString("sytavel_sdk_theme", "dark");
        // An empty stored theme falls back to "dark" as well as a missing one.
        if (TextUtils.isEmpty(theme)) {
            theme = "dark";
        }
        userInfo.theme = theme;

        String accounts = PreferenceStore.prefs.getString("sytavel_sdk_accounts", null);

        //解析已保存的账号列表 JSON
        List<HZUserAccount> accountList = new ArrayList<HZUserAccount>();
        if (accounts != null) {
            try {
                Gson gson = new Gson();
                StringReader reader = new StringReader(accounts);
                JsonElement elem;
                // Parses with a JsonReader and rejects trailing content after the first value,
                // turning low-level reader errors into Gson exceptions.
                try {
                    JsonReader jsonReader = new JsonReader(reader);
                    elem = JsonParser.parseReader(jsonReader);
                    if (!elem.isJsonNull() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("Did not consume the entire document.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                // A top-level value that is not an array makes getAsJsonArray throw. Any error
                // here is caught below and only logged, and accounts already added stay in the
                // list.
                for (JsonElement elem2 : elem.getAsJsonArray()) {
                    HZUserAccount account = gson.fromJson(elem2, HZUserAccount.class);
                    accountList.add(account);
                }
            } catch (Exception e) {
                Log.i("json", e.getMessage());
            }
        }
        userInfo.accouts = accountList;

        //旧的单账号数据迁移到账号列表
        String userName = PreferenceStore.instance.getString("sytavel_sdk_user_username", null);
        String userPassword = PreferenceStore.instance.getString("sytavel_sdk_user_password", null);
        // Migration runs only while the list is empty and both legacy values exist. The list is
        // saved at once, so on later runs it is no longer empty and the legacy pair is not added
        // again.
        if (userInfo.accouts.size() < 1 && userName != null && userPassword != null) {
            HZUserAccount account = HZUserAccount.makeUserAccount(userName, userPassword, HzLog.formatDate(new Date()));
            userInfo.accouts.add(account);
            PreferenceStore.instance.putJson("sytavel_sdk_accounts", userInfo.accouts);
        }

        //整理数据并排序
        userInfo.accouts = userInfo.sortData(userInfo.accouts);

        userInfo.printUserInfo();

        // Called after userInfo is fully populated, so the device report sees the completed
        // profile.
        AccountLoginHelper.getInstance().reportDevice();

    }

    /**
     * Double-checked locking, so concurrent first callers share one instance.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public int[] loginTypes;

    //缓存账号信息
    public void saveAccount(HZUserAccount userAccount) {
        if (userAccount == null) {
            return;
        }

        boolean hasUser = false;
        for (HZUserAccount item: userInfo.accouts) {
            if (!item.getUserName().equals(userAccount.getUserName())) {
                continue;
            }

            hasUser = true;
            if (!"".equals(item.getUserPassword()) && !"".equals(userAccount.getUserPassword())) {
                item.setUserPassword(userAccount.getUserPassword());
            }
            item.setFbToken(userAccount.getFbToken());
            item.setFbName(userAccount.getFbName());
            item.setGoogleToken(userAccount.getGoogleToken());
            item.setGoogleName(userAccount.getGoogleName());
            item.setTime(HzLog.formatDate(new Date()));
            break;
        }

        if (hasUser == false) {
            userInfo.accouts.add(userAccount);
        }
        PreferenceStore.instance.putJson("sytavel_sdk_accounts", userInfo.accouts);
        //更新后重新排序
        userInfo.accouts = userInfo.sortData(userInfo.accouts);
    }


    //清除Google信息
    public void clearGoogleAccount(String userName) {
        // An empty name is ignored. Only the first matching entry is cleared, and nothing is
        // written when no entry matches.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        for (HZUserAccount account: userInfo.accouts) {
            if (account.getUserName().equals(userName)) {
                account.setGoogleName("");
                account.setGoogleToken("");
                PreferenceStore.instance.putJson("sytavel_sdk_accounts", userInfo.accouts);
                userInfo.accouts = userInfo.sortData(userInfo.accouts);
                return;
            }
        }
    }

    //清除Fb信息
    public void clearFacebookAccount(String userName) {
        // Same rules as clearGoogleAccount, applied to the Facebook fields.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        for (HZUserAccount account: userInfo.accouts) {
            if (account.getUserName().equals(userName)) {
                account.setFbName("");
                account.setFbToken("");
                PreferenceStore.instance.putJson("sytavel_sdk_accounts", userInfo.accouts);
                userInfo.accouts = userInfo.sortData(userInfo.accouts);
                return;
            }
        }
    }

    //更新对应的密码
    public void updatePassword(String userName, String password) {
        // A null password or empty name skips the update but still logs and prints the profile.
        // The same non-empty rule as saveAccount applies, and the list is not re-sorted here.
        if (!TextUtils.isEmpty(userName) && password != null) {
            for (HZUserAccount account: userInfo.accouts) {
                if (!account.getUserName().equals(userName)) {
                    continue;
                }
                if (!"".equals(account.getUserPassword()) && !"".equals(password)) {
                    account.setUserPassword(password);
                    PreferenceStore.instance.putJson("sytavel_sdk_accounts", userInfo.accouts);
                }
                break;
            }
        }
        HzLog.log("DemoSdkLog-----==============更新用户数据=================");
        userInfo.printUserInfo();
    }

    //登录成功
    public void loginWithPassword(JSONObject responseJson, String userName, String userPassword) {
        // All three keys are read before any assignment, so a missing key throws JSONException and
        // leaves the profile and token unchanged. The name passed in, not the response's username,
        // becomes loginUserName.
        if (responseJson != null) {
            try {
                long userId = responseJson.getLong("uid");
                String token = responseJson.getString("token");
                String loginUserName = responseJson.getString("username");
                userInfo.loginUserName = userName;
                if (String.valueOf(userId) != null) {
                    userInfo.userId = String.valueOf(userId);
                }
                HZUserAccount tempAccount = HZUserAccount.makeUserAccount(userName, userPassword, HzLog.formatDate(new Date()));
                this.saveAccount(tempAccount);
                this.setToken(token);
            } catch (JSONException ignored ) {
            }
        }
    }

    /**
     * The response's username becomes the login name. The account is saved with an empty password,
     * so saveAccount keeps any password already stored for that name.
     */
    public void loginWithFacebook(JSONObject responseJson, String fbToken, String fbName) {
        if (responseJson != null) {
            try {
                long userId = responseJson.getLong("uid");
                String token = responseJson.getString("token");
                String loginUserName = responseJson.getString("username");

                userInfo.loginUserName = loginUserName;

                if (String.valueOf(userId) != null) {
                    userInfo.userId = String.valueOf(userId);
                }
                HZUserAccount tempAccount = HZUserAccount.makeUserAccount(loginUserName, "", HzLog.formatDate(new Date()));
                tempAccount.setFbToken(fbToken);
                tempAccount.setFbName(fbName);
                this.saveAccount(tempAccount);
                this.setToken(token);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Mirrors loginWithFacebook, storing the Google name and token instead.
     */
    public void loginWithGoogle(JSONObject responseJson, String googleToken, String googleName) {
        if (responseJson != null) {
            try {
                long userId = responseJson.getLong("uid");
                String token = responseJson.getString("token");
                String loginUserName = responseJson.getString("username");
                userInfo.loginUserName = loginUserName;
                if (String.valueOf(userId) != null) {
                    userInfo.userId = String.valueOf(userId);
                }
                HZUserAccount tempAccount = HZUserAccount.makeUserAccount(loginUserName, "", HzLog.formatDate(new Date()));
                tempAccount.setGoogleName(googleName);
                tempAccount.setGoogleToken(googleToken);
                this.saveAccount(tempAccount);
                this.setToken(token);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Before init, userInfo is null. The failure goes to the SDK callback with code -20 and is
     * logged, and null is still returned.
     */
    public HZUserInfoModel getUserInfo() {
        if (userInfo == null) {
            SdkCallbackDispatcher.getInstance().onSdkFail(-20, "请先调用 SytavelSDK.getInstance().initWithConfig 初始化sdk");
            LogUtils.e("DemoSdk 请先调用 initWithConfig 初始化sdk");
        }
        return userInfo;
    }

    public void setToken(String token) {
        this.token = token;
        HzLog.log("DemoSdkLog-----==============更新Token");
    }

}
