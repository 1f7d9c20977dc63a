/*
 * Handles the register button: it requires the agreement box, logs analytics events, validates
 * both fields and posts a registration request. Inputs and contexts are read through
 * RegisterView's static accessors. Once the checks pass, it reports the device, shows a loading
 * view, and POSTs the username, the password, a matching confirmation and the device id. The reply
 * goes to RegisterResponseHandler together with the entered credentials and a PermissionCallback.
 */
package app.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.sytavel.sdk.R;
import com.sytavel.sdk.model.HZUserInfoModel;
import com.sytavel.sdk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import app.account.AccountManager;
import app.common.base.util.HzLog;
import app.sdk.core.SdkCallbackDispatcher;
import app.sdk.core.flow.AccountLoginHelper;
import app.sdk.core.flow.RegisterResponseHandler;
import app.sdk.core.flow.ViewManager;

public class RegisterSubmitListener implements View.OnClickListener {
    public final RegisterView owner;

    public RegisterSubmitListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The agreement check comes first, so with the box unchecked no analytics event is logged
        // and no request is sent.
        if (!RegisterView.getAgreeCheckBox(owner).isChecked()) {
            ToastUtils.showToast(RegisterView.getAgreeToastContext(owner), RegisterView.getAgreeResourceContext(owner).getString(R.string.agree_protocol), Gravity.CENTER, 0, 80);
            return;
        }

        SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
        dispatcher.logAnalyticsEvent("hz_click_button_regis", dispatcher.buildBaseBundle());

        // The username is trimmed, while the password is read exactly as typed.
        String username = RegisterView.getUsernameInput(owner).getText().toString().trim();
        String password = RegisterView.getPasswordInput(owner).getText().toString();
        Activity activity = (Activity) RegisterView.getActivity(owner);

        // validateInput checks the username first and then the password, and a failure on either
        // stops the submit.
        if (!RegisterView.validateInput(owner, username)) {
            return;
        }
        if (!RegisterView.validateInput(owner, password)) {
            return;
        }

        // Blank fields are caught here as well and show the length_empty toast instead of a
        // request.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(RegisterView.getToastContext(owner), RegisterView.getResourceContext(owner).getString(R.string.length_empty));
        } else {
            AccountLoginHelper loginHelper = AccountLoginHelper.getInstance();
            Activity registerActivity = (Activity) RegisterView.getRegisterActivity(owner);
            PermissionCallback callback = new PermissionCallback(this, activity);
            loginHelper.reportDevice();

            dispatcher.logAnalyticsEvent("hz_network_request_regis", dispatcher.buildBaseBundle());

            HZUserInfoModel user = AccountManager.getInstance().getUserInfo();
            Map<String, Object> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            // The confirmation repeats the password, because only one password input is read.
            params.put("passwordConfirmation", password);
            params.put("deviceId", user.deviceId);
            // The loading view goes up on the register Activity before the request starts, and
            // that same Activity is handed to RegisterResponseHandler.
            ViewManager.getInstance().showLoadingView(registerActivity);
            HzLog.request("https://www.portal.example/api/register", "POST", params,
                    new RegisterResponseHandler(loginHelper, registerActivity, username, password, callback));
        }
    }
}
