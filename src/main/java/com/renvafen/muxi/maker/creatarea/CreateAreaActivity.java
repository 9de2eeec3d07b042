package com.renvafen.muxi.maker.creatarea;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsItemBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.customview.helper.ItemMoveCallback;
import com.renvafen.muxi.commonbase.dialog.CommonDialog;
import com.renvafen.muxi.commonbase.guide.GuideHelper;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.permission.PermissionHelper;
import com.renvafen.muxi.commonbase.sensors.data.UsageTimer;
import com.renvafen.muxi.commonbase.update.UpdatePresenter;
import com.renvafen.muxi.commonbase.update.UpdateView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.commonbase.utils.PermissionConstants;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.RolesAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.AdditionEventDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStoryDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeDialog;
import com.renvafen.muxi.maker.creatarea.dialog.bubble.BubbleExpressDialog;
import com.renvafen.muxi.maker.creatarea.dialog.coreevent.CoreEventAddDialog;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarClipboard;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarDialog;
import com.renvafen.muxi.maker.creatarea.dialog.multiplechoose.MultipleDialog;
import com.renvafen.muxi.maker.creatarea.insertvalue.dialog.InsertValueDialog;
import com.renvafen.muxi.maker.creatarea.intime.InTimeHelper;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaPresenter;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaView;
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity;
import com.renvafen.muxi.maker.stringlibrary.dialog.StringOperateDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * 创作区
 *
 */

