/*
 * Turns a numeric share-target code into a ShareSDK share for WeChat friends or Moments, QQ,
 * QZone, Sina Weibo or Dingding, or into a clipboard copy. share() builds web-page, mini-program
 * and file shares on the UI thread of the Activity passed in. shareImage() sends a local image
 * path from the caller's thread. Where a cover is used, applyShareCover() picks between decoded
 * base64 bitmap data and an https URL. The manager registers itself as the listener on every
 * platform it shares to and forwards the results to the single optional ShareCallback set through
 * setCallback(). A code with no matching case does nothing and reports nothing.
 */
package com.renvafen.muxi.commonbase.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.share.bean.ShareBean;
import com.renvafen.muxi.commonbase.share.bean.ShareData;

import java.net.URLEncoder;
import java.util.HashMap;

public class ShareManager implements PlatformActionListener {
    /**
     * Optional listener, null until setCallback() is called; every notify path checks for null, so
     * with no callback set, results, messages and actions are silently dropped.
     */
    private ShareCallback callback;

    /**
     * @param isGame     是否是游戏
     * @param shareWhere 分享到哪里
     * @param title      标题
     * @param des        描述
     * @param shareUrl   分享的地址
     */
    public void share(Context context, boolean isGame, int shareWhere, String title, String des, String shareCover, String shareUrl, String weiboDes, ShareBean shareBean) {
        String shareImgUrl;
        // This try only covers the URL normalization and the Activity cast; the switch runs later
        // inside the posted Runnable, so exceptions thrown there (for example a null shareUrl) are
        // not caught here.
        try {
            shareImgUrl = "https://";
            if (shareCover != null) {
                if (shareCover.toLowerCase().startsWith("http")) {
                    shareImgUrl = shareCover;
                } else {
                    if (shareCover.toLowerCase().startsWith("//")) {
                        shareImgUrl = "https:" + shareCover;
                    } else {
                        shareImgUrl = "https://" + shareCover;
                    }
                }
            }
            // Effectively-final copy so the lambda can capture the normalized URL.
            final String imageUrl = shareImgUrl;

            ((Activity) context).runOnUiThread(() -> {
                // The context must be an Activity; any other Context fails the cast, and the outer
                // catch only logs it, so no share happens and no callback fires.
                switch (shareWhere) {
                    case 0://分享微信好友
                        Platform.ShareParams params1 = new Platform.ShareParams();
                        params1.setTitle(title);
                        params1.setShareType(Platform.SHARE_WEBPAGE);
                        params1.setText(des);
                        // applyShareCover runs after setShareType, so a bean with sharePosition 2
                        // replaces SHARE_WEBPAGE with SHARE_IMAGE; swapping these lines would
                        // change the share type.
                        applyShareCover(shareBean, params1);
                        params1.setUrl(shareUrl);
                        Platform wxFriend = ShareSDK.getPlatform(Wechat.NAME);
                        wxFriend.setPlatformActionListener(this);
                        wxFriend.share(params1);
                        break;
                    case 1://分享朋友圈
                        Platform.ShareParams params = new Platform.ShareParams();
                        // Moments gets the description as its title and no separate text.
                        params.setTitle(des);
                        params.setShareType(Platform.SHARE_WEBPAGE);
                        applyShareCover(shareBean, params);
                        Platform wxMoment = ShareSDK.getPlatform(WechatMoments.NAME);
                        params.setUrl(shareUrl);
                        wxMoment.setPlatformActionListener(this);
                        wxMoment.share(params);
                        break;
                    case 2://分享QQ好友
                        Platform.ShareParams params2 = new Platform.ShareParams();
                        params2.setTitle(title);
                        // QQ takes the link through setTitleUrl rather than setUrl, and no share
                        // type is set here unless applyShareCover sets one.
                        params2.setTitleUrl(shareUrl);
                        params2.setText(des);
                        applyShareCover(shareBean, params2);
                        Platform qqFriend = ShareSDK.getPlatform(QQ.NAME);
                        qqFriend.setPlatformActionListener(this);
                        qqFriend.share(params2);
                        break;
                    case 4://分享微博
                        // A non-empty weiboDes takes priority over des; the cover still comes from
                        // shareBean through applyShareCover.
                        if (TextUtils.isEmpty(weiboDes)) {
                            shareWeibo(des, imageUrl, context, shareBean);
                        } else {
                            shareWeibo(weiboDes, imageUrl, context, shareBean);
                        }

                        break;
                    case 5://分享QQ空间
                        Platform.ShareParams params3 = new Platform.ShareParams();
                        params3.setTitle(title);
                        params3.setTitleUrl(shareUrl.replaceAll("http://", ""));
                        params3.setText(des);
                        params3.setImageUrl(imageUrl);
                        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                        qZone.setPlatformActionListener(this);
                        qZone.share(params3);
                        break;
                    case 6://拷贝链接
                        // The trimmed link is copied first, then the callback gets the text
                        // message and then onCopied, in that order.
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(shareUrl.trim());
                        notifyMessage(context.getResources().getString(R.string.shar_reward_message_clipboard));
                        notifyCopied();
                        break;
                    case 7://钉钉好友

                        Platform.ShareParams paramsDing1 = new Platform.ShareParams();
                        paramsDing1.setTitle(title);
                        paramsDing1.setShareType(Platform.SHARE_WEBPAGE);
                        paramsDing1.setText(des);
                        applyShareCover(shareBean, paramsDing1);
                        paramsDing1.setUrl(shareUrl);
                        Platform dingding = ShareSDK.getPlatform(Dingding.NAME);
                        dingding.setPlatformActionListener(this);
                        dingding.share(paramsDing1);
                        break;
                    // Code 8 shares nothing and hands control to the callback's onAction.
                    case 8:
                        if (callback != null) {
                            callback.onAction();
                        }
                        break;
                    case 9://分享到微信小程序

                        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                        Platform.ShareParams wxParams = new Platform.ShareParams();
                        wxParams.setTitle(title);
                        // The mini-program user name is chosen by app flavor: primary, then
                        // secondary, otherwise the third.
                        if (BaseApplication.getInstance().appFlavor.isPrimary()) {
                            wxParams.setWxUserName("WX_MINI_PROGRAM_USERNAME_1");
                        } else if (BaseApplication.getInstance().appFlavor.isSecondary()) {
                            wxParams.setWxUserName("WX_MINI_PROGRAM_USERNAME_2");
                        } else {
                            wxParams.setWxUserName("WX_MINI_PROGRAM_USERNAME_3");
                        }


                        try {
                            String path = "pages/index/index?path=" + URLEncoder.encode(shareUrl, "utf-8");
                            path += "&share_data=" + URLEncoder.encode(new Gson().toJson(new ShareData(shareBean.gindex, String.valueOf(BaseApplication.getInstance().getUserInfo().getUid()))), "utf-8");
                            wxParams.setWxPath(path);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        wxParams.setShareType(Platform.SHARE_WXMINIPROGRAM);

                        if (imageUrl.contains("http://")) {
                            wxParams.setImageUrl(imageUrl.replace("http://", "https://"));
                        } else {
                            wxParams.setImageUrl(imageUrl);
                        }
                        wxParams.setUrl(shareUrl);
                        wx.setPlatformActionListener(this);
                        wx.share(wxParams);

                        break;
                    case 10://分享到微信好友
                        Platform.ShareParams paramsIMGToWXFriend = new Platform.ShareParams();
                        paramsIMGToWXFriend.setTitle(title);
                        paramsIMGToWXFriend.setText(des);
                        applyShareCover(shareBean, paramsIMGToWXFriend);
                        // Raw type 8 is set after applyShareCover, so it overrides any SHARE_IMAGE
                        // type chosen there; the file itself comes from shareBean.shareFilePath.
                        paramsIMGToWXFriend.setShareType(8);
                        paramsIMGToWXFriend.setFilePath(shareBean.shareFilePath);

                        Platform wxIMGFriend = ShareSDK.getPlatform(Wechat.NAME);
                        wxIMGFriend.setPlatformActionListener(this);
                        wxIMGFriend.share(paramsIMGToWXFriend);
                        break;
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }


    }

    /**
     * 分享图片集合
     */
    public void shareImage(int shareWhere, ShareBean shareBean, String shareImageUrl) {
        // Unlike share(), this runs on the calling thread and needs no Activity; the image is a
        // local file path given through setImagePath, and codes other than 0, 1, 2, 4, 5 and 7 do
        // nothing.
        switch (shareWhere) {
            case 0://分享微信好友
                Platform wxFriend = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams paramsWxFriend = new Platform.ShareParams();
                paramsWxFriend.setTitle(shareBean.shareTitle);
                paramsWxFriend.setText(shareBean.shareDes);
                paramsWxFriend.setImagePath(shareImageUrl);
                paramsWxFriend.setShareType(Platform.SHARE_IMAGE);
                wxFriend.setPlatformActionListener(this);
                wxFriend.share(paramsWxFriend);
                break;
            case 1://分享朋友圈
                Platform wxMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                Platform.ShareParams paramsMoments = new Platform.ShareParams();
                // Moments gets only the description and image, with no title.
                paramsMoments.setText(shareBean.shareDes);
                paramsMoments.setImagePath(shareImageUrl);
                paramsMoments.setShareType(Platform.SHARE_IMAGE);
                wxMoments.setPlatformActionListener(this);
                wxMoments.share(paramsMoments);
                break;
            case 2://分享QQ好友
                Platform qqFriend = ShareSDK.getPlatform(QQ.NAME);
                Platform.ShareParams paramsQQFriend = new Platform.ShareParams();
                // QQ friend image shares carry only the image, with no title or text.
                paramsQQFriend.setImagePath(shareImageUrl);
                paramsQQFriend.setShareType(Platform.SHARE_IMAGE);
                qqFriend.setPlatformActionListener(this);
                qqFriend.share(paramsQQFriend);
                break;
            case 4://分享微博
                Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                Platform.ShareParams paramsSinaWeibo = new Platform.ShareParams();
                paramsSinaWeibo.setImagePath(shareImageUrl);
                paramsSinaWeibo.setText(shareBean.shareDes);
                paramsSinaWeibo.setShareType(Platform.SHARE_IMAGE);
                sinaWeibo.setPlatformActionListener(this);
                sinaWeibo.share(paramsSinaWeibo);
                break;
            case 5://分享QQ空间
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                Platform.ShareParams paramsQZone = new Platform.ShareParams();
                paramsQZone.setImagePath(shareImageUrl);
                paramsQZone.setText(shareBean.shareDes);
                // Turns off the extra Tencent Weibo share for this QZone post.
                paramsQZone.setShareTencentWeibo(false);
                paramsQZone.setShareType(Platform.SHARE_IMAGE);
                qzone.setPlatformActionListener(this);
                qzone.share(paramsQZone);
                break;
            case 7://分享钉钉

                Platform dingding = ShareSDK.getPlatform(Dingding.NAME);

                Platform.ShareParams paramsDingDing = new Platform.ShareParams();
                // Dingding receives the description as the title and no text.
                paramsDingDing.setTitle(shareBean.shareDes);
                paramsDingDing.setImagePath(shareImageUrl);
                paramsDingDing.setShareType(Platform.SHARE_IMAGE);

                dingding.setPlatformActionListener(this);
                dingding.share(paramsDingDing);

                break;
        }
    }


    /**
     * Picks how the cover reaches params and may rewrite shareBean.shareCover, so later calls with
     * the same bean see the rewritten value. shareCover must be non-null, since isEmpty is called
     * on it directly; an empty cover leaves the image unset.
     */
    public void applyShareCover(ShareBean shareBean, Platform.ShareParams params) {
        // sharePosition 2 forces an image share whatever type the caller set earlier.
        if (shareBean.sharePosition == 2) {
            params.setShareType(Platform.SHARE_IMAGE);
        }
        if (!shareBean.shareCover.isEmpty()) {
            if (!shareBean.shareCover.startsWith("http://") && !shareBean.shareCover.startsWith("https://")) {
                try {
                    // A cover without an http(s) prefix is treated as a data URI, and only the
                    // text after the first comma is decoded; with no comma, indexOf gives -1 and
                    // the whole string is decoded.
                    int startPos = shareBean.shareCover.indexOf(",");
                    byte[] bytes = Base64.decode(shareBean.shareCover.substring(startPos + 1), Base64.NO_WRAP);
                    Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // Radius 0 keeps square corners; the call still redraws the bitmap onto a
                    // white-backed ARGB_8888 copy.
                    bm = roundCorners(bm, 0);
                    params.setImageData(bm);
                } catch (Exception e) {
                    // Bad base64 or undecodable bytes (a null bitmap then fails in roundCorners)
                    // fall back to treating the cover as a URL, normalized in the same way as in
                    // share().
                    ThrowableExtension.printStackTrace(e);
                    String shareImgUrl = "https://";
                    if (shareBean.shareCover != null) {
                        if (shareBean.shareCover.toLowerCase().startsWith("http")) {
                            shareImgUrl = shareBean.shareCover;
                        } else {
                            if (shareBean.shareCover.toLowerCase().startsWith("//")) {
                                shareImgUrl = "https:" + shareBean.shareCover;
                            } else {
                                shareImgUrl = "https://" + shareBean.shareCover;
                            }
                        }
                    }
                    if (shareImgUrl.contains("http://")) {
                        // The bean is updated to the https form so a later call takes the URL
                        // branch and skips decoding.
                        shareBean.shareCover = shareImgUrl.replace("http://", "https://");
                        params.setImageUrl(shareImgUrl.replace("http://", "https://"));
                    } else {
                        shareBean.shareCover = shareImgUrl;
                        params.setImageUrl(shareImgUrl);
                    }
                }
            } else {
                if (shareBean.shareCover.contains("http://")) {
                    shareBean.shareCover = shareBean.shareCover.replace("http://", "https://");
                }
                params.setImageUrl(shareBean.shareCover);
            }
        }
    }


    /**
     * Draws a rounded-rectangle mask of radius pixels, keeps the source only inside it with
     * SRC_IN, then draws white with DST_ATOP so transparent and translucent areas are laid over
     * white and the result is opaque. bitmap must be non-null. The source is left unchanged and a
     * new bitmap is returned.
     */
    public android.graphics.Bitmap roundCorners(android.graphics.Bitmap bitmap, int pixels) {
        android.graphics.Bitmap targetBitmap = android.graphics.Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(targetBitmap);
        final android.graphics.Paint paint = new android.graphics.Paint();
        final android.graphics.Rect rect = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final android.graphics.RectF rectF = new android.graphics.RectF(rect);
        // The same radius is used for x and y, so corners are circular.
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        paint.setColor(android.graphics.Color.WHITE);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_ATOP));
        canvas.drawRect(rectF, paint);
        return targetBitmap;
    }

    /**
     * 分享到微博去
     */

    private void shareWeibo(String des, String shareImgUrl, Context context, ShareBean shareBean) {
        // The cover comes from shareBean through applyShareCover; only the text comes from the
        // arguments.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(des);
        applyShareCover(shareBean, params);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.SSOSetting(true);
        try {
            // The stored Weibo account is cleared before each share; if clearing throws, the error
            // is logged and the share still goes ahead.
            weibo.removeAccount(true);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        weibo.setPlatformActionListener(this);
        weibo.share(params);
    }


    private void notifyMessage(String msg) {
        if (callback != null) {
            callback.onMessage(msg);
        }
    }

    private void notifyCopied() {
        if (callback != null) {
            callback.onCopied();
        }
    }

    /**
     * Only the platform is passed on; the action code and the result map are dropped.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (callback != null) {
            callback.onShareSuccess(platform);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (callback != null) {
            callback.onShareError(platform);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (callback != null) {
            callback.onShareCancel(platform);
        }
    }

    /**
     * Replaces any earlier callback; passing null stops all notifications.
     */
    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * In the code shown, onCopied and onMessage are called only from the copy-link code 6, and
     * onAction only from code 8; the other three methods report the outcome of a ShareSDK share.
     */
    public interface ShareCallback {
        void onCopied();

        void onShareCancel(Platform platform);

        void onShareSuccess(Platform platform);

        void onShareError(Platform platform);

        void onMessage(String message);

        void onAction();
    }
}
