package com.renvafen.muxi.commonbase.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;

/**
 * 当前用户，登录信息保存在本地
 */
public class User {
    private static final String PREFS_NAME = "user_info";
    private static final String KEY_USER = "user";

    public String token = "";
    public int uid;
    public String nickName = "";
    public String avatar = "";
    public int crystalNum;
    public boolean isLogin;

    public boolean isLogin() {
        return isLogin;
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * 读取本地保存的用户信息
     */
    public void readLodalUserInfo() {
        String json = prefs().getString(KEY_USER, null);
        User local = json == null ? new User() : new Gson().fromJson(json, User.class);
        token = local.token;
        uid = local.uid;
        nickName = local.nickName;
        avatar = local.avatar;
        crystalNum = local.crystalNum;
        isLogin = local.isLogin;
    }

    public void writeLocalUserInfo() {
        prefs().edit().putString(KEY_USER, new Gson().toJson(this)).commit();
    }

    /**
     * 退出登录
     */
    public void clearUserInfo() {
        prefs().edit().remove(KEY_USER).commit();
        readLodalUserInfo();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
