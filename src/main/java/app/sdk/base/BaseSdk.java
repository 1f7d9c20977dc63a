/*
 * Common base of the SDK's request helpers (AccountLoginHelper, PaymentManager, RoleReporter).
 * PermissionListener marks what waits on a runtime permission during registration
 * (app.login.PermissionCallback, which RegisterResponseHandler receives).
 */
package app.sdk.base;

public class BaseSdk {

    public interface PermissionListener {
    }
}
