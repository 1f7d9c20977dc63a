/*
 * Bridges the page's JavaScript dialogs to native code. alert() text is shown in a native dialog.
 * prompt() works as a command channel: the message names an action, and the default value carries
 * its argument, often a JSON object. Page-load progress updates the loading text on the main
 * activity. Both dialog handlers confirm the script's result and return true, so the WebView shows
 * no dialog of its own. Every method except the alert handler reaches the activity through the
 * static MainActivity.instance without a null check.
 */
package app.webview.client;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sytavel.sanguo.MainActivity;
import com.sytavel.sdk.utils.LogUtils;
import com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.R;

import app.sdk.events.EventReporter;
import app.sdk.bridge.NoopDialogClickListener;
import app.sdk.bridge.SdkFacade;

import org.json.JSONObject;

public class JsWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        // The dialog is only built for a non-empty message when the activity exists, but the
        // result is confirmed below in every case, so the script's alert() call returns instead of
        // staying blocked.
        if (!TextUtils.isEmpty(message)) {
            Context context = MainActivity.instance;
            if (!(context == null
                    || TextUtils.isEmpty(message))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.app_tips))
                        .setMessage(message)
                        .setPositiveButton(context.getString(R.string.app_ok),
                                new NoopDialogClickListener())
                        .create().show();
            }
        }
        //alert处理完要调
        result.confirm();
        // Returning true tells the WebView the alert was handled here.
        return true;
    }

    /**
     * 处理window.prompt();
     *
     * @param message      action类型
     * @param defaultValue 参数
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {

        LogUtils.i("onJsPrompt message:" + message + " defaultValue:" + defaultValue);

        // Stays empty for every action that returns no data and for unknown messages, so the
        // script's prompt() then receives an empty string.
        String returnValue = "";
        // A String switch throws NullPointerException on a null message, and any unmatched message
        // leaves returnValue empty.
        switch (message) {
            case "RemoveLoadPage":
                //隐藏加载页面
                MainActivity.instance.hideLoading();
                break;
            case "SDKPayOrder":
                //sdk内购
                LogUtils.i("SDK内购:" + defaultValue);
                // Parse errors and missing or mistyped keys are only logged, so a malformed order
                // never reaches the SDK and the page gets an empty result. For example,
                // {"gameRoleId":1,"serverId":"s1","roleName":"a","gameRoleLevel":5,"amount":6,"outOrderNo":"x","inappId":2}
                // passes these seven values in this order.
                try {
                    JSONObject param = new JSONObject(defaultValue);
                    LogUtils.i("SDK内购：");

                    SdkFacade.payOrder(param.getLong("gameRoleId"),
                            param.getString("serverId"),
                            param.getString("roleName"),
                            param.getInt("gameRoleLevel"),
                            param.getInt("amount"),
                            param.getString("outOrderNo"),
                            param.getInt("inappId"));

                } catch (Exception e) {
                    LogUtils.i("SDK内购失败：" + e.getMessage());
                }
                break;
            case "SDKStatistics":
                //sdk 角色信息上报
                try {
                    JSONObject param = new JSONObject(defaultValue);
                    SdkFacade.updateRoleInfo(param.getLong("gameRoleId"),
                            param.getString("serverId"),
                            param.getString("roleName"),
                            param.getInt("vipLevel"),
                            param.getInt("roleLevel"),
                            param.getInt("isLogin"));

                } catch (Exception e) {
                    LogUtils.i("SDK统计失败：" + e.getMessage());
                }
                break;
            case "SDKLog":
                //sdk日志输出
                LogUtils.i("SDK输出:" + defaultValue);

                break;
            case "GoToUrl":
                //打点后跳转打开一个新页面
                EventReporter.logEvent("go_update");
                // An empty URL still records the event but opens nothing.
                if (!TextUtils.isEmpty(defaultValue)) {
                    MainActivity.instance.openUrl(defaultValue);
                }
                break;

            case "getSdkUserId":
                //sdk获取用户id
                returnValue = SdkFacade.getUserId();
                break;

            case "getVersionName":
                //获取版本名
                returnValue = MainActivity.getPackageInfo(MainActivity.instance).versionName;
                break;
            case "getVersionCode":
                //获取版本号
                returnValue = Integer.toString(MainActivity.getPackageInfo(MainActivity.instance).versionCode);
                break;

            case "SDKLogAnalytics":
                //打点分析数据用
                EventReporter.logEvent(defaultValue);
                break;

            case "SDKOpenUserCenter":

                //sdk打开用户中心
                try {
                    JSONObject param = new JSONObject(defaultValue);
                    LogUtils.i("SDK打开用户中心：" + defaultValue);
                    SdkFacade.openUserCenter(param.getLong("gameRoleId"),
                            param.getString("serverId"),
                            param.getString("roleName"),
                            param.getInt("vipLevel"),
                            param.getInt("roleLevel"));

                } catch (Exception e) {
                    LogUtils.i("SDK打开用户中心失败：" + e.getMessage());
                }
                break;
            case "SDKReport":
                //sdk事件上报
                try {
                    // Only eventName is read, and any other keys in the object are ignored.
                    JSONObject param = new JSONObject(defaultValue);
                    String eventName = param.getString("eventName");
                    EventReporter.logEvent(eventName);

                } catch (Exception e) {
                    LogUtils.i("SDK统计失败：" + e.getMessage());
                }
                break;
        }

        // Confirming with returnValue releases the script's prompt() call and makes returnValue
        // its return value.
        result.confirm(returnValue);
        return true;
    }

    /**
     * 加载进度
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtils.i("newProgress = " + newProgress);
        // For example, at 40 the text becomes the loading_text2 string followed by " 40%".
        MainActivity.instance.setLoadingText(MainActivity.instance.getString(R.string.loading_text2) + " " + newProgress + "%");
        // At 100 the percentage text set just above is replaced with loading_text3.
        if (newProgress == 100) {
            MainActivity activity = MainActivity.instance;
            activity.setLoadingText(activity.getString(R.string.loading_text3));
        }
        super.onProgressChanged(view, newProgress);
    }
}
