/*
 * Shows one work's detail screen: a web view renders the work behind a bottom sheet, and the sheet
 * holds three tabbed fragments for detail, storyline and comments. onCreate restores the route
 * values, binds views and then sets up, in order, the header, the web view with its script bridge,
 * the tab buttons, the sheet and the fragments. The sheet's slide offset drives the header fade
 * and the corner rounding. Every layout pass points the sheet's nested scrolling child at the
 * visible tab's scrollable view. Leaving the screen checks the favourite status and may first
 * offer a dialog to add the work to favourites.
 */
package com.renvafen.muxi.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.NestedScrollingChild;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.customview.BottomDialog;
import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.commonbase.webview.SameHostLinks;
import com.renvafen.muxi.detail.comment.CommentFragment;
import com.renvafen.muxi.detail.detail.DetailFragment;
import com.renvafen.muxi.detail.detail.data.DetailBean;
import com.renvafen.muxi.detail.storyline.StoryLineFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

@Route(path = "/detail/qingcheng/detail")
public class DetailActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, CommentFragment.CommentCountListener, DetailFragment.DetailListener {

    @BindView(R.id.content_fl)
    FrameLayout contentFl;
    @BindView(R.id.detail_detail_rb)
    RadioButton detailDetailRb;
    @BindView(R.id.detail_story_line_rb)
    RadioButton detailStoryLineRb;
    @BindView(R.id.detail_comment_rb)
    RadioButton detailCommentRb;
    @BindView(R.id.detail_bottom_layout)
    LinearLayout detailBottomLayout;
    @BindView(R.id.detail_work_name)
    TextView detailWorkName;
    @BindView(R.id.common_count_tv)
    TextView commonCountTv;
    @BindView(R.id.detail_work_web)
    public WebView detailWorkWeb;
    @BindView(R.id.detail_name_tv)
    TextView detailNameTv;
    @BindView(R.id.head_rl)
    RelativeLayout headRl;
    @BindView(R.id.detail_back_iv)
    ImageView detailBackIv;
    @BindView(R.id.detail_share_iv)
    ImageView detailShareIv;
    @BindView(R.id.detail_head_back_iv)
    ImageView detailHeadBackIv;
    @BindView(R.id.detail_head_back_tran_iv)
    ImageView detailHeadBackTranIv;
    @BindView(R.id.detail_back_white_iv)
    ImageView detailBackWhiteIv;
    @BindView(R.id.mini_work_iv)
    ImageView miniWorkIv;
    /**
     * Views of the shared loading and error overlay, bound by numeric id; onPageFinished stops the
     * animation and hides the frame.
     */
    @BindView(2131493175)
    LinearLayout mMuxiCommonLoadingErrorLl;
    @BindView(2131493176)
    TextView mMuxiCommonLoadingErrorTv;
    @BindView(2131493177)
    FrameLayout mMuxiCommonLoadingFramelayout;
    @BindView(2131493178)
    LottieAnimationView mMuxiCommonLoadingLav;
    /**
     * Tab labels: entries 0 to 2 become the tab texts and also the fragment tags in showFragment,
     * so the array needs at least three entries.
     */
    @BindArray(R.array.default_preview)
    String[] buttonBar;

    @Autowired(name = "windex")
    String workIndex;

    /**
     * Modes 1 and 2 expand the sheet on the first detail load; mode 2 also raises the peek height
     * once expanded. Restored as 0 when missing.
     */
    @Autowired(name = "open_detail")
    int openDetailMode;

    @Autowired(name = "w_ver")
    String workVersion;
    /**
     * Behavior attached to detailBottomLayout; its state gates share(), the tab clicks and the
     * title toggle.
     */
    BottomSheetBehavior bottomSheet;
    /**
     * Created in detachView and registered with the page; it receives login and purchase results,
     * the detail bean and the detail fragment.
     */
    public DetailJsBridge jsBridge;
    /**
     * One slot per tab: 0 DetailFragment, 1 StoryLineFragment, 2 CommentFragment. Several methods
     * cast slot 0 to DetailFragment without checking.
     */
    public BaseFragment[] fragments;
    /**
     * Null or "1" lets back finish at once, and "0" shows the favourites dialog; set from the
     * detail bean and from onCollectChanged.
     */
    public String favStatus;
    /**
     * Kept from the detail bean, together with groupIndex, for the check request that the dialog
     * sends.
     */
    public String workId;
    public String groupIndex;

