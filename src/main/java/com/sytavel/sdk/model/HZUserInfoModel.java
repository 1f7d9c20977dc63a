/*
 * The device, game and user values AccountManager.init gathers, sent with every request, plus the
 * saved accounts (accouts) newest first and the logged-in user (loginUserName, userId).
 */
package com.sytavel.sdk.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.common.base.util.HzLog;

/**
 * The fields are public and are filled in by callers. getAccoutByType and printUserInfo iterate
 * accouts directly, so it must be set before either is called, or a NullPointerException follows.
 */
public class HZUserInfoModel {

    public int gameId;
    public String os;
    public String deviceId;
    public String gameName;
    public String model;
    public String osVersion;
    public String gameVersion;
    public String lang;
    public String theme;

    //已保存的账号列表
    public List<HZUserAccount> accouts;

    //当前登录的用户
    public String loginUserName;
    public String userId;

    /**
     * 按最近登录时间排序（新的在前）
     */
    public List<HZUserAccount> sortData(List<HZUserAccount> list) {
        // time 为 yyyy-MM-dd HH:mm:ss，按字符串比较即按时间比较
        Collections.sort(list, new NewestFirst());
        // The list is sorted in place and the same list is returned, so the caller's list is
        // reordered too.
        return list;
    }

    /** Orders accounts by time, newest first. */
    public static class NewestFirst implements Comparator<HZUserAccount> {
        @Override
        public int compare(HZUserAccount a, HZUserAccount b) {
            // Comparing b to a reverses the natural order. Of two logins on the same day at
            // "09:00:00" and "10:00:00", the ten o'clock one comes first. A null time throws
            // NullPointerException.
            return b.getTime().compareTo(a.getTime());
        }
    }

    /**
     * 按类型获取账号，sytavel 类型为全部账号（每个三方账号也有自己的 sytavel 用户名）
     */
    public List<HZUserAccount> getAccoutByType(String type) {
        List<HZUserAccount> list = new ArrayList<HZUserAccount>();
        for (HZUserAccount account : accouts) {
            // "sytavel" matches every account. Other types compare against getAccountType, which
            // checks the Facebook token before the Google one, so an account holding both tokens
            // is returned under "fb" only.
            if (TextUtils.equals(type, "sytavel") || TextUtils.equals(type, account.getAccountType())) {
                list.add(account);
            }
        }
        return list;
    }

    public Locale getLocale() {
        // "zh_CN" gives Simplified Chinese and "zh_TW" gives Traditional Chinese. Anything else,
        // including null (which TextUtils.equals accepts), falls back to English.
        if (TextUtils.equals(lang, "zh_CN")) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (TextUtils.equals(lang, "zh_TW")) {
            return Locale.TRADITIONAL_CHINESE;
        }
        return Locale.ENGLISH;
    }

    public void printUserInfo() {
        HzLog.log("DemoSdkLog-----==============用户信息=================");
        HzLog.log("DemoSdkLog-----gameId:" + gameId);
        HzLog.log("DemoSdkLog-----gameName:" + gameName);
        HzLog.log("DemoSdkLog-----gameVersion:" + gameVersion);
        HzLog.log("DemoSdkLog-----os:" + os);
        HzLog.log("DemoSdkLog-----osVersion:" + osVersion);
        HzLog.log("DemoSdkLog-----model:" + model);
        HzLog.log("DemoSdkLog-----deviceId:" + deviceId);
        HzLog.log("DemoSdkLog-----lang:" + lang);
        HzLog.log("DemoSdkLog-----theme:" + theme);
        HzLog.log("DemoSdkLog-----loginUserName:" + loginUserName);
        HzLog.log("DemoSdkLog-----userId:" + userId);
        // Each saved account adds one log line with its name, derived type and last-login time.
        for (HZUserAccount account : accouts) {
            HzLog.log("DemoSdkLog-----账号:" + account.getUserName() + " 类型:" + account.getAccountType() + " 时间:" + account.getTime());
        }
    }
}
