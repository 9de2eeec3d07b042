/*
 * A runtime exception that carries a server error code and its message text; both are filled by
 * setters, so the code stays 0 when unset.
 */
package com.renvafen.muxi.commonbase.network;

/**
 * 异常
 */

public class ApiException extends RuntimeException {
    private int code;
    private String errorMessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