@Route(path = "/qc_maker/qingcheng/maker/create_area")
public class CreateAreaActivity extends BaseMakeActivity
        implements UpdateView, CreateAreaCallback,
        CreateAreaView, BubbleAdapter.BubbleListener {

    public CmdListBean cmdList;

    @Autowired(name = "chapter_info")
    public ChapterInfoBean chapterInfo;

    @Autowired(name = "project_id")
    public String projectId;

    @Autowired(name = "chapter_id")
    public String chapterId;

    CommonDialog commonDialog;

    public AdditionEventDialog additionalEventsDialog;
    public ShowShakeDialog showShakeDialog;
    public BubbleExpressDialog dialogHelper;
    public SetRoleStoryDialog setRoleStoryDialog;
    MultipleDialog multipleDialog;

    InTimeHelper inTimeHelper;
    public FunBarDialog funBarDialog;

    public int chapterBgType; // 1 背景 2 音乐

    public OptionsBean historyOptions;

    public UpdatePresenter updateHelper;

    CoreEventAddDialog coreEventAddDialog;

    private int currentPosition;
    private List<BubbleBean> bubbleList;
    private BaseEvent currentEvent;
    private RoleBean currentRole;
    BubbleBean tempBubble;
    private int bubblePosition;

    @BindView(R.id.imageView4)
    ImageView addIv;

    private InsertValueDialog insertValueDialog;
    private StringOperateDialog stringLibraryDialog;
    private CommonOptionsDialog commonOptionsDialog;
    private ItemMoveCallback customViewHelper;

    @BindView(R.id.qc_maker_branch_back_iv)
    ImageView backIv;

    @BindView(R.id.qc_maker_bottom_layout_rl)
    RelativeLayout bottomLayoutRl;

    @BindView(2131493013)
    RelativeLayout bottomRightLayoutRl;

    @BindView(R.id.sc_role_branch_empty_ll)
    public LinearLayout branchEmptyLl;

    @BindView(R.id.bubble_rv)
    SwipeMenuRecyclerView bubbleRv;

    @BindView(R.id.common_title_rl)
    RelativeLayout commonTitleRl;

    @BindView(R.id.empty_ll)
    public LinearLayout emptyLl;

    @BindView(R.id.eventConsumeRelativeLayout)
    EventConsumeRelativeLayout eventConsumeRelativeLayout;

    /**
     * 设置背景加载
     */
    TextView bgDescTv;
    View headerView;
    TextView musicDescTv;
    LinearLayout bgSetLl;
    ImageView ivStatus;

    @BindView(2131493007)
    RelativeLayout mBottomLeftLayoutRl;
    @BindView(2131493018)
    ImageView mBranchBackIv;
    @BindView(2131493019)
    TextView mBranchBackTv;
    @BindView(2131493023)
    RelativeLayout mBranchCreateAreaTitleRl;
    @BindView(2131493026)
    TextView mBranchNameTv;
    @BindView(2131493027)
    ImageView mBranchNavigationIv;
    @BindView(2131493028)
    ImageView mBranchPreviewIv;

    @BindView(2131493168)
    TextView mCheckBubbleTv;
    @BindView(2131493176)
    TextView mCheckEmotionTv;
    @BindView(2131493185)
    TextView mCheckPositionTv;
    @BindView(2131493186)
    RelativeLayout mCheckSelectSetRl;
    @BindView(2131493195)
    TextView mCheckTextTv;

    @BindView(2131493304)
    CheckBox mCreateAllSelectCheck;
    @BindView(2131493305)
    TextView mCreateAllSelectTv;
    @BindView(2131493312)
    TextView mCreateCheckNum;
    @BindView(2131493313)
    RelativeLayout mCreateCheckSelectTitleRl;
    @BindView(2131493325)
    TextView mCreateSelectCancel;

    @BindView(2131493588)
    RelativeLayout mMainCreateAreaTitleRl;

    @BindView(R.id.more_image_style_iv)
    ImageView mMoreImageStyleIv;
    @BindView(R.id.more_image_style_rl)
    RelativeLayout mMoreImageStyleRl;

    @BindView(R.id.muxi_common_loading_ll)
    LinearLayout mMuxiCommonLoadingErrorLl;
    @BindView(R.id.muxi_common_loading_tv)
    TextView mMuxiCommonLoadingErrorTv;
    @BindView(R.id.muxi_common_loading_framelayout)
    FrameLayout mMuxiCommonLoadingFramelayout;
    @BindView(R.id.muxi_common_loading_lav)
    LottieAnimationView mMuxiCommonLoadingLav;

    @BindView(R.id.sc_roleBottomRl)
    RelativeLayout mRoleBottomRl;
    @BindView(2131494243)
    RoundedImageView mRoleIv;

    @BindView(R.id.preview_tv)
    TextView previewTv;

    LinearLayout historyLayout;
    TextView historyDesTv;
    ImageView historyPromptIv;

    @BindView(R.id.create_area_role_head_type_tv)
    TextView roleHeadTypeTv;
    @BindView(R.id.roles_rv2)
    RecyclerView rolesSelectRv;

    @BindView(R.id.save_tv)
    TextView saveTv;

    @BindColor(R.color.statusBarColor)
    int statusBarColor;

    /**
     * 是否是从更多管理来
     */
    @Autowired(name = "isFromManager")
    public boolean fromManager;

    @BindView(R.id.create_area_title_tv)
    TextView titleTv;

    /**
     * 商业化过来
     */
    @Autowired(name = "is_money_play")
    public boolean isMoneyPlay;

    /**
     * 是否需要重新加载创作区
     */
    @Autowired(name = "isFromProjectList")
    public boolean fromProjectList;

    CreateAreaPresenter presenter;
    RolesAdapter rolesAdapter;
    BubbleAdapter bubbleAdapter;
    android.support.v7.widget.a.b_2 itemTouchHelper;

    private int currentVarPosition = -1;
    private boolean isEditing = false;
    private boolean hasNewImageIds = false;
    private int checkedCount = 0;
    private List<OptionsBean> optionsList = new ArrayList<>();
    private List<Integer> optionsIndexStack = new ArrayList<>();
    private List<Integer> branchIndexes = new ArrayList<>();
    private List<BubbleBean> bubbleList2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_create_area_activity);
        ButterKnife.bind(this);
        inTimeHelper = new InTimeHelper(getContentView(this));
        funBarDialog = new FunBarDialog(this);
        setStatusBarColor(statusBarColor);
        FunBarClipboard.getInstance().clear();
        PermissionHelper.requestPermissions(this, "2", 1,
                PermissionConstants.storagePermissions);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(this);
        BaseApplication.getInstance().getProjectCache().setProjectId(projectId);

        if (eventConsumeRelativeLayout != null) {
            eventConsumeRelativeLayout.setRecyclerView(bubbleRv);
            eventConsumeRelativeLayout.setNoInterceptViews(commonTitleRl, bottomLayoutRl, inTimeHelper.getTopView(), inTimeHelper.getBottomView());
        }
        LogUtils.log("BaseActivity", "isFromProjectList" + fromProjectList);
        if (fromProjectList) {
            //从剧情库加载创作区
            ((CreateAreaPresenter) getPresenter()).loadProject(user.token, projectId);
        } else {
            if (QcMakerConstant.sChapterListInfo != null && QcMakerConstant.sChapterListInfo.chapterInfoBeans != null
                    && QcMakerConstant.sChapterListInfo.chapterInfoBeans.size() != 0
                    && QcMakerConstant.sFileMapBean != null && QcMakerConstant.sFileMapBean.fileList != null
                    && QcMakerConstant.sRoleListBean != null && QcMakerConstant.sRoleListBean.roleBeans != null
                    && QcMakerConstant.sValuesBean != null
                    && !TextUtils.isEmpty(QcMakerConstant.sChapterListInfo.projecrtId)
                    && !TextUtils.isEmpty(QcMakerConstant.sFileMapBean.projectId)
                    && !TextUtils.isEmpty(QcMakerConstant.sRoleListBean.projectId)
                    && !TextUtils.isEmpty(QcMakerConstant.sValuesBean.projectId)) {
                //如果内存中有数据则直接加载创作区,否则加载远程数据
                initBgSetView();
            } else {
                ((CreateAreaPresenter) getPresenter()).loadProject(user.token, projectId);
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (inTimeHelper != null) {
            if (inTimeHelper.isTiming()) {
                UsageTimer.getInstance().start();
            }
        }

        if (stringLibraryDialog != null && stringLibraryDialog.getDialog().isShowing()) {
            stringLibraryDialog.populate(stringLibraryDialog.getSetString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        View view = this.getCurrentFocus();
        if (view instanceof EditText) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(true);
            KeyboardUtils.hideSoftInput(this, view);
        }
        UsageTimer.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dispose();

        if (inTimeHelper != null) {
            inTimeHelper.release();
            inTimeHelper = null;
        }

        if (funBarDialog != null) {
            funBarDialog.dismissIfShowing();
            funBarDialog = null;

            System.gc();
        }
    }


    /**
     * 加载设置头视图
     */
    private void initBgSetView() {
        headerView = getLayoutInflater().inflate(R.layout.qc_maker_create_bg_set, null, false);
        bgDescTv = headerView.findViewById(R.id.create_bg_desc_tv);
        musicDescTv = headerView.findViewById(R.id.create_music_desc_tv);
        bgSetLl = headerView.findViewById(R.id.create_bg_set_ll);
        ivStatus = headerView.findViewById(R.id.open_history_iv);
        historyLayout = headerView.findViewById(R.id.history_layout);
        historyDesTv = headerView.findViewById(R.id.history_des_tv);
        historyPromptIv = headerView.findViewById(R.id.history_prompt_iv);
        GuideHelper.showPrompt(historyPromptIv, 1);

        if (chapterInfo.chartperExpression.isNetTalk()) {
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }

        loadRoles();
        updateCheckVisibility();
        addBgSetListeners();
        titleTv.setText(chapterInfo.chapterName);

        ((CreateAreaPresenter) getPresenter()).startAutoSave(
                QcBaseFilePath.NewInstance().QINGCHENG__FILE_EX.replace("_",
                        "_" + chapterId),
                user.token, projectId);
    }

    /**
     * 添加设置事件
     */
    private void addBgSetListeners() {
        headerView.findViewById(R.id.create_bg_rl).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
              /*点击背景事件*/
                chapterBgType = 1;

                String bgFileUuid = null;
                if (!TextUtils.isEmpty(chapterInfo.chapterBgImage) && !chapterInfo.chapterBgImage.equals("null")) {
                    bgFileUuid = QcMakerConstant.sFileMapBean.fileList.get(chapterInfo.chapterBgImage).toString();
                }
                Intent intentaa = new Intent();
                Bundle bbb = new Bundle();
                intentaa.setClass(CreateAreaActivity.this, MaterialLibraryActivity.class);
                bbb.putString("OPEN_TYPE", "bgImg");
                bbb.putString("USED_PARAM", bgFileUuid);
                bbb.putString("projectId", projectId);
                if (chapterInfo.chartperExpression.sid == 1) {
                    bbb.putString("OPEN_AREA", "chatModel");
                }
                bbb.putString("expressSid", chapterInfo.chartperExpression.sid + "");
                intentaa.putExtras(bbb);
                startActivityForResult(intentaa, 10016);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        headerView.findViewById(R.id.create_music_rl).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
              /*点击音乐事件*/
                chapterBgType = 2;
                String bgMusicFileUuid = null;
                if (!TextUtils.isEmpty(chapterInfo.chapterBgMusic) && !chapterInfo.chapterBgMusic.equals("null")) {
                    bgMusicFileUuid = QcMakerConstant.sFileMapBean.fileList.get(chapterInfo.chapterBgMusic).toString();
                }

                Intent intentaa = new Intent();
                Bundle bbb = new Bundle();
                intentaa.setClass(CreateAreaActivity.this, MaterialLibraryActivity.class);
                bbb.putString("OPEN_TYPE", "bgMusic");
                bbb.putString("USED_PARAM", bgMusicFileUuid);
                bbb.putString("projectId", projectId);
                intentaa.putExtras(bbb);
                startActivityForResult(intentaa, 10016);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        headerView.findViewById(R.id.history_layout).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (bubbleAdapter != null) {
                    bubbleAdapter.setHistoryChatMode(true);
                }
                if (historyOptions == null) {
                    historyOptions = new OptionsBean(CommonUtils.generateId(), 0);
                    OptionsItemBean optionsItem = new OptionsItemBean(CommonUtils.getAppString(R.string.history_chat_record),
                            "-1", CommonUtils.generateId());
                    optionsItem.bubbleList = cmdList.historyBubbles;
                    historyOptions.addOptionsItem(optionsItem);
                }
                onOptionSelected(historyOptions, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bubbleRv.addHeaderView(headerView);
        refreshBgNames();
    }

    /**
     * 刷新设置名称
     */
    public void refreshBgNames() {
        if (TextUtils.isEmpty(chapterInfo.chapterBgImage)) {
            bgDescTv.setText("\u6dfb\u52a0\u521d\u59cb\u80cc\u666f\u53ef\u4ee5\u66f4\u5feb\u7684\u5438\u5f15\u8bfb\u8005");
            bgDescTv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
        } else {
            try {
                String bgFileUuid = chapterInfo.chapterBgImage;
                if (QcMakerConstant.sFileMapBean.fileList.get(bgFileUuid) != null) {
                    String bgImageImagePath = QcMakerConstant.sFileMapBean.fileList.get(bgFileUuid).toString();
                    String bgName = new JSONObject(bgImageImagePath).optString("name");
                    bgDescTv.setText(bgName);
                    bgDescTv.setTextColor(CommonUtils.getColorRes(R.color.color_6B7490));
                }
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a(e);
            }

        }


        if (TextUtils.isEmpty(chapterInfo.chapterBgMusic)) {
            musicDescTv.setText("\u6dfb\u52a0\u521d\u59cb\u97f3\u4e50\u53ef\u4ee5\u589e\u5f3a\u8bfb\u8005\u5e26\u5165\u611f");
            musicDescTv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
        } else {
            try {
                String musicFileUuid = chapterInfo.chapterBgMusic;
                if (QcMakerConstant.sFileMapBean.fileList.get(musicFileUuid) != null) {
                    String bgMusicImagePath = QcMakerConstant.sFileMapBean.fileList.get(musicFileUuid).toString();
                    String bgMusicName = new JSONObject(bgMusicImagePath).optString("goods_name");
                    musicDescTv.setText(bgMusicName);
                    musicDescTv.setTextColor(CommonUtils.getColorRes(R.color.color_6B7490));
                }
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a(e);
            }
        }
    }

    /**
     * 更新多选设置项是否可见
     */
    private void updateCheckVisibility() {
        if (chapterInfo.chartperExpression.isNetTalk()) {
            //网聊对话
            mCheckEmotionTv.setVisibility(View.GONE);
            mCheckPositionTv.setVisibility(View.VISIBLE);
            mCheckTextTv.setVisibility(View.VISIBLE);
            mCheckBubbleTv.setVisibility(View.GONE);
        } else if (chapterInfo.chartperExpression.isPic()) {
            //漫画模式
            mCheckEmotionTv.setVisibility(View.GONE);
            mCheckPositionTv.setVisibility(View.GONE);
            mCheckTextTv.setVisibility(View.GONE);
            mCheckBubbleTv.setVisibility(View.GONE);
        } else {
            //其他模式
            mCheckEmotionTv.setVisibility(View.VISIBLE);
            mCheckPositionTv.setVisibility(View.VISIBLE);
            mCheckTextTv.setVisibility(View.VISIBLE);
            mCheckBubbleTv.setVisibility(View.VISIBLE);
        }
        // 全选框切换时同步所有条目的选中状态
        mCreateAllSelectCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Map<Integer, Boolean> selectedMap = bubbleAdapter.getSelectedMap();
                for (int i = 0; i < selectedMap.size(); i++) {
                    selectedMap.put(i, isChecked);
                    bubbleAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * 恢复状态
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        if (savedInstanceState != null) {
            projectId = savedInstanceState.getString("project_id", "");
            chapterId = savedInstanceState.getString("chapter_id", "");
            fromProjectList = savedInstanceState.getBoolean("isFromProjectList", true);
            isMoneyPlay = savedInstanceState.getBoolean("is_money_play");
            fromManager = savedInstanceState.getBoolean("isFromManager");
            Serializable serializable = savedInstanceState.getSerializable("chapter_info");
            if (serializable != null) {
                chapterInfo = (ChapterInfoBean) serializable;
            }
        }

    }

    /**
     * 重建时，保存数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (bubbleAdapter == null) {
            return;
        }
        outState.putString("project_id", projectId);
        outState.putString("chapter_id", chapterId);
        outState.putSerializable("chapter_info", chapterInfo);
        outState.putBoolean("isFromProjectList", fromProjectList);
        outState.putBoolean("is_money_play", isMoneyPlay);
        outState.putBoolean("isFromManager", fromManager);
    }

    // 把章节信息同步到命令列表
    private void syncCmdList() {
        cmdList.projectId = projectId;
        cmdList.chapterId = chapterId;
        cmdList.chapterName = chapterInfo.chapterName;
        cmdList.chapterSort = chapterInfo.chapterSort;
        cmdList.chapterType = chapterInfo.chapterType;
        cmdList.chartperExpression = chapterInfo.chartperExpression;
        cmdList.endSetting = chapterInfo.endSetting;
        cmdList.roles = chapterInfo.roles;
    }
}
