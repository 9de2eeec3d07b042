/*
 * One work UI style entry mapped by Gson, with snake_case keys as the main names and camelCase as
 * alternates, the reverse of DrawBookSetBean. It carries an id, a name, a thumbnail and a
 * selected/unselected icon pair, all read-only.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 作品UI风格（素材接口 getWorkDefaultConfig type=2 返回项）
 */
public class NewWorkUiBean implements Serializable {

    /**
     * goodsId is 0 when the key is missing, so 0 cannot be told apart from an absent id.
     */
    @SerializedName(value = "goods_id", alternate = {"goodsId"})
    private int goodsId;

    @SerializedName(value = "goods_name", alternate = {"goodsName"})
    private String goodsName;

    @SerializedName(value = "thumbnail")
    private String thumbnail;

    /*选中图标*/
    @SerializedName(value = "icon")
    private String icon;

    /*未选中图标*/
    @SerializedName(value = "icon_unselect", alternate = {"iconUnselect"})
    private String iconUnselect;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconUnselect() {
        return iconUnselect;
    }
}
