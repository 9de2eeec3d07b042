/*
 * Holds the fields of a share-count record; the constructor sets five of them, and plat keeps its
 * default of "2".
 */
package com.renvafen.muxi.commonbase.share.bean;

public class CountShareBean {

    public String gindex;
    public String type;
    public String tid;
    public String version;
    public String channel;
    public String plat = "2";

    public CountShareBean(String gindex, String type, String tid, String version, String channel) {
        this.gindex = gindex;
        this.type = type;
        this.tid = tid;
        this.version = version;
        this.channel = channel;
    }
}
