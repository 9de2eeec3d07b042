/*
 * Common response envelope: a success flag, generic data, a message block and text, plus a code
 * and the login-only isNew and token fields.
 */
package com.renvafen.muxi.commonbase.web.NetWork.Data;

/**
 * 接口统一返回结构 {"isOk":true,"data":...,"message":{"code":0,"title":"","context":""},"msg":""}
 */
public class DResult<T> {
    public boolean isOk;
    private T data;
    private MessageBean message;
    private String msg;
    public int code;
    /** 登录接口：是否新用户(1)与登录token */
    public int isNew;
    public String token;

    /**
     * Returns the same value as the public isOk field.
     */
    public boolean isOk() {
        return isOk;
    }

    public T getData() {
        return data;
    }

    public MessageBean getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 失败时的错误码与提示
     */
    public static class MessageBean {
        private int code;
        private String title;
        private String context;

        public int getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public String getContext() {
            return context;
        }
    }
}