    @BindView(R.id.title_bottom_bg_riv)
    RoundedImageView titleBottomBgRiv;

    @BindView(R.id.title_bottom_rl)
    RelativeLayout titleBottomRl;

    // 0-detail；1-storylines；2-comments
    int currentTab = 0;

    /**
     * Makes the openDetailMode auto-expand happen on the first onDetailLoaded only, not on reloads
     * such as the one after login.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the values saved in onSaveInstanceState replace the route values,
        // falling back to "" and 0.
        if (null != savedInstanceState) {
            workIndex = savedInstanceState.getString("windex", "");
            workVersion = savedInstanceState.getString("w_ver", "");
            openDetailMode = savedInstanceState.getInt("open_detail", 0);
        }

        // ButterKnife.bind must run before the setup calls because they use bound fields.
        // setupWebView must run before initFragments because showFragment calls jsBridge, which
        // setupWebView creates.
        this.setContentView(getLayoutId());
        this.setStatusBarColor(CommonUtils.getColorRes(R.color.color_12161D));
        View contentView = getContentView(this);
        ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
        // Removed again in onDestroy; it fires on later layout passes, once initFragments has
        // filled the array.
        viewTreeObserver.addOnGlobalLayoutListener(this);
        ButterKnife.bind(this);
        goBackPage();
        setupWebView();
        setupTabButtons();
        setupBottomSheet();
        initFragments();
    }

    /**
     * Gives the collapsed look: a white share icon, and a header with alpha 0 that cannot be
     * clicked, which matches slide offset 0. onSlide takes over as the sheet moves.
     */
    private void goBackPage() {
        if (null != detailShareIv) {
            Drawable shareDrawable = CommonUtils.tintDrawable(
                    CommonUtils.getDrawableRes(R.mipmap.detail_share),
                    ColorStateList.valueOf(Color.WHITE)
            );
            detailShareIv.setImageDrawable(shareDrawable);
        }

        if (null != headRl) {
            headRl.setAlpha(0);
            headRl.setClickable(false);
        }

        if (null != detailHeadBackIv) {
            detailHeadBackIv.setAlpha(0f);
        }
        if (null != detailHeadBackTranIv) {
            detailHeadBackTranIv.setAlpha(0f);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the login route opened by the dialog. Result 1 forwards the
        // token to the page, reloads the detail and refreshes the web config of the storyline and
        // comment fragments if they exist. Request code 2 forwards the result code and then the
        // purchase extras, which default to status 6 and success 0.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                String extra = data.getStringExtra("data");
            }
        } else if (requestCode == 1 && resultCode == 1) {
            jsBridge.notifyLoginResult(user.token, resultCode);
            // Slot 0 is filled by the time onCreate ends, because initFragments always shows tab
            // 0; slot 1 may still be null, hence the checks.
            if (fragments != null && fragments.length > 0) {
                ((DetailFragment) fragments[0]).loadDetail();

                if (fragments[1] != null && fragments[1] instanceof StoryLineFragment) {
                    ((StoryLineFragment) fragments[1]).initWebConfig();
                }
                if (fragments[2] != null && fragments[2] instanceof CommentFragment) {
                    ((CommentFragment) fragments[2]).initWebConfig();
                }
            }
        } else if (requestCode == 2) {
            jsBridge.notifyCallback(resultCode);
            if (data != null) {
                int status = data.getIntExtra("status", 6);
                int success = data.getIntExtra("success", 0);
                jsBridge.notifyBuyResult(status, success, 4);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Uses the same keys that onCreate reads back.
        if (null != outState) {
            outState.putString("windex", workIndex);
            outState.putString("w_ver", workVersion);
            outState.putInt("open_detail", openDetailMode);
        }
    }

    @Override
    public void showMessage2(String message) {
        LogUtils.log("DetailActivity", "message" + message);
    }

    @Override
    protected void onDestroy() {
        // Removes the layout listener, then takes the web view out of its parent before stopping,
        // clearing and destroying it. The finally block still calls super.onDestroy if any
        // teardown step throws.
        try {
            View contentView = getContentView(this);
            ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
            viewTreeObserver.removeOnGlobalLayoutListener(this);

            if (null != detailWorkWeb) {
                ((ViewGroup) detailWorkWeb.getParent()).removeView(detailWorkWeb);
                detailWorkWeb.stopLoading();
                detailWorkWeb.getSettings().setJavaScriptEnabled(false);
                detailWorkWeb.clearHistory();
                detailWorkWeb.removeAllViewsInLayout();
                detailWorkWeb.removeAllViews();
                detailWorkWeb.destroyDrawingCache();
                detailWorkWeb.destroy();
                // Cleared so that later code sees the web view as gone.
                detailWorkWeb = null;
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            super.onDestroy();
        }
    }

    /**
     * Does nothing when the web view is not bound; in that case no bridge is created either.
     */
    private void setupWebView() {
        if (null == detailWorkWeb) return;

        // Registers the bridge before any page loads so the page can reach it from its first
        // script.
        detachView();

        WebSettings webSettings = detailWorkWeb.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // The mixed-content setting is applied only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        detailWorkWeb.setWebChromeClient(new WebChromeClient());

        detailWorkWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every navigation goes through SameHostLinks with the detail URL template; its
                // boolean decides whether the web view itself loads the link.
                return SameHostLinks.load(DetailActivity.this, webView, s, webConfig.engineDetailUrl);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (mMuxiCommonLoadingLav.isAnimating()) {
                    mMuxiCommonLoadingLav.cancelAnimation();
                }
                mMuxiCommonLoadingFramelayout.setVisibility(View.GONE);
            }

        });

