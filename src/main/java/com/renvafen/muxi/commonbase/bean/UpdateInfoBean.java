/*
 * Read-only update record with getters only; forceUpdate is kept as an int rather than a boolean,
 * and the time and download address as plain strings, so any parsing is left to callers.
 */
package com.renvafen.muxi.commonbase.bean;

/**
 * 版本更新信息
 */
public class UpdateInfoBean {
    private String verName;
    private String createTime;
    private String updateTip;
    private String downLoadUrl;
    private int forceUpdate;

    public String getVerName() {
        return verName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTip() {
        return updateTip;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
