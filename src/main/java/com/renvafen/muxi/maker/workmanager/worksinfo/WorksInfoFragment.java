/*
 * Shows and edits one work's details on a view-pager page: cover, title, short and long
 * descriptions, tags, UI style, play mode, word count, release times and library counts. Data
 * comes from WorksInfoPresenter through showWorksInfo and showData, which fill the views and keep
 * the bean, the current UI style and the current play in fields. User edits go back through
 * loadUserInfo into saveWorks. Saving and releasing end in the same hideLoading callback, where
 * the releasing, skipReload and previewPending flags choose between a release-version check,
 * staying on the page, opening preview or closing the activity. Much of the shown data is read
 * from and written to static state in QcMakerConstant, and onActivityResult sends each screen's
 * result to its own handling by request code.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.main.book.bean.GameStatusOption;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.OfenConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TagConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksPlayBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksTemplateInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksUIStyleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.SystemValueBean;
import com.renvafen.muxi.commonbase.customview.BottomDialog;
import com.renvafen.muxi.commonbase.customview.LoadingDialog;
import com.renvafen.muxi.commonbase.fragment.BaseViewPagerFragment;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.router.RouterHelper;
import com.renvafen.muxi.commonbase.update.ApkDownloader;
import com.renvafen.muxi.commonbase.update.UpdatePresenter;
import com.renvafen.muxi.commonbase.update.UpdateView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.DateUtils;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;
import com.renvafen.muxi.commonbase.utils.imagepicker.CoverDialog;
import com.renvafen.muxi.commonbase.utils.imagepicker.ImagePicker;
import com.renvafen.muxi.commonbase.utils.imagepicker.bean.UpImageBean;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EditTextByteLimitWatcher;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.FirstValueSelectActivity;
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.NumericalBarActivity;
import com.renvafen.muxi.maker.stringlibrary.StringLibraryActivity;
import com.renvafen.muxi.maker.termLibrary.TermLibraryActivity;
import com.renvafen.muxi.maker.workmanager.worksinfo.adapter.MaterialAdapter;
import com.renvafen.muxi.maker.workmanager.worksinfo.bean.ReleaseVersion;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.ChangeWorksCoverDialog;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.SendWorksDoalog;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workplay.WorkPlayDialog;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel.WorksLableChooseDialog;
import com.renvafen.muxi.maker.workmanager.worksinfo.presenter.WorksInfoPresenter;
import com.renvafen.muxi.maker.workmanager.worksinfo.presenter.WorksInfoView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the view for both WorksInfoPresenter (work data, saving, publishing) and UpdatePresenter
 * (app update prompt), so callbacks from either presenter arrive here.
 */
public class WorksInfoFragment extends BaseViewPagerFragment implements UpdateView, WorksInfoView {
    @BindView(R.id.qc_maker_works_manager_corver_riv)
    RoundedImageView qcMakerWorksManagerCorverRiv;
    @BindView(R.id.qc_maker_works_manager_corver_edit_iv)
    ImageView qcMakerWorksManagerCorverEditIv;
    @BindView(R.id.qc_maker_works_manager_title_et)
    EditText qcMakerWorksManagerTitleEt;
    @BindView(R.id.qc_maker_works_manager_desc_et)
    EditText qcMakerWorksManagerDescEt;
    @BindView(R.id.qc_maker_works_manager_intro_et)
    EditText qcMakerWorksManagerIntroEt;
    @BindView(R.id.qc_maker_works_manager_tag_content_tv)
    TextView qcMakerWorksManagerTagContentTv;
    @BindView(R.id.qc_maker_works_manage_tag_rl)
    RelativeLayout qcMakerWorksManageTagRl;
    @BindView(R.id.qc_maker_works_manager_uis_content_tv)
    TextView qcMakerWorksManagerUisContentTv;
    @BindView(R.id.qc_maker_works_manage_uis_rl)
    RelativeLayout qcMakerWorksManageUisRl;
    @BindView(R.id.qc_maker_works_manager_plays_content_tv)
    TextView qcMakerWorksManagerPlaysContentTv;
    @BindView(R.id.qc_maker_works_manage_plays_rl)
    RelativeLayout qcMakerWorksManagePlaysRl;
    @BindView(R.id.qc_maker_works_manager_preview_tv)
    TextView qcMakerWorksManagerPreviewTv;
    @BindView(R.id.qc_maker_works_manager_release_tv)
    TextView qcMakerWorksManagerReleaseTv;
    @BindView(R.id.muxi_common_loading_lav)
    LottieAnimationView mMuxiCommonLoadingLav;
    @BindView(R.id.muxi_common_loading_error_tv)
    TextView mMuxiCommonLoadingErrorTv;
    @BindView(R.id.muxi_common_loading_error_ll)
    LinearLayout mMuxiCommonLoadingErrorLl;
    @BindView(R.id.muxi_common_loading_framelayout)
    FrameLayout mMuxiCommonLoadingFramelayout;
    @BindView(R.id.qc_maker_works_tag_rv)
    RecyclerView mQcMakerWorksTagRv;
    @BindView(R.id.qc_maker_works_tag_rl)
    RelativeLayout mQcMakerWorksTagRl;
    @BindView(R.id.qc_maker_works_tag_more)
    ImageView mQcMakerWorksTagMore;
    @BindView(R.id.works_words_num_tv)
    TextView mWorksWordsNumTv;
    @BindView(R.id.qc_maker_works_shortDsc_tv)
    TextView mQcMakerWorksShortDscTv;
    @BindView(R.id.qc_maker_works_shortDsc_line)
    View mQcMakerWorksShortDscLine;
    @BindView(R.id.qc_maker_works_shortDsc_ll)
    LinearLayout mQcMakerWorksShortDscLl;
    @BindView(R.id.qc_maker_works_longDsc_tv)
    TextView mQcMakerWorksLongDscTv;
    @BindView(R.id.qc_maker_works_longDsc_line)
    View mQcMakerWorksLongDscLine;
    @BindView(R.id.qc_maker_works_manager_desc_count_tv)
    TextView mQcMakerWorksManagerDescCountTv;
    @BindView(R.id.works_desc_release_time_tv)
    TextView mWorksDescReleaseTimeTv;
    @BindView(R.id.works_release_time_tv)
    TextView mWorksReleaseTimeTv;
    @BindView(R.id.cg_works_desc_release_time_tv)
    TextView mCgWorksDescReleaseTimeTv;
    @BindView(R.id.cg_works_release_time_tv)
    TextView mCgWorksReleaseTimeTv;
    @BindView(R.id.role_counts)
    TextView mRoleCounts;
    @BindView(R.id.values_counts)
    TextView mValuesCounts;
    @BindView(R.id.string_counts)
    TextView mStringCounts;
    @BindView(R.id.term_counts)
    TextView mTermCounts;
    @BindView(R.id.prompt_iv)
    ImageView mPrompt;
    @BindView(R.id.role_library_layout)
    RelativeLayout mRoleLibraryLayout;
    @BindView(R.id.values_library_layout)
    RelativeLayout mValueLibraryLayout;
    @BindView(R.id.string_library_layout)
    RelativeLayout mStringLibraryLayout;
    @BindView(R.id.term_library_layout)
    RelativeLayout mTermLibraryLayout;
    @BindView(R.id.material_library_layout)
    RelativeLayout mMaterialLibraryLayout;
    @BindView(R.id.material_library_iv)
    ImageView mMaterialLibraryIv;
    @BindView(R.id.library_layout)
    LinearLayout mLibraryLayout;
    @BindView(R.id.material_recycler)
    RecyclerView mMaterialRecycler;
    @BindView(R.id.triangle_iv)
    ImageView mTriangelIv;
    @BindView(R.id.material_content_layout)
    LinearLayout mMaterialContentLayout;
    /**
     * Set by the preview button and cleared in hideLoading; while it is true, a finished save
     * opens the preview screen instead of closing the activity.
     */
    private boolean previewPending;
    /**
     * Built again on each publish result, so its click listeners always belong to the most recent
     * result.
     */
    private BottomDialog releaseDialog;

