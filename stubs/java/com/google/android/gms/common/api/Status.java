/*
 * Stand-in for Google Play services' Status, as the sign-in result and ApiException carry it:
 * the status code, and isSuccess (code 0). A cancelled sign-in has code 12501.
 */
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;

    public Status(int code) {
        this.statusCode = code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }
}
