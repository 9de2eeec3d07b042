/*
 * Two public URL fields for the home and tutorial pages; log() from Loggable is implemented as a
 * no-op.
 */
package com.renvafen.muxi.commonbase.bean;

import com.renvafen.muxi.commonbase.request.Loggable;

/**
 * 首页配置：首页与教程页的网页地址
 */
public class MainFirstData implements Loggable {
    public String homeUrl;
    public String tutorialUrl;

    @Override
    public void log() {
    }
}
