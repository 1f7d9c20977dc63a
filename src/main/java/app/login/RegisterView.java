package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sytavel.sdk.R;
import com.sytavel.sdk.utils.ToastUtils;

import java.util.Map;

import app.account.AccountManager;
import app.device.DeviceIdentifier;
import app.sdk.base.WebBridgeLayout;
import app.sdk.core.SdkCallbackDispatcher;
import app.sdk.core.flow.ViewManager;

public class RegisterView extends WebBridgeLayout {

    public EditText usernameInput;
    public EditText passwordInput;
    public CheckBox agreeCheckBox;
    public Button registerButton;
    public Button backButton;
    public TextView toLoginText;

    public RegisterView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.handzonesdk_register, this, true);

        usernameInput = findViewById(R.id.et_reg_username);
        passwordInput = findViewById(R.id.et_reg_password);
        agreeCheckBox = findViewById(R.id.cb_reg_agree);
        registerButton = findViewById(R.id.btn_reg_submit);
        backButton = findViewById(R.id.btn_reg_back);
        toLoginText = findViewById(R.id.btn_reg_to_login);

        registerButton.setOnClickListener(new RegisterSubmitListener(this));

        backButton.setOnClickListener(new BackToLoginListener(this));

        toLoginText.setOnClickListener(new SwitchToLoginListener(this));
    }

    /**
     * Takes the answer to the storage permission request 101 (PermissionRequestListener), which
     * SytavelSDK.onRequestPermissionsResult hands to the current view. The device ids are written
     * to storage when it was granted; the registration ends as a login either way.
     */
    @Override
    public void dispatchEvent(String eventName, Map<String, Object> data) {
        if ("onRequestPermissionsResult".equals(eventName)) {
            int[] grantResults = (int[]) data.get("grantResults");
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onStorageGranted(this);
            }
            finishRegister(this, true);
        }
    }

    public static CheckBox getAgreeCheckBox(RegisterView view) {
        return view.agreeCheckBox;
    }

    public static Context getAgreeToastContext(RegisterView view) {
        return view.context;
    }

    public static Context getAgreeResourceContext(RegisterView view) {
        return view.context;
    }

    public static EditText getUsernameInput(RegisterView view) {
        return view.usernameInput;
    }

    public static EditText getPasswordInput(RegisterView view) {
        return view.passwordInput;
    }

    public static Context getActivity(RegisterView view) {
        return view.context;
    }

    /**
     * A non-empty name or password must be 6 to 20 letters, digits or underscores; a bad one shows
     * a toast. Empty text passes, so the caller's own empty check is reached.
     */
    public static boolean validateInput(RegisterView view, String text) {
        if (TextUtils.isEmpty(text) || text.matches("[A-Za-z0-9_]{6,20}")) {
            return true;
        }
        ToastUtils.showToast(view.context, view.context.getString(R.string.views_input_rule));
        return false;
    }

    public static Context getToastContext(RegisterView view) {
        return view.context;
    }

    public static Context getResourceContext(RegisterView view) {
        return view.context;
    }

    public static Context getRegisterActivity(RegisterView view) {
        return view.context;
    }

    public static Context getLoginActivity(RegisterView view) {
        return view.context;
    }

    public static Context getSwitchLoginActivity(RegisterView view) {
        return view.context;
    }

    public static void setAgreeChecked(RegisterView view, boolean checked) {
        view.agreeCheckBox.setChecked(checked);
    }

    public static Context getDialogContext(RegisterView view) {
        return view.context;
    }

    /**
     * Storage is where DeviceIdentifier keeps its id files: the device id, and the imei when it is
     * known, are written there under DeviceIdentifier's file names.
     */
    public static void onStorageGranted(RegisterView view) {
        DeviceIdentifier.writeExternalFile(DeviceIdentifier.getInstance(view.context).getDeviceId().toString(), ".handzonesdk.tobindevid.conf");
        if (!TextUtils.isEmpty(DeviceIdentifier.imei)) {
            DeviceIdentifier.writeExternalFile(DeviceIdentifier.imei, ".handzonesdk.tobinimei.conf");
        }
    }

    /**
     * The registration ends as a login: the register view closes when closeView is true, and the
     * game gets the uid of the user that RegisterResponseHandler has just logged in.
     */
    public static void finishRegister(RegisterView view, boolean closeView) {
        if (closeView) {
            ViewManager.getInstance().closeCurrentView((Activity) view.context);
        }
        String userId = AccountManager.getInstance().getUserInfo().userId;
        SdkCallbackDispatcher.getInstance().onLoginSuccess(Integer.parseInt(userId));
    }
}
