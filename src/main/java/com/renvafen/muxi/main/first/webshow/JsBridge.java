/*
 * Exposes native actions to a web page loaded in a Tencent X5 WebView: each @JavascriptInterface
 * method is a function the page can call by name, and the rest are called by the hosting screen.
 * Calls either forward to a JsCallback the host registers with setCallback, start activities or
 * ARouter routes through the held context, or answer the page by running a "javascript:" URL
 * through SensorsDataAutoTrackHelper.loadUrl. Image picking is split across calls: the host sets
 * filePathCallback or filePathCallbacks, calls openImagePicker, then forwards its activity result
 * to onImagePickerResult. The camera branch stores cameraImageUri so that later result handling
 * can return it.
 */
package com.renvafen.muxi.main.first.webshow;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.CommunityData;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.utils.BitmapUtils;
import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;
import com.renvafen.muxi.commonbase.charge.dialog.ChargeResultListener;
import com.renvafen.muxi.commonbase.charge.dialog.WaysDialog;
import com.renvafen.muxi.commonbase.share.ShareDialog;
import com.renvafen.muxi.commonbase.share.bean.ShareBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ImageSizeUtils;
import com.renvafen.muxi.commonbase.utils.imagepicker.ImagePicker;
import com.renvafen.muxi.main.QcMainActivity;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.charge.ChargePager;
import com.renvafen.muxi.main.charge.member.GoodsSelectListener;
import com.renvafen.muxi.main.charge.member.dialog.ChargeResultDialog;
import com.renvafen.muxi.main.self.systemmessage.MessageActivity;
import com.renvafen.muxi.main.webactivity.WebMianActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.util.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Cached login state, read at construction and re-read by isLogin and getLoginInfo so those
     * reflect a login that happened after the bridge was built.
     */
    private User user;
    private Context context;
    private WebView webView;
    /**
     * Host-side receiver for page events; the methods that check it for null simply do nothing
     * until setCallback has been called.
     */
    private JsCallback callback;
    /**
     * Target file the camera app writes into, set by openImagePicker and handed back by the result
     * handlers when the camera returns no Intent data.
     */
    private Uri cameraImageUri;
    /**
     * Upload limit multiplier: the check in onImagePickerResult compares against 2.0 × 8,388,608 =
     * 16,777,216 bytes of bitmap memory.
     */
    private Float mMaxImageSizeMb = 2.0f;

    public JsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        user = BaseApplication.getInstance().getUserInfo();
    }

    @JavascriptInterface
    public void openAndroidNewWebView(int model, String aimUrl) {
        // Styles 3 and 4 are left to the host through the callback; every other style opens
        // WebMianActivity with the URL and style as extras.
        if (model == 3 || model == 4) {
            if (callback != null) {
                callback.onOpenWebView(model, aimUrl);
            }
        } else {
            Intent intent = new Intent(context, WebMianActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", aimUrl);
            bundle.putInt("style", model);
            intent.putExtras(bundle);

            // From an Activity the page is started for result with request code 1103, the same
            // code the detail-page routes use, so the host can react when it returns.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1103);
            } else {
                context.startActivity(intent);
            }
        }
    }

    @JavascriptInterface
    public boolean isLogin() {
        // Returns true only when a user exists and its token is non-empty; a user object with an
        // empty token counts as logged out.
        user = BaseApplication.getInstance().getUserInfo();
        if (user != null) {
            return !TextUtils.isEmpty(user.token);
        } else {
            return false;
        }
    }

    @JavascriptInterface
    public void intentToLogin() {
        if (context != null && context instanceof Activity) {
            // With an Activity context the login route is started for result with request code
            // 1102, so the host's onActivityResult can tell when login finishes and, for example,
            // call notifyLoginSuccess.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/qingcheng/login").navigation((Activity) context, 1102);
        } else {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/qingcheng/login").navigation();
        }
    }

    @JavascriptInterface
    public void finishPage() {
        if (callback != null) {
            callback.onFinishPage();
        }
    }

    @JavascriptInterface
    public void jumpAndroidController(String from, String type) {
        // Dispatches on the from value only; a null from throws NullPointerException, and values
        // outside the listed ones do nothing.
        if (from.equals("Login")) {
            intentToLogin();
        } else if (from.equals("safari")) {
            if (callback != null) {
                callback.onOpenInBrowser();
            }
        } else if (from.equals("makeCreate")) {
            switchMainTab();
        } else if (from.equals("makeManager")) {
        } else if (from.equals("notify")) {
            openMessagePager();
        }
    }

    /**
     * 切换主页底部导航到第2个标签
     */
    private void switchMainTab() {
        // Bridge calls arrive on a background thread, so the tab change on the main activity's
        // bottom bar is posted to the UI thread; from any other context nothing happens.
        if (context instanceof QcMainActivity) {
            ((QcMainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((QcMainActivity) context).bottomNavigationBar.selectTab(2);
                }
            });
        }
    }

    private void openMessagePager() {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public String getLoginInfo() {
        // Returns a JSON string such as {"uid":…,"token":…,"user_name":…}, or an empty string when
        // no user is stored or building the JSON fails.
        String userInfo = "";
        user = BaseApplication.getInstance().getUserInfo();
        try {
            if (user != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getUid());
                jsonObject.put("token", user.token);
                jsonObject.put("user_name", user.getNickName());
                userInfo = jsonObject.toString();

            }
        } catch (JSONException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        return userInfo;
    }

    @JavascriptInterface
    public void jumpToHomePageTotalWorks() {
        if (callback != null) {
            callback.onJumpToHomePageTotalWorks();
        }
    }

    /**
     * 微信分享
     *
     * @param mode webView分享的参数
     */
    public void shareToWeChat(final ShareBean mode) {
        // The installation check runs first; if WeChat is absent the user sees a toast and nothing
        // is sent.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "");
        boolean enable = api.isWXAppInstalled();
        if (!enable) {
            ToastUtils.show(context, CommonUtils.getAppString(R.string.phone_not_have_weichat));
            return;
        }

        // Calls the page's own function named by shareCallback with true before the request is
        // sent, so the page is told of success regardless of what WeChat later does.
        SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:" + mode.shareCallback + "(true)");

        api.registerApp("YOUR_WECHAT_APP_ID");
        WXMiniProgramObject programObject = new WXMiniProgramObject();
        programObject.webpageUrl = mode.path;
        programObject.miniprogramType = 0;
        programObject.userName = "YOUR_MINI_PROGRAM_ID";
        programObject.path = mode.path;

        final WXMediaMessage msg = new WXMediaMessage(programObject);
        msg.title = mode.shareTitle;
        msg.description = mode.shareDes;

        // Loading the cover blocks until it is decoded, so the thumbnail load and the send run on
        // a new worker thread; if the cover fails to load the message goes out with a null
        // thumbnail.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = loadShareCover(mode.shareCover);
                msg.setThumbImage(thumb);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction id that tells one
                // request apart from the next.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneSession sends the card into a chat rather than to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        }).start();
    }

    /**
     * 加载分享封面
     */
    private Bitmap loadShareCover(String shareCover) {
        // Blocks on Glide's get() for a 375×300 bitmap; any exception is printed and null
        // returned, so callers must accept a missing thumbnail and run this off the main thread.
        Bitmap thumb = null;
        try {
            thumb = (Bitmap) Glide.with(context)
                    .load(shareCover)
                    .asBitmap()
                    .into(375, 300)
                    .get();

        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        return thumb;
    }

    @JavascriptInterface
    public void h5PagerShare(String shareJson) {
        // Malformed JSON or any failure while building the dialog is caught and printed; a null
        // parse result, e.g. from an empty string, returns without showing anything.
        try {
            Gson gson = new Gson();
            final ShareBean mode = gson.fromJson(shareJson, ShareBean.class);
            if (mode == null) {
                return;
            }
            final ShareDialog shareDialog = new ShareDialog(context, mode);
            shareDialog.setShareListener(new ShareDialog.ShareResultListener() {
                @Override
                public void onShareCancelled() {
                    // Cancelling opens the page's current URL in an external viewer through
                    // ACTION_VIEW.
                    if (null != webView) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(webView.getUrl());
                        intent.setData(content_url);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onShareResult(int type) {
                    // Result type 1 starts the WeChat share; any other type only closes the
                    // dialog.
                    if (type == 1) {
                        shareToWeChat(mode);
                    }
                    shareDialog.dismissDialog();
                }
            });
            shareDialog.showDialog();

        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Called by the host after login succeeds; it invokes the page's global loginSucess()
     * function.
     */
    public void notifyLoginSuccess() {
        if (webView != null) {
            SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:loginSucess()");
        }
    }

    @JavascriptInterface
    public void setSensorProperties() {
        // The context is cast to Activity here; a non-Activity context makes the cast throw, and
        // the catch below swallows it so nothing is sent.
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendSensorsBaseData();
                }
            });
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Collects device and app properties into one JSON object and passes it as the argument of
     * window.setSensorsBaseData in the page.
     */
    public void sendSensorsBaseData() {
        try {
            String netType = NetworkUtils.networkType(context);
            JSONObject properties = new JSONObject();
            properties.put("plat", "Android");
            properties.put("channel", BaseApplication.getAppInfo().getChannelId(context));
            properties.put("pack_name", BaseApplication.getAppInfo().getPackageName());
            properties.put("ver_code", String.valueOf(BaseApplication.getAppInfo().getVersionCode()));
            // Missing values become "UNKNOWN" so the page always receives a string for device name
            // and system version.
            properties.put("device_name", TextUtils.isEmpty(android.os.Build.MODEL) ? "UNKNOWN" : android.os.Build.MODEL.trim());
            properties.put("sys_ver", android.os.Build.VERSION.RELEASE == null ? "UNKNOWN" : android.os.Build.VERSION.RELEASE);
            properties.put("manufacturer", DeviceUtils.getManufacturer());
            // The network helper's "NULL" result is renamed to network_unknown; any other type
            // string passes through unchanged.
            properties.put("net_type", netType.equals("NULL") ? "network_unknown" : netType);
            properties.put("app_name", CommonUtils.getAppString(R.string.app_name));
            SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:window.setSensorsBaseData(" + properties.toString() + ")");
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @JavascriptInterface
    public void closeAd(int isClose) {
        // Only 1 means close; 0 or any other value is passed as false.
        callback.onCloseAd(isClose == 1);
    }

    @JavascriptInterface
    public void goBack() {
        callback.onGoBack();
    }

    @JavascriptInterface
    public void h5ChargePay(String goodsJson, final String callbackName) {
        // The goods JSON is parsed here and the page's callbackName is carried along so the
        // payment result can be reported back to it.
        Gson gson = new Gson();
        final GoodsBean goodsBean = gson.fromJson(goodsJson, GoodsBean.class);

        chargePay(callbackName, goodsBean);

    }

    /**
     * Payment runs in WaysDialog, and its listener reports back to the page; a retry started from
     * the result dialog calls this method again with the newly chosen goods but the same
     * callbackName.
     */
    private void chargePay(final String callbackName, final GoodsBean goodsBean) {
        WaysDialog dialog = new WaysDialog(context, goodsBean);
        dialog.setCallback(new ChargeResultListener() {
            @Override
            public void onResult(boolean paySuccess, int code, String errorMsg) {
                if (null != webView) {
                    // A code of -1 skips the result dialog, but the page is still told the outcome
                    // below.
                    if (code != -1) {
                        ChargeResultDialog dialog = new ChargeResultDialog(context, goodsBean, paySuccess, errorMsg, new GoodsSelectListener() {
                            @Override
                            public void onGoodsSelected(GoodsBean goodsBean) {
                                chargePay(callbackName, goodsBean);
                            }
                        }, 0);
                    }
                    // Calls the page function by name with the boolean result, e.g. callbackName
                    // "onPay" and a success give "javascript:onPay(true)".
                    SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:" + callbackName + "(" + paySuccess + ")");
                }
            }
        });
        dialog.show();
    }

    @JavascriptInterface
    public void openCrystalPager() {
        Intent intent = new Intent(context, ChargePager.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openAccountSafe() {
        // Opens the account-safety route for result with request code 2; the context is cast to
        // Activity, so a non-Activity context throws here.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/qingcheng/login/account_safe").navigation((Activity) context,
                2);
    }

    @JavascriptInterface
    public void workBackFileSuccess() {
        if (callback != null) {
            callback.onWorkBackFileSuccess();
        }
    }

    @JavascriptInterface
    public void workReleaseSuccess() {
        if (callback != null) {
            callback.onWorkReleaseSuccess();
        }
    }

    @JavascriptInterface
    public String getPackageName() {
        // Falls back to an empty string when the application's app info object is not available.
        if (BaseApplication.getAppInfo() != null) {
            return BaseApplication.getAppInfo().getPackageName();
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public void openWorksDetailPager(String windex) {
        // Opens the detail route with the given windex, using request code 1103 like the web-page
        // launcher.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/detail/qingcheng/detail").withString("windex", windex).
                navigation((Activity) context, 1103);
    }

    @JavascriptInterface
    public void openAndroidDetailPager(String jsonMap) {
        Gson gson = new Gson();
        // The page's JSON is mapped onto CommunityData, and its gindex is forwarded under the
        // windex key together with w_ver and open_detail.
        CommunityData data = gson.fromJson(jsonMap, CommunityData.class);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/detail/qingcheng/detail").
                withString("windex", data.getGindex()).
                withString("w_ver", data.getW_ver()).
                withInt("open_detail", data.getOpenDetail()).
                navigation((Activity) context, 1103);
    }

    @JavascriptInterface
    public void androidLoginToken(String token) {
        if (this.callback != null) {
            this.callback.onLoginToken(token);
        }
    }

    private void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    /**
     * Camera mode first ensures the camera permission; when it is missing the permission is
     * requested with the same requestCode and no capture starts, so the picker must be opened
     * again after the grant.
     */
    public void openImagePicker(int requestCode, boolean isCamera) {
        if (isCamera) {

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, requestCode);

            } else {
                // The name uses hh, a 12-hour clock, so the same clock time in the morning and
                // afternoon of one day yields the same file name and the later photo overwrites
                // it.
                String timeStamp = DateFormat.format("yyyyMMdd_hhmmss",
                        Calendar.getInstance(Locale.CHINA)).toString();
                String imageFileName = "IMG_" + timeStamp + ".jpg";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraImageUri = FileProvider.getUriForFile(context,
                            context.getPackageName()+".fileprovider",
                            new File(ImagePicker.COVER_DIR + imageFileName));
                } else {
                    cameraImageUri = Uri.fromFile(new File(ImagePicker.COVER_DIR + imageFileName));
                }
                // EXTRA_OUTPUT makes the camera write the full image to cameraImageUri, which is
                // why the result Intent can come back without data.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            }

        } else {
            // Gallery mode picks from external image storage; with a non-Activity context neither
            // mode launches anything.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Pending WebView file-chooser callbacks set by the host; only one is expected at a time, and
     * the single-Uri one is served first when both are set.
     */
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbacks;

    /**
     * Receives the host's activity results for the picker; only request codes 1 and 30583 are
     * handled, and others are ignored.
     */
    public void onImagePickerResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                try {
                    // Any failure here, including a null Intent when the pick was cancelled, is
                    // caught and printed.
                    Bitmap bitMap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                    String path = System.currentTimeMillis() + ".jpg";
                    int imgWidth = bitMap.getWidth();
                    int imgHeight = bitMap.getHeight();

                    //最大高度
                    float mapDesHeight = 960;
                    //超过最大高度时按比例缩放
                    if (imgHeight > mapDesHeight) {
                        // Scales to a 960-pixel height with the aspect ratio kept, e.g. 1920×3840
                        // gives ratio 0.25 and a 480×960 bitmap.
                        float ratio = mapDesHeight / (float) imgHeight;
                        int w = (int) (ratio * imgWidth);
                        int h = (int) (ratio * imgHeight);
                        bitMap = BitmapUtils.scaleBitmap(bitMap, w, h);
                    }

                    long byteCount = ImageSizeUtils.getByteCount(bitMap);
                    float maxPicDesSize = 1024 * 1024 * 8;
                    // The limit applies to the scaled bitmap's in-memory byte count, not the file
                    // size; above 16,777,216 bytes a toast is shown and handling stops.
                    if (byteCount > mMaxImageSizeMb * maxPicDesSize) {
                        String errorStr = CommonUtils.getAppString(R.string.make_game_img_error_tip);
                        showToast(errorStr);
                        return;
                    }
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                break;
            case 30583:
                // Results for the file chooser go to whichever WebView callback is pending; when
                // neither is set a generic error toast is shown.
                if (filePathCallback != null){
                    handleSingleImageResult(resultCode, data);
                } else if (filePathCallbacks != null){
                    handleMultiImageResult(resultCode, data);
                } else {
                    Toast.makeText(context, "发生错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 单个Uri回调
    private void handleSingleImageResult(int resultCode, Intent data) {
        Log.e("WebUpload","返回调用方法--chooseBelow");
        // A successful result with data passes its Uri; a successful result without data is the
        // camera case and passes cameraImageUri; a cancellation passes null.
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Log.e("WebUpload","系统返回URI："+result.toString());
                    filePathCallback.onReceiveValue(result);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            } else {
                Log.e("WebUpload","自定义结果："+cameraImageUri.toString());
                filePathCallback.onReceiveValue(cameraImageUri);
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Each chooser callback receives one value and is then cleared, so a later result cannot
        // reach a request that has already been answered.
        filePathCallback = null;
    }

    // Uri数组回调
    private void handleMultiImageResult(int resultCode, Intent data) {
        Log.e("WebUpload","返回调用方法--chooseAbove");
        // Same decisions as the single handler, but wraps the Uri in a one-element array; only
        // data.getData() is read, so at most one Uri is ever delivered.
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Uri[] uris = new Uri[]{result};
                    for (Uri uri :
                            uris) {
                        Log.e("WebUpload","系统返回URI："+uri.toString());
                    }
                    filePathCallbacks.onReceiveValue(uris);
                } else {
                    filePathCallbacks.onReceiveValue(null);
                }
            } else {
                Log.e("WebUpload","自定义结果："+cameraImageUri.toString());
                filePathCallbacks.onReceiveValue(new Uri[]{cameraImageUri});
            }
        } else {
            filePathCallbacks.onReceiveValue(null);
        }
        filePathCallbacks = null;
    }


    /**
     * Implemented by the host screen to carry out the page requests that need its own views or
     * state, one method per forwarding bridge call.
     */
    public interface JsCallback {

        void onCloseAd(boolean isClose);

        void onOpenInBrowser();

        void onFinishPage();

        void onJumpToHomePageTotalWorks();

        void onOpenWebView(int model, String aimUrl);

        void onLoginToken(String token);

        void onGoBack();

        void onWorkBackFileSuccess();

        void onWorkReleaseSuccess();
    }

    /**
     * Replaces any earlier callback; until it is set, the bridge methods that null-check it do
     * nothing.
     */
    public void setCallback(JsCallback callback) {
        this.callback = callback;
    }
}
