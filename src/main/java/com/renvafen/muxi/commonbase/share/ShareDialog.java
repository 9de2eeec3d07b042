/*
 * Shows a bottom-anchored share sheet whose tiles each start a share through a new ShareManager,
 * then turns the share's asynchronous outcome into a toast, a statistics report and a listener
 * call. The constructor order matters: initDialog creates rootLayout, initViews looks the tiles up
 * inside it, and setupShareItems fills the views initViews found. A click sets shareType and a
 * platform code; shareToPlatform starts the share, and the ShareManager callbacks post messages to
 * a main-looper Handler. The Handler hides progress, reports the count using the shareType chosen
 * at click time, and closes the sheet. Cancelling the sheet drops any result messages still
 * queued.
 */
package com.renvafen.muxi.commonbase.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.customview.LoadingDialog;
import com.renvafen.muxi.commonbase.share.bean.CountShareBean;
import com.renvafen.muxi.commonbase.share.bean.ShareBean;
import com.renvafen.muxi.commonbase.share.count.CountSharePresenter;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Serves as its own cancel listener for shareDialog and as the single click listener for every
 * tile, so onClick tells the tiles apart by view id.
 */
public class ShareDialog implements DialogInterface.OnCancelListener, View.OnClickListener {
    /**
     * shareToPlatform casts this to Activity before posting work, so a non-Activity context makes
     * the cast in onClick throw instead of starting a share.
     */
    private Context context;
    private Dialog shareDialog;
    /**
     * Only dismissed in this class; every toast path goes through hideProgress, so any progress
     * shown elsewhere closes when a result or message arrives.
     */
    private LoadingDialog progressDialog;
    /**
     * shareToPlatform writes platform text into shareDes, and the change stays on the bean:
     * sharing to Sina (4) and then WeChat (9) still sends the Sina text, because getShareText(9)
     * returns an empty string and leaves shareDes untouched.
     */
    private ShareBean shareBean;

    private ImageView browseIcon;
    private TextView browseText;

    private LinearLayout qqLayout;
    private ImageView qqIcon;
    private TextView qqText;

    private LinearLayout weichatLayout;
    private ImageView weichatIcon;
    private TextView weichatText;

    private LinearLayout weichatFriendLayout;
    private ImageView weichatFriendIcon;
    private TextView weichatFriendText;

    private LinearLayout zoneLayout;
    private ImageView zoneIcon;
    private TextView zoneText;

    private LinearLayout dingTalkLayout;
    private ImageView dingTalkIcon;
    private TextView dingTalkText;

    private LinearLayout sinaLayout;
    private ImageView sinaIcon;
    private TextView sinaText;

    private LinearLayout copyLayout;
    private ImageView copyIcon;
    private TextView copyText;

    private LinearLayout browseLayout;

    private LinearLayout weichatShareLayout;
    private RelativeLayout rootLayout;
    private ShareResultListener listener;
    private CountSharePresenter countHelper;
    // Channel code sent with the share statistics
    private String shareType = "";
    /**
     * Public and never changed here; a caller sets it and then calls updateLayoutVisibility to
     * switch rows.
     */
    public boolean expanded = false;

    /**
     * The dialog, views and count helper are all built eagerly, so the sheet is ready before
     * showDialog is called.
     */
    public ShareDialog(Context context, ShareBean shareBean) {
        this.context = context;
        this.shareBean = shareBean;
        initProgressDialog();
        initDialog();
        initViews();
        initCountHelper();
        setupShareItems();
    }

