/*
 * Holds one content entry's id, type, required flag, content, marked word and value, and offers
 * getters only.
 */
package com.renvafen.muxi.commonbase.minitutorialcomponents.bean;

/**
 * 完善资料的一个条目，type为1时填写文字，否则上传图片
 */
public class ContentItem {
    private int id;
    private int type;
    private int isRequired;
    private String content;
    private String markedWord;
    private String value;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the raw int flag, not a boolean.
     */
    public int isRequired() {
        return isRequired;
    }

    public String getContent() {
        return content;
    }

    public String getMarkedWord() {
        return markedWord;
    }

    public String getValue() {
        return value;
    }
}
