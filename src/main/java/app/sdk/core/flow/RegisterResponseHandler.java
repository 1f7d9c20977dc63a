/*
 * Handles the account registration reply. It always hides the loading view first and then takes
 * one of three paths. A null reply shows a network toast and logs hz_regis_fail with code -2. Code
 * 0 logs hz_regis_success, logs the user in, saves the account with the current formatted date and
 * continues through the storage permission step. Any other code shows the server message and logs
 * hz_regis_fail with code -201.
 */
package app.sdk.core.flow;

import app.account.AccountManager;
import app.device.JsonCallback;
import app.login.PermissionCallback;
import app.login.PermissionDeniedListener;
import app.login.PermissionRequestListener;
import app.login.RegisterView;
import app.sdk.base.BaseSdk;
import app.sdk.core.SdkCallbackDispatcher;
import app.common.base.util.HzLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.sytavel.sdk.R;
import com.sytavel.sdk.model.HZUserAccount;
import com.sytavel.sdk.utils.ToastUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResponseHandler implements JsonCallback{


    public final Activity activity;
    public final String userName;
    public final String password;
    public final BaseSdk.PermissionListener callback;

    @Override
    public void onResponse(JSONObject response) throws JSONException {
        // This runs before the null check so the loading view is cleared on every path.
        ViewManager.getInstance().hideLoadingView(this.activity);
        if (response == null){
            //网络链接失败
            ToastUtils.showToast(this.activity,this.activity.getString(R.string.network_fail));

            SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();

            Bundle  registerFailParams = dispatcher.buildBaseBundle();
            registerFailParams.putInt("code",-2);
            registerFailParams.putString("msg","网络链接失败");
            dispatcher.logAnalyticsEvent("hz_regis_fail",registerFailParams);
            return;
        }

        if (response.getInt("code") == 0){
            //注册成功
            SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
            // The bundle is built before loginWithPassword runs, so its ids come from the user
            // info held before this login.
            dispatcher.logAnalyticsEvent("hz_regis_success",dispatcher.buildBaseBundle());

            AccountManager.getInstance().loginWithPassword(response,this.userName,this.password);
            String registerDate = HzLog.formatDate(new Date());
            // The saved account pairs the entered credentials with the registration date from
            // HzLog.formatDate.
            HZUserAccount account = HZUserAccount.makeUserAccount(this.userName, this.password, registerDate);
            AccountManager.getInstance().saveAccount(account);
            if (callback != null) {
                // storage permission is needed before the registration flow goes on
                PermissionCallback permissionCallback = (PermissionCallback) callback;
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                if (HzLog.hasPermissions(permissionCallback.activity, permissions)) {
                    // When permission is already granted, storage setup runs before finishRegister
                    // is called with true.
                    RegisterView.onStorageGranted(permissionCallback.owner.owner);
                    RegisterView.finishRegister(permissionCallback.owner.owner, true);
                } else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RegisterView.getDialogContext(permissionCallback.owner.owner));
                    // The dialog cannot be dismissed, so the user must answer: OK goes to
                    // PermissionRequestListener with the same permission array, and Cancel goes to
                    // PermissionDeniedListener.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setTitle(permissionCallback.activity.getString(R.string.tips));
                    dialogBuilder.setMessage(permissionCallback.activity.getString(R.string.permissions_tips));
                    dialogBuilder.setPositiveButton(permissionCallback.activity.getString(R.string.ok), new PermissionRequestListener(permissionCallback, permissions));
                    dialogBuilder.setNegativeButton(permissionCallback.activity.getString(R.string.cancel), new PermissionDeniedListener(permissionCallback));
                    dialogBuilder.show();
                }
            }
        }else{
            //注册失败
            ToastUtils.showToast(this.activity,response.getString("msg"));

            SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
            String msg = response.getString("msg");

            // The failure event carries code -201 and the server's msg, on top of the base ids.
            Bundle registerFailParams = dispatcher.buildBaseBundle();
            registerFailParams.putInt( "code",-201);
            registerFailParams.putString("msg",msg);
            dispatcher.logAnalyticsEvent("hz_regis_fail",registerFailParams);
        }
    }

    public RegisterResponseHandler(AccountLoginHelper loginHelper, Activity activity, String userName, String password, BaseSdk.PermissionListener callback){
        this.activity=activity;
        this.userName=userName;
        this.password=password;
        this.callback=callback;
    }
}
