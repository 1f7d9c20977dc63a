/*
 * Gives each thread its own new LogUtils.ThreadState on first get.
 */
package app.device;

import com.sytavel.sdk.utils.LogUtils;

public final class LogHolder extends ThreadLocal {
    @Override
    public Object initialValue() {
        return new LogUtils.ThreadState();
    }
}
