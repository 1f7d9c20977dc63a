package app.sdk.core.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.sytavel.sdk.R;
import com.sytavel.sdk.model.HZUserAccount;

import app.account.AccountManager;
import app.sdk.base.WebBridgeLayout;

/**
 * Shows the newest saved account and logs it in after a short wait, unless the view is closed
 * first (the switch control opens the login view in its place).
 */
public class AutoLoginView extends WebBridgeLayout {

    public Activity activity;
    public HZUserAccount account;
    public TextView accountText;
    public Button switchButton;
    public Handler handler;
    public AutoLoginTask loginTask;

    public AutoLoginView(Activity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater.from(activity).inflate(R.layout.handzonesdk_auto_login, this, true);

        accountText = findViewById(R.id.tv_auto_login_account);
        switchButton = findViewById(R.id.btn_auto_login_switch);

        account = AccountManager.getInstance().getUserInfo().accouts.get(0);
        accountText.setText(activity.getString(R.string.views_auto_login_account, account.getUserName()));

        switchButton.setOnClickListener(new AutoLoginSwitchListener(this));

        handler = new Handler(Looper.getMainLooper());
        loginTask = new AutoLoginTask(this);
        handler.postDelayed(loginTask, 2000);
    }

    /**
     * Called by ViewCloseTask when the view is closed or replaced: the pending login is cancelled.
     */
    @Override
    public void onClose() {
        handler.removeCallbacks(loginTask);
    }
}
