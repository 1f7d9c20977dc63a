/*
 * SDK log lines, written to android.util.Log under the tag "SytavelSDK" while
 * SytavelSDK.getInstance().openLog is on. Each line starts with its caller, "[Class.method:line]";
 * the text is put together in the calling thread's own ThreadState (held by app.device.LogHolder).
 */
package com.sytavel.sdk.utils;

import android.util.Log;

import com.sytavel.sdk.SytavelSDK;

import app.common.base.util.HzLog;
import app.device.LogHolder;

public class LogUtils {

    public static final String TAG = "SytavelSDK";

    /**
     * format casts whatever this ThreadLocal returns to ThreadState, so LogHolder must supply a
     * ThreadState for each thread. Each thread then reuses its own builder without locking.
     */
    public static final ThreadLocal holder = new LogHolder();

    /**
     * 每个线程一份，用来拼接日志前缀
     */
    public static class ThreadState {
        public final StringBuilder builder = new StringBuilder();
    }

    public static void i(String msg) {
        // openLog is checked before format is called. With logging off, the stack walk and string
        // building are skipped entirely.
        if (SytavelSDK.getInstance().openLog) {
            Log.i(TAG, format(msg));
        }
    }

    public static void d(String msg) {
        if (SytavelSDK.getInstance().openLog) {
            Log.d(TAG, format(msg));
        }
    }

    public static void e(String msg) {
        if (SytavelSDK.getInstance().openLog) {
            Log.e(TAG, format(msg));
        }
    }

    // 在日志前加上调用者 [类名.方法:行号]
    private static String format(String msg) {
        StackTraceElement caller = null;
        // Frames are scanned from the innermost outward. Those of LogUtils and HzLog are skipped,
        // so the prefix names the first frame belonging to any other class.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(LogUtils.class.getName()) && !className.equals(HzLog.class.getName())) {
                caller = element;
                break;
            }
        }
        ThreadState state = (ThreadState) holder.get();
        StringBuilder builder = state.builder;
        // The per-thread builder still holds the previous line, so it is cleared here. toString
        // copies the result out before the next call reuses the builder.
        builder.setLength(0);
        if (caller != null) {
            String className = caller.getClassName();
            builder.append('[')
                    .append(className.substring(className.lastIndexOf('.') + 1))
                    .append('.').append(caller.getMethodName())
                    .append(':').append(caller.getLineNumber())
                    .append("] ");
        }
        builder.append(msg);
        return builder.toString();
    }
}
