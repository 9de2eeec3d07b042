/*
 * Holds the picture-mode style options that Gson fills from a response: dialogue text colors,
 * narration text colors, name-box images and phone prompt text colors, each as its own list. Every
 * field accepts both the camelCase key and the snake_case alternate, so either response format
 * fills the same field. The outer class and all four nested beans implement Serializable, so the
 * whole set can be passed between components as one object. There are only getters, so the values
 * come from deserialization alone.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 图片模式（画本）样式设置：对话/旁白颜色、名字框、手机提示颜色
 */
public class DrawBookSetBean implements Serializable {

    /*对话文字颜色*/
    @SerializedName(value = "dialogueList", alternate = {"dialogue_list"})
    private List<DialogueListBean> dialogueList;

    /*旁白文字颜色*/
    @SerializedName(value = "asideList", alternate = {"aside_list"})
    private List<AsideListBean> asideList;

    /*名字框*/
    @SerializedName(value = "nameList", alternate = {"name_list"})
    private List<NameListBean> nameList;

    /*手机提示文字颜色*/
    @SerializedName(value = "phoneList", alternate = {"phone_list"})
    private List<PhoneListBean> phoneList;

    /**
     * Gson leaves a list null, not empty, when its key is absent, so callers must null-check
     * before iterating any of these four lists.
     */
    public List<DialogueListBean> getDialogueList() {
        return dialogueList;
    }

    public List<AsideListBean> getAsideList() {
        return asideList;
    }

    public List<NameListBean> getNameList() {
        return nameList;
    }

    public List<PhoneListBean> getPhoneList() {
        return phoneList;
    }

    /**
     * One dialogue color option; color stays the raw string from the response, and isDefault falls
     * back to false when the key is missing because the primitive keeps its default.
     */
    public static class DialogueListBean implements Serializable {
        @SerializedName(value = "color")
        private String color;

        @SerializedName(value = "isDefault", alternate = {"is_default"})
        private boolean isDefault;

        public String getColor() {
            return color;
        }

        public boolean isIsDefault() {
            return isDefault;
        }
    }

    /**
     * Same shape as DialogueListBean, but a separate type so the narration list deserializes into
     * its own class.
     */
    public static class AsideListBean implements Serializable {
        @SerializedName(value = "color")
        private String color;

        @SerializedName(value = "isDefault", alternate = {"is_default"})
        private boolean isDefault;

        public String getColor() {
            return color;
        }

        public boolean isIsDefault() {
            return isDefault;
        }
    }

    /**
     * 名字框（也作为 ChartperExpressionBean.talkName 存储）
     */
    public static class NameListBean implements Serializable {
        /*为 1 时预览用描边背景（R.drawable.rect）*/
        @SerializedName(value = "id")
        private int id;

        /**
         * picSrc and thumbnail are both plain strings taken unchanged from the response; either is
         * null if its key is missing.
         */
        @SerializedName(value = "picSrc", alternate = {"pic_src"})
        private String picSrc;

        @SerializedName(value = "thumbnail")
        private String thumbnail;

        @SerializedName(value = "isDefault", alternate = {"is_default"})
        private boolean isDefault;

        /**
         * id stays 0 when the key is absent, which cannot be told apart from a real id of 0.
         */
        public int getId() {
            return id;
        }

        public String getPicSrc() {
            return picSrc;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public boolean isIsDefault() {
            return isDefault;
        }
    }

    /**
     * Phone prompt color option with the same color/isDefault pair as the dialogue and narration
     * beans.
     */
    public static class PhoneListBean implements Serializable {
        @SerializedName(value = "color")
        private String color;

        @SerializedName(value = "isDefault", alternate = {"is_default"})
        private boolean isDefault;

        public String getColor() {
            return color;
        }

        public boolean isIsDefault() {
            return isDefault;
        }
    }
}
