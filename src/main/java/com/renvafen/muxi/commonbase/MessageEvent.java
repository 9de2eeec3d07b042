/*
 * Event keyed by type, which is the only field the constructor sets; message, path and data are
 * only read here and start as null with this constructor.
 */
package com.renvafen.muxi.commonbase;

/**
 * EventBus消息：type用于过滤，path为路由地址，data为携带数据
 */
public class MessageEvent {
    private String type;
    private String message;
    private String path;
    private String data;

    public MessageEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getPath() {
        return path;
    }

    public String getData() {
        return data;
    }
}