    Unbinder unbinder;
    /**
     * Created and attached in onCreate; getPresenter builds a new one only if this field is null.
     */
    WorksInfoPresenter worksInfoPresenter;
    /**
     * The work being edited. It is saved in onSaveInstanceState, restored in onCreate, replaced in
     * showData and filled from the inputs in loadUserInfo.
     */
    WorksInfoBean worksInfoBean;
    /**
     * Holds the play chosen with sid 3 in the play dialog; when set, savePlayValues uses it in
     * place of worksPlay.
     */
    private WorksPlayBean selectedWorksPlay;
    private String projectId;
    /**
     * One-shot flag. When true, the next non-release hideLoading clears it and stays on the page
     * instead of finishing or opening preview.
     */
    private boolean skipReload = false;
    private LoadingDialog loadingDialog2;
    /**
     * Chooses which presenter load runs in loadData and on retry: loadAllWorksFiles when true,
     * loadWorksInfo otherwise.
     */
    private boolean isFromCreate;
    private UpdatePresenter mainPresenter;
    private GameStatusOption gameStatusOption;
    /**
     * Copied from the argument of each saveWorks call; hideLoading reads it to decide whether a
     * finished save goes on to the release-version check.
     */
    private boolean releasing;
    /**
     * Version string from the last showPublishResult call, used as the w_ver route extra when the
     * user opens the release details.
     */
    private String workVersion;
    /**
     * Filled in the send dialog callback (game node count, word sum, end status, update text) just
     * before saveWorks(true); hideLoading passes it to checkReleaseVersion.
     */
    private ReleaseVersion releaseVersion;

    /**
     * False once the work has been released (isRelease not 0, or a successful publish); the tag
     * list's click callback then does nothing.
     */
    private boolean tagEditable = true;

    /**
     * Must be set through setConfigBean before the play dialog opens, because that code reads its
     * first section entry and first system value.
     */
    private ConfigBean configBean;
    private WorkPlayDialog workPlayDialog;
    /**
     * Working copy of the tag list. Tag choices update it, and loadUserInfo copies it into the
     * bean only when the bean has no tags.
     */
    List<TagConfigBean.TagBean> tagBeans;
    /**
     * Set from the loaded bean or from a UI style result; loadUserInfo writes it into the template
     * info of the saved bean.
     */
    private WorksUIStyleBean worksUIStyle;
    /**
     * Current play; savePlayValues stores the serialized value list in it, and loadUserInfo puts
     * it into the saved template info.
     */
    private WorksPlayBean worksPlay;

    /**
     * Returns this so it can be chained when the fragment is created; after recreation, onCreate
     * overwrites the value from saved state.
     */
    public WorksInfoFragment setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("project_id", projectId);
            outState.putSerializable("works_info", worksInfoBean);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is attached before any view exists, so presenter calls made during
        // loadData already have a view to report to.
        super.onCreate(savedInstanceState);

        worksInfoPresenter = new WorksInfoPresenter();
        worksInfoPresenter.attachView(this);

