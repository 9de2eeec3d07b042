/*
 * Gson-mapped message record that is also a data-binding observable: the setters for type, title,
 * content, status and create time raise change notifications so bound views refresh, and getIcon
 * picks a drawable from the message type. itemType is local list state, separate from the server
 * type; it tells a list whether the row is a normal entry, a loading indicator, a no-data
 * placeholder or a bottom marker, and its setter raises no notification.
 */
package com.renvafen.muxi.main.self.childfunc.mymessage.bean;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.main.BR;
import com.renvafen.muxi.main.R;

public class MessageBean extends BaseObservable {

    /**
     * Server message type codes read from the type field; no code 10 is defined, so a type of 10
     * falls through to the default icon in getIcon.
     */
    public static final int AWARD_1 = 1;
    public static final int AWARD_CONTINUITY_2 = 2;
    public static final int AWARD_SHARE_BACK_3 = 3;
    public static final int WORDS_PASS_4 = 4;
    public static final int AWARD_INVITATION_BACK_5 = 5;
    public static final int WORDS_NO_PASS_6 = 6;
    public static final int WORKS_UPDATE_7 = 7;
    public static final int WORKS_LEVEL_UP_8 = 8;
    public static final int EDITOR_REPLY_9 = 9;
    public static final int PRISER_REPLY = 11;


    /**
     * Row kinds for itemType; their values overlap the message type codes but form a separate
     * scheme, so the two fields must not be mixed.
     */
    public static final int ITEM_TYPE_NORMAL_0 = 0;
    public static final int ITEM_TYPE_LOADING_1 = 1;
    public static final int ITEM_TYPE_NODATA_2 = 2;
    public static final int ITEM_TYPE_BOTTOM_3 = 3;

    @SerializedName("id")
    public int id;
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("status")
    private int status;
    @SerializedName("create_time")
    private String createTime;
    public boolean isSelect;
    private int itemType = ITEM_TYPE_NORMAL_0;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        notifyPropertyChanged(BR.type);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        notifyPropertyChanged(BR.content);
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        notifyPropertyChanged(BR.status);

    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
        notifyPropertyChanged(BR.createTime);
    }

    /**
     * Award, continuity, share-back, invitation-back and level-up (1, 2, 3, 5, 8) share the award
     * icon; 4 and 7 get the passed icon, 6 the not-passed icon and 11 the prise icon; everything
     * else, including 9 and unknown codes such as 0, gets the editor-reply icon.
     */
    public int getIcon() {
        int iconId;
        if (type == AWARD_1 || type == AWARD_CONTINUITY_2
                || type == AWARD_SHARE_BACK_3 || type == AWARD_INVITATION_BACK_5 || type
                == WORKS_LEVEL_UP_8) {
            iconId = R.mipmap.main_message_sys_award;
        } else if (type == WORDS_PASS_4 || type == WORKS_UPDATE_7) {
            iconId = R.mipmap.main_message_sys_works_passed;
        } else if (type == WORDS_NO_PASS_6) {
            iconId = R.mipmap.main_message_sys_works_no_passed;
        } else if (type == PRISER_REPLY) {
            iconId = R.mipmap.message_prise;
        } else {
            iconId = R.mipmap.main_message_editor_replay;
        }
        return iconId;
    }

    public boolean isShowSee() {
        return false;
    }
}
