/*
 * Read-only holder with getters only, so gindex, w_ver and openDetail keep their Java defaults
 * (null, null, 0) until set from outside the class.
 */
package com.renvafen.muxi.commonbase.bean;

/**
 * 网页打开作品详情时传来的参数
 */
public class CommunityData {
    private String gindex;
    private String w_ver;
    private int openDetail;

    public String getGindex() {
        return gindex;
    }

    public String getW_ver() {
        return w_ver;
    }

    public int getOpenDetail() {
        return openDetail;
    }
}
