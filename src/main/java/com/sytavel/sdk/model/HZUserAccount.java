/*
 * One saved account. AccountManager keeps the list as JSON under "sytavel_sdk_accounts" (Gson
 * writes and reads these fields by name). time is the HzLog.formatDate text of the last login, so
 * the list sorts by it as a string.
 */
package com.sytavel.sdk.model;

import android.text.TextUtils;

public class HZUserAccount {

    private String userName;
    private String userPassword;
    private String fbToken;
    private String fbName;
    private String googleToken;
    private String googleName;
    private String time;

    public static HZUserAccount makeUserAccount(String userName, String userPassword, String time) {
        HZUserAccount account = new HZUserAccount();
        account.userName = userName;
        account.userPassword = userPassword;
        account.time = time;
        return account;
    }

    /**
     * 账号类型：facebook、google 或者 sytavel 账号密码
     */
    public String getAccountType() {
        if (!TextUtils.isEmpty(fbToken)) {
            return "fb";
        }
        if (!TextUtils.isEmpty(googleToken)) {
            return "google";
        }
        return "sytavel";
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getFbToken() {
        return fbToken;
    }

    public void setFbToken(String fbToken) {
        this.fbToken = fbToken;
    }

    public String getFbName() {
        return fbName;
    }

    public void setFbName(String fbName) {
        this.fbName = fbName;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public void setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
    }

    public String getGoogleName() {
        return googleName;
    }

    public void setGoogleName(String googleName) {
        this.googleName = googleName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