        // Fills the template's placeholders in this order: work index, token, current millis
        // (which makes each load's URL differ), version and the channel hash for the app's channel
        // id. A template with more conversions than these five arguments makes String.format
        // throw.
        String url = String.format(
                webConfig.engineDetailUrl,
                workIndex,
                user.token,
                System.currentTimeMillis(),
                workVersion,
                BaseApplication.getInstance().getConfig().channelHash.get(BaseApplication.getAppInfo().getChannelId(BaseApplication.getInstance()))
        );
        SensorsDataAutoTrackHelper.loadUrl(detailWorkWeb, url);
    }


    /**
     * Each call builds a new bridge that replaces the field, exposed to page scripts as "org_box".
     */
    public void detachView() {
        jsBridge = new DetailJsBridge(this, detailWorkWeb, user);
        detailWorkWeb.addJavascriptInterface(jsBridge, "org_box");
    }

    /**
     * All three tabs share this activity's onClick.
     */
    private void setupTabButtons() {
        detailDetailRb.setText(buttonBar[0]);
        detailDetailRb.setOnClickListener(this);
        detailStoryLineRb.setText(buttonBar[1]);
        detailStoryLineRb.setOnClickListener(this);
        detailCommentRb.setText(buttonBar[2]);
        detailCommentRb.setOnClickListener(this);
    }

    /**
     * The sheet rests at a 92dp peek and cannot be hidden, so the tabs stay reachable; 15dp is the
     * full top corner radius.
     */
    private void setupBottomSheet() {
        detailBottomLayout.setPadding(0, 0, 0, 0);
        bottomSheet = BottomSheetBehavior.from(detailBottomLayout);
        bottomSheet.setPeekHeight(CommonUtils.dp2px(92.0F));
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.setHideable(false);
        final float cornerRadius = CommonUtils.dp2px(15.0F);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                // In mode 2, once the sheet is expanded, the peek height becomes the screen
                // height, so the collapsed state also fills the screen.
                if (openDetailMode == 2 && i == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setPeekHeight(ScreenUtils.getScreenHeight(DetailActivity.this));
                }
            }

            @Override
            public void onSlide(View view, float v) {
                // NaN offsets are dropped so no alpha or radius gets a NaN.
                if (Float.isNaN(v)) {
                    return;
                }

                if (v >= 0 && v <= 1 && v <= 0) {
                    v = 0;
                }

                // Caps the offset at 1 so alpha and radius never pass their full values.
                if (v >= 1) {
                    v = 1;
                }

                final float slideOffset = v;

                // Radius grows with the offset, and only the top two corners are rounded. At
                // offset 0.5 the corners are half of 15dp; at 0 they are square.
                float currentCornerRadius = cornerRadius * slideOffset;
                if (null != titleBottomBgRiv) {
                    titleBottomBgRiv.setCornerRadius(
                            currentCornerRadius,
                            currentCornerRadius,
                            0, 0);
                }

                // The header and the blurred back image fade in as the sheet rises, while
                // detailBackIv fades out; at 0.3 they sit at 0.3 and 0.7.
                if (null != headRl) {
                    headRl.setAlpha(slideOffset);
                }

                if (null != detailBackIv) {
                    detailBackIv.setAlpha(1 - slideOffset);
                }

                if (null != detailHeadBackIv) {
                    detailHeadBackIv.setAlpha(slideOffset);
                }

                if (null != detailHeadBackTranIv) {
                    detailHeadBackTranIv.setAlpha(slideOffset);
                }

                // Exactly 0 hides the header so it neither draws nor takes touches. Above 0.8 (for
                // example at 0.85) it becomes clickable, so a faint header ignores taps.
                if (null != headRl) {
                    if (slideOffset == 0) {
                        headRl.setVisibility(View.INVISIBLE);
                    } else {
                        headRl.setVisibility(View.VISIBLE);
                    }

                    if (slideOffset > 0.80f) {
                        headRl.setClickable(true);
                    } else {
                        headRl.setClickable(false);
                    }
                }
            }
        });
    }

    /**
     * On restore the fragment manager still holds the old fragments. Each is put back in its slot
     * by getIndex2, which must lie between 0 and 2, and its listener is re-attached to this new
     * activity.
     */
    private void initFragments() {
        fragments = new BaseFragment[3];

        if (isBack()) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            int size = fragmentList.size();
            for (int i = 0; i < size; i++) {
                if (fragmentList.get(i) instanceof BaseFragment) {
                    int index = ((BaseFragment) fragmentList.get(i)).getIndex2();
                    if (index >= 0) {
                        fragments[index] = (BaseFragment) fragmentList.get(i);
                    }
                    if (index == 0) {
                        ((DetailFragment) fragments[0]).setDetailListener(this);
                    } else if (index == 2) {
                        ((CommentFragment) fragments[2]).setCountListener(this);
                    }
                }
            }
        }
        // The comment tab is created first, so its count listener is wired even when that tab
        // isn't shown; then the current tab is shown and the others are hidden.
        showFragment(2);
        showFragment(currentTab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Zero or negative counts blank the badge instead of showing a number.
     */
    @Override
    public void onCountChanged(int count) {
        if (commonCountTv != null) {
            if (count > 0) {
                commonCountTv.setText(String.valueOf(count));
            } else {
                commonCountTv.setText("");
            }
        }
    }

    /**
     * Fills both title views and keeps the favourite status and ids for the dialog. Expects
     * detailBean and its thumb to be non-null.
     */
    @Override
    public void onDetailLoaded(DetailBean detailBean) {
        detailWorkName.setText(detailBean.gname);
        detailNameTv.setText(detailBean.gname);
        favStatus = detailBean.isFav;
        workId = detailBean.tid;
        groupIndex = detailBean.gindex;
        ImageLoader.getInstance().displayImage(
                this,
                4,
                detailBean.thumb,
                miniWorkIv
        );

        String thumb = detailBean.thumb;
        // Drops any query string and appends "!vague" for the header background: "a.jpg?w=1"
        // becomes "a.jpg!vague". With no "?", the URL is used whole.
        thumb = thumb.split("\\?")[0];
        ImageLoader.getInstance().displayImage(
                this,
                4,
                thumb + "!vague",
                detailHeadBackIv
        );

        jsBridge.setDetailBean(detailBean);

        // Expands only on the first load, and only from the collapsed state, so a sheet the user
        // already moved is left alone.
        if (firstLoad) {
            firstLoad = false;
            if ((openDetailMode == 1 || openDetailMode == 2) && bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Override
    public void onCollectChanged(String isFav) {
        favStatus = isFav;
    }

    /**
     * The refresh request just closes the screen.
     */
    @Override
    public void onRefreshRequested() {
        finish();
    }

    /**
     * On first use, creates the tab's fragment and gives it the work data and listeners. Later
     * calls make the comment or storyline fragment reload its user or web config. Then shows that
     * fragment and hides the others.
     */
    private void showFragment(int id) {
        if (fragments[id] == null) {
            if (id == 0) {
                fragments[0] = new DetailFragment().setIndex(id);
                ((DetailFragment) fragments[0]).withWorksIndex(workIndex);
                ((DetailFragment) fragments[0]).setDetailListener(this);
            } else if (id == 1) {
                fragments[1] = new StoryLineFragment().setIndex(id);
                ((StoryLineFragment) fragments[1]).setWorkInfo(workIndex, workVersion);
            } else if (id == 2) {
                fragments[2] = new CommentFragment().setIndex(id);
                ((CommentFragment) fragments[2]).setWorkIndex(workIndex);
                ((CommentFragment) fragments[2]).setCountListener(this);
            }
        } else {
            if (fragments[id] instanceof CommentFragment) {
                ((CommentFragment) fragments[id]).initUser();
            } else if (fragments[id] instanceof StoryLineFragment) {
                ((StoryLineFragment) fragments[id]).initWebConfig();
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment is added only once, tagged with its tab label; adding it a second time would
        // throw.
        if (!fragments[id].isAdded()) {
            transaction.add(R.id.content_fl, fragments[id], buttonBar[id]);
        }
        transaction.show(fragments[id]);
        int size = fragments.length;
        for (int i = 0; i < size; i++) {
            if (id != i && fragments[i] != null) {
                if (fragments[i].isAdded()) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        // Runs the transaction at once, so isHidden in fixBottomSheetScrollView already reflects
        // the new tab.
        transaction.commitNow();

        // Hands the bridge slot 0 again. During the first showFragment(2) on a fresh start this is
        // still null, until showFragment(0) runs.
        jsBridge.setDetailFragment((DetailFragment) fragments[0]);
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_activity;
    }

    /**
     * Both back icons share the back-key rule: null or "1" finishes, "0" opens the dialog, and any
     * other value does nothing.
     */
    @OnClick({R.id.detail_back_iv, R.id.detail_back_white_iv})
    public void onViewClicked() {
        if (null == favStatus || favStatus.equals("1")) {
            finish();
        } else if (favStatus.equals("0")) {
            showCollectionDialog();
        }
    }

    /**
     * Three choices: leave, add to favourites, or cancel. When the user is logged out, the
     * favourites choice closes the dialog and opens login with request code 1, which
     * onActivityResult handles.
     */
    private void showCollectionDialog() {
        final BottomDialog dialog = new BottomDialog(this, R.layout.detail_collection_dialog, Gravity.CENTER, true);
        TextView backTextView = (TextView) dialog.findViewById(R.id.textView_back_tv);
        TextView collectionBackTextView = (TextView) dialog.findViewById(R.id.textView_collection_back_tv);
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.textView_cancel_tv);
        backTextView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(android.view.View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        collectionBackTextView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(android.view.View v) {
                if (null == user || !user.isLogin()) {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.cancel();
                    }

                    ARouter
                            .getInstance()
                            .build("/login/qingcheng/login")
                            .navigation(DetailActivity.this, 1);
                } else {
                    ((DetailFragment) fragments[0]).sendCheckRequestFlag(workId, groupIndex, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelTextView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(android.view.View v) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Sharing from the header is ignored while the sheet is collapsed; shareG has no such check.
     */
    @OnClick(R.id.detail_share_iv)
    public void share() {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            return;
        }

        if (null != fragments) {
            ((DetailFragment) fragments[0]).shareWork();
        }
    }

    @OnClick(R.id.detail_share_g)
    public void shareG() {
        if (null != fragments) {
            ((DetailFragment) fragments[0]).shareWork();
        }
    }

    /**
     * Toggles between collapsed and expanded; while the sheet is dragging or settling it only
     * logs.
     */
    @OnClick(R.id.title_bottom_rl)
    public void onTitleClick(View view) {
        if (null == bottomSheet) return;

        if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            LogUtils.log("DetailActivity", "others");
        }
    }

    /**
     * True while the sheet is collapsed; onClick uses it to decide whether a tab tap also expands
     * the sheet.
     */
    boolean jumpToHomePage() {
        return null != bottomSheet && bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED;
    }

    /**
     * Tapping another tab switches to it. If the sheet was collapsed, the tap falls through to
     * onTitleClick and expands it; otherwise it stops there. Tapping the current tab always falls
     * through and toggles the sheet, for example collapsing an expanded one.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.detail_detail_rb) {
            if (currentTab != 0) {
                showFragment(0);
                currentTab = 0;

                if (!jumpToHomePage()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
        }

        if (view.getId() == R.id.detail_story_line_rb) {
            if (currentTab != 1) {
                showFragment(1);
                currentTab = 1;

                if (!jumpToHomePage()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
        }

        if (view.getId() == R.id.detail_comment_rb) {
            if (currentTab != 2) {
                showFragment(2);
                currentTab = 2;

                if (!jumpToHomePage()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
        }

        onTitleClick(view);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs on every layout pass so the sheet follows whichever tab is visible now.
     */
    @Override
    public void onGlobalLayout() {
        fixBottomSheetScrollView();
    }

    /**
     * Takes the first non-hidden fragment in slot order and finds its scrollable view. It writes
     * that view into the behavior's private nestedScrollingChildRef field, so that dragging the
     * sheet checks that view's scroll position. A failed field lookup is caught and printed,
     * leaving the old reference in place.
     */
    private void fixBottomSheetScrollView() {
        View scrollableChild = null;
        if (fragments[0] != null && !fragments[0].isHidden()) {
            scrollableChild = findScrollableChild(fragments[0].getView());
        } else if (fragments[1] != null && !fragments[1].isHidden()) {
            scrollableChild = findScrollableChild(fragments[1].getView());
        } else if (fragments[2] != null && !fragments[2].isHidden()) {
            scrollableChild = findScrollableChild(fragments[2].getView());
        }

        if (null != scrollableChild) {
            try {
                Class<BottomSheetBehavior> behaviorClass = BottomSheetBehavior.class;
                Field childField = behaviorClass.getDeclaredField("nestedScrollingChildRef");
                if (childField != null) {
                    childField.setAccessible(true);
                    childField.set(bottomSheet, new WeakReference<View>(scrollableChild));
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Depth-first search that returns the first NestedScrollingChild, counting the view itself. It
     * returns null when nothing matches, including for a null view, which is neither type.
     */
    private View findScrollableChild(View view) {
        if (view instanceof NestedScrollingChild) {
            return view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = findScrollableChild(viewGroup.getChildAt(i));
                if (null != v) {
                    return v;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Same rule as the back icons. super is never called, so back leaves only through finish().
     */
    @Override
    public void onBackPressed() {
        if (null == favStatus || favStatus.equals("1")) {
            finish();
        } else if (favStatus.equals("0")) {
            showCollectionDialog();
        }
    }
}