        // On restore, a missing project id becomes an empty string rather than null.
        if (savedInstanceState != null) {
            projectId = savedInstanceState.getString("project_id", "");
            worksInfoBean = (WorksInfoBean) savedInstanceState.getSerializable("works_info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view (createContentView supplies the layout), and the view
        // fields are bound here; loadData binds again against rootView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // The chapter list holder itself must be non-null; only its list is null-checked. For two
        // chapters with 1200 and 800 words the label becomes 2000.
        if (null != QcMakerConstant.sChapterListInfo.chapterInfoBeans && QcMakerConstant.sChapterListInfo.chapterInfoBeans.size() > 0) {
            int wordNumSum = 0;
            for (int i = 0; i < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); i++) {
                wordNumSum += QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterWords;
            }
            // The view may not be bound yet on the first visibility call; in that case neither the
            // label nor the app-wide total changes.
            if (mWorksWordsNumTv != null) {
                mWorksWordsNumTv.setText(wordNumSum + "");
                BaseApplication.getInstance().getMakerInfo().setWordsNum(wordNumSum);

            }

        }
        refreshCounts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (worksInfoPresenter != null) {
            worksInfoPresenter.detachView();
        }
        unbinder.unbind();
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.qc_maker_works_manager_works_info_fragment, null);
        return view;
    }

    @Override
    protected void loadData() {
        ButterKnife.bind(this, rootView);
        if (isFromCreate) {
            ((WorksInfoPresenter) getPresenter()).loadAllWorksFiles(user.token, projectId);
        } else {
            ((WorksInfoPresenter) getPresenter()).loadWorksInfo(user.token, projectId);
        }
    }

    @Override
    public void showData(IMakeBean makeBean) {
        // The bean is stored before the null check, so a null result also clears the field; the
        // loading overlay then stays up.
        worksInfoBean = (WorksInfoBean) makeBean;
        if (worksInfoBean == null) {
            return;
        }
        // Stops the loading animation and hides the overlay. onBackPressed treats a visible
        // overlay as "still loading" and closes straight away.
        if (mMuxiCommonLoadingLav.isAnimating()) {
            mMuxiCommonLoadingLav.cancelAnimation();
        }
        mMuxiCommonLoadingFramelayout.setVisibility(View.GONE);
        // Cover paths without "http" are relative to the maker resource host; for example
        // "/cover/a.jpg" becomes makerResourceHost + "/cover/a.jpg".
        if (worksInfoBean.worksCoverBean != null && !TextUtils.isEmpty(worksInfoBean.worksCoverBean.coverDefault)) {
            String coverUrl;
            if (worksInfoBean.worksCoverBean.coverDefault.contains("http")) {
                coverUrl = worksInfoBean.worksCoverBean.coverDefault;
            } else {
                coverUrl = webConfig.makerResourceHost + worksInfoBean.worksCoverBean.coverDefault;
            }
            ImageLoader.getInstance().displayImageWithTransform(getContext(), 1, coverUrl, qcMakerWorksManagerCorverRiv, false);
        }
        if (!TextUtils.isEmpty(worksInfoBean.workName)) {
            qcMakerWorksManagerTitleEt.setText(worksInfoBean.workName);
        }
        // Emoji are rejected on the title, and the byte-limit watcher caps it at 30 and uses the
        // given string as its limit message; the empty-state callback does nothing.
        qcMakerWorksManagerTitleEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
        qcMakerWorksManagerTitleEt.addTextChangedListener(new EditTextByteLimitWatcher(getContext(), qcMakerWorksManagerTitleEt, 30, CommonUtils.getAppString(R.string.qc_maker_works_name_limit), new EditTextByteLimitWatcher.EmptyStateListener() {
            @Override
            public void onEmptyStateChanged(boolean isEmpty) {

            }
        }));
        // Starts the working tag list from the loaded tags, so later tag choices begin from the
        // server values.
        tagBeans = worksInfoBean.tags;
        qcMakerWorksManagerDescEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
        // One-element array so the anonymous watcher can share a changing byte count between
        // onTextChanged and afterTextChanged.
        int[] length = new int[1];
        // Limits the description to 180 GBK bytes, shown as up to 90 characters
        qcMakerWorksManagerDescEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter divides the GBK byte length by two, since a Chinese character takes
                // two GBK bytes. For example 89 Chinese characters (178 bytes) show "89/90", while
                // "abc" (3 bytes) shows "1/90".
                try {
                    byte[] bytes = s.toString().getBytes("GBK");
                    if (bytes.length < 180) {
                        mQcMakerWorksManagerDescCountTv.setText(bytes.length / 2 + "/90");
                        mQcMakerWorksManagerDescCountTv.setTextColor(getResources().getColor(R.color.color_c2c2c2));
                    } else {
                        // From 180 bytes upward the counter is pinned at "90/90" in red; 90
                        // Chinese characters is exactly 180 bytes and already lands here.
                        mQcMakerWorksManagerDescCountTv.setText("90/90");
                        mQcMakerWorksManagerDescCountTv.setTextColor(getResources().getColor(R.color.color_red_e2374c));
                    }
                    // before + count is a character count for the current edit. If it passes 180,
                    // the cursor moves to the end of the text, and then the value is replaced by
                    // the full text's GBK byte length that afterTextChanged checks.
                    length[0] = before + count;
                    if (length[0] > 180) {

                        qcMakerWorksManagerDescEt.setSelection(qcMakerWorksManagerDescEt.length());
                    }
                    try {
                        length[0] = qcMakerWorksManagerDescEt.getText().toString().getBytes("GBK").length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text over 180 GBK bytes is cut back; exactly 180 is kept.
                if (length[0] > 180) {
                    CharSequence newStr = null;
                    // Finds the longest prefix that still fits. For 91 Chinese characters (182
                    // bytes), i = 90 is the first index where the prefix of length i + 1 passes
                    // 180, so the text becomes the first 90 characters.
                    for (int i = 0; i < s.length(); i++) {
                        newStr = s.subSequence(0, i);
                        try {
                            if (s.subSequence(0, i + 1).toString().getBytes("GBK").length > 180) {
                                // setText runs this watcher again; the shorter text is at most 180
                                // bytes, so that nested pass stops without cutting further.
                                qcMakerWorksManagerDescEt.setText(newStr.toString());
                                break;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }


                    }
                    // Writes the prefix a second time after the loop; if the loop never ran, an
                    // empty string is written.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        qcMakerWorksManagerDescEt.setText(newStr == null ? "" : newStr.toString());
                    }
                    return;
                }

            }
        });

        // The description watcher is already attached when the stored text is set, so the counter
        // reflects the loaded description right away.
        if (!TextUtils.isEmpty(worksInfoBean.worksDesc)) {
            qcMakerWorksManagerDescEt.setText(worksInfoBean.worksDesc);
        }
        qcMakerWorksManagerIntroEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
        if (null != worksInfoBean && !TextUtils.isEmpty(worksInfoBean.worksIntro)) {
            qcMakerWorksManagerIntroEt.setText(worksInfoBean.worksIntro);
        }
        // Shows the tags from the loaded bean, not from tagBeans, though both refer to the same
        // list at this point.
        showTags(worksInfoBean.tags);

        // A UI style with an empty name leaves the worksUIStyle field unchanged and shows the grey
        // hint instead.
        if (worksInfoBean.worksTemplateInfoBean != null && worksInfoBean.worksTemplateInfoBean.worksUIStyle != null) {

            if (!TextUtils.isEmpty(worksInfoBean.worksTemplateInfoBean.worksUIStyle.name)) {
                worksUIStyle = worksInfoBean.worksTemplateInfoBean.worksUIStyle;
                qcMakerWorksManagerUisContentTv.setTextColor(CommonUtils.getColorRes(R.color.color_font_grey1_2C2C2C));
                qcMakerWorksManagerUisContentTv.setText(worksInfoBean.worksTemplateInfoBean.worksUIStyle.name);
            } else {
                qcMakerWorksManagerUisContentTv.setTextColor(CommonUtils.getColorRes(R.color.color_c2c2c2));
                qcMakerWorksManagerUisContentTv.setText(R.string.qc_maker_works_manager_uis_hint);
            }
        }


        // worksPlay is taken from the bean whenever present, even when its name is empty, so
        // loadUserInfo saves it back unchanged.
        if (worksInfoBean.worksTemplateInfoBean != null && worksInfoBean.worksTemplateInfoBean.worksPlay != null) {
            worksPlay = worksInfoBean.worksTemplateInfoBean.worksPlay;
            if (!TextUtils.isEmpty(worksPlay.name)) {
                // For sid 2 or lower only the text colour is set; the label keeps its layout text.
                // For sid 3 the label shows the name of the first stored suspension entry, if
                // there is one.
                if (worksPlay.sid <= 2) {
                    qcMakerWorksManagerPlaysContentTv.setTextColor(CommonUtils.getColorRes(R.color.color_CFD6DD));
                } else if (worksPlay.sid == 3 && !QcMakerConstant.suspensionBeanList.isEmpty()) {
                    qcMakerWorksManagerPlaysContentTv.setText(QcMakerConstant.suspensionBeanList.get(0).getName());
                    qcMakerWorksManagerPlaysContentTv.setTextColor(CommonUtils.getColorRes(R.color.color_font_grey1_2C2C2C));

                }
            } else {
                qcMakerWorksManagerPlaysContentTv.setTextColor(CommonUtils.getColorRes(R.color.color_CFD6DD));
                qcMakerWorksManagerPlaysContentTv.setText(R.string.qc_maker_works_manager_plays_hint);
            }
        }
        // wordsNum must hold a decimal integer string: the label shows it as-is, and
        // Integer.parseInt throws NumberFormatException for anything else.
        mWorksWordsNumTv.setText(worksInfoBean.wordsNum);
        BaseApplication.getInstance().getMakerInfo().setWordsNum(Integer.parseInt(worksInfoBean.wordsNum));
        // The release times are millisecond timestamps in string form, shown as "MM-dd HH:mm". The
        // normal and CG release labels each fall back to a fixed text when not released or when
        // there is no time.
        if (worksInfoBean.isRelease == 1 && !TextUtils.isEmpty(worksInfoBean.lastReleaseTime)) {
            mWorksReleaseTimeTv.setText(DateUtils.formatMillis(Long.parseLong(worksInfoBean.lastReleaseTime), new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())));
        } else {
            mWorksReleaseTimeTv.setText("未发布");
        }
        if (worksInfoBean.cgIsRelease == 1 && !TextUtils.isEmpty(worksInfoBean.lastCgReleaseTime)) {
            mCgWorksReleaseTimeTv.setText(DateUtils.formatMillis(Long.parseLong(worksInfoBean.lastCgReleaseTime), new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())));
        } else {
            mCgWorksReleaseTimeTv.setText("未发布");
        }
        // Material shortcuts are shown in a three-column grid; a tap opens the material library
        // with the tapped open type, this project and "workMgr" as the origin.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        MaterialAdapter adapter = new MaterialAdapter();

        adapter.setListener(openType -> {
            Intent intent = new Intent(getContext(), MaterialLibraryActivity.class);

            Bundle bundle1 = new Bundle();
            bundle1.putString("OPEN_TYPE", openType);
            bundle1.putString("projectId", projectId);
            bundle1.putString("openFrom", "workMgr");
            intent.putExtras(bundle1);
            startActivity(intent);
        });

        // Nested scrolling is turned off so the grid scrolls with the enclosing page instead of on
        // its own.
        mMaterialRecycler.setNestedScrollingEnabled(false);
        mMaterialRecycler.setLayoutManager(gridLayoutManager);
        mMaterialRecycler.setAdapter(adapter);

        // Positions the 8 dp triangle under the middle of the material library icon after layout,
        // when screen coordinates and measured widths exist.
        mLibraryLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams triangelParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(8.0F), CommonUtils.dp2px(8.0F));
                int[] lacation = new int[2];
                mMaterialLibraryIv.getLocationOnScreen(lacation);
                int Width = mMaterialLibraryIv.getMeasuredWidth();
                int TriangelWidth = CommonUtils.dp2px(8.0F);
                // Left margin = icon screen x + half the icon width − half the triangle width. For
                // example, with the icon at x 600 px, 48 px wide, and 8 dp equal to 24 px, the
                // margin is 600 + 24 − 12 = 612 px.
                triangelParams.setMargins(lacation[0] + (Width / 2) - (TriangelWidth / 2), 0, 0, 0);
                mTriangelIv.setLayoutParams(triangelParams);
                // The listener removes itself after the first layout pass, so the triangle is
                // placed once per showData call.
                mLibraryLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Ends with the short-description tab selected and the loading dialog created; the number
        // passed to bindTutorialPrompt is kept as it stands.
        refreshCounts();
        showShortDesc();
        initLoadingDialog();
        ViewHelpersKt.bindTutorialPrompt(mPrompt, 7);
    }


    /**
     * Gathers the inputs through loadUserInfo and hands them to the presenter. If the title is
     * empty, loadUserInfo returns null and nothing is saved. Without a network, a release shows a
     * failed publish result and a plain save shows the no-network dialog; otherwise saveWorksInfo
     * runs and its completion arrives in hideLoading.
     */
    public void saveWorks(boolean isRelease) {
        // Must be set before saving, because hideLoading reads it to decide whether to go on to
        // checkReleaseVersion.
        releasing = isRelease;
        WorksInfoBean worksInfoBean = loadUserInfo();
        if (null != worksInfoBean) {
            // Records the chapter last edited, from static state, so the saved bean carries it.
            worksInfoBean.lastChapterId = QcMakerConstant.LAST_EDIT_CHAPTER_ID;
            getPresenter().setData(worksInfoBean);
            if (!NetworkStateUtils.isNetworkAvailable(getContext())) {
                if (isRelease) {
                    showPublishResult(false, "", "", "");
                } else {
                    showNetErrorDialog(true);
                }
            } else {
                ((WorksInfoPresenter) getPresenter()).saveWorksInfo(user.token, worksInfoBean);
            }
        }
    }

    /**
     * One handler for all bound clicks, dispatched on view id. Most branches launch a screen with
     * a request code that onActivityResult later handles.
     */
    @OnClick({R.id.qc_maker_works_manager_corver_edit_iv, R.id.qc_maker_works_manage_tag_rl, R.id.qc_maker_works_tag_rl, R.id.qc_maker_works_manage_uis_rl, R.id.qc_maker_works_manage_plays_rl, R.id.qc_maker_works_manager_preview_tv, R.id.qc_maker_works_manager_release_tv, R.id.muxi_common_loading_error_ll, R.id.qc_maker_works_shortDsc_tv, R.id.qc_maker_works_longDsc_tv, R.id.work_reset_rl, R.id.role_library_layout, R.id.values_library_layout, R.id.string_library_layout, R.id.term_library_layout, R.id.material_library_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qc_maker_works_manager_corver_edit_iv:
                // The three cover choices: camera, single-image album pick, or the cover route
                // with request code 300. The route result arrives as the CoverUrl extra in the
                // last branch of onActivityResult.
                CoverDialog coverDialog = new CoverDialog(getContext());
                coverDialog.setListener(new CoverDialog.CoverDialogListener() {
                    @Override
                    public void onTakePhoto() {
                        ImagePicker.getInstance().openCamera(getActivity());
                    }

                    @Override
                    public void onPickAlbum() {
                        ImagePicker.getInstance().pickSingleImage(getContext(), WorksInfoFragment.this);
                    }

                    @Override
                    public void onTakeCover() {
                        // Passes the current cover path, so worksCoverBean must be non-null here.
                        ARouter.getInstance().build("/qc_maker/qingcheng/maker/cover").withString("Cover", worksInfoBean.worksCoverBean.coverDefault).navigation(getActivity(), 300);
                    }
                });
                coverDialog.showDialog();
                break;
            case R.id.qc_maker_works_manage_tag_rl:
            case R.id.qc_maker_works_tag_rl:

                // Builds the tag chooser from the working tag list; a confirmed choice replaces
                // both tagBeans and the bean's tags and redraws the tag row.
                WorksLableChooseDialog worksLableChooseDialog = new WorksLableChooseDialog(getContext(), tagBeans);
                worksLableChooseDialog.setListener(new WorksLableChooseDialog.TagsChosenListener() {
                    @Override
                    public void onTagsChosen(List<TagConfigBean.TagBean> list) {
                        tagBeans = list;
                        worksInfoBean.tags = list;
                        showTags(tagBeans);
                    }
                });
                break;
            case R.id.role_library_layout:
                // Opens the role library from the work manager without add mode; its result
                // (request 10010) only refreshes the counts.
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/rolem/rolelibrary")
                        .withString("project_id", projectId)
                        .withBoolean("FROM_ROLE_MANAGER", false)
                        .withBoolean("FROM_WORK_MANAGER", true)
                        .withBoolean("IS_ADD", false)
                        .navigation(getActivity(), 10010);
                break;
            case R.id.values_library_layout:
                // Opens the value selection screen from the manager with request 10012; its result
                // also refreshes the counts.
                Intent intent = new Intent(getContext(), FirstValueSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("project_id", worksInfoBean.projectId);
                bundle.putBoolean("IS_FROM_MANAGER", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10012);
                break;
            case R.id.qc_maker_works_manage_uis_rl:
                Intent intentUI = new Intent();
                Bundle bundle2 = new Bundle();
                intentUI.setClass(getContext(), MaterialLibraryActivity.class);
                bundle2.putString("OPEN_TYPE", "UI");
                // The currently used UI style goes in as JSON; for sid 5 the extra is
                // {"goods_id":5}. The selection comes back under request 10001.
                bundle2.putString("USED_PARAM", "{\"goods_id\":" + worksInfoBean.worksTemplateInfoBean.worksUIStyle.sid + "}");
                bundle2.putString("projectId", projectId);
                bundle2.putString("expressSid", "1");
                intentUI.putExtras(bundle2);
                startActivityForResult(intentUI, 10001);
                break;
            case R.id.qc_maker_works_manage_plays_rl:
                // Plays with sid 2 or lower open the play dialog; other sids go straight to the
                // numerical bar screen (request 100). Nothing opens when the global play list is
                // null.
                if (worksInfoBean.worksTemplateInfoBean.worksPlay != null) {
                    if (worksInfoBean.worksTemplateInfoBean.worksPlay.sid <= 2) {
                        if (null != QcMakerConstant.sWorksPlayBeans) {
                            // The dialog's default suspension is the first entry of configBean's
                            // first section, cast to VarSuspensionBean, so configBean must already
                            // be set.
                            workPlayDialog = new WorkPlayDialog(getContext(), R.style.Theme_dialog, 0, QcMakerConstant.sWorksPlayBeans, (VarSuspensionBean) ((OfenConfigBean) configBean.getSectionData().get(0)).getSection().get(0));
                            workPlayDialog.setOnPlaySelectedListener(worksPlayBean -> {
                                // Choosing sid 3 only takes effect when there is a selected
                                // suspension and the global values holder with its system list.
                                // Other choices just replace worksPlay, which loadUserInfo saves
                                // later.
                                if (worksPlayBean.sid == 3) {
                                    selectedWorksPlay = worksPlayBean;
                                    if (null != QcMakerConstant.sValuesBean && null != QcMakerConstant.sValuesBean.mSystemValueBeans && null != workPlayDialog.getSelectedSuspension()) {
                                        // The global system value list is cleared and refilled
                                        // from configBean, after the first system value's key is
                                        // renamed to the chosen suspension, then saved. After that
                                        // savePlayValues stores the chosen suspension as the
                                        // play's values.
                                        QcMakerConstant.sValuesBean.mSystemValueBeans.clear();
                                        ((SystemValueBean) configBean.getSystemValue().get(0)).keyName = workPlayDialog.getSelectedSuspension().getName();
                                        QcMakerConstant.sValuesBean.mSystemValueBeans.addAll(configBean.getSystemValue());
                                        ((WorksInfoPresenter) getPresenter()).saveValues(webConfig, projectId, user.token);
                                        List<VarSuspensionBean> varSuspensionBeans = new ArrayList<>();
                                        varSuspensionBeans.add(workPlayDialog.getSelectedSuspension());
                                        savePlayValues(varSuspensionBeans);
                                    }
                                } else
                                    worksPlay = worksPlayBean;
                                return null;
                            });
                            // Adds a value through the numerical bar screen in non-immediate mode;
                            // request 200 returns the new entry to the open dialog.
                            workPlayDialog.setOnAddValueListener(() -> {

                                Intent intent2 = new Intent(getContext(), NumericalBarActivity.class);
                                intent2.putExtra("project_id", projectId);
                                intent2.putExtra("is_immediate", false);
                                startActivityForResult(intent2, 200);
                                return null;
                            });
                            workPlayDialog.show();
                        }
                    } else {
                        openNumericalBar();
                    }
                }
                break;
            case R.id.qc_maker_works_manager_preview_tv:
                // Preview is a plain save with previewPending set; hideLoading then opens the
                // preview instead of finishing.
                previewPending = true;
                saveWorks(false);
                break;
            case R.id.qc_maker_works_manager_release_tv:
                // The first callback of this dialog runs release: title, short description and at
                // least one tag are required, each missing item shows a toast and closes the
                // dialog. The second callback opens the CG release page.
                ChangeWorksCoverDialog changeWorksCoverDialog = new ChangeWorksCoverDialog(getContext());
                changeWorksCoverDialog.setCoverListener(new ChangeWorksCoverDialog.CoverChooseListener() {
                    @Override
                    public void onTakePhoto() {
                        if (!TextUtils.isEmpty(qcMakerWorksManagerTitleEt.getText())) {
                            worksInfoBean.workName = qcMakerWorksManagerTitleEt.getText().toString();
                            if (!TextUtils.isEmpty(qcMakerWorksManagerDescEt.getText())) {
                                worksInfoBean.worksDesc = qcMakerWorksManagerDescEt.getText().toString();
                                if (!TextUtils.isEmpty(qcMakerWorksManagerIntroEt.getText())) {
                                    worksInfoBean.worksIntro = qcMakerWorksManagerIntroEt.getText().toString();
                                }
                                // Bean tags win; the working tags are copied in only when the bean
                                // has none, and with neither the release stops.
                                if (worksInfoBean.tags == null || worksInfoBean.tags.isEmpty()) {
                                    if (tagBeans == null || tagBeans.isEmpty()) {
                                        ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.qc_maker_works_manger_select_tags));
                                        changeWorksCoverDialog.dismissDialog();
                                        return;
                                    } else {
                                        worksInfoBean.tags = tagBeans;
                                    }
                                }
                                SendWorksDoalog sendWorksDialog = new SendWorksDoalog(WorksInfoFragment.this.getContext(), 11);
                                sendWorksDialog.setSendWorkListener(new SendWorksDoalog.OnSendWorkListener() {
                                    @Override
                                    public void onSendTypeSelected(int sendtype) {
                                        int gamenodesize = 0;
                                        // Only send type 1 releases; other types close without
                                        // saving.
                                        if (sendtype == 1) {
                                            releaseVersion = new ReleaseVersion();
                                            int totalwordssize = 0;
                                            if (null != QcMakerConstant.sChapterListInfo && null != QcMakerConstant.sChapterListInfo.chapterInfoBeans) {
                                                // Counts chapters whose chapterType is 2 as game
                                                // nodes; types [0, 2, 2, 1] give 2.
                                                for (int i = 0; i < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); i++) {
                                                    if (QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterType == 2) {
                                                        gamenodesize++;
                                                    }
                                                }
                                            }
                                            releaseVersion.setGameNode(String.valueOf(gamenodesize));
                                            releaseVersion.setProjectId(projectId);
                                            // End status and update text are read from the send
                                            // dialog's fields at the moment the type is chosen.
                                            releaseVersion.setIsEnd(sendWorksDialog.workStatus);
                                            if (null != QcMakerConstant.sChapterListInfo) {
                                                if (null != QcMakerConstant.sChapterListInfo.chapterInfoBeans) {
                                                    List<ChapterInfoBean> chapterInfoBeans = QcMakerConstant.sChapterListInfo.chapterInfoBeans;
                                                    for (int i = 0; i < chapterInfoBeans.size(); i++) {
                                                        totalwordssize = totalwordssize + chapterInfoBeans.get(i).chapterWords;
                                                    }
                                                }
                                            }
                                            releaseVersion.setReleaseWordSum(String.valueOf(totalwordssize));
                                            releaseVersion.setUpdateContent(sendWorksDialog.updateContent);


                                            // Saves with releasing set, so hideLoading runs
                                            // checkReleaseVersion with the version built above.
                                            saveWorks(true);
                                        }
                                    }
                                });
                                sendWorksDialog.showDialog();
                            } else {
                                ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.qc_maker_works_manger_write_one_word_introduce));
                                changeWorksCoverDialog.dismissDialog();

                            }
                        } else {
                            ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.qc_maker_works_manger_write_work_name));
                            changeWorksCoverDialog.dismissDialog();

                        }
                    }

                    @Override
                    public void onAlbumChosen() {
                        openCgReleaseDetail();
                    }
                });
                changeWorksCoverDialog.showDialog();
                break;
            case R.id.muxi_common_loading_error_ll:
                // Retry hides the error row, shows the animation and repeats whichever load
                // loadData used.
                mMuxiCommonLoadingErrorLl.setVisibility(View.GONE);
                mMuxiCommonLoadingLav.setVisibility(View.VISIBLE);
                if (isFromCreate) {
                    ((WorksInfoPresenter) getPresenter()).loadAllWorksFiles(user.token, projectId);
                } else {
                    ((WorksInfoPresenter) getPresenter()).loadWorksInfo(user.token, projectId);
                }
                break;

            // The two tabs switch between the short-description block and the long intro editor;
            // showShortDesc is also the starting state.
            case R.id.qc_maker_works_shortDsc_tv:
                showShortDesc();
                break;
            case R.id.qc_maker_works_longDsc_tv:
                showLongDesc();
                break;
            // Opens the work-back page with request code 3000; result 80000 reloads all work
            // files.
            case R.id.work_reset_rl:
                openWorkBackDetail();
                break;
            // The string and term libraries both run in manager mode with their own request codes
            // (10022, 10021), and both results refresh the counts.
            case R.id.string_library_layout:
                Intent intentString = new Intent(getContext(), StringLibraryActivity.class);
                Bundle bundleString = new Bundle();
                bundleString.putString("project_id", worksInfoBean.projectId);
                bundleString.putBoolean("is_from_manager", true);
                intentString.putExtras(bundleString);
                startActivityForResult(intentString, 10022);
                break;
            case R.id.term_library_layout:
                Intent intentTerm = new Intent(getContext(), TermLibraryActivity.class);
                Bundle bundleTerm = new Bundle();
                bundleTerm.putString("project_id", worksInfoBean.projectId);
                bundleTerm.putBoolean("is_from_manager", true);
                intentTerm.putExtras(bundleTerm);
                startActivityForResult(intentTerm, 10021);
                break;
            case R.id.material_library_layout:
                // Expands or collapses the material content block on each tap; the number passed
                // is kept as it stands.
                ExpandCollapseAnimator.create(getContext(), mMaterialContentLayout, 138).toggle();
                break;
        }

    }

    /**
     * Request code 100; the returned varSuspensionBeans list is saved through savePlayValues.
     */
    private void openNumericalBar() {
        Intent intent = new Intent(getContext(), NumericalBarActivity.class);
        intent.putExtra("project_id", projectId);
        startActivityForResult(intent, 100);
    }

    /**
     * The query carries the project id and the current word count label; for project p1 and 2000
     * words the URL ends "?project_id=p1&word_num=2000".
     */
    private void openWorkBackDetail() {
        ARouter.getInstance()
                .build("/main/qingcheng/detail")
                .withString("url", webConfig.workBackFileUrl + "?project_id=" + projectId + "&word_num=" + mWorksWordsNumTv.getText())
                .withBoolean("isWorkBack", true)
                .navigation(getActivity(), 3000);

    }

    /**
     * Same form as the work-back URL plus time=current millis, so each open produces a distinct
     * URL. Result 80001 on request 40001 reloads the work info.
     */
    private void openCgReleaseDetail() {
        ARouter.getInstance()
                .build("/main/qingcheng/detail")
                .withString("url", webConfig.cgReleaseUrl + "?project_id=" + projectId + "&word_num=" + mWorksWordsNumTv.getText() + "&time=" + System.currentTimeMillis())
                .withBoolean("isWorkBack", true)
                .navigation(getActivity(), 40001);

    }

    /**
     * The short and long tabs are mutually exclusive: each highlights its own title and underline
     * and hides the other's content.
     */
    private void showShortDesc() {
        mQcMakerWorksShortDscTv.setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
        mQcMakerWorksShortDscLine.setVisibility(View.VISIBLE);
        mQcMakerWorksShortDscLl.setVisibility(View.VISIBLE);
        mQcMakerWorksLongDscTv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
        mQcMakerWorksLongDscLine.setVisibility(View.GONE);
        qcMakerWorksManagerIntroEt.setVisibility(View.GONE);
    }

    private void showLongDesc() {
        mQcMakerWorksShortDscTv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
        mQcMakerWorksShortDscLine.setVisibility(View.GONE);
        mQcMakerWorksShortDscLl.setVisibility(View.GONE);
        mQcMakerWorksLongDscTv.setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
        mQcMakerWorksLongDscLine.setVisibility(View.VISIBLE);
        qcMakerWorksManagerIntroEt.setVisibility(View.VISIBLE);
    }

    /**
     * Created but not shown here; it cannot be cancelled by back or by outside taps.
     */
    private void initLoadingDialog() {
        loadingDialog2 = new LoadingDialog(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog2.setMessage(getResources().getString(R.string.loading));
        loadingDialog2.setCancelable(false);
        loadingDialog2.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showWorksInfo(WorksInfoBean worksInfoBean, boolean refresh) {
        if (worksInfoBean.isRelease == 0) {
            qcMakerWorksManageTagRl.setClickable(true);
            mQcMakerWorksTagRl.setClickable(true);
            mQcMakerWorksTagMore.setVisibility(View.VISIBLE);
            tagEditable = true;
        } else {
            qcMakerWorksManageTagRl.setClickable(false);
            mQcMakerWorksTagRl.setClickable(false);
            mQcMakerWorksTagMore.setVisibility(View.GONE);
            tagEditable = false;
        }
        showData(worksInfoBean);
    }

    /**
     * While the loading overlay is visible the activity closes without saving; otherwise it saves,
     * and hideLoading closes it if no preview or skip flag is set.
     */
    public void onBackPressed() {
        if (mMuxiCommonLoadingFramelayout.getVisibility() == View.VISIBLE) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        saveWorks(false);
    }

    /**
     * Returns null after a toast when the title is empty, and leaves the bean unchanged. Otherwise
     * it copies the trimmed title plus any non-empty description and intro. Empty descriptions
     * keep their previous bean values.
     */
    public WorksInfoBean loadUserInfo() {
        if (!TextUtils.isEmpty(qcMakerWorksManagerTitleEt.getText())) {
            worksInfoBean.workName = qcMakerWorksManagerTitleEt.getText().toString().trim();
            if (!TextUtils.isEmpty(qcMakerWorksManagerDescEt.getText())) {
                worksInfoBean.worksDesc = qcMakerWorksManagerDescEt.getText().toString();
            }
            if (!TextUtils.isEmpty(qcMakerWorksManagerIntroEt.getText())) {
                worksInfoBean.worksIntro = qcMakerWorksManagerIntroEt.getText().toString();
            }

            // Working tags are copied only when the bean has no tags of its own.
            if (worksInfoBean.tags == null || worksInfoBean.tags.isEmpty()) {
                if (tagBeans != null && !tagBeans.isEmpty()) {
                    worksInfoBean.tags = tagBeans;
                }
            }
            // The first two assignments write into the old template object, which the next line
            // replaces with a new one built from the same play and UI style; the old object's
            // instance also gets the new values.
            worksInfoBean.worksTemplateInfoBean.worksUIStyle = worksUIStyle;
            worksInfoBean.worksTemplateInfoBean.worksPlay = worksPlay;

            worksInfoBean.worksTemplateInfoBean = new WorksTemplateInfoBean(worksPlay, worksUIStyle);
            worksInfoBean.projectId = projectId;

            return worksInfoBean;

        } else {
            ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.qc_maker_works_manger_write_work_name));

        }
        return null;
    }

    /**
     * An empty or null list shows the hint text and hides the row; otherwise a horizontal list is
     * built for the given tags.
     */
    public void showTags(List<TagConfigBean.TagBean> tagBeans) {
        if (tagBeans == null || tagBeans.isEmpty()) {
            mQcMakerWorksTagRl.setVisibility(View.GONE);
            qcMakerWorksManagerTagContentTv.setVisibility(View.VISIBLE);
        } else {
            qcMakerWorksManagerTagContentTv.setVisibility(View.GONE);
            mQcMakerWorksTagRl.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mQcMakerWorksTagRv.setLayoutManager(layoutManager);
            // The adapter callback only opens the chooser while tagEditable is true; a choice
            // updates both tag lists and redraws the row.
            mQcMakerWorksTagRv.setAdapter(new TagAdapter(tagBeans, getContext(), () -> {
                if (tagEditable) {
                    WorksLableChooseDialog worksLableChooseDialog = new WorksLableChooseDialog(getContext(), WorksInfoFragment.this.tagBeans);
                    worksLableChooseDialog.setListener(list -> {
                        WorksInfoFragment.this.tagBeans = list;
                        worksInfoBean.tags = list;
                        WorksInfoFragment.this.showTags(WorksInfoFragment.this.tagBeans);
                    });
                }
            }));
        }
    }

    /**
     * Lazily creates and attaches a presenter when the field is null, so callers always get a
     * non-null presenter.
     */
    public com.renvafen.muxi.maker.basemvp.presenter.BasePresenter getPresenter() {
        if (null == worksInfoPresenter) {
            worksInfoPresenter = new WorksInfoPresenter();
            worksInfoPresenter.attachView(this);
        }
        return worksInfoPresenter;
    }

    @Override
    public void hideLoading() {
        if (releasing) {
            ((WorksInfoPresenter) getPresenter()).checkReleaseVersion(releaseVersion, user.token);
        } else {
            onStatus(false, "");
            if (skipReload) {
                skipReload = false;
            } else {
                if (previewPending) {
                    previewPending = false;
                    // Preview needs stored chapter data; without it a toast asks the user to
                    // reopen the project.
                    if (null == QcMakerConstant.sChapterListInfo || null == QcMakerConstant.sChapterListInfo.chapterInfoBeans || QcMakerConstant.sChapterListInfo.chapterInfoBeans.size() == 0) {
                        ToastUtils.show(getContext(), "章节数据出错,请退出工程重进试试.");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    String preview = null;
                    // Takes the id of the last chapter whose type is 0, since later matches
                    // overwrite earlier ones; if none matches, the preview gets a null id.
                    for (int i = 0; i < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); i++) {
                        if (QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterType == 0) {
                            preview = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterId;
                        }
                    }
                    bundle.putString("CHAPTER_ID", preview);
                    bundle.putString("project_id", projectId);
                    RouterHelper.getInstance().navigate("/qc_maker/qingcheng/maker/create_area/pre", bundle);
                    // A zero-duration transition so the preview appears without an animation.
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    if (null != getActivity()) {
                        getActivity().finish();
                    }
                }
            }

        }

    }

    @Override
    public void showPublishResult(boolean success, String workStatus, String releaseVersion, String releaseTime) {
        onStatus(false, "");

        releaseDialog = new BottomDialog(WorksInfoFragment.this
                .getActivity(), R.layout.qc_maker_release_dialog, Gravity.CENTER, true);
        TextView releaseTV = releaseDialog.findViewById(R.id.qc_maker_release_confirm_tv);
        ImageView releaseIV = releaseDialog.findViewById(R.id.qc_maker_release_iv);
        TextView descTV = releaseDialog.findViewById(R.id.qc_maker_desc_release_tv);
        LinearLayout releaseErrorLl = releaseDialog.findViewById(R.id.qc_maker_release_error_ll);
        LinearLayout releaseSuccessLl = releaseDialog.findViewById(R.id.qc_maker_release_success_ll);
        TextView waitReleaseWorks = releaseDialog.findViewById(R.id.qc_maker_release_wait);
        TextView detailReleaseWorks = releaseDialog.findViewById(R.id.qc_maker_release_detail);

        if (success) {
            releaseIV.setImageResource(R.mipmap.create_choose);
            // Version "1" picks the first success text; any other value, including null, picks the
            // second.
            if (TextUtils.equals(releaseVersion, "1")) {
                descTV.setText(CommonUtils.getAppString(R.string.qc_maker_works_manager_release_success_1));
            } else {
                descTV.setText(CommonUtils.getAppString(R.string.qc_maker_works_manager_release_success_2));
            }
            if (!TextUtils.isEmpty(releaseTime)) {
                mWorksReleaseTimeTv.setText(DateUtils.formatMillis(Long.parseLong(releaseTime), new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())));
            }
            // Locks tag editing after a successful release, as showWorksInfo does for released
            // works.
            qcMakerWorksManageTagRl.setClickable(false);
            mQcMakerWorksTagRl.setClickable(false);
            tagEditable = false;
            mQcMakerWorksTagMore.setVisibility(View.GONE);
            releaseErrorLl.setVisibility(View.GONE);
            releaseSuccessLl.setVisibility(View.VISIBLE);
            // Publishes the current title to static state on success.
            QcMakerConstant.KEY_PROJECT_NAME = qcMakerWorksManagerTitleEt.getText().toString();
        } else {

            releaseErrorLl.setVisibility(View.VISIBLE);
            releaseSuccessLl.setVisibility(View.GONE);
            if (!NetworkStateUtils.isNetworkAvailable(getContext())) {
                releaseIV.setImageResource(R.mipmap.net_no);
                descTV.setText(CommonUtils.getAppString(R.string.qc_maker_works_manager_release_net_error));
            } else {
                releaseIV.setImageResource(R.mipmap.release_error);

                descTV.setText(CommonUtils.getAppString(R.string.qc_maker_works_manager_release_false));
            }
        }
        releaseDialog.show();
        // Kept in a field so the detail click handler reads the version from this call.
        workVersion = releaseVersion;
        releaseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseDialog.cancel();
            }
        });
        detailReleaseWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a game status option, details open with the work status and the saved
                // version.
                if (gameStatusOption != null) {
                    String releaseVersionTemp = String.valueOf(WorksInfoFragment.this.workVersion);
                    int isOpenDetail = 0;
                    // Type 1 replaces the version with the option's content, type 2 adds
                    // open_detail 2, type 3 opens the option content as a web URL in style 1, and
                    // type 0 or any other value uses the saved version.
                    switch (gameStatusOption.getType()) {
                        case 1:
                        case 2:
                            if (gameStatusOption.getType() == 1) {
                                releaseVersionTemp = gameStatusOption.getContent();
                            }
                            if (gameStatusOption.getType() == 2) {
                                isOpenDetail = 2;
                            }
                            ARouter.getInstance().build("/detail/qingcheng/detail")
                                    .withString("windex", workStatus)
                                    .withString("w_ver", releaseVersionTemp)
                                    .withInt("open_detail", isOpenDetail)
                                    .navigation();
                            break;
                        case 3:
                            ARouter.getInstance().build("/main/qingcheng/detail")
                                    .withString("url", gameStatusOption.getContent())
                                    .withInt("style", 1)
                                    .navigation();
                            break;
                        case 0:
                        default:
                            ARouter.getInstance().build("/detail/qingcheng/detail")
                                    .withString("windex", workStatus)
                                    .withString("w_ver", WorksInfoFragment.this.workVersion)
                                    .navigation();
                            break;
                    }
                } else {
                    ARouter.getInstance().build("/detail/qingcheng/detail")
                            .withString("windex", workStatus)
                            .withString("w_ver", WorksInfoFragment.this.workVersion)
                            .navigation();
                }
                releaseDialog.cancel();
            }
        });
        waitReleaseWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseDialog.cancel();
            }
        });

    }

    /**
     * Returns the live bean, not a copy.
     */
    public WorksInfoBean getWorksInfo() {
        return worksInfoBean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Album pick: uses the thumbnail path for images and the plain path for other media, then
        // uploads it.
        if (requestCode == 513 && resultCode == Activity.RESULT_OK) {
            ArrayList<BaseMedia> arrayList = Boxing.getResult(intent);
            if (null == arrayList || arrayList.isEmpty()) {
                return;
            }
            BaseMedia baseMedia = arrayList.get(0);
            String imageUrl;
            if (baseMedia instanceof ImageMedia) {
                imageUrl = ((ImageMedia) baseMedia).getThumbnailPath();
            } else {
                imageUrl = baseMedia.getPath();
            }
            uploadCover(imageUrl);
        } else if (requestCode == 512) {
            if (resultCode == Activity.RESULT_OK) {
                // A camera shot is cropped from the fixed file work_cover.jpg in the cover
                // directory; the crop returns under request code 514.
                File file = new File(ImagePicker.COVER_DIR, MessageFormat.format("{0}.jpg", "work_cover"));
                ImagePicker.getInstance().cropImageInFragment(file, getContext(), this);
            }
        } else if (requestCode == 514) {
            if (null != intent) {
                Uri output = UCrop.getOutput(intent);
                if (null != output) {
                    uploadCover(output.getPath());
                }
            }
        } else if (requestCode == 10010) {
            refreshCounts();
        } else if (requestCode == 10012) {
            refreshCounts();
        } else if (requestCode != 300 && resultCode != 200) {
            if (requestCode == 10001) {
                if (intent != null && intent.getExtras() != null) {
                    LogUtils.d("----->", intent.getExtras().getString("selectJson") + "");
                    try {
                        // A selection of "undefined" is skipped. Otherwise goods_id and goods_name
                        // update the UI style in place, and the work is saved with skipReload set
                        // so the page stays open.
                        if (!"undefined".equals(intent.getExtras().getString("selectJson"))) {
                            JSONObject object = new JSONObject(intent.getExtras().getString("selectJson"));
                            int goodId = object.optInt("goods_id");
                            String goodName = object.optString("goods_name");
                            worksInfoBean.worksTemplateInfoBean.worksUIStyle.sid = goodId;
                            worksInfoBean.worksTemplateInfoBean.worksUIStyle.name = goodName;
                            worksUIStyle = worksInfoBean.worksTemplateInfoBean.worksUIStyle;
                            qcMakerWorksManagerUisContentTv.setText(worksInfoBean.worksTemplateInfoBean.worksUIStyle.name);
                            skipReload = true;
                            saveWorks(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (requestCode == 3000 && resultCode == 80000) {
                mMuxiCommonLoadingFramelayout.setVisibility(View.VISIBLE);
                ((WorksInfoPresenter) getPresenter()).loadAllWorksFiles(user.token, projectId);
                QcMakerConstant.KEY_WORK_BACK = true;
            } else if (requestCode == 40001 && resultCode == 80001) {
                ((WorksInfoPresenter) getPresenter()).loadWorksInfo(user.token, projectId);

            } else if (requestCode == 100 && intent != null) {
                Serializable mSerializable = intent.getSerializableExtra("varSuspensionBeans");
                if (null != mSerializable) {
                    savePlayValues((List<VarSuspensionBean>) mSerializable);
                }
            } else if (requestCode == 200 && intent != null) {
                Serializable mSerializable = intent.getSerializableExtra("varSuspensionBeans");
                if (null != mSerializable) {
                    List<VarSuspensionBean> varSuspensionBeans = (List<VarSuspensionBean>) mSerializable;
                    // Request 200 is only launched from the play dialog, so workPlayDialog is set
                    // here. The first returned entry becomes its selection, and setting the
                    // current item again refreshes the shown page.
                    if (workPlayDialog.isShowing()) {
                        workPlayDialog.setSelectedSuspension(varSuspensionBeans.get(0));
                        workPlayDialog.setCurrentItem(workPlayDialog.getCurrentItem());
                    }
                }
            } else if (requestCode == 10022 || requestCode == 10021) {
                refreshCounts();
            }
        } else {
            // Cover from the cover route: sends it through checkImageUpload, then updates the bean
            // and the image at once without waiting for the server.
            if (null != intent && !TextUtils.isEmpty(intent.getStringExtra("CoverUrl"))) {
                if (null != getPresenter()) {
                    ((WorksInfoPresenter) getPresenter()).checkImageUpload(BaseApplication.getInstance().getWebConfig().communityUrl + webConfig.modifyCreateCover, intent.getStringExtra("CoverUrl"), BaseApplication.getInstance().getUserInfo().token, worksInfoBean.projectId);
                    worksInfoBean.worksCoverBean.coverDefault = intent.getStringExtra("CoverUrl");
                    ImageLoader.getInstance().displayImageWithTransform(getContext(), 1, intent.getStringExtra("CoverUrl"), qcMakerWorksManagerCorverRiv, false);
                } else {
                    ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.muxi_maker_modify_fail));
                }
            }

        }
    }

    /**
     * Stores the suspension list as Gson JSON in the play's values, mirrors the play into the
     * global work info and rebuilds the config, then saves with skipReload so the page stays open.
     * worksPlay must be non-null by this point.
     */
    private void savePlayValues(List<VarSuspensionBean> mSerializable) {
        // A play chosen with sid 3 in the dialog replaces worksPlay before its values are written.
        if (null != selectedWorksPlay) {
            worksPlay = selectedWorksPlay;
        }
        Gson gson = new Gson();
        worksPlay.values = gson.toJson(mSerializable);
        if (null != QcMakerConstant.sWorksInfoBean) {
            QcMakerConstant.sWorksInfoBean.worksTemplateInfoBean.worksPlay = worksPlay;
            QcMakerConstant.produceConfig();

        }
        // The play label shows the first entry's name; an empty list leaves the label unchanged.
        if (!mSerializable.isEmpty()) {
            qcMakerWorksManagerPlaysContentTv.setText(mSerializable.get(0).getName());
            qcMakerWorksManagerPlaysContentTv.setTextColor(CommonUtils.getColorRes(R.color.color_font_grey1_2C2C2C));

        }
        skipReload = true;
        saveWorks(false);
    }

    /**
     * Uploads a local file path to the community cover upload URL with this project id; the result
     * arrives in onCoverUploaded.
     */
    private void uploadCover(String cover) {
        ((WorksInfoPresenter) getPresenter()).uploadImage(
                webConfig.communityUrl + webConfig.createUpCover, cover, 1,
                BaseApplication.getInstance().getUserInfo().token, worksInfoBean.projectId);
    }

    /**
     * After upload, sends the URL through checkImageUpload and updates the bean and the image
     * right away; a null result shows the failure toast.
     */
    public void onCoverUploaded(UpImageBean upImageBean) {
        if (null != getPresenter() && null != upImageBean) {
            ((WorksInfoPresenter) getPresenter()).checkImageUpload(BaseApplication.getInstance().getWebConfig().communityUrl + webConfig.modifyCreateCover, upImageBean.getImageURL(), BaseApplication.getInstance().getUserInfo().token, worksInfoBean.projectId);
            worksInfoBean.worksCoverBean.coverDefault = upImageBean.getImageURL();
            ImageLoader.getInstance().displayImageWithTransform(getContext(), 1, upImageBean.getImageURL(), qcMakerWorksManagerCorverRiv, false);
        } else {
            ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.muxi_maker_modify_fail));

        }
    }

    /**
     * Only success shows a toast; failure is silent here.
     */
    public void onModifySuccess(boolean success) {
        if (success) {
            ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.muxi_maker_modify_success));
        }
    }

    @Override
    public void onData(Loggable loggable) {

    }

    @Override
    public void onMessageReceived(String content) {

    }

    /**
     * 网络异常弹窗
     */
    public void showNetErrorDialog(boolean isJustNet) {
        // A true flag shows the no-network text, false the save time-out text. The positive button
        // only closes the dialog; the negative one closes the activity.
        String content;
        if (isJustNet) {
            content = CommonUtils.getAppString(R.string.muxi_workManager_noNet);
        } else {
            content = CommonUtils.getAppString(R.string.muxi_save_time_out);
        }
        final CommonOptionsDialog mGiveUpSaveDialog = new CommonOptionsDialog(getContext(), CommonUtils.getAppString(R.string.qc_maker_prompt), content, false).setNegativeText(CommonUtils.getAppString(R.string.qc_maker_immediate_exit)).setPositiveText(CommonUtils.getAppString(R.string.muxi_wait_moment));
        mGiveUpSaveDialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {
            @Override
            public void onConfirm(String inputStr) {
                mGiveUpSaveDialog.dismiss();
            }

            @Override
            public void onCancel() {
                if (getActivity() != null) {
                    getActivity().finish();
                }

            }
        });
        mGiveUpSaveDialog.show();
    }

    /**
     * Must be called before loadData runs to pick the full-files load.
     */
    public void setFromCreate(boolean fromCreate) {
        isFromCreate = fromCreate;

    }

    /**
     * Ids above 10 retry the update check with the current version code; lower ids reload the work
     * info.
     */
    public void onNetworkRetry(int requestId) {
        if (requestId > 10) {
            ((UpdatePresenter) getUpdatePresenter()).checkUpdate("" + BaseApplication.getAppInfo().getVersionCode());
        } else {
            ((WorksInfoPresenter) getPresenter()).loadWorksInfo(user.token, projectId);
        }
    }

    /**
     * Same overlay teardown as at the start of showData, without filling any data.
     */
    public void hideLoading2() {
        if (mMuxiCommonLoadingLav.isAnimating()) {
            mMuxiCommonLoadingLav.cancelAnimation();
        }
        mMuxiCommonLoadingFramelayout.setVisibility(View.GONE);
    }

    @Override
    public void showUpdate(String updateUrl, boolean isLatest, String currentVersion, String latestVersion) {
        BottomDialog bottomDialog = new BottomDialog(getActivity(), R.layout.works_data_compatible_dialog_layout, Gravity.CENTER, false);
        TextView currentVersionTv = bottomDialog.findViewById(R.id.app_current_version);
        TextView newVersion = bottomDialog.findViewById(R.id.app_update_version);
        TextView iKnowTv = bottomDialog.findViewById(R.id.i_know);
        TextView muccyUpdate = bottomDialog.findViewById(R.id.update_muccy_version);
        currentVersionTv.setText("当前版本：v" + BaseApplication.getAppInfo().getVersionName());

        newVersion.setText("最新版本：v" + latestVersion);
        // The in-app update button appears only for the "muccy" channel and only when the
        // installed version name differs from the latest one.
        String flavor = BaseApplication.getAppInfo().getChannelId(getContext());
        if (!flavor.equals("muccy")) {
            muccyUpdate.setVisibility(View.GONE);
        } else {
            if (BaseApplication.getAppInfo().getVersionName().equals(latestVersion)) {
                muccyUpdate.setVisibility(View.GONE);

            } else {
                muccyUpdate.setVisibility(View.VISIBLE);
            }
        }
        iKnowTv.setOnClickListener(this::onCloseClicked);

        muccyUpdate.setOnClickListener(v -> onUpdateClicked(updateUrl, v));

        bottomDialog.setCancelable(false);
        bottomDialog.setCanceledOnTouchOutside(false);

        bottomDialog.show();
    }

    /**
     * Closes the host activity; getActivity must be non-null when the button is clicked.
     */
    final void onCloseClicked(View view) {
        getActivity().finish();
    }

    final void onUpdateClicked(String url, View v) {
        ApkDownloader apkDownloader = new ApkDownloader(getContext());

        // An empty URL does nothing; otherwise the download starts and a progress status asks the
        // user not to leave.
        if (!TextUtils.isEmpty(url)) {
            apkDownloader.downloadApk(url);
            onStatus(true, "内部更新中，请勿退出app...");
        }
    }

    /**
     * Lazily creates the update presenter and sets this fragment as its view.
     */
    public BasePresenter getUpdatePresenter() {
        if (mainPresenter == null) {
            mainPresenter = new UpdatePresenter();
            mainPresenter.setView(this);
        }
        return mainPresenter;
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }

    @Override
    public void showGameStatus(GameStatusOption gameStatusOption) {
        this.gameStatusOption = gameStatusOption;

    }

    /**
     * Shows role, custom value, string and term counts from static state, with an empty label for
     * a null or empty list. The null checks on views allow calls before binding or after it ends.
     */
    public void refreshCounts() {
        // sRoleListBean is dereferenced directly and must be non-null; only its list is
        // null-checked.
        if (null != QcMakerConstant.sRoleListBean.roleBeans && !QcMakerConstant.sRoleListBean.roleBeans.isEmpty()) {

            if (mRoleCounts != null) {
                mRoleCounts.setText(String.valueOf(QcMakerConstant.sRoleListBean.roleBeans.size()));
            }
        } else if (mRoleCounts != null) {
            mRoleCounts.setText("");
        }
        // When the values holder is null, the value, string and term labels keep whatever they
        // showed before.
        if (null != QcMakerConstant.sValuesBean) {
            if (null != QcMakerConstant.sValuesBean.mCustomValueBeans && !QcMakerConstant.sValuesBean.mCustomValueBeans.isEmpty()) {

                if (mValuesCounts != null) {
                    mValuesCounts.setText(String.valueOf(QcMakerConstant.sValuesBean.mCustomValueBeans.size()));
                }
            } else if (mValuesCounts != null) {
                mValuesCounts.setText("");
            }
            if (null != QcMakerConstant.sValuesBean.mCustomStringBeans && !QcMakerConstant.sValuesBean.mCustomStringBeans.isEmpty()) {

                if (mStringCounts != null) {
                    mStringCounts.setText(String.valueOf(QcMakerConstant.sValuesBean.mCustomStringBeans.size()));
                }
            } else if (mStringCounts != null) {
                mStringCounts.setText("");
            }
            if (null != QcMakerConstant.sValuesBean.mTermValueBeans && !QcMakerConstant.sValuesBean.mTermValueBeans.isEmpty()) {

                if (mTermCounts != null) {
                    mTermCounts.setText(String.valueOf(QcMakerConstant.sValuesBean.mTermValueBeans.size()));
                }
            } else if (mTermCounts != null) {
                mTermCounts.setText("");
            }
        }
    }
}
