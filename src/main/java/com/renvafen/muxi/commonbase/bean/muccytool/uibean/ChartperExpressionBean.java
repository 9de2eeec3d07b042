/*
 * Holds the display settings of one role-expression kind, filled either from six explicit values
 * or field by field from a JSONObject, while the Gson annotations map the same JSON keys for
 * reflective parsing. The sid value decides the kind, and the isHalf-style checks compare it with
 * the constants. Copies come from clone, which delegates to the superclass.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述： 角色表情 实体类 UI界面处理信息
 */
public class ChartperExpressionBean extends UiBean implements Serializable, Cloneable {
    /**
     * The value, not the name suffix, is what sid is compared with: HALF_0 holds 2, so a sid of 2
     * makes isHalf true.
     */
    public static final int HALF_0 = 2;
    public static final int NET_TALK_1 = 1;
    public static final int CHEST_2 = 3;
    public static final int PIC_3 = 4;
    public static final int TALK_4 = 5;

    /*表情id*/
    @SerializedName("s_id")
    public int sid;
    /*表情名称*/
    @SerializedName("name")
    public String name;
    /*表情简介*/
    @SerializedName("profiles")
    public String profiles;
    /*照片*/
    @SerializedName("pic")
    public String pic;
    /*选中图*/
    @SerializedName("icon_select")
    public String iconSelect;
    /*未选中图*/
    @SerializedName("icon_unselect")
    public String iconUnselect;

    @SerializedName("nav_title")
    public String navTitle;

    /**
     * 是否可模仿
     */
    @SerializedName("is_imitate")
    public int isImitateic;

    @SerializedName("chat_style")
    public int chatStyle;

    @SerializedName("talk_color")
    public String talkColor;

    @SerializedName("aside_color")
    public String asideColor;
    @SerializedName("talk_name")
    public DrawBookSetBean.NameListBean talkName;

    @SerializedName("show_face")
    public int showFace;

    @SerializedName("tip_text_color")
    public String tipTextColor;

    @SerializedName("tip_text")
    public String tipText;

    @SerializedName("is_show_phone_face")
    public int isShowPhoneFace;

    @SerializedName("image_url")
    public String imageUrl;

    /**
     * With no SerializedName, Gson maps this and the other unannotated fields under their Java
     * names, the same camelCase keys the JSON constructor reads.
     */
    public String author;

    public String authorNameColor;

    public int bottomStyle;

    public String dialogueColor;

    public String dialogueNameColor;


    @SerializedName("move_bg_effects")
    public int moveBgEffects;

    public int showDialogueCover;

    @SerializedName("show_animation")
    public int showAnimation;

    public int styleId;

    public String title;

    public String titleColor;

    public int topStyle;

    /**
     * Starts as an empty list, so a bean built by the six-value constructor or from a null
     * JSONObject has empty, not null, roles.
     */
    @SerializedName("roles")
    public List<TalkRole> roles = new ArrayList<>();



    /**
     * Sets only the identity and image fields; every other field keeps its Java default or its
     * initializer.
     */
    public ChartperExpressionBean(int sid, String name, String profiles, String pic, String iconSelect, String iconUnselect) {
        this.sid = sid;
        this.name = name;
        this.profiles = profiles;
        this.pic = pic;
        this.iconSelect = iconSelect;
        this.iconUnselect = iconUnselect;
    }


    public ChartperExpressionBean(JSONObject jsonObject) {
        // A null argument leaves every field at its default, with roles still the empty list.
        if (jsonObject == null) {
            return;
        }
        // Assignments run in order inside one try, so if a step throws, fields set earlier keep
        // their parsed values and later ones stay at defaults; the error is only printed.
        try {
            sid = jsonObject.optInt("s_id",0);
            name = jsonObject.optString("name","");
            profiles = jsonObject.optString("profiles","");
            pic = jsonObject.optString("pic","");
            iconSelect = jsonObject.optString("icon_select","");
            iconUnselect = jsonObject.optString("icon_unselect","");
            navTitle = jsonObject.optString("nav_title","");
            // The snake_case key wins; if it is absent the camelCase key is tried, then 0, so
            // {"isImitateic":1} yields 1.
            isImitateic = jsonObject.optInt("is_imitate", jsonObject.optInt("isImitateic",0));
            chatStyle = jsonObject.optInt("chat_style",0);
            talkColor = jsonObject.optString("talk_color","");
            asideColor = jsonObject.optString("aside_color","");
            // Parsed only when talk_name holds a JSON object; otherwise talkName stays null.
            if (jsonObject.optJSONObject("talk_name") != null) {
                talkName = new Gson().fromJson(jsonObject.optJSONObject("talk_name").toString(), DrawBookSetBean.NameListBean.class);
            }
            // Without a default, optInt gives 0 and optString gives empty text when the key is
            // missing.
            showFace = jsonObject.optInt("show_face");
            // The value is read back as text and parsed by Gson; the TypeToken supplies the full
            // List<TalkRole> type, which a plain class literal cannot express.
            roles = new Gson().fromJson(jsonObject.optString("roles",""), new TypeToken<List<TalkRole>>() {
            }.getType());
            tipTextColor = jsonObject.optString("tip_text_color","");
            tipText = jsonObject.optString("tip_text","");
            isShowPhoneFace = jsonObject.optInt("is_show_phone_face");
            imageUrl = jsonObject.optString("image_url");
            author =jsonObject.optString("author");
            authorNameColor =jsonObject.optString("authorNameColor");
            bottomStyle =jsonObject.optInt("bottomStyle");
            dialogueColor =jsonObject.optString("dialogueColor");
            dialogueNameColor =jsonObject.optString("dialogueNameColor");
            moveBgEffects =jsonObject.optInt("move_bg_effects");
            showDialogueCover =jsonObject.optInt("showDialogueCover");
            showAnimation =jsonObject.optInt("show_animation");
            styleId =jsonObject.optInt("styleId");
            title =jsonObject.optString("title");
            titleColor =jsonObject.optString("titleColor");
            topStyle =jsonObject.optInt("topStyle");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides log with an empty body, so calling it outputs nothing.
     */
    @Override
    public void log() {
    }

    /* 2     半身像
     * 1     网络通话
     * 3     宝箱
     * 4     图片
     * 5     对话
     */
    public boolean isHalf() {
        // True only for exactly 2; a sid of 0 from a missing s_id matches none of the five checks.
        return sid == HALF_0;
    }

    public boolean isNetTalk() {
        return sid == NET_TALK_1;
    }

    public boolean isChest() {
        return sid == CHEST_2;
    }

    public boolean isPic() {
        return sid == PIC_3;
    }

    public boolean isTalk() {
        return sid == TALK_4;
    }

    /*
   *克隆
   * */
    @Override
    public Object clone() {
        // Stays null if super.clone throws CloneNotSupportedException, so callers then get null
        // after the message is printed, and must cast any result back to this type.
        ChartperExpressionBean o = null;
        try {
            o = (ChartperExpressionBean) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }
}
