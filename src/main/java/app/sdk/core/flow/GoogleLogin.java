/*
 * Starts Google sign-in and hands the result to AccountLoginHelper, either to bind the account or to log
 * in with it. Both start methods record the activity and set isBinding. They build the shared
 * sign-in client once and launch its intent with request code 9001. The host activity must forward
 * its result to onActivityResult, which uses isBinding to pick the AccountLoginHelper call and then
 * clears it. If the sign-in library is missing at runtime, a start call only logs the
 * NoClassDefFoundError and no result ever arrives.
 */
package app.sdk.core.flow;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.SignInIntentReader;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.R;
import com.sytavel.sdk.utils.LogUtils;
import com.sytavel.sdk.utils.ToastUtils;

import app.common.base.util.HzLog;

public class GoogleLogin {


    public Activity activity;


    public static GoogleLogin instance;

    /**
     * Built on the first start call with that call's activity and reused afterwards, even when a
     * later call passes a different activity.
     */
    public GoogleSignInClient signInClient;

    public static GoogleLogin getInstance() {
        if (instance == null) {
            synchronized (GoogleLogin.class) {
                if (instance == null) {
                    instance = new GoogleLogin();
                }
            }
        }
        return instance;
    }

    public Boolean isBinding;

    public void startSignIn() {
        try {
            // Set first, so it stays true even if launching fails, and the next
            // result handled takes the binding branch.
            isBinding = true;
            this.activity = SytavelSDK.getInstance().getActivity();
            if (signInClient == null) {
                GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
                builder.scopes.add(GoogleSignInOptions.SCOPE_EMAIL);
                GoogleSignInOptions gso =builder.build();
                Preconditions.checkNotNull(gso);
                signInClient = new GoogleSignInClient(activity, gso);
            }
            Intent intent = signInClient.getSignInIntent();
            activity.startActivityForResult(intent, 9001);
        } catch (NoClassDefFoundError e) {
            LogUtils.i("谷歌登录失败 未集成谷歌登录api:" + e.getMessage());
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a client, sign-in was never started, so the result is ignored. requestCode is
        // not checked, so any result forwarded here is parsed.
        if (signInClient == null) {
            return;
        }
        GoogleSignInResult result = SignInIntentReader.getSignInResultFromIntent(data);
        GoogleSignInAccount account = result.getSignInAccount();
        Task<GoogleSignInAccount> task;
        // A success status with a non-null account yields a task holding that account. Any other
        // outcome wraps the status converted by HzLog.toApiException, so both paths reach the same
        // read below.
        if (result.getStatus().isSuccess() && account != null) {
            task = Tasks.forResult(account);
        } else {
            task = Tasks.forException(HzLog.toApiException(result.getStatus()));
        }
        try {
            GoogleSignInAccount account1 = task.getResult(ApiException.class);
            HzLog.log("google登录成功 name:" + account1.getDisplayName());
            HzLog.log("google登录成功 id:" + account1.getIdToken());
            // The id token and display name are passed as the second and third arguments of either
            // AccountLoginHelper call. The flag is then reset, so a later result defaults to login.
            if (isBinding) {
                AccountLoginHelper.getInstance().bindGoogle(activity, account1.getIdToken(), account1.getDisplayName());
            } else {
                AccountLoginHelper.getInstance().loginWithGoogle(activity, account1.getIdToken(), account1.getDisplayName());
            }
            isBinding = false;
        } catch (ApiException e) {
            isBinding = false;
            ToastUtils.showToast(activity, activity.getString(R.string.network_fail));
            HzLog.log("google登录失败failed code=" + e.getStatus().getStatusCode() +"-" +e.getMessage());
        }
    }


    public void startSignInWith(Activity activity) {
        isBinding = false;
        this.activity = activity;
        try {
            if (signInClient == null) {
                GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
                builder.scopes.add(GoogleSignInOptions.SCOPE_EMAIL);
                GoogleSignInOptions gso =builder.build();
                Preconditions.checkNotNull(gso);
                signInClient = new GoogleSignInClient(activity, gso);
            }
            Intent intent = signInClient.getSignInIntent();
            activity.startActivityForResult(intent, 9001);
        } catch (NoClassDefFoundError e) {
            LogUtils.i("谷歌登录失败 未集成谷歌登录api:" + e.getMessage());
        }
    }


}