    /**
     * Each tile uses the same child view ids, so its icon and label must be set on the per-tile
     * references that initViews found.
     */
    private void setupShareItems() {
        weichatIcon.setImageResource(R.mipmap.share_wechar);
        weichatText.setText(context.getResources().getString(R.string.cg_weixin_share));
        weichatFriendIcon.setImageResource(R.mipmap.share_wechart_friend);
        weichatFriendText.setText(context.getResources().getString(R.string.cg_weixin_circle));
        qqIcon.setImageResource(R.mipmap.share_qq);
        qqText.setText(context.getResources().getString(R.string.share_QQ));
        zoneIcon.setImageResource(R.mipmap.share_qq_zone);
        zoneText.setText(context.getResources().getString(R.string.share_Qzone));
        sinaIcon.setImageResource(R.mipmap.share_sinaweibo);
        sinaText.setText(context.getResources().getString(R.string.share_sina_cg));
        copyIcon.setImageResource(R.mipmap.share_copy);
        copyText.setText(context.getResources().getString(R.string.share_copy_link));
        dingTalkIcon.setImageResource(R.mipmap.ding_talk);
        dingTalkText.setText(context.getResources().getString(R.string.dingtalk));
        browseIcon.setImageResource(R.mipmap.share_browser);
        browseText.setText(context.getResources().getString(R.string.browser));
    }

