/*
 * Runs a third-party login through ShareSDK and reports the outcome through a caller-supplied
 * listener. authorize registers this object as the platform's action listener, turns off SSO,
 * clears any stored account and requests user info. The SDK then calls onComplete, onError or
 * onCancel. Success builds a ThirdUserInfo from the platform's stored data. Failures and
 * cancellation become localized text sent to onMessage. A null callback silently drops every
 * result.
 */
package com.renvafen.muxi.login.thirdlogin;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.login.R;
import com.renvafen.muxi.login.model.ThirdUserInfo;

import java.util.HashMap;

public class ThirdPartyLoginListener implements PlatformActionListener {

    private ThirdLoginListener callback;

    public ThirdPartyLoginListener(ThirdLoginListener callback) {
        this.callback = callback;
    }

    /**
     * Does nothing for a null platform; removeAccount runs before showUser so each call starts a
     * fresh authorization instead of reusing a stored session.
     */
    public void authorize(Platform platform) {
        if (platform == null) {
            return;
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.removeAccount(true);
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        // Reads everything from the platform's local database, which the SDK has filled by the
        // time this callback runs.
        String token = platform.getDb().getToken();
        String userName = platform.getDb().get("nickname");
        String icon = platform.getDb().getUserIcon();
        String userId = platform.getDb().getUserId();
        // The last argument is a platform code: "2" for QQ, "1" for Wechat, "3" for Weibo; any
        // other platform leaves this null and null is passed on.
        ThirdUserInfo thirdUserInfo = null;
        if (platform.getName().equals(QQ.NAME)) {
            thirdUserInfo = new ThirdUserInfo(userName, "男", icon, userId, "2");
        } else if (platform.getName().equals(Wechat.NAME)) {
            //修改微信头像尺寸
            if (icon.endsWith("0")) {
                // Swaps a trailing "0" for "96", e.g. an icon ending "/0" becomes "/96".
                icon = icon.substring(0, icon.length() - 1) + "96";
            }
            // Wechat passes the unionid in the id slot, not getUserId.
            String unionId = platform.getDb().get("unionid");
            thirdUserInfo = new ThirdUserInfo(userName, "男", icon, unionId, "1");

        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            thirdUserInfo = new ThirdUserInfo(userName, "男", icon, userId, "3");
        }

        if (callback != null) {
            callback.onLoginSuccess(thirdUserInfo);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Errors are matched by simple class name, so these exception classes need not be
        // referenced directly.
        String errorName = throwable.getClass().getSimpleName();
        String tips;
        if ("WechatClientNotExistException".equals(errorName)
                || "WechatTimelineNotSupportedException".equals(errorName)
                || "WechatFavoriteNotSupportedException".equals(errorName)) {
            tips = CommonUtils.getAppString(R.string.have_to_setup_wechat);
        } else {
            tips = CommonUtils.getAppString(R.string.check_net_work);
        }

        showMessage(tips);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showMessage(CommonUtils.getAppString(R.string.login_cancel));
    }

    private void showMessage(String msg) {

        if (callback != null) {
            callback.onMessage(msg);
        }
    }

    public interface ThirdLoginListener {

        void onLoginSuccess(ThirdUserInfo thirdUserInfo);

        void onMessage(String message);
    }
}
