/*
 * Reports the player's role data to the SDK server and drops reports that arrive within 500 ms of
 * the last accepted one. Each call first triggers device registration, then builds the role form
 * from the arguments and cached user info. It stores that same map in AccountManager's cache and
 * posts it with a RoleUpdateCallback.
 */
package app.sdk.core.flow;

import com.sytavel.sdk.model.HZUserInfoModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.common.base.util.HzLog;
import app.account.AccountManager;
import app.sdk.base.BaseSdk;

/**
 * 角色信息上报
 *
 */
public class RoleReporter extends BaseSdk {

    public static RoleReporter instance;

    /**
     * 最近提交时间
     */
    public long                lastReportTime = 0;

    /**
     * 获取唯一实例
     *
     * @return 角色上报实例
     */
    public static RoleReporter getInstance() {
        if (instance == null) {
            synchronized (RoleReporter.class) {
                if (instance == null) {
                    instance = new RoleReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 提交角色数据变更，500毫秒内的重复提交会被忽略
     *
     * @param roleId 角色ID
     * @param serverId 游戏服务器ID
     * @param roleName 角色名称
     * @param vipLevel 角色VIP等级
     * @param level 角色游戏等级
     * @param isLogin 登录状态
     */
    public void reportRole(long roleId, String serverId, String roleName, int vipLevel, int level, int isLogin) {
        //激活设备
        AccountLoginHelper.getInstance().reportDevice();

        // reportDevice above runs even for calls dropped here. For example, with lastReportTime
        // 10000 a call at 10300 is dropped (10300 < 10500) and one at 10500 is sent. The time is
        // updated only for sent reports, so dropped calls never extend the window; the initial 0
        // lets the first call through.
        long now = new Date().getTime();
        if (now < lastReportTime + 500L) {
            return;
        }
        lastReportTime = now;

        // 请求参数
        HZUserInfoModel userInfo = AccountManager.getInstance().getUserInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", userInfo.gameId);// 游戏ID
        params.put("server", serverId);// 服务器ID
        params.put("roleId", roleId);// 角色ID
        params.put("rolename", roleName);// 角色名称
        params.put("level", level);// 角色等级
        params.put("vip", vipLevel);// VIP等级
        params.put("isLogin", isLogin);// 登录状态
        params.put("model", userInfo.model);// 设备原型
        params.put("gameVersion", userInfo.gameVersion);// 游戏版本
        // AccountManager's cache is assigned this same map object, so it holds the last role data
        // that passed the throttle.
        params.put("channel", 1);        // 渠道号


        // 更新缓存
        AccountManager.getInstance().cache = params;

        // 发送请求
        HzLog.request("https://www.sdk-api.example/api/role", "POST", params, new RoleUpdateCallback(this));
    }
}