    /**
     * The icon and text lookups are scoped to each tile layout because every tile reuses
     * share_type_normol_img and share_type_normol_txt; searching rootLayout would return the first
     * tile's views every time.
     */
    private void initViews() {
        weichatLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_weichat);
        weichatFriendLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_weichat_friend);
        qqLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_qq);
        zoneLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_zone);
        sinaLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_sina);
        copyLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_copy);
        dingTalkLayout = (LinearLayout) rootLayout.findViewById(R.id.share_ding_talk);
        browseLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_browse);

        weichatIcon = (ImageView) weichatLayout.findViewById(R.id.share_type_normol_img);
        weichatFriendIcon = (ImageView) weichatFriendLayout.findViewById(R.id.share_type_normol_img);
        qqIcon = (ImageView) qqLayout.findViewById(R.id.share_type_normol_img);
        zoneIcon = (ImageView) zoneLayout.findViewById(R.id.share_type_normol_img);
        sinaIcon = (ImageView) sinaLayout.findViewById(R.id.share_type_normol_img);
        copyIcon = (ImageView) copyLayout.findViewById(R.id.share_type_normol_img);
        dingTalkIcon = (ImageView) dingTalkLayout.findViewById(R.id.share_type_normol_img);
        browseIcon = (ImageView) browseLayout.findViewById(R.id.share_type_normol_img);

        weichatText = (TextView) weichatLayout.findViewById(R.id.share_type_normol_txt);
        weichatFriendText = (TextView) weichatFriendLayout.findViewById(R.id.share_type_normol_txt);
        qqText = (TextView) qqLayout.findViewById(R.id.share_type_normol_txt);
        zoneText = (TextView) zoneLayout.findViewById(R.id.share_type_normol_txt);
        sinaText = (TextView) sinaLayout.findViewById(R.id.share_type_normol_txt);
        copyText = (TextView) copyLayout.findViewById(R.id.share_type_normol_txt);
        dingTalkText = (TextView) dingTalkLayout.findViewById(R.id.share_type_normol_txt);
        browseText = (TextView) browseLayout.findViewById(R.id.share_type_normol_txt);

        // This WeChat option row gets a click listener but no icon or text here; onClick maps it
        // to platform code 10.
        weichatShareLayout = (LinearLayout) rootLayout.findViewById(R.id.option_weichat_share_layout);
        shareLayout = (LinearLayout) rootLayout.findViewById(R.id.option_share_layout);
        topLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_ll_top);
        bottomLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_ll_btm);
        weichatLayout.setOnClickListener(this);
        weichatFriendLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        zoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        dingTalkLayout.setOnClickListener(this);
        browseLayout.setOnClickListener(this);
        weichatShareLayout.setOnClickListener(this);
    }

    private void initDialog() {
        // The dialog content is the share_browse_rl RelativeLayout found inside the inflated
        // layout, and initViews searches within it.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.share_browse_dialog, null).findViewById(R.id.share_browse_rl);
        shareDialog = new Dialog(context, R.style.FullScreenDialog2);
        shareDialog.addContentView(rootLayout, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        shareDialog.setOnCancelListener(this);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setCancelable(true);
        // Bottom gravity with screen width and wrap-content height make the window a full-width
        // bottom sheet; an exception here, such as a missing window, is logged and construction
        // goes on.
        try {
            android.view.WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Sets the slide animation for the bottom sheet.
        shareDialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
    }

    private void initCountHelper() {
        countHelper = new CountSharePresenter(context);
    }

    private LinearLayout shareLayout;

    /**
     * The expanded panel and the two tile rows are shown mutually exclusively: expanded shows
     * shareLayout and hides top and bottom; collapsed does the reverse.
     */
    public void updateLayoutVisibility() {
        if (expanded) {
            shareLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private LinearLayout topLayout;
    private LinearLayout bottomLayout;

    private void initProgressDialog() {
        progressDialog = new LoadingDialog(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(context.getResources().getString(R.string.sharing));
    }

    /**
     * Null check covers the case where initProgressDialog has not run yet.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides progress first so a message never appears under a still-spinning loader.
     */
    public void showToast(String value) {
        hideProgress();
        ToastUtils.show(context, value);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no network nothing is shared, but the click is still tracked before returning, as
        // on the normal path below.
        if (!NetworkStateUtils.isNetworkAvailable(context)) {
            showToast(context.getResources().getString(R.string.cg_share_nonet));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The statistics code and the platform code differ per tile: WeChat sends "1" with 9,
        // friends "2" with 1, QQ "3" with 2, QZone "4" with 5, Sina "5" with 4, copy "6" with 6,
        // DingTalk "9" with 7 and browser "8" with 8. The option row sends 10 and keeps whatever
        // shareType was set before.
        if (v.getId() == R.id.share_browse_type_weichat) {
            shareType = "1";
            shareToPlatform(9);

        } else if (v.getId() == R.id.share_browse_type_weichat_friend) {
            shareType = "2";
            shareToPlatform(1);

        } else if (v.getId() == R.id.share_browse_type_qq) {
            shareType = "3";
            shareToPlatform(2);

        } else if (v.getId() == R.id.share_browse_type_zone) {
            shareType = "4";
            shareToPlatform(5);

        } else if (v.getId() == R.id.share_browse_type_sina) {
            shareType = "5";
            shareToPlatform(4);

        } else if (v.getId() == R.id.share_browse_type_copy) {
            shareType = "6";
            shareToPlatform(6);

        } else if (v.getId() == R.id.share_ding_talk) {
            shareType = "9";
            shareToPlatform(7);

        } else if (v.getId() == R.id.share_browse_type_browse) {
            shareType = "8";
            shareToPlatform(8);
        } else if (v.getId() == R.id.option_weichat_share_layout) {
            shareToPlatform(10);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Creates a fresh ShareManager and callback for every share. The callbacks only post to the
     * handler or touch the dialog, so results are handled on the main looper in message order.
     */
    private void shareToPlatform(final int platform) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShareManager shareManager = new ShareManager();
                    shareManager.setCallback(new ShareManager.ShareCallback() {
                        @Override
                        public void onMessage(String value) {
                            showToast(value);
                        }

                        @Override
                        public void onShareSuccess(Platform plat) {
                            // Success is delayed by 500 ms, while error and cancel are sent at
                            // once; a cancel of the sheet during that delay suppresses the
                            // success.
                            Message msg = handler.obtainMessage();
                            msg.obj = plat;
                            msg.what = 1;
                            handler.sendMessageDelayed(msg, 500);
                        }

                        @Override
                        public void onShareError(Platform plat) {
                            Message msg = handler.obtainMessage();
                            msg.what = 2;
                            msg.obj = plat;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onShareCancel(Platform plat) {
                            Message msg = handler.obtainMessage();
                            msg.obj = plat;
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                        @Override
                        public void onCopied() {
                            if (shareDialog != null) {
                                shareDialog.cancel();
                            }
                        }

                        @Override
                        public void onAction() {
                            if (listener != null) {
                                listener.onShareCancelled();
                            }
                            reportShareCount();
                        }
                    });

                    // With a null shareBean nothing is shared and the sheet stays open.
                    if (shareBean != null) {
                        int shareTypeCode = platform;
                        // From share position 2 the WeChat item uses platform code 0 instead of 9
                        if (shareBean.sharePosition == 2 && platform == 9) {
                            shareTypeCode = 0;
                        }
                        // Platform text replaces the description only when one is defined: for
                        // example, platform 1 uses the moments text, while 9 keeps the bean's own
                        // shareDes.
                        String tempText = getShareText(platform);
                        if (!TextUtils.isEmpty(tempText)) {
                            shareBean.shareDes = tempText;
                        }
                        // The final text argument is the description with the URL appended
                        // directly, with no separator.
                        shareManager.share(context, false, shareTypeCode, shareBean.shareTitle, shareBean.shareDes,
                                shareBean.shareCover, shareBean.shareUrl, shareBean.shareDes + shareBean.shareUrl,shareBean);

                        // Dismiss does not trigger onCancel, so result messages from this share
                        // still reach the handler after the sheet closes.
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });

    }

    /**
     * Sends the bean's identifiers together with the shareType chosen at the last click; it reads
     * shareBean fields directly, so it needs a non-null bean.
     */
    public void reportShareCount() {
        if (countHelper != null) {
            countHelper.countShare(new CountShareBean(shareBean.gindex, shareBean.type, shareBean.tid, shareBean.version, shareType));
        }
    }

    // what: 1 = success, 2 = error, 3 = cancelled
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Receives what codes 1 (success), 2 (error) and 3 (cancel), each with the Platform in
        // obj, and maps them to listener results 1, 0 and 2 in that order.
        @Override
        public void handleMessage(Message msg) {
            // An exception in any branch is logged, and the dismiss after the try still runs.
            try {
                hideProgress();
                Platform plat = (Platform) msg.obj;
                if (msg.what == 1) {
                    showToast(context.getResources().getString(R.string.share_success));
                    reportShareCount();

                    if (listener != null) {
                        listener.onShareResult(1);
                    }
                } else if (msg.what == 2) {
                    if (plat != null) {
                        // When the platform reports its client as not valid, the message is picked
                        // by platform name: QQ and QZone share one, the two WeChat names share
                        // another, and unknown names get the generic failure text followed by the
                        // name.
                        if (!plat.isClientValid()) {
                            switch (plat.getName()) {
                                case "QQ":
                                case "QZone":
                                    showToast(context.getResources().getString(R.string.share_not_have_qq));
                                    break;
                                case "Wechat":
                                case "WechatMoments":
                                    showToast(context.getResources().getString(R.string.share_not_have_wechat));
                                    break;
                                case "Dingding":
                                    showToast(context.getResources().getString(R.string.share_not_have_ding_talk));
                                    break;
                                default:
                                    showToast(context.getResources().getString(R.string.share_fail) + plat.getName());
                                    break;
                            }
                        } else {
                            showToast(context.getResources().getString(R.string.share_fail));
                        }
                    } else {
                        showToast(context.getResources().getString(R.string.share_fail));
                    }
                    listener.onShareResult(0);
                } else if (msg.what == 3) {
                    showToast(context.getResources().getString(R.string.share_cancel));
                    listener.onShareResult(2);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // The sheet closes after every handled message, whatever the outcome.
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }

    };

    /**
     * Safe to call repeatedly; show is called only when the sheet is not already visible.
     */
    public void showDialog() {
        if (shareDialog == null) {
            return;
        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * Dismisses without cancelling, so queued result messages are still delivered.
     */
    public void dismissDialog() {
        if (shareDialog == null) {
            return;
        }
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    public void setShareListener(ShareResultListener listener) {
        this.listener = listener;
    }

    /**
     * Platforms 4 and 5 (Sina and QZone) share one promotional text, 1 (WeChat moments) has its
     * own, and every other code returns an empty string so the caller keeps the existing
     * description.
     */
    public String getShareText(int platform) {
        String text = "";
        switch (platform) {
            case 5:
            case 4:
                text = "身临其境的感觉只有在星河能够切身感受到，一起畅读意犹未尽的作品！";
                break;
            case 1:
                text = "久等了，星河小说邀你一起看最精彩的故事";
                break;
        }
        return text;
    }

    /**
     * onShareResult receives 1 for success, 0 for error and 2 for cancel; onShareCancelled is
     * called from the ShareManager onAction callback.
     */
    public interface ShareResultListener {
        void onShareCancelled();

        void onShareResult(int type);
    }

}
