/*
 * Share description mapped by Gson, where each annotated field reads and writes the JSON key of
 * the same name.
 */
package com.renvafen.muxi.commonbase.share.bean;

import com.google.gson.annotations.SerializedName;

public class ShareBean {
    @SerializedName("shareTitle")
    public String shareTitle;
    @SerializedName("shareDes")
    public String shareDes;
    @SerializedName("shareOneImg") // 单图链接
    public String shareOneImg;
    /**
     * Has no SerializedName, so Gson still maps it under its own field name.
     */
    public String shareFilePath; // 单图文件地址
    @SerializedName("sharePosition")
    public int sharePosition;
    @SerializedName("gindex")
    public String gindex;
    /**
     * Gson builds the object through the implicit no-arg constructor before it fills fields, so
     * "8" stays when the JSON has no type key.
     */
    @SerializedName("type")
    public String type = "8"; // 类型
    @SerializedName("tid")
    public String tid;
    @SerializedName("shareCallback")
    public String shareCallback; // 分享回调url
    @SerializedName("path")
    public String path;
    @SerializedName("shareUrl")
    public String shareUrl; // 分享url
    @SerializedName("version")
    public String version;
    @SerializedName("shareCover")
    public String shareCover; // cover链接
}
