/*
 * Holds one selected resource's id, name, type code and url.
 */
package com.renvafen.muxi.maker.resourceslib.bean;

public class ResSelectBean {
    public String resId;
    public String resName;
    public int resType;
    public String url;
}
