/*
 * Holds the profile fields that the self-info screen shows and edits, filled by Gson through the
 * serialized names and observed by data binding. Each setter stores its value and then raises the
 * generated BR id, so bound views redraw. setInfo copies only avatar and nickname from a User, and
 * getContent reads one field chosen by an integer type code.
 */
package com.renvafen.muxi.main.self.childfunc.selfinfo.bean;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.main.BR;

public class SelfUiBean extends BaseObservable {

    /**
     * Type codes for getContent: 1 avatar, 2 nickname, 3 sex, 4 birthday.
     */
    public static final int AVATAR_1 = 1;
    public static final int NICK_NAME_2 = 2;
    public static final int SEX3 = 3;
    public static final int BIRTHDAY_4 = 4;
    @SerializedName("avatar")
    public String headUrl;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("sex")
    public String male;
    @SerializedName("birthday")
    public String birthday;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        notifyPropertyChanged(BR.headUrl);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        notifyPropertyChanged(BR.nickName);
    }

    public String getMale() {
        return male;
    }

    public void setMale(String male) {
        this.male = male;
        notifyPropertyChanged(BR.male);
    }

    public String getBirthDay() {
        return birthday;
    }

    public void setBirthDay(String birthDay) {
        this.birthday = birthDay;
        notifyPropertyChanged(BR.birthDay);
    }

    /**
     * Goes through the setters so that bound views are notified; sex and birthday keep their
     * previous values.
     */
    public void setInfo(User user) {
        setHeadUrl(user.getAvatar());
        setNickName(user.getNickName());
    }

    /**
     * For example, type 3 returns the sex field; any code outside 1 to 4 returns an empty string
     * instead of null.
     */
    public String getContent(int type) {
        if (type == AVATAR_1) {
            return headUrl;
        } else if (type == NICK_NAME_2) {
            return nickName;
        } else if (type == SEX3) {
            return male;
        } else if (type == BIRTHDAY_4) {
            return birthday;
        }
        return "";
    }

    public String getMaleHanzi() {
        // Returns the same fixed label whatever the sex field holds.
        return "男";
    }
}
