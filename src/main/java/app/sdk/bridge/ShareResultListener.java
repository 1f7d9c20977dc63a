/*
 * Reports the outcome of a share both to the user and to SytavelSDK. On success it logs, shows a
 * success toast and sends onShareResult(true). On error it logs the message, shows a failure toast
 * and sends false. On cancel it sends false with no toast.
 */
package app.sdk.bridge;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.utils.ToastUtils;

import java.util.HashMap;

public final class ShareResultListener implements PlatformActionListener {
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.d("ShareLogin", "onComplete ---->  分享成功");
        // The toast uses SdkFacade.activity, so that static field must be set before any share
        // completes.
        ToastUtils.showToast(SdkFacade.activity, "分享成功");
        SytavelSDK.getInstance().onShareResult(true);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.d("ShareLogin", "onError ---->  分享失败" + Log.getStackTraceString(throwable));
        Log.d("ShareLogin", "onError ---->  分享失败" + throwable.getMessage());
        ToastUtils.showToast(SdkFacade.activity, "分享失败");
        SytavelSDK.getInstance().onShareResult(false);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        SytavelSDK.getInstance().onShareResult(false);
    }
}
