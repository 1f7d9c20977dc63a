/*
 * Stand-in for the Facebook SDK's AccessToken: the signed-in user's token, id and name, and the
 * business token that the "me" request answers as token_for_business. LoginManager builds it from
 * the login screen's result and makes it the current token; getCurrentAccessToken() answers the
 * latest such token (null before any login in this process).
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    final String token;
    final String userId;
    final String userName;
    final String businessToken;

    public AccessToken(String token, String userId, String userName, String businessToken) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
        this.businessToken = businessToken;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
