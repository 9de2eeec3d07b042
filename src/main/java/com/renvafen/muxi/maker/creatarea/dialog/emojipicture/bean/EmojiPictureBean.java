/*
 * Gson model for one picture emoji; imageInfoUrl comes from image_info_url.
 */
package com.renvafen.muxi.maker.creatarea.dialog.emojipicture.bean;

import com.google.gson.annotations.SerializedName;

public class EmojiPictureBean {
    @SerializedName("image_info_url")
    public String imageInfoUrl;
}
