package com.xe.android.commons.exception;

/**
 * Error reported by the rates API, either in a response body or for a request that failed on the
 * way (no connection, unreadable reply). The code is the HTTP status, or 0 when there was none.
 */
public class ApiException extends Exception {
    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
