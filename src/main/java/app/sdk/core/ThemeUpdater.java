/*
 * Applies a theme name: stores it on the current user and under "sytavel_sdk_theme", passes a
 * numeric mode to AppCompatDelegate.setDefaultNightMode, and can show a dialog whose OK button
 * recreates the activity through RecreateOnClickListener. Missing user info reports -301 and
 * stops; any other exception is only logged.
 */
package app.sdk.core;

import app.account.AccountManager;
import app.device.PreferenceStore;
import app.common.base.util.HzLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.R;
import com.sytavel.sdk.model.HZUserInfoModel;

public class ThemeUpdater implements Runnable {


    public final String themeName;
    public final boolean showDialog;
    public final Activity activity;

    public ThemeUpdater(SytavelSDK sdk, String themeName, boolean showDialog, Activity activity){

        this.themeName=themeName;
        this.showDialog=showDialog;
        this.activity=activity;
    }

    @Override
    public void run() {

        try{

            HZUserInfoModel user = AccountManager.getInstance().getUserInfo();
            if (user == null) {
                SdkCallbackDispatcher.getInstance().onSdkFail(-301,"请先初始化后接入");
                return;
            }
            user.theme=this.themeName;
            PreferenceStore.instance.putString("sytavel_sdk_theme",this.themeName);
            // Passes 2 when themeName equals "dark" and 1 otherwise, including a null name, since
            // TextUtils.equals treats null as unequal to "dark".
            AppCompatDelegate.setDefaultNightMode(TextUtils.equals(this.themeName,"dark")?2:1);
            if (showDialog){
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
                // Back and outside taps cannot dismiss it, so the user must answer with one of the
                // two buttons.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setTitle(this.activity.getString(R.string.settip));
                dialogBuilder.setMessage(this.activity.getString(R.string.settip2));
                dialogBuilder.setPositiveButton(this.activity.getString(R.string.ok), new RecreateOnClickListener(this));
                dialogBuilder.setNegativeButton(this.activity.getString(R.string.cancel), new ThemeDialogCancelListener(this));
                dialogBuilder.show();
            }
        }
        catch(Exception e){
            HzLog.log("设置应用主题失败:" + e.getMessage());
        }

    }
}
