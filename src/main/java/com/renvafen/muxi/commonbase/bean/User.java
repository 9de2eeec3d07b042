/*
 * Holds the signed-in user and keeps it in a private SharedPreferences file as one Gson JSON
 * string. readLodalUserInfo loads that string or falls back to defaults, getUserInfo refreshes the
 * profile from the server and saves it, setUserInfo takes values from the web login page, and
 * clearUserInfo deletes the entry and reloads defaults. Preferences are reached through
 * BaseApplication.getContext, so these methods need the application's onCreate to have run.
 */
package com.renvafen.muxi.commonbase.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;

import java.util.HashMap;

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
    /** 用户类型 */
    public int type;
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

    public int getType() {
        return type;
    }

    /**
     * 读取本地保存的用户信息
     */
    public void readLodalUserInfo() {
        String json = prefs().getString(KEY_USER, null);
        // Without a stored entry, a fresh User supplies the defaults: empty token, isLogin false,
        // uid 0.
        User local = json == null ? new User() : new Gson().fromJson(json, User.class);
        token = local.token;
        isLogin = local.isLogin;
        // copyInfo does not copy token or isLogin, which is why they are set separately above.
        copyInfo(local);
    }

    /**
     * 从服务器刷新用户信息并保存
     */
    public boolean getUserInfo(WebConfig webConfig) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        try {
            DResult result = HttpHelper.getResult(webConfig.apiUserUrl + webConfig.userInfo, params);
            if (result != null && result.isOk()) {
                // The response data is turned back into JSON and parsed as a User; copyInfo then
                // takes only profile fields, so the local token and login flag stay unchanged.
                copyInfo(new Gson().fromJson(new Gson().toJson(result.getData()), User.class));
                writeLocalUserInfo();
                return true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * H5登录页回传的用户信息
     */
    public void setUserInfo(int authorizeType, long uuid, String nickName, String avatarSrc, String mobile,
                            String email, String birth, int gender, int age, String sign, String location,
                            int certificatedStatus, int level, int exp, long createTime, long updateTime,
                            String extra) {
        // The cast keeps the low 32 bits of uuid, so values beyond the int range wrap; the other
        // parameters are not stored.
        this.uid = (int) uuid;
        this.nickName = nickName;
        this.avatar = avatarSrc;
        this.isLogin = true;
    }

    private void copyInfo(User from) {
        uid = from.uid;
        nickName = from.nickName;
        avatar = from.avatar;
        crystalNum = from.crystalNum;
        type = from.type;
    }

    public void writeLocalUserInfo() {
        // commit writes synchronously before returning.
        prefs().edit().putString(KEY_USER, new Gson().toJson(this)).commit();
    }

    /**
     * 退出登录
     */
    public void clearUserInfo() {
        prefs().edit().remove(KEY_USER).commit();
        // Reloading after the removal resets every field to the defaults of a new User.
        readLodalUserInfo();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
