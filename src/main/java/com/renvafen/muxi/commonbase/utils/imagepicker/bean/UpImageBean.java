/*
 * Read-only result of an image upload: the image URL and a content string.
 */
package com.renvafen.muxi.commonbase.utils.imagepicker.bean;

/**
 * 图片上传结果
 */
public class UpImageBean {
    private String imageURL;
    private String content;

    public String getImageURL() {
        return imageURL;
    }

    public String getContent() {
        return content;
    }
}
