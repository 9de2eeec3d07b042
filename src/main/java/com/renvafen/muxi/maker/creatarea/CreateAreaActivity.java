/*
 * Hosts the chapter editor screen, where one chapter's command list is shown and edited as a
 * reversed list of BubbleBean rows. Loading goes through CreateAreaPresenter: initBgSetView or
 * loadProject leads to loadRoles, which builds the role bar and asks for the chapter commands, and
 * loadCmdBean turns them into bubbles and builds BubbleAdapter. Most edits open a dialog or an
 * activity started for a result, and onActivityResult writes the answer back into the bubble at
 * currentPosition within bubbleList, so that pair must be set before each launch. Branch editing
 * keeps three stacks (optionsList, optionsIndexStack, branchIndexes) that pick which option's
 * bubble list the adapter shows. Saving converts bubbles back to commands with uiBeanJson2Event,
 * updates word counts and role order in the static QcMakerConstant caches, and passes the result
 * to the presenter.
 */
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.app.Activity;
import android.text.Editable;
import android.view.Gravity;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt;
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
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaPresenter;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaView;
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity;
import com.renvafen.muxi.maker.stringlibrary.dialog.StringOperateDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.renvafen.muxi.commonbase.router.RouterHelper;
import com.renvafen.muxi.commonbase.snap.PagingSnapHelper;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;
import com.renvafen.muxi.maker.creatarea.branchcreatearea.NavigationDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowAsideBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.customview.drag.ItemMoveCallback;
import com.renvafen.muxi.commonbase.customview.listener.LongPressDragListener;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.creatarea.dialog.modifydefaultimagestyle.ChangeRoleDefaultImageDialog;
import com.renvafen.muxi.maker.creatarea.dialog.modifydefaultimagestyle.ChangeRoleGuideDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.RoleFadeOut;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetMoney;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetRoleStory;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetVar;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowFlash;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchChapter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.VarSuspensionSwitch;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextBean;
import com.renvafen.muxi.maker.creatarea.adapter.holder.CGHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.MiddleHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.NormalHolder;
import com.renvafen.muxi.maker.creatarea.changemoney.ChangeMoneyActivity;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStorySelectActivity;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showflash.ShowFlashDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeSetActivity;
import com.renvafen.muxi.maker.creatarea.dialog.varsuspension.VarSuspensionSwitchDialog;
import com.renvafen.muxi.maker.creatarea.dialog.rolefadeout.RoleFadeOutDialog;
import com.renvafen.muxi.maker.creatarea.jumpendset.JumpEndSetActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.NumericCalculationActivity;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetString;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEnd;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextDiff;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Detail;
import com.renvafen.muxi.maker.creatarea.adapter.holder.BubbleEventHolder;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.DynamicBgSetActivity;
import com.renvafen.muxi.maker.creatarea.dialog.showevent.ShowEventSlot;
import com.renvafen.muxi.maker.stringlibrary.StringLibraryActivity;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeFg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayBgmV1;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlaySeV1;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.CompareIf;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowCgBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextMiddleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.SimpleShow;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMiddleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMsgBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleSimpleShowBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.CGBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.maker.creatarea.dialog.animation.AnimationPickerDialog;
import com.renvafen.muxi.maker.creatarea.dialog.animation.AnimationTemplateDialog;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.FirstValueSelectActivity;
import com.renvafen.muxi.maker.termLibrary.TermLibraryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayVoiceV1;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.SystemValueBean;
import com.renvafen.muxi.maker.creatarea.adapter.holder.ConditionDiffHolder;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;
import com.renvafen.muxi.commonbase.customview.BottomDialog;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.update.ApkDownloader;
import com.renvafen.muxi.maker.creatarea.adapter.holder.CGEditHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.MiddleEditHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.NormalEditHolder;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.TextOptionDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * 创作区
 * 【界面名称】    创作区
 * 【主要作用】    用来编辑并制作游戏内一个章节的主要内容
 *
 */

@Route(path = "/qc_maker/qingcheng/maker/create_area")
public class CreateAreaActivity extends BaseMakeActivity
        implements UpdateView, CreateAreaCallback,
        CreateAreaView, BubbleAdapter.BubbleListener {

    //region 变量
    public CmdListBean cmdList; //创作区集合数据bean.

    /**
     * Chapter being edited, injected from the "chapter_info" extra and replaced by restoreState or
     * loadChapter. Its chartperExpression decides which editor features appear: history row,
     * batch-edit buttons, adapter flags, default speaker positions and background options.
     */
    @Autowired(name = "chapter_info")
    public ChapterInfoBean chapterInfo;

    /**
     * Project id, injected from the "project_id" extra. It is passed to every presenter load or
     * save call and to every screen this activity starts, so it must be set before onCreate
     * reaches the project cache.
     */
    @Autowired(name = "project_id")
    public String projectId;

    /**
     * Chapter id, injected from the "chapter_id" extra. It is the key into each role's
     * chapterSequenceMap. The chapter file name is built by replacing every "_" in
     * QINGCHENG__FILE_EX with "_" plus this id: for a template "a_b" and id "7" the result is
     * "a_7b".
     */
    @Autowired(name = "chapter_id")
    public String chapterId;


    //弹框
    // 新增事件对话框
    public AdditionEventDialog additionalEventsDialog;
    /**
     * Kept as a field so that the result of ShowShakeSetActivity (request 10025) can be passed
     * back into the open dialog through setCurrentShake.
     */
    public ShowShakeDialog showShakeDialog;
    /**
     * Expression picker opened by showRoleExpressionDialog. Request 10030 writes the chosen
     * expression image back into it, so it must exist before that result arrives.
     */
    public BubbleExpressDialog dialogHelper;
    /**
     * Kept so that the role chosen in SetRoleStorySelectActivity (request 10040, result code
     * 10041) can be handed back through selectRole.
     */
    public SetRoleStoryDialog setRoleStoryDialog;
    /**
     * Batch-modify dialog for the selected bubbles. Every selection callback cancels it before
     * leaving multi-select mode.
     */
    MultipleDialog multipleDialog;

    /**
     * Live preview helper built from the content view in onCreate. onResume restarts the usage
     * timer only while it reports isTiming, and onDestroy releases it and sets it to null, which
     * later null checks rely on.
     */
    InTimeHelper inTimeHelper;
    /**
     * Function bar popup. Any scroll of the bubble list dismisses it, and a back press that finds
     * it showing only closes it instead of leaving the screen.
     */
    public FunBarDialog funBarDialog;

    /**
     * Set by the header's background or music click just before request 10016 starts. The result
     * handler reads it to know whether chapterBgImage (1) or chapterBgMusic (2) receives the
     * chosen resource.
     */
    public int chapterBgType; // 1 背景 2 音乐

    /**
     * Built lazily on the first tap of the history row. It wraps cmdList.historyBubbles in a
     * single option item titled with the history string, so history chat is browsed through the
     * same branch mechanism as real options.
     */
    public OptionsBean historyOptions;

    /**
     * Created on first use by getUpdateHelper, with this activity attached as its view.
     */
    public UpdatePresenter updateHelper;

    CoreEventAddDialog coreEventAddDialog;

    //当前操作的气泡
    private int currentPosition;
    /**
     * The list and index (currentPosition) of the bubble whose event or resource is being edited.
     * Every editor launch stores them here, and the matching result handler and the updateBubble*
     * helpers read them back.
     */
    private List<BubbleBean> bubbleList; //气泡数据源.
    /**
     * Event instance being edited, stored by editEvent. updateBubbleCmd adds or removes this exact
     * object, and the result handlers for requests 18, 10001 and 10009 read its code or cast it.
     */
    private BaseEvent currentEvent;
    /**
     * Clone of the chapter's main role (roleType 0), shown in the left role slot rather than in
     * rolesAdapter. It stays null when the chapter has no main role, which makes addRoleText a
     * no-op for the left slot.
     */
    private RoleBean currentRole;
    /**
     * Holder bubble of show type 8 used for events added on their own rather than to an existing
     * bubble. Position -1 in addCmdToBubble and editStringEvent refers to it, and createTempBubble
     * replaces it with a fresh instance each time.
     */
    BubbleBean tempBubble;
    /**
     * Display parameter set by setDisplayMode and passed to each event2UiBeanJson call that
     * rebuilds bubbles from commands.
     */
    private int bubblePosition;

    @BindView(R.id.add_iv)
    ImageView addIv;

    //数值赋值插入框
    private InsertValueDialog insertValueDialog;
    /**
     * String-operation dialog. onResume repopulates it while it is showing, and results 10017,
     * 10022 and 257 insert values into it when it is open.
     */
    private StringOperateDialog stringLibraryDialog;
    /**
     * Split-confirmation dialog, created once and reused. Its listener is replaced on every
     * onBubbleUpdated call, so the confirm action always works on the latest position and bean.
     */
    private CommonOptionsDialog commonOptionsDialog;
    /**
     * Drag callback for the bubble list. onOptionSelected turns dragEnabled off inside branches,
     * and scrollToBubble records in bgSetShown whether the header row is present.
     */
    private ItemMoveCallback customViewHelper;

    @BindView(R.id.back_iv)
    ImageView backIv;

    @BindView(R.id.bottom_layout_rl)
    RelativeLayout bottomLayoutRl;

    @BindView(R.id.bottom_right_layout_rl)
    RelativeLayout bottomRightLayoutRl;

    @BindView(R.id.branch_empty_ll)
    public LinearLayout branchEmptyLl;

    @BindView(R.id.bubble_rv)
    SwipeMenuRecyclerView bubbleRv;

    @BindView(R.id.common_title_rl)
    RelativeLayout commonTitleRl;

    @BindView(R.id.empty_ll)
    public LinearLayout emptyLl;

    /**
     * Root layout that is given the bubble list and a set of views it must not intercept touches
     * for (title bar, bottom bar and the live preview's top and bottom views).
     */
    @BindView(R.id.crerate_main_rl)
    EventConsumeRelativeLayout eventConsumeRelativeLayout;

    /**
     * 设置背景加载
     */
    TextView bgDescTv;
    /**
     * Header row holding the background, music and history settings. It is inflated once in
     * initBgSetView, kept as a header only at the top level, and removed while a branch or
     * multi-select mode is shown.
     */
    View headerView;
    TextView musicDescTv;
    LinearLayout bgSetLl;
    ImageView ivStatus;

    @BindView(R.id.bottom_left_layout_rl)
    RelativeLayout mBottomLeftLayoutRl;
    @BindView(R.id.branch_back_iv)
    ImageView mBranchBackIv;
    @BindView(R.id.branch_back_tv)
    TextView mBranchBackTv;
    @BindView(R.id.branch_create_area_title_rl)
    RelativeLayout mBranchCreateAreaTitleRl;
    @BindView(R.id.branch_name_tv)
    TextView mBranchNameTv;
    @BindView(R.id.branch_navigation_iv)
    ImageView mBranchNavigationIv;
    @BindView(R.id.branch_preview_iv)
    ImageView mBranchPreviewIv;

    @BindView(R.id.check_bubble_tv)
    TextView mCheckBubbleTv;
    @BindView(R.id.check_emotion_tv)
    TextView mCheckEmotionTv;
    @BindView(R.id.check_position_tv)
    TextView mCheckPositionTv;
    @BindView(R.id.check_select_set_rl)
    RelativeLayout mCheckSelectSetRl;
    @BindView(R.id.check_text_tv)
    TextView mCheckTextTv;

    @BindView(R.id.create_all_select_check)
    CheckBox mCreateAllSelectCheck;
    @BindView(R.id.create_all_select_tv)
    TextView mCreateAllSelectTv;
    @BindView(R.id.create_check_num)
    TextView mCreateCheckNum;
    @BindView(R.id.create_check_select_title_rl)
    RelativeLayout mCreateCheckSelectTitleRl;
    @BindView(R.id.create_select_cancel)
    TextView mCreateSelectCancel;

    @BindView(R.id.main_create_area_title_rl)
    RelativeLayout mMainCreateAreaTitleRl;

    @BindView(R.id.more_image_style_iv)
    ImageView mMoreImageStyleIv;
    @BindView(R.id.more_image_style_rl)
    RelativeLayout mMoreImageStyleRl;

    /**
     * 加载框
     */
    @BindView(R.id.muxi_common_loading_error_ll)
    LinearLayout mMuxiCommonLoadingErrorLl;
    @BindView(R.id.muxi_common_loading_error_tv)
    TextView mMuxiCommonLoadingErrorTv;
    @BindView(R.id.muxi_common_loading_framelayout)
    FrameLayout mMuxiCommonLoadingFramelayout;
    @BindView(R.id.muxi_common_loading_lav)
    LottieAnimationView mMuxiCommonLoadingLav;

    @BindView(R.id.role_bottom_rl)
    RelativeLayout mRoleBottomRl;
    @BindView(R.id.role_iv)
    RoundedImageView mRoleIv;

    @BindView(R.id.preview_tv)
    TextView previewTv;

    LinearLayout historyLayout;
    TextView historyDesTv;
    ImageView historyPromptIv;
    ImageView headerIconIv;

    @BindView(R.id.role_head_type_tv)
    TextView roleHeadTypeTv;
    @BindView(R.id.roles_select_rv)
    RecyclerView rolesSelectRv;

    @BindView(R.id.save_iv)
    TextView saveTv;

    /**
     * White, bound from resources and applied to the status bar in onCreate.
     */
    @BindColor(R.color.white)
    int statusBarColor;

    /**
     * 是否是从更多管理来
     */
    @Autowired(name = "isFromManager")
    public boolean fromManager;

    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * 商业化过来
     * 是否为金币剧
     */
    @Autowired(name = "is_money_play")
    public boolean isMoneyPlay;

    /**
     * 是否需要重新加载创作区
     */
    @Autowired(name = "isFromProjectList")
    public boolean fromProjectList;

    /**
     * Created lazily by getMakerPresenter, which attaches this activity as its view. onDestroy
     * detaches it.
     */
    CreateAreaPresenter presenter;
    RolesAdapter rolesAdapter;
    /**
     * Snap helper for the horizontal role bar. It is created and attached only when still null, so
     * a second loadRoles call, such as a retry after a load error, keeps the first instance.
     */
    PagingSnapHelper commonBaseHolder;
    BubbleAdapter bubbleAdapter;
    /**
     * Touch helper that performs the drag. The long-press listener built in initBubbleList starts
     * drags on it only under the conditions checked there.
     */
    ItemTouchHelper itemTouchHelper;

    //当前填值的下标
    private int currentVarPosition = -1;
    /**
     * Set to true by the preview buttons before saveChapter. saveChapter then calls openPreview,
     * which resets it, so a plain save never opens the preview.
     */
    private boolean isEditing = false;
    /**
     * True until the first initBubbleList call hides the loading frame; later calls skip that
     * step.
     */
    private boolean isLoadingShowing = true;
    /**
     * 校验是否需要保存id
     */
    private boolean hasNewImageIds = false;
    /**
     * Counts taps on a role's more-style button. The guide dialog shows when the count is a
     * multiple of four, and the count restarts from zero once it reaches four: taps 1, 5, 9 and so
     * on show the guide.
     */
    private int checkedCount = 0;
    /**
     * 分支处理
     */
    private List<OptionsBean> optionsList = new ArrayList<>();
    /**
     * Branch stacks: optionsList holds the option bean of each entered level and optionsIndexStack
     * the chosen item index at that level. branchIndexes, declared just below, holds the parent
     * list position saved on each entry and is used to scroll back. An empty optionsList means the
     * top-level chapter list is showing.
     */
    private List<Integer> optionsIndexStack = new ArrayList<>();
    //命令坐标
    private List<Integer> branchIndexes = new ArrayList<>();
    /**
     * Bubble list that overrides the loaded bubbles. loadCmdBean copies it into cmdList.bubbles
     * when it is not empty, showData shows the recovery prompt only while it is empty, and
     * otherwise showData clears it.
     */
    private List<BubbleBean> bubbleList2 = new ArrayList<>();
    //endregion 变量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity runs first; this screen's layout, binding and routing follow.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_create_area_activity);
        // Binding needs the content view set just before; the live preview helper and function bar
        // are built from the same view.
        ButterKnife.bind(this);
        inTimeHelper = new InTimeHelper(getContentView(this));
        funBarDialog = new FunBarDialog(this);
        setStatusBarColor(statusBarColor);
        // Empties the shared clipboard singleton on entry, so bubbles copied during an earlier
        // stay on this screen are not available to paste here.
        FunBarClipboard.getInstance().clear();
        PermissionHelper.requestPermissions(this, "2", 1,
                PermissionConstants.storagePermissions);
        // Fills the @Autowired fields from the launch extras. It must run before projectId is
        // written into the project cache on the next line and before the load branch below reads
        // fromProjectList.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        BaseApplication.getInstance().getProjectCache().setProjectId(projectId);

        // The root layout gets the bubble list so it can route touches to it, while the title bar,
        // bottom bar and both preview bars keep their own touches.
        if (eventConsumeRelativeLayout != null) {
            eventConsumeRelativeLayout.setRecyclerView(bubbleRv);
            eventConsumeRelativeLayout.setNoInterceptViews(commonTitleRl, bottomLayoutRl, inTimeHelper.getTopView(), inTimeHelper.getBottomView());
        }
        LogUtils.log("BaseActivity", "isFromProjectList" + fromProjectList);
        // Coming from the project list always loads the whole project through the presenter.
        // Otherwise the cached data is used only if the chapter list, file map, role list and
        // values caches are all present with non-empty project ids and at least one chapter; if
        // any part is missing, the remote load runs instead.
        if (fromProjectList) {
            //从剧情库加载创作区
            ((CreateAreaPresenter) getMakerPresenter()).loadProject(user.token, projectId);
        } else {
            // Every static cache is checked together because initBgSetView, loadRoles and later
            // saves read all of them without further null checks.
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
                ((CreateAreaPresenter) getMakerPresenter()).loadProject(user.token, projectId);
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The usage timer resumes only while the live preview helper reports that timing is
        // active; onPause stops it unconditionally.
        if (inTimeHelper != null) {
            if (inTimeHelper.isTiming()) {
                UsageTimer.getInstance().start();
            }
        }

        // Refreshes the string-operation dialog from its own SetString when the screen returns
        // while the dialog is still open, so changes made on a screen opened from it show up.
        if (stringLibraryDialog != null && stringLibraryDialog.getDialog().isShowing()) {
            stringLibraryDialog.populate(stringLibraryDialog.getSetString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A focused EditText loses focus before the keyboard is hidden.
        // setFocusableInTouchMode(true) makes the view focusable again, so the next touch can
        // still edit it.
        View view = this.getCurrentFocus();
        if (view instanceof EditText) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(true);
            KeyboardUtils.hideKeyboard(this, view);
        }
        UsageTimer.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released first; then the preview helper and function bar are released
        // and set to null so later callbacks see null.
        presenter.detachView();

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
        // Inflated without a parent; addBgSetListeners later adds it as a header of the bubble
        // list.
        headerView = getLayoutInflater().inflate(R.layout.qc_maker_create_bg_set, null, false);
        bgDescTv = headerView.findViewById(R.id.create_bg_desc_tv);
        musicDescTv = headerView.findViewById(R.id.create_music_desc_tv);
        bgSetLl = headerView.findViewById(R.id.create_bg_set_ll);
        ivStatus = headerView.findViewById(R.id.open_history_iv);
        historyLayout = headerView.findViewById(R.id.history_layout);
        historyDesTv = headerView.findViewById(R.id.history_des_tv);
        historyPromptIv = headerView.findViewById(R.id.history_prompt_iv);
        // The history prompt icon gets a tutorial prompt with argument 1.
        ViewHelpersKt.bindTutorialPrompt(historyPromptIv, 1);

        // The history chat row is shown only in net-talk mode, the only mode that has
        // historyBubbles.
        if (chapterInfo.chartperExpression.isNetTalk()) {
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }

        // Order matters: loadRoles builds rolesAdapter and currentRole and then asks the presenter
        // for the chapter commands, which loadCmdBean relies on; the header listeners need
        // headerView from above.
        loadRoles();
        updateCheckVisibility();
        addBgSetListeners();
        titleTv.setText(chapterInfo.chapterName);

        ((CreateAreaPresenter) getMakerPresenter()).startAutoSave(
                QcBaseFilePath.NewInstance().QINGCHENG__FILE_EX.replace("_",
                        "_" + chapterId),
                user.token, projectId);
    }

    /**
     * 添加设置事件
     */
    private void addBgSetListeners() {
        // The background row sets chapterBgType to 1 and opens the material library for request
        // 10016. The current image's file map entry, as a JSON string, is passed as USED_PARAM; an
        // empty value or the literal "null" passes null. A chapter whose expression sid is 1 also
        // gets the OPEN_AREA flag.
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

        // Same flow for background music: chapterBgType becomes 2 and the current music entry is
        // passed as USED_PARAM. Unlike the image path, no OPEN_AREA or expression sid is sent.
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

        // Opening history puts the adapter in history mode and enters historyOptions through
        // onOptionSelected as a branch at level one, item 0, parent position 0. Going back out
        // through the branch back button leaves history mode again.
        headerView.findViewById(R.id.history_layout).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (bubbleAdapter != null) {
                    bubbleAdapter.setHistoryMode(true);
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
        // Adding the header shifts every bubble's list position by one, which scrollToBubble and
        // the drag callback account for.
        bubbleRv.addHeaderView(headerView);
        refreshBgNames();
    }

    /**
     * 刷新设置名称
     */
    public void refreshBgNames() {
        // For each setting, an empty value shows the escaped placeholder in the muted colour.
        // Otherwise the file map entry is parsed as JSON and its "name" (image) or "goods_name"
        // (music) is shown in the darker colour. A missing entry leaves the text unchanged, and
        // parse errors are only printed.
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
                ThrowableExtension.printStackTrace(e);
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
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 更新多选设置项是否可见
     */
    private void updateCheckVisibility() {
        // Picks which batch-edit buttons appear: net talk shows position and text only, comic
        // (picture) mode shows none, and every other mode shows all four.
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
                Map<Integer, Boolean> selectedMap = bubbleAdapter.getMoreMap();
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

        // Keys that are missing fall back to defaults: empty ids, fromProjectList true, false
        // flags, and chapterInfo left as it was.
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

        // Before the bubble adapter exists nothing extra is written, so a later restoreState reads
        // only the defaults listed there.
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
        // Copies chapter metadata into cmdList. cmdList.roles and chapterInfo.roles become the
        // same list object, so clearing or refilling one changes the other.
        cmdList.projectId = projectId;
        cmdList.chapterId = chapterId;
        cmdList.chapterName = chapterInfo.chapterName;
        cmdList.chapterSort = chapterInfo.chapterSort;
        cmdList.chapterType = chapterInfo.chapterType;
        cmdList.chartperExpression = chapterInfo.chartperExpression;
        cmdList.endSetting = chapterInfo.endSetting;
        cmdList.roles = chapterInfo.roles;
    }

    /**
     * Click handler for the bound views, dispatched on the view id below; each branch that touches
     * bubbles first returns when bubbleAdapter is null.
     */
    @OnClick({2131493232, 2131493804, 2131494309, 2131493013, 2131493629, 2131493767, 2131493682, 2131493018,
            2131493019, 2131493028, 2131493027, 2131493169, 2131493170, 2131493185, 2131493176, 2131493195, 2131493168,
            2131493305, 2131493325})
    public void onViewClicked(View view) {
        // Backing out while the loading frame is visible finishes at once without saving;
        // otherwise exitOrRefresh decides between saving and leaving.
        if (view.getId() == R.id.common_back_rl) {
            //如果是正在加载的状态，退出状态直接返回
            if (mMuxiCommonLoadingFramelayout.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                exitOrRefresh();
            }
        } else if (view.getId() == R.id.preview_tv) {
            // Saves the bubble being edited, then saves with isEditing set, so saveChapter ends by
            // opening the preview.
            if (bubbleAdapter == null) return;
            bubbleAdapter.saveEditedBubble();
            isEditing = true;
            saveChapter(false, true);
        } else if (view.getId() == R.id.save_iv) {
            if (bubbleAdapter == null) return;
            bubbleAdapter.saveEditedBubble();
            saveChapter(false, true);
        } else if (view.getId() == R.id.bottom_right_layout_rl) {
            if (bubbleAdapter == null) return;
            // The edited bubble is saved only when findLastDisplayIndex returns a valid adapter
            // index; the core-event dialog opens either way.
            int lastIndex = BubbleUtils.findLastDisplayIndex(bubbleAdapter.mBubbles);
            if (lastIndex >= 0 && lastIndex < bubbleAdapter.getItemCount()) {
                bubbleAdapter.saveEditedBubble();
            }
            showCoreEventDialog();
        } else if (view.getId() == R.id.muxi_common_loading_error_ll) {
            // Retry after a load error: a project-list launch reloads the whole project, otherwise
            // only the roles and chapter commands are reloaded.
            mMuxiCommonLoadingErrorLl.setVisibility(View.GONE);
            mMuxiCommonLoadingLav.setVisibility(View.VISIBLE);
            if (fromProjectList) {
                ((CreateAreaPresenter) getMakerPresenter()).loadProject(user.token, projectId);
            } else {
                loadRoles();
            }
        } else if (view.getId() == R.id.branch_back_iv || view.getId() == R.id.branch_back_tv) {
            // Branch back saves, then pops one level from optionsList and optionsIndexStack. With
            // one level left the label shows the first escaped text, deeper levels the second. At
            // zero levels the top-level header and cmdList.bubbles come back, and leaving history
            // mode in net talk resets history and recomputes the history word count. Otherwise the
            // new top level's option item is shown. Finally the list scrolls to the last saved
            // parent position, which is then popped.
            if (bubbleAdapter == null) return;
            bubbleAdapter.saveEditedBubble();
            saveChapter(false, false);
            optionsList.remove(optionsList.size() - 1);
            optionsIndexStack.remove(optionsIndexStack.size() - 1);
            if (optionsList.size() == 1) {
                mBranchBackTv.setText("\u521b\u4f5c");
            } else {
                mBranchBackTv.setText("\u4e0a\u7ea7");
            }
            if (optionsList.size() == 0) {
                mBranchCreateAreaTitleRl.setVisibility(View.GONE);
                mMainCreateAreaTitleRl.setVisibility(View.VISIBLE);
                bgSetLl.setVisibility(View.VISIBLE);
                bubbleRv.addHeaderView(headerView);
                bubbleAdapter.setBubbles(cmdList.bubbles);
                if (bubbleAdapter.isHistoryMode()) {
                    bubbleAdapter.setHistoryMode(false);
                    if (chapterInfo.chartperExpression.isNetTalk()) {
                        cmdList.resetHistory();
                        setTitleText(cmdList.calculateWords(cmdList.historyBubbles));
                    }
                }
                rolesAdapter.setHeaderVisible(true);
                rolesAdapter.notifyDataSetChanged();
            } else {
                mBranchNameTv.setText(optionsList.get(optionsList.size() - 1).optionsItemBeanList.get(optionsIndexStack.get(optionsIndexStack.size() - 1)).title);
                bubbleAdapter.setBubbles(optionsList.get(optionsList.size() - 1).optionsItemBeanList.get(optionsIndexStack.get(optionsIndexStack.size() - 1)).bubbleList);
            }
            bubbleAdapter.setBranchLevel(optionsList.size());
            bubbleAdapter.setPendingBubblePosition(-1);
            bubbleAdapter.reset();
            bubbleAdapter.notifyDataSetChanged();
            onListEmpty();
            // branchIndexes gains one entry per entered level, so its last entry is the parent row
            // of the level just left.
            scrollToBubble(branchIndexes.get(branchIndexes.size() - 1));
            branchIndexes.remove(branchIndexes.size() - 1);
        } else if (view.getId() == R.id.branch_preview_iv) {
            if (bubbleAdapter == null) return;
            bubbleAdapter.saveEditedBubble();
            isEditing = true;
            saveChapter(false, false);
        } else if (view.getId() == R.id.branch_navigation_iv) {
            if (bubbleAdapter == null) return;
            bubbleAdapter.saveEditedBubble();
            // The navigation dialog jumps to any open level or back to the top level.
            new NavigationDialog(this, optionsList, optionsIndexStack, new NavigationDialog.NavigationListener() {
                @Override
                public void onBranchSelected(int index) {
                    // Jumping to level index keeps entries 0..index of both option stacks and
                    // entries 0..index+1 of branchIndexes, then scrolls to entry index+1 and
                    // removes it. Example with three levels and saved positions [p0, p1, p2]:
                    // choosing index 0 keeps one option level, trims branchIndexes to [p0, p1],
                    // scrolls to p1 and leaves [p0].
                    emptyLl.setVisibility(View.GONE);
                    optionsList.subList(index + 1, optionsList.size()).clear();
                    optionsIndexStack.subList(index + 1, optionsIndexStack.size()).clear();
                    branchIndexes.subList(index + 2, branchIndexes.size()).clear();
                    mMainCreateAreaTitleRl.setVisibility(View.GONE);
                    bgSetLl.setVisibility(View.GONE);
                    bubbleRv.removeHeaderView(headerView);
                    mBranchCreateAreaTitleRl.setVisibility(View.VISIBLE);
                    if (optionsList.size() == 1) {
                        mBranchBackTv.setText("\u521b\u4f5c");
                    } else {
                        mBranchBackTv.setText("\u4e0a\u7ea7");
                    }
                    OptionsBean optionsBean = optionsList.get(index);
                    int optionsItemsIndex = optionsIndexStack.get(index);
                    int bubbleIndex = branchIndexes.get(index + 1);
                    mBranchNameTv.setText(optionsBean.optionsItemBeanList.get(optionsItemsIndex).title);
                    bubbleAdapter.setBubbles(optionsBean.optionsItemBeanList.get(optionsItemsIndex).bubbleList);
                    bubbleAdapter.setBranchLevel(optionsList.size());
                    bubbleAdapter.setPendingBubblePosition(-1);
                    bubbleAdapter.reset();
                    bubbleAdapter.notifyDataSetChanged();
                    scrollToBubble(bubbleIndex);
                    branchIndexes.remove(index + 1);
                }

                @Override
                public void onBranchReset() {
                    // Reset returns to the top level: both option stacks are cleared, the header
                    // and cmdList.bubbles come back, and the list scrolls to the first saved
                    // parent position before branchIndexes is cleared.
                    emptyLl.setVisibility(View.GONE);
                    optionsList.clear();
                    optionsIndexStack.clear();
                    mBranchCreateAreaTitleRl.setVisibility(View.GONE);
                    mMainCreateAreaTitleRl.setVisibility(View.VISIBLE);
                    bgSetLl.setVisibility(View.VISIBLE);
                    bubbleRv.addHeaderView(headerView);
                    bubbleAdapter.setBubbles(cmdList.bubbles);
                    bubbleAdapter.setBranchLevel(optionsList.size());
                    bubbleAdapter.setPendingBubblePosition(-1);
                    bubbleAdapter.reset();
                    bubbleAdapter.notifyDataSetChanged();
                    scrollToBubble(branchIndexes.get(0));
                    branchIndexes.clear();
                }
            }).show();
        } else if (view.getId() == R.id.check_copy_tv) {
            // Copy needs at least one selected bubble. Selected bubbles are collected in list
            // order, replace the clipboard's contents, and multi-select mode then ends.
            if (bubbleAdapter.getMoreMapOfTrue() == 0) {
                ToastUtils.show(this, "\u8bf7\u5148\u9009\u62e9\u5267\u60c5");
                return;
            }
            FunBarClipboard.getInstance().clear();
            List selectedBubbles = new ArrayList<>();
            for (int i = 0; i < bubbleAdapter.mBubbles.size(); i++) {
                if (bubbleAdapter.getMoreMap().get(i)) {
                    selectedBubbles.add(bubbleAdapter.mBubbles.get(i));
                }
            }
            FunBarClipboard.getInstance().copyBubbles(selectedBubbles);
            ToastUtils.show(this, "\u5267\u60c5\u5df2\u590d\u5236\u5230\u526a\u5207\u677f");
            exitCheckMode();
        } else if (view.getId() == R.id.check_delete_tv) {
            deleteSelected();
        } else if (view.getId() == R.id.check_emotion_tv) {
            // Modify types 1 to 4 select emotion, position, text position and dialog-box style in
            // showModifyDialog.
            showModifyDialog(1);
        } else if (view.getId() == R.id.check_position_tv) {
            showModifyDialog(2);
        } else if (view.getId() == R.id.check_text_tv) {
            showModifyDialog(3);
        } else if (view.getId() == R.id.check_bubble_tv) {
            showModifyDialog(4);
        } else if (view.getId() == R.id.create_all_select_tv) {
            // The text next to the select-all box writes the negation of the box's current state
            // into every entry, then flips the box. Flipping it fires the box's listener, which
            // writes the same value again.
            Map<Integer, Boolean> selectedMap = bubbleAdapter.getMoreMap();
            for (int i = 0; i < selectedMap.size(); i++) {
                selectedMap.put(i, !mCreateAllSelectCheck.isChecked());
            }
            bubbleAdapter.notifyDataSetChanged();
            mCreateAllSelectCheck.setChecked(!mCreateAllSelectCheck.isChecked());
        } else if (view.getId() == R.id.create_select_cancel) {
            exitCheckMode();
        }
    }

    private void setTitleText(String text) {
        // The history label uses the theme colour when it shows the "setting" string, and the
        // accent colour when it shows a word count.
        if (TextUtils.equals(text, CommonUtils.getAppString(R.string.setting))) {
            historyDesTv.setTextColor(CommonUtils.getColorRes(R.color.color_theme));
        } else {
            historyDesTv.setTextColor(CommonUtils.getColorRes(R.color.colorCC_4B85FF));
        }
        historyDesTv.setText(text);
    }

    private void deleteSelected() {
        // Deleting needs a selection. The confirm text includes the selected count, and only
        // confirming calls deleteAll and leaves multi-select mode.
        if (bubbleAdapter.getMoreMapOfTrue() == 0) {
            ToastUtils.show(this, "\u8bf7\u5148\u9009\u62e9\u5267\u60c5");
            return;
        }
        CommonOptionsDialog commonOptionsDialog = new CommonOptionsDialog(this, CommonUtils.getAppString(R.string.qc_maker_prompt),
                "确定删除已选的" + bubbleAdapter.getMoreMapOfTrue() + "项吗？",
                false).setContentTextColor(CommonUtils.getColorRes(R.color.color_666666));
        commonOptionsDialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {
            @Override
            public void onConfirm(String regexString) {
                bubbleAdapter.deleteAll();
                exitCheckMode();
            }

            @Override
            public void onCancel() {
            }
        });
        commonOptionsDialog.show();
    }

    private void exitCheckMode() {
        // Leaving multi-select restores the title bar for the current depth: the main title and
        // header at the top level, or the branch title without header inside a branch. The adapter
        // is then reset, asked to change its multi-select state and redrawn.
        mCreateCheckSelectTitleRl.setVisibility(View.GONE);
        mRoleBottomRl.setVisibility(View.VISIBLE);
        mCheckSelectSetRl.setVisibility(View.GONE);
        if (optionsList.size() == 0) {
            mBranchCreateAreaTitleRl.setVisibility(View.GONE);
            mMainCreateAreaTitleRl.setVisibility(View.VISIBLE);
            bgSetLl.setVisibility(View.VISIBLE);
            bubbleRv.addHeaderView(headerView);
        } else {
            mBranchCreateAreaTitleRl.setVisibility(View.VISIBLE);
            mMainCreateAreaTitleRl.setVisibility(View.GONE);
            bgSetLl.setVisibility(View.GONE);
            bubbleRv.removeHeaderView(headerView);
        }
        bubbleAdapter.reset();
        bubbleAdapter.changeMoreState();
        bubbleAdapter.notifyDataSetChanged();
    }

    //显示修改dialog，首先检查已选项数量>0
    public void showModifyDialog(int modifyType) {
        // Rejects an empty selection. The dialog receives the modify type, the expression flags
        // and the selection count; each callback below changes only the selected bubbles of one
        // show type.
        if (bubbleAdapter.getMoreMapOfTrue() == 0) {
            ToastUtils.show(this, CommonUtils.getAppString(R.string.please_select_bubble));
            return;
        }
        multipleDialog = new MultipleDialog(this, modifyType,
                chapterInfo.chartperExpression.isChest(),
                chapterInfo.chartperExpression.isTalk(),
                chapterInfo.chartperExpression.isNetTalk(),
                bubbleAdapter.getMoreMapOfTrue(),
                new MultipleDialog.SelectListener() {
                    @Override
                    public void onEmotionSelected(int id) {
                        // Emotion changes modId only on selected bubbles of show type 0.
                        for (int i = 0; i < bubbleAdapter.mBubbles.size(); i++) {
                            if (bubbleAdapter.getMoreMap().get(i) && bubbleAdapter.mBubbles.get(i).getShowType() == 0) {
                                bubbleAdapter.mBubbles.get(i).bubbleMsg.modId = id;
                            }
                        }
                        if (multipleDialog != null) {
                            multipleDialog.cancel();
                        }
                        exitCheckMode();
                        ToastUtils.show(CreateAreaActivity.this, "\u5df2\u6210\u529f\u4fee\u6539\u60c5\u7eea");
                    }

                    @Override
                    public void onPositionSelected(int position) {
                        // Position changes status on selected bubbles of show type 0. In net talk
                        // the role's position is also stored through onEditTargetChanged, and
                        // addEventBubble later uses it as the default status for that role's new
                        // lines.
                        for (int i = 0; i < bubbleAdapter.mBubbles.size(); i++) {
                            if (bubbleAdapter.getMoreMap().get(i) && bubbleAdapter.mBubbles.get(i).getShowType() == 0) {
                                bubbleAdapter.mBubbles.get(i).bubbleMsg.status = position;
                                if (chapterInfo.chartperExpression.isNetTalk()) {
                                    onEditTargetChanged(bubbleAdapter.mBubbles.get(i).bubbleMsg.role.roleid, position + "");
                                }
                            }
                        }
                        if (multipleDialog != null) {
                            multipleDialog.cancel();
                        }
                        exitCheckMode();
                        ToastUtils.show(CreateAreaActivity.this, "\u5df2\u6210\u529f\u4fee\u6539\u7ad9\u4f4d");
                    }

                    @Override
                    public void onTextTopSelected() {
                        // The text-position callbacks change textPos only on selected CG bubbles
                        // (show type 4): 1 for top, 0 for middle and 2 for bottom.
                        for (int i = 0; i < bubbleAdapter.mBubbles.size(); i++) {
                            if (bubbleAdapter.getMoreMap().get(i) && bubbleAdapter.mBubbles.get(i).getShowType() == 4) {
                                bubbleAdapter.mBubbles.get(i).cg.textPos = 1;
                            }
                        }
                        if (multipleDialog != null) {
                            multipleDialog.cancel();
                        }
                        exitCheckMode();
                        ToastUtils.show(CreateAreaActivity.this, "\u5df2\u6210\u529f\u4fee\u6539\u6587\u5b57\u4f4d\u7f6e");
                    }

                    @Override
                    public void onTextMiddleSelected() {
                        for (int i = 0; i < bubbleAdapter.mBubbles.size(); i++) {
                            if (bubbleAdapter.getMoreMap().get(i) && bubbleAdapter.mBubbles.get(i).getShowType() == 4) {
                                bubbleAdapter.mBubbles.get(i).cg.textPos = 0;
                            }
                        }
                        if (multipleDialog != null) {
                            multipleDialog.cancel();
                        }
                        exitCheckMode();
                        ToastUtils.show(CreateAreaActivity.this, "\u5df2\u6210\u529f\u4fee\u6539\u6587\u5b57\u4f4d\u7f6e");
                    }

                    @Override
                    public void onTextBottomSelected() {
                        for (int i = 0; i < bubbleAdapter.mBubbles.size(); i++) {
                            if (bubbleAdapter.getMoreMap().get(i) && bubbleAdapter.mBubbles.get(i).getShowType() == 4) {
                                bubbleAdapter.mBubbles.get(i).cg.textPos = 2;
                            }
                        }
                        if (multipleDialog != null) {
                            multipleDialog.cancel();
                        }
                        exitCheckMode();
                        ToastUtils.show(CreateAreaActivity.this, "\u5df2\u6210\u529f\u4fee\u6539\u6587\u5b57\u4f4d\u7f6e");
                    }

                    @Override
                    public void onBubbleSelected(int bubbleId) {
                        // Dialog-box style changes showTextStyle only on selected bubbles of show
                        // type 0.
                        for (int i = 0; i < bubbleAdapter.mBubbles.size(); i++) {
                            if (bubbleAdapter.getMoreMap().get(i) && bubbleAdapter.mBubbles.get(i).getShowType() == 0) {
                                bubbleAdapter.mBubbles.get(i).bubbleMsg.showTextStyle = bubbleId;
                            }
                        }
                        if (multipleDialog != null) {
                            multipleDialog.cancel();
                        }
                        exitCheckMode();
                        ToastUtils.show(CreateAreaActivity.this, "\u5df2\u6210\u529f\u4fee\u6539\u5bf9\u8bdd\u6846");
                    }
                });
        multipleDialog.show();
    }

    private void openPreview() {
        // The preview gets the chapter id, project id and the whole cmdList. Inside a branch
        // outside history mode it also gets the current option id and chosen item index, so
        // playback can start from that branch.
        Bundle bundle = new Bundle();
        bundle.putString("CHAPTER_ID", chapterInfo.chapterId);
        bundle.putString("project_id", projectId);
        bundle.putSerializable("cmd_list", cmdList);
        if (optionsList.size() != 0 && !bubbleAdapter.isHistoryMode()) {
            bundle.putString("s_id", optionsList.get(optionsList.size() - 1).optionsId);
            bundle.putString("select_index", optionsIndexStack.get(optionsIndexStack.size() - 1).toString());
        }
        RouterHelper.getInstance().navigate("/qc_maker/qingcheng/maker/create_area/pre", bundle);
        this.overridePendingTransition(0, 0);
        // Cleared so that a later plain save does not open the preview again.
        isEditing = false;
    }

    //保存数据
    private void saveChapter(boolean isBackground, boolean isFromSetting) {
        // Nothing is saved before the command list exists. The word count is reset here and read
        // again after the conversion below.
        if (cmdList == null) return;
        cmdList.chapterWords = 0;
        //清空角色对话记录
        if (cmdList.roleTalkList == null) {
            cmdList.roleTalkList = new HashMap<>();
        } else {
            cmdList.roleTalkList.clear();
        }
        //清空角色在本章的出场顺序
        for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
            RoleBean roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
            if (roleBean.chapterSequenceMap == null) {
                roleBean.chapterSequenceMap = new HashMap<>();
            } else {
                if (roleBean.chapterSequenceMap.containsKey(chapterId)) {
                    roleBean.chapterSequenceMap.get(chapterId).clear();
                }
            }
        }
        //重新导出剧情
        cmdList.uiBeanJson2Event(cmdList.bubbles, cmdList.cmds, new ArrayList<>());
        //联网聊天导出历史聊天事件
        if (chapterInfo.chartperExpression.isNetTalk()) {
            cmdList.uiBeanJson2Event(cmdList.historyBubbles, cmdList.historyCmds, new ArrayList<>());
        }
        cmdList.projectId = projectId;
        cmdList.chapterId = chapterId;
        //计算字数
        int sum = cmdList.chapterWords;
        for (int i = 0; i < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); i++) {
            ChapterInfoBean chapterInfoBean = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i);
            if (!chapterId.equals(chapterInfoBean.chapterId)) {
                sum += chapterInfoBean.chapterWords;
            }
        }
        BaseApplication.getInstance().getMakerSession().setWordsNum(sum);

        //去重名
        HashSet rolesHs = new HashSet<>(cmdList.roles);
        cmdList.roles.clear();
        cmdList.roles.addAll(rolesHs);

        // The presenter receives the command list, title, chapter list, file map and works info,
        // and saveProject writes the chapter file. isBackground and isFromSetting are passed
        // through unchanged.
        getMakerPresenter().setData(cmdList);
        ((CreateAreaPresenter) getMakerPresenter()).setTitle(projectId);
        syncChapterInfo();
        //保存文件映射信息
        ((CreateAreaPresenter) getMakerPresenter()).showChapterBean(QcMakerConstant.sFileMapBean);
        QcMakerConstant.sWorksInfoBean.lastChapterId = chapterId;
        //保存作品
        ((CreateAreaPresenter) getMakerPresenter()).showWorksInfoBean(QcMakerConstant.sWorksInfoBean);
        ((CreateAreaPresenter) getMakerPresenter()).saveProject(QcBaseFilePath.NewInstance().QINGCHENG__FILE_EX.replace("_", "_" + chapterId), user.token, isBackground, projectId, cmdList, isFromSetting);
        //预览
        if (isEditing) {
            openPreview();
        }
    }

    /**
     * 同步章节信息
     */
    void syncChapterInfo() {
        // Copies words, background music, background image and talk records from cmdList into the
        // matching entry of the static chapter list, then hands that list to the presenter.
        if (QcMakerConstant.sChapterListInfo != null && QcMakerConstant.sChapterListInfo.chapterInfoBeans != null) {
            List<ChapterInfoBean> chapterInfoBeans = QcMakerConstant.sChapterListInfo.chapterInfoBeans;
            for (int i = 0; i < chapterInfoBeans.size(); i++) {
                ChapterInfoBean infoBean = chapterInfoBeans.get(i);
                if (chapterInfo.chapterId.equals(infoBean.chapterId)) {
                    infoBean.chapterWords = cmdList.chapterWords;
                    infoBean.chapterBgMusic = cmdList.chapterBgMusic;
                    infoBean.chapterBgImage = cmdList.chapterBgImage;
                    infoBean.roleTalkList = cmdList.roleTalkList;
                }
            }
        }
        CreateAreaPresenter createAreaPresenter = (CreateAreaPresenter) getMakerPresenter();
        createAreaPresenter.showRoleBean(QcMakerConstant.sChapterListInfo);
    }

    @Override
    public void showData(IMakeBean data) {
        // Only while bubbleList2 is empty: a returned command list with commands triggers a prompt
        // to restore the content from an abnormal exit. Data with no commands shows nothing.
        if ((bubbleList2 == null || bubbleList2.size() == 0)) {
            final CmdListBean cmdListBean = (CmdListBean) data;
            if (cmdListBean == null || cmdListBean.cmds == null || cmdListBean.cmds.isEmpty()) {  //无数据时，不显示恢复上次数据
                return;
            } else {
                final CommonOptionsDialog commonOptionsDialog = new CommonOptionsDialog(this, CommonUtils.getAppString(R.string.qc_maker_prompt), "由于您上次非正常退出，是否需要恢复到上次的内容？", false);
                commonOptionsDialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {
                    @Override
                    public void onConfirm(String msg) {
                        // Confirming builds the current roles (main role first if its slot is
                        // visible), gives each a fresh, empty sequence map for this chapter, and
                        // rebuilds bubbles from the returned commands. In net talk the history is
                        // rebuilt as well. The adapter's list is replaced only when the rebuilt
                        // list is not empty.
                        List<RoleBean> roleBeanList = new ArrayList<>();
                        if (mBottomLeftLayoutRl.getVisibility() == View.VISIBLE) {
                            roleBeanList.add(0, currentRole);
                        }
                        roleBeanList.addAll(rolesAdapter.roles);
                        for (int x = 0; x < roleBeanList.size(); x++) {
                            for (int y = 0; y < QcMakerConstant.sRoleListBean.roleBeans.size(); y++) {
                                if (QcMakerConstant.sRoleListBean.roleBeans.get(y).roleid.equals(roleBeanList.get(x).roleid)) {
                                    if (QcMakerConstant.sRoleListBean.roleBeans.get(y).chapterSequenceMap == null) {
                                        QcMakerConstant.sRoleListBean.roleBeans.get(y).chapterSequenceMap = new HashMap<>();
                                    }
                                    QcMakerConstant.sRoleListBean.roleBeans.get(y).chapterSequenceMap.put(chapterId, new HashMap<>());
                                }
                            }
                        }
                        cmdListBean.sidList.clear();
                        cmdListBean.event2UiBeanJson(roleBeanList, cmdListBean.cmds, cmdListBean.bubbles, bubblePosition, chapterInfo.chartperExpression);
                        if (chapterInfo.chartperExpression.isNetTalk()) {
                            cmdListBean.event2UiBeanJson(roleBeanList, cmdListBean.historyCmds, cmdListBean.historyBubbles, bubblePosition, chapterInfo.chartperExpression);
                            cmdListBean.resetHistory();
                            setTitleText(cmdListBean.calculateWords(cmdListBean.historyBubbles));
                        }

                        if (bubbleAdapter != null && cmdListBean.bubbles != null && !cmdListBean.bubbles.isEmpty()) {
                            bubbleAdapter.setBubbles(cmdListBean.bubbles);
                            bubbleAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                commonOptionsDialog.show();
            }
        } else {
            bubbleList2.clear();
        }
    }

    private void initBubbleList(List<BubbleBean> bubbles) {
        // The loading animation is stopped and the frame hidden only on the first call.
        if (isLoadingShowing) {
            if (mMuxiCommonLoadingLav.isAnimating()) {
                mMuxiCommonLoadingLav.cancelAnimation();
            }
            mMuxiCommonLoadingFramelayout.setVisibility(View.GONE);
            isLoadingShowing = false;
        }
        if (bubbles == null || bubbles.size() == 0) {
            emptyLl.setVisibility(View.VISIBLE);
        } else {
            emptyLl.setVisibility(View.GONE);
        }
        // A new adapter is built every time. The expression mode sets whether bubbles are editable
        // inline (net talk), draggable (picture), compact (talk) and whether the list is read-only
        // (coin play).
        bubbleAdapter = new BubbleAdapter(bubbles);
        bubbleAdapter.setEditable(chapterInfo.chartperExpression.isNetTalk());
        bubbleAdapter.setDraggable(chapterInfo.chartperExpression.isPic());
        bubbleAdapter.setCompact(chapterInfo.chartperExpression.isTalk());
        bubbleAdapter.setReadOnly(isMoneyPlay);
        bubbleAdapter.setExpressionBean(chapterInfo.chartperExpression);
        bubbleAdapter.setBubbleListener(this);
        bubbleAdapter.setOnCreateAreaListener(this);
        bubbleAdapter.setRecyclerView(bubbleRv);
        bubbleAdapter.setChapterId(chapterId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout with stackFromEnd places adapter position 0 at the bottom and fills from
        // the bottom of the screen.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bubbleRv.setHasFixedSize(true);
        bubbleRv.setNestedScrollingEnabled(false);
        bubbleRv.setLayoutManager(layoutManager);
        bubbleRv.setAdapter(bubbleAdapter);
        // Drag positions include the header rows, so the header count is subtracted before the
        // data is swapped. Example: with one header, moving layout position 3 to 2 swaps data
        // items 2 and 1. After the move, option bubbles are swapped through BubbleUtils, and the
        // finished drag redraws the whole list.
        customViewHelper = new ItemMoveCallback() {
            @Override
            public void onMove(int fromPosition, int toPosition) {
                // 拖动给的是含列表头的位置
                bubbleAdapter.swapData(fromPosition - bubbleRv.getHeaderItemCount(), toPosition - bubbleRv.getHeaderItemCount());
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                fromPosition -= bubbleRv.getHeaderItemCount();
                toPosition -= bubbleRv.getHeaderItemCount();
                bubbleAdapter.notifyItemMoved(fromPosition, toPosition);
                BubbleUtils.swapOptionBubbles(fromPosition, toPosition, bubbleAdapter.mBubbles);
            }

            @Override
            public void onDragFinished(RecyclerView.ViewHolder viewHolder) {
                bubbleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean canDrop(RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                return true;
            }
        };
        customViewHelper.dragEnabled = true;
        itemTouchHelper = new ItemTouchHelper(customViewHelper);
        // A long press starts a drag only outside multi-select mode, only when
        // findLastDisplayIndex returns -1 and no pending position is set, and only on a row the
        // adapter reports as a plain bubble.
        bubbleRv.addOnItemTouchListener(new LongPressDragListener(bubbleRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                if (bubbleAdapter == null) {
                    return;
                }
                // 多选模式下禁用拖拽
                if (bubbleAdapter.mIsMore) {
                    return;
                }
                if (BubbleUtils.findLastDisplayIndex(bubbleAdapter.mBubbles) == -1 && bubbleAdapter.pendingBubblePosition == -1) {
                    int position = viewHolder.getLayoutPosition() - bubbleRv.getHeaderItemCount();
                    if (bubbleAdapter.isPlainBubbleAt(position)) {
                        itemTouchHelper.startDrag(viewHolder);
                    }
                    return;
                }
            }
        });
        // 滑动时关闭功能栏
        bubbleRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (funBarDialog != null) {
                    funBarDialog.dismissIfShowing();
                }
            }
        });
        // Attached after the callback and listeners are in place.
        itemTouchHelper.attachToRecyclerView(bubbleRv);
    }

    public BasePresenter getUpdateHelper() {
        // Created on first use, with this activity attached as its view.
        if (updateHelper == null) {
            updateHelper = new UpdatePresenter();
            updateHelper.setView(this);
        }
        return updateHelper;
    }

    public com.renvafen.muxi.maker.basemvp.presenter.BasePresenter getMakerPresenter() {
        // Created on first use and attached to this activity; every presenter call in this class
        // goes through here.
        if (presenter == null) {
            presenter = new CreateAreaPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    public void loadRoles() {
        // Every role image without an imageBeanId gets a new id, and the role list is saved once
        // afterwards if any id was created.
        onStatus(false, "加载中");
        List<RoleBean> roleBeans = new ArrayList<>();
        for (int x = 0; x < QcMakerConstant.sRoleListBean.roleBeans.size(); x++) {
            RoleBean roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(x);
            for (int y = 0; y < roleBean.imageStyleListBeans.size(); y++) {
                RoleImageBean image = roleBean.imageStyleListBeans.get(y);
                if (TextUtils.isEmpty(image.imageBeanId)) {
                    image.imageBeanId = CommonUtils.generateId();
                    hasNewImageIds = true;
                }
            }
            // Only roles listed in chapterInfo.roles are collected, with roleType 0 inserted at
            // the front. Example: A (type 1), B (type 0), C (type 1) gives [B, A, C].
            if (chapterInfo.roles.contains(roleBean.roleid)) {
                if (roleBean.roleType == 0) {
                    roleBeans.add(0, roleBean);
                } else {
                    roleBeans.add(roleBean);
                }
            }
        }
        if (hasNewImageIds) {
            saveRoleData();
        }
        // When the first role is a main role it fills the left slot: its default image is loaded
        // from the file map's "image_url", the label falls back to the role name when the style
        // has no name, and the more-styles button appears only with more than one style. A clone
        // becomes currentRole and the role is removed, so the bar shows only the others.
        if (roleBeans.size() != 0 && roleBeans.get(0).roleType == 0) {
            mBottomLeftLayoutRl.setVisibility(View.VISIBLE);
            int imageIndex = roleBeans.get(0).getDefaultImageId();
            List<RoleImageBean> imageStyleListBeans = roleBeans.get(0).imageStyleListBeans;
            if(imageIndex>=0&&imageIndex<imageStyleListBeans.size()){
                try {
                    JsonObject selectedFileBean = QcMakerConstant.sFileMapBean.fileList.get(imageStyleListBeans.get(imageIndex).roleImageId);
                    if (selectedFileBean != null) {
                        JSONObject json = new JSONObject(selectedFileBean.toString());
                        ImageLoader.getInstance().displayImage(this, 2, BaseApplication.getInstance().getWebConfig().makerResourceHost + json.optString("image_url"), mRoleIv);
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if(imageIndex<0||imageIndex>=imageStyleListBeans.size()||TextUtils.isEmpty(imageStyleListBeans.get(imageIndex).roleImageName)){
                roleHeadTypeTv.setText(roleBeans.get(0).roleName);
            }else{
                roleHeadTypeTv.setText(imageStyleListBeans.get(imageIndex).roleImageName);
            }

            if (roleBeans.get(0).imageStyleListBeans.size() > 1) {
                mMoreImageStyleRl.setVisibility(View.VISIBLE);
            } else {
                mMoreImageStyleRl.setVisibility(View.GONE);
            }
            currentRole = (RoleBean) roleBeans.get(0).clone();
            roleBeans.remove(0);
        }
        // Tapping the left slot adds a line for the main role. A long press or the more-styles
        // button opens the image style picker, or shows a toast when the role has at most one
        // style.
        mRoleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                addRoleText(currentRole);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRoleIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (currentRole.imageStyleListBeans == null || currentRole.imageStyleListBeans.size() == 1) {
                    ToastUtils.show(CreateAreaActivity.this, CommonUtils.getAppString(R.string.muxi_not_have_more_image_style));
                } else {
                    showRoleImageStyleDialog(currentRole, mRoleIv);
                }
                return false;
            }
        });
        mMoreImageStyleRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (currentRole.imageStyleListBeans == null || currentRole.imageStyleListBeans.size() == 1) {
                    ToastUtils.show(CreateAreaActivity.this, CommonUtils.getAppString(R.string.muxi_not_have_more_image_style));
                } else {
                    showRoleImageStyleDialog(currentRole, mRoleIv);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The horizontal bar lists the remaining roles; its callbacks add lines, open role
        // management, add narration or change image styles.
        rolesAdapter = new RolesAdapter(roleBeans);
        LinearLayoutManager managers = new LinearLayoutManager(this);
        managers.setOrientation(LinearLayoutManager.HORIZONTAL);
        rolesSelectRv.setLayoutManager(managers);
        if (commonBaseHolder == null) {
            commonBaseHolder = new PagingSnapHelper();
            commonBaseHolder.attachToRecyclerView(rolesSelectRv);
        }

        rolesSelectRv.setAdapter(rolesAdapter);
        rolesAdapter.setListener(new RolesAdapter.RoleActionListener() {
            @Override
            public void onRoleClick(RoleBean roleBean) {
                addRoleText(roleBean);
            }

            @Override
            public void onAddClick() {
                // Before role management opens, the bubble being edited is saved. The appearing
                // roles are gathered in the static list's order, with the main role placed first
                // while its slot is visible, and sent for request 10003.
                if (bubbleAdapter != null) {
                    int lastIndex = BubbleUtils.findLastDisplayIndex(bubbleAdapter.mBubbles);
                    if (lastIndex >= 0 && lastIndex < bubbleAdapter.getItemCount()) {
                        bubbleAdapter.saveEditedBubble();
                    }
                }
                List<RoleBean> roleBeanList = new ArrayList<>();
                for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
                    RoleBean bean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
                    if (mBottomLeftLayoutRl.getVisibility() == View.VISIBLE) {
                        if (bean.roleid.equals(currentRole.roleid)) {
                            roleBeanList.add(0, bean);
                        }
                    }
                    for (int j = 0; j < rolesAdapter.roles.size(); j++) {
                        if (bean.roleid.equals(rolesAdapter.roles.get(j).roleid)) {
                            roleBeanList.add(bean);
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("APPEAR_ROLE", (Serializable) roleBeanList);
                bundle.putSerializable("CHAPTER_INFO", chapterInfo);
                bundle.putString("project_id", projectId);
                bundle.putString("chapter_id", chapterId);
                RouterHelper.getInstance().navigateForResult("/qc_maker/qingcheng/maker/rolem/rolem", CreateAreaActivity.this, 10003, bundle);
            }

            @Override
            public void onAsideEventClick() {
                ShowAsideBean showAsideBean = new ShowAsideBean();
                addEventBubble(showAsideBean, null, null);
            }

            @Override
            public void onRoleLongClick(RoleBean roleBean, View x) {
                if (roleBean.imageStyleListBeans == null || roleBean.imageStyleListBeans.size() == 1) {
                    ToastUtils.show(CreateAreaActivity.this, CommonUtils.getAppString(R.string.muxi_not_have_more_image_style));
                } else {
                    showRoleImageStyleDialog(roleBean, x);
                }
            }

            @Override
            public void onMoreStyleClick(RoleBean roleBean, View x) {
                showRoleImageStyleDialog(roleBean, x);
                // With checkedCount starting at 0, the guide shows on this tap and then on every
                // fourth one after it.
                if (checkedCount % 4 == 0) {
                    if (checkedCount >= 4) {
                        checkedCount = 0;
                    }
                    ChangeRoleGuideDialog roleGuideDialog = new ChangeRoleGuideDialog(CreateAreaActivity.this);
                    roleGuideDialog.show();
                }
                checkedCount++;
            }
        });

        ((CreateAreaPresenter) getMakerPresenter()).setTitle(projectId);
        ((CreateAreaPresenter) getMakerPresenter()).loadChapterCommands(QcBaseFilePath.NewInstance().QINGCHENG__FILE_EX.replace("_", "_" + chapterId), user.token, projectId);
    }

    public void showRoleImageStyleDialog(final RoleBean role, View x) {
        ChangeRoleDefaultImageDialog changeRoleDefaultImageDialog = new ChangeRoleDefaultImageDialog(this, role, x);
        changeRoleDefaultImageDialog.setOnImageSelectListener(new ChangeRoleDefaultImageDialog.ImageSelectListener() {

            @Override
            public void onImageSelected(String imageBeanId) {
                if (role.roleType == 0) {
                    currentRole.setDefaultRoleImageId(imageBeanId);
                    int imageIndex = currentRole.getDefaultImageId();
                    List<RoleImageBean> imageStyleListBeans = currentRole.imageStyleListBeans;
                    if (imageIndex >= 0 && imageIndex < imageStyleListBeans.size()) {
                        try {
                            JsonObject selectedFileBean = QcMakerConstant.sFileMapBean.fileList.get(imageStyleListBeans.get(imageIndex).roleImageId);
                            if (selectedFileBean != null) {
                                JSONObject json = new JSONObject(selectedFileBean.toString());
                                ImageLoader.getInstance().displayImage(CreateAreaActivity.this, 2, BaseApplication.getInstance().getWebConfig().makerResourceHost + json.optString("image_url"), mRoleIv);
                                if(TextUtils.isEmpty(imageStyleListBeans.get(imageIndex).roleImageName)){
                                    roleHeadTypeTv.setText(role.roleName);
                                }else{
                                    roleHeadTypeTv.setText(imageStyleListBeans.get(imageIndex).roleImageName);
                                }
                            }
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    if (currentRole.imageStyleListBeans.size() > 1) {
                        mMoreImageStyleRl.setVisibility(View.VISIBLE);
                    } else {
                        mMoreImageStyleRl.setVisibility(View.GONE);
                    }
                } else {
                    role.setDefaultRoleImageId(imageBeanId);
                    rolesAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
                    RoleBean bean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
                    if (TextUtils.equals(role.roleid, bean.roleid)) {
                        QcMakerConstant.sRoleListBean.roleBeans.set(i, role);
                        break;
                    }
                }
                CreateAreaPresenter createAreaPresenter = (CreateAreaPresenter) getMakerPresenter();
                createAreaPresenter.showFileMapBean(QcMakerConstant.sRoleListBean);
                createAreaPresenter.saveRoles(user.token, projectId);
            }
        });
    }

    public void saveRoleData() {
        // Saves the roles and clears hasNewImageIds, so loadRoles saves again only when it creates
        // new ids.
        CreateAreaPresenter createAreaPresenter = (CreateAreaPresenter) getMakerPresenter();
        createAreaPresenter.saveRoles(user.token, projectId);
        hasNewImageIds = false;
    }

    @Override
    public void showLoading(boolean delete) {
        // Shows the status view with an empty message; with delete set, the local project copy is
        // deleted and the screen leaves.
        onStatus(false, "");
        if (delete) {
            getMakerPresenter().deleteLocal(projectId);
            exitToWorksManager();
        }
    }

  public void loadCmdBean(IMakeBean iMakeBean) {
    // A null bean starts an empty command list. Either way syncCmdList copies the chapter metadata
    // into it.
    if (iMakeBean == null) {
      cmdList = (CmdListBean) iMakeBean;
      //初始化
      cmdList = new CmdListBean();
      syncCmdList();
    } else {
      //非初始化
      cmdList = (CmdListBean) iMakeBean;
      syncCmdList();
    }

    // Needs rolesAdapter and the left-slot state from loadRoles. Every appearing role gets a
    // fresh, empty sequence map for this chapter before bubbles are rebuilt.
    List<RoleBean> roles = new ArrayList<>();
    if (mBottomLeftLayoutRl.getVisibility() == View.VISIBLE) {
      roles.add(0, currentRole);
    }
    roles.addAll(rolesAdapter.roles);

    // 重置话的信息
    for (int i = 0; i < roles.size(); i++) {
      for (int j = 0; j < QcMakerConstant.sRoleListBean.roleBeans.size(); j++) {
        if (QcMakerConstant.sRoleListBean.roleBeans.get(j).roleid.equals(roles.get(i).roleid)) {
          if (QcMakerConstant.sRoleListBean.roleBeans.get(j).chapterSequenceMap == null) {
            QcMakerConstant.sRoleListBean.roleBeans.get(j).chapterSequenceMap = new HashMap();
          }
          QcMakerConstant.sRoleListBean.roleBeans
              .get(j)
              .chapterSequenceMap
              .put(chapterId, new HashMap());
        }
      }
    }

    // 创建区域原素列表
    if (cmdList.bubbles == null || cmdList.bubbles.size() == 0) {
      cmdList.bubbles = new ArrayList<>();
    } else {
      cmdList.bubbles.clear();
    }

    cmdList.sidList.clear();

    // <editor-fold> 更新角色的话信息
    cmdList.event2UiBeanJson(
        roles, cmdList.cmds, cmdList.bubbles, bubblePosition, chapterInfo.chartperExpression);
    // In net talk the history bubbles are rebuilt from historyCmds, then the history is reset and
    // its word count shown in the header.
    if (chapterInfo.chartperExpression.isNetTalk()) {
      if (cmdList.historyBubbles == null || cmdList.historyBubbles.isEmpty()) {
        cmdList.historyBubbles = new ArrayList<>();
      } else {
        cmdList.historyBubbles.clear();
      }
      cmdList.event2UiBeanJson(
          roles,
          cmdList.historyCmds,
          cmdList.historyBubbles,
          bubblePosition,
          chapterInfo.chartperExpression);
      cmdList.resetHistory();
      // 判断一下聊天模式更新聊天记录字数
      setTitleText(cmdList.calculateWords(cmdList.historyBubbles));
    }
    // </editor-fold>

    if (cmdList.bubbles == null) {
      cmdList.bubbles = new ArrayList<>();
    }

    if (cmdList == null) {
      initBubbleList(null);
    } else {
      // A non-empty bubbleList2 replaces the bubbles just rebuilt before the adapter is created.
      if (bubbleList2 != null && bubbleList2.size() != 0) {
        cmdList.bubbles.clear();
        cmdList.bubbles.addAll(bubbleList2);
      }
      initBubbleList(cmdList.bubbles);
    }

    // Asks the presenter to read the local copy, which can reach showData and its recovery prompt.
    getMakerPresenter().readLocal(projectId);

    // 管理依时预览
    if (inTimeHelper != null) {
      // The live preview is refreshed with the loaded chapter.
      inTimeHelper.updatePreview(cmdList, webConfig.inTimepreViewUrl, projectId, chapterId, user);
    }
  }

  //******************************** 设置显示区param ********************************//

  public void setDisplayMode(int bubblePosition) {
    this.bubblePosition = bubblePosition;
  }

  public void addRoleText(RoleBean roleBean) {
    // A null role, such as tapping an empty main-role slot, adds nothing.
    if (roleBean == null) {
      return;
    }
    addEventBubble(new ShowTextBean(), roleBean, null);
  }

  //******************************** 添加话点击事件 ********************************//

  /**
   * 添加话点击事件
   *
   * @param roleBean 当前回合的角色
   */
  @Override
  public void onRoleChanged(RoleBean roleBean) {
    // Collects the roles currently appearing, in static-list order with the main role first, and
    // opens the role library for request 10003 with the tapped role.
    List<RoleBean> currentRoleList = new ArrayList<>();
    for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
      RoleBean bean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
      if (mBottomLeftLayoutRl.getVisibility() == View.VISIBLE) {
        if (bean.roleid.equals(currentRole.roleid)) {
          currentRoleList.add(0, bean);
        }
      }
      for (int l = 0; l < rolesAdapter.roles.size(); l++) {
        if (bean.roleid.equals(rolesAdapter.roles.get(l).roleid)) {
          currentRoleList.add(bean);
        }
      }
    }

    ARouter.getInstance()
        .build("/qc_maker/qingcheng/maker/rolem/rolelibrary")
        .withString("project_id", projectId)
        .withBoolean("FROM_ROLE_MANAGER", false)
        .withBoolean("FROM_WORK_MANAGER", false)
        .withBoolean("FROM_CREATE_AREA", true)
        .withSerializable("role", roleBean)
        .withSerializable("APPEAR_ROLE", (Serializable) currentRoleList)
        .navigation(this, 10003);
  }

  /**
   * 重新生成事件列表并刷新实时预览
   */
  @Override
  public void onChapterChanged(String chapterCode, String chapterName) {

    // 当前显示区段的全局变量
    if (cmdList.roleTalkList == null) {
      // Regenerates this chapter's commands from the bubbles, using the same clearing steps as a
      // save, so the live preview can switch to the changed spot. Callers pass a bubble's sid and
      // iid as chapterCode and chapterName.
      cmdList.roleTalkList = new HashMap<>();
    } else {
      cmdList.roleTalkList.clear();
    }

    // 所有角色的当前章节的当前变量
    for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
      RoleBean bean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
      if (bean.chapterSequenceMap == null) {
        bean.chapterSequenceMap = new HashMap<>();
      } else if (bean.chapterSequenceMap.containsKey(chapterId)) {
        // 清空该角色在本章的记录
        bean.chapterSequenceMap.get(chapterId).clear();
      }
    }

    // 事件重新初始化
    cmdList.uiBeanJson2Event(cmdList.bubbles, cmdList.cmds, new ArrayList<>());
    if (chapterInfo.chartperExpression.isNetTalk()) {
      cmdList.uiBeanJson2Event(cmdList.historyBubbles, cmdList.historyCmds, new ArrayList<>());
    }

    if (inTimeHelper != null) {
      inTimeHelper.switchPreviewChapter(chapterCode, chapterName, cmdList, bubbleAdapter.isHistoryMode());
    }
  }

  //******************************** 编辑event ********************************//

  /**
   * 对bubble项中的event进行编辑
   *
   * @param eventBase BaseEvent
   * @param position Bubble的index
   */
  public void editEvent(BaseEvent eventBase, int position, List<BubbleBean> bubbleList,
      String used_talk) {
    // Stores the event, position and list for the result handlers, then opens the editor matching
    // the event code.
    this.currentEvent = eventBase;
    this.currentPosition = position;
    this.bubbleList = bubbleList;
    Intent intent;
    Bundle bundle;
    switch (eventBase.code) {
      // 背景图
      case 201:
        intent = new Intent();
        bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        // Background events open the library as a static image picker when the dialog's background
        // type is 1, or as an animation picker when it is 2.
        if (additionalEventsDialog.getBgType() == 1) {
          bundle.putString("OPEN_TYPE", "bgImg");
        } else if (additionalEventsDialog.getBgType() == 2) {
          bundle.putString("OPEN_TYPE", "bgAnimation");
        }
        bundle.putString("USED_PARAM", used_talk);
        bundle.putString("projectId", projectId);
        if (chapterInfo.chartperExpression.sid == 1) {
          bundle.putString("OPEN_AREA", "chatModel");
        }
        bundle.putString("expressSid", chapterInfo.chartperExpression.sid + "");
        intent.putExtras(bundle);
        startActivityForResult(intent, 10001);
        break;
      // 前景图
      case 202:
        intent = new Intent();
        bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        bundle.putString("OPEN_TYPE", "fgImg");
        bundle.putString("USED_PARAM", used_talk);
        bundle.putString("projectId", projectId);
        if (chapterInfo.chartperExpression.sid == 1) {
          bundle.putString("OPEN_AREA", "chatModel");
        }
        bundle.putString("expressSid", chapterInfo.chartperExpression.sid + "");
        intent.putExtras(bundle);
        startActivityForResult(intent, 10001);
        break;
      // 背景音乐
      case 301:
        intent = new Intent();
        bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        bundle.putString("OPEN_TYPE", "bgMusic");
        bundle.putString("USED_PARAM", used_talk);
        bundle.putString("projectId", projectId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10001);
        break;
      // 背景音效
      case 302:
        intent = new Intent();
        bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        bundle.putString("OPEN_TYPE", "bgEffect");
        bundle.putString("USED_PARAM", used_talk);
        bundle.putString("projectId", projectId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10001);
        break;
      // 语音
      case 303:
        intent = new Intent();
        bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        bundle.putString("OPEN_TYPE", "bgVoice");
        bundle.putString("USED_PARAM", used_talk);
        bundle.putString("projectId", projectId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10001);
        break;
      // 跳转章节 / 结局
      case 116:
      case 117:
      case 118:
        // Both the jump screen and its result need existing values. The bubble's command list is
        // chosen by holder type (message, middle or CG), created if missing, and the last event
        // with code 118 becomes the end list sent; without one an empty SwitchEndList is sent.
        SwitchEndList switchEnd = new SwitchEndList();
        RecyclerView.ViewHolder holder1 = bubbleAdapter.findViewHolderForAdapterPosition(position);
        if (holder1 instanceof NormalHolder) {
          if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
            bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents1 = bubbleList.get(currentPosition).bubbleMsg.cmds;
          for (int i = 0; i < baseEvents1.size(); i++) {
            if (baseEvents1.get(i).getCode() == 118) {
              switchEnd = (SwitchEndList) baseEvents1.get(i);
            }
          }
        } else if (holder1 instanceof MiddleHolder) {
          if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
            bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents2 = bubbleList.get(currentPosition).bubbleMiddle.cmds;
          for (int i = 0; i < baseEvents2.size(); i++) {
            if (baseEvents2.get(i).getCode() == 118) {
              switchEnd = (SwitchEndList) baseEvents2.get(i);
            }
          }
        } else if (holder1 instanceof CGHolder) {
          if (bubbleList.get(currentPosition).cg.cmds == null) {
            bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents3 = bubbleList.get(currentPosition).cg.cmds;
          for (int i = 0; i < baseEvents3.size(); i++) {
            if (baseEvents3.get(i).getCode() == 118) {
              switchEnd = (SwitchEndList) baseEvents3.get(i);
            }
          }
        }

        intent = new Intent();
        bundle = new Bundle();
        intent.setClass(this, JumpEndSetActivity.class);
        bundle.putString("project_id", projectId);
        bundle.putSerializable("END_EVENT", switchEnd);
        // 转章节事件

        SwitchChapter switchChapter = new SwitchChapter();
        RecyclerView.ViewHolder holder2 = bubbleAdapter.findViewHolderForAdapterPosition(position);
        if (holder2 instanceof NormalHolder) {
          if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
            bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents1 = bubbleList.get(currentPosition).bubbleMsg.cmds;
          for (int i = 0; i < baseEvents1.size(); i++) {
            if (baseEvents1.get(i).getCode() == 116) {
              switchChapter = (SwitchChapter) baseEvents1.get(i);
            }
          }
        } else if (holder2 instanceof MiddleHolder) {
          if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
            bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents2 = bubbleList.get(currentPosition).bubbleMiddle.cmds;
          for (int i = 0; i < baseEvents2.size(); i++) {
            if (baseEvents2.get(i).getCode() == 116) {
              switchChapter = (SwitchChapter) baseEvents2.get(i);
            }
          }
        } else if (holder2 instanceof CGHolder) {
          if (bubbleList.get(currentPosition).cg.cmds == null) {
            bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents3 = bubbleList.get(currentPosition).cg.cmds;
          for (int i = 0; i < baseEvents3.size(); i++) {
            if (baseEvents3.get(i).getCode() == 116) {
              switchChapter = (SwitchChapter) baseEvents3.get(i);
            }
          }
        }

        bundle.putSerializable("SWITCH_CHAPTER", switchChapter);

        intent.putExtras(bundle);
        startActivityForResult(intent, 10009);
        break;
      // 角色淡出
      case 204:
        // The dialog writes the chosen status into the event itself, then updateBubbleCmd adds
        // currentEvent to the bubble.
        RoleFadeOutDialog roleFadeOutDialog =
            new RoleFadeOutDialog(this, ((RoleFadeOut) eventBase).v.status);
        roleFadeOutDialog.setListener(
            new RoleFadeOutDialog.OnStatusListener() {
              @Override
              public void onStatusSelected(int status) {
                ((RoleFadeOut) eventBase).v.status = status;
                RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderForAdapterPosition(currentPosition);
                updateBubbleCmd(holder, true);
                roleFadeOutDialog.dismissDialog();
                showMessage(CommonUtils.getAppString(R.string.add_role_fade_out_success));
              }
            });
        break;
      // 数值计算
      case 120:
        intent = new Intent();

        // Every SetVar (code 120) on the bubble is collected, so the calculation screen edits them
        // as one list and request 10008 replaces them.
        RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderForAdapterPosition(position);
        List<SetVar> setVars = new ArrayList<>();
        if (holder instanceof NormalHolder) {
          if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
            bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents1 = bubbleList.get(currentPosition).bubbleMsg.cmds;
          for (int i = 0; i < baseEvents1.size(); i++) {
            if (baseEvents1.get(i).getCode() == 120) {
              setVars.add((SetVar) baseEvents1.get(i));
            }
          }
        } else if (holder instanceof MiddleHolder) {
          if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
            bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents2 = bubbleList.get(currentPosition).bubbleMiddle.cmds;
          for (int i = 0; i < baseEvents2.size(); i++) {
            if (baseEvents2.get(i).getCode() == 120) {
              setVars.add((SetVar) baseEvents2.get(i));
            }
          }
        } else if (holder instanceof CGHolder) {
          if (bubbleList.get(currentPosition).cg.cmds == null) {
            bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents3 = bubbleList.get(currentPosition).cg.cmds;
          for (int i = 0; i < baseEvents3.size(); i++) {
            if (baseEvents3.get(i).getCode() == 120) {
              setVars.add((SetVar) baseEvents3.get(i));
            }
          }
        }
        intent.setClass(CreateAreaActivity.this, NumericCalculationActivity.class);
        intent.putExtra("SET_VARS", (Serializable) setVars);
        intent.putExtra("project_id", projectId);
        startActivityForResult(intent, 10008);
        break;
      // 改变金额
      case 1001:
        intent = new Intent();
        intent.setClass(this, ChangeMoneyActivity.class);
        // Money uses the route with request 18, and its result copies the amount back into this
        // same event.
        SetMoney cmd = (SetMoney) currentEvent;
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/change_money")
            .withSerializable("set_money", cmd)
            .navigation(this, 18);
        break;
      // 文字
      case 121:
        editStringEvent(currentEvent, false, currentPosition);
        break;

      // 抖动
      case 501:
        // On confirm, each field is copied into the existing event instead of the object being
        // replaced, so a bubble that already holds this instance sees the change.
        showShakeDialog = new ShowShakeDialog(this, (ShowShake) eventBase);
        showShakeDialog.setListener(
            new ShowShakeDialog.ShowShakeListener() {
              @Override
              public void onConfirm(ShowShake showShake) {
                ((ShowShake) eventBase).v.index = showShake.v.index;
                ((ShowShake) eventBase).v.rate = showShake.v.rate;
                ((ShowShake) eventBase).v.time = showShake.v.time;
                ((ShowShake) eventBase).v.maxDis = showShake.v.maxDis;
                ((ShowShake) eventBase).v.waitTimeout = showShake.v.waitTimeout;
                ((ShowShake) eventBase).v.timeIndex = showShake.v.timeIndex;
                ((ShowShake) eventBase).v.direction = showShake.v.direction;
                ((ShowShake) eventBase).v.targetIndex = showShake.v.targetIndex;
                ((ShowShake) eventBase).v.targetValues = showShake.v.targetValues;
                RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderForAdapterPosition(currentPosition);
                updateBubbleCmd(holder, true);
                showShakeDialog.dismiss();
                showMessage(CommonUtils.getAppString(R.string.add_show_shake));
              }

              @Override
              public void onJumpSelect(ShowShake showShake) {
                Intent intent = new Intent();
                intent.putExtra("CURRENT_SHAKE", showShake);
                intent.putExtra("CHAPTER", chapterInfo);
                intent.setClass(CreateAreaActivity.this, ShowShakeSetActivity.class);
                startActivityForResult(intent, 10025);
              }
            });
        break;

      // 闪屏
      case 502:
        // Like shake, the flash values are copied into the edited event before it is added to the
        // bubble.
        ShowFlashDialog showFlashDialog =
            new ShowFlashDialog(this, R.style.Theme_dialog, (ShowFlash) eventBase);
        showFlashDialog.setListener(
            showFlash -> {
              ((ShowFlash) eventBase).v.index = showFlash.v.index;
              ((ShowFlash) eventBase).v.color = showFlash.v.color;
              ((ShowFlash) eventBase).v.time = showFlash.v.time;
              ((ShowFlash) eventBase).v.ease = showFlash.v.ease;
              ((ShowFlash) eventBase).v.waitTimeout = showFlash.v.waitTimeout;
              RecyclerView.ViewHolder holder4 = bubbleAdapter.findViewHolderForAdapterPosition(currentPosition);
              updateBubbleCmd(holder4, true);
              showFlashDialog.cancel();
              showMessage(CommonUtils.getAppString(R.string.add_show_flash));
            });

        break;

      // 数值条悬浮开关
      case 503:
        // The dialog starts from the event's current status and writes the chosen status back.
        VarSuspensionSwitchDialog varSuspensionSwitchDialog =
            new VarSuspensionSwitchDialog(
                this, R.style.Theme_dialog, ((VarSuspensionSwitch) eventBase).getArgv().getStatus());
        varSuspensionSwitchDialog.setListener(
            status -> {
              ((VarSuspensionSwitch) eventBase).getArgv().setStatus(status);
              RecyclerView.ViewHolder holder4 = bubbleAdapter.findViewHolderForAdapterPosition(currentPosition);
              updateBubbleCmd(holder4, true);
              showMessage(CommonUtils.getAppString(R.string.add_number_bar_suspension));
            });

        break;

      // 角色故事线
      case 504:
        // The dialog receives the bubble at position. Picking a role opens the selector for
        // request 10040.
        setRoleStoryDialog =
            new SetRoleStoryDialog(
                this, bubbleList.get(position), chapterInfo.chartperExpression, (SetRoleStory) eventBase);
        setRoleStoryDialog.setListener(
            new SetRoleStoryDialog.OnRoleStoryListener() {
              @Override
              public void onStoryChanged(SetRoleStory setRoleStory) {
                ((SetRoleStory) eventBase).v.roleId = setRoleStory.v.roleId;
                ((SetRoleStory) eventBase).v.showType = setRoleStory.v.showType;
                RecyclerView.ViewHolder holder4 = bubbleAdapter.findViewHolderForAdapterPosition(currentPosition);
                updateBubbleCmd(holder4, true);
                setRoleStoryDialog.dismiss();
                showMessage(CommonUtils.getAppString(R.string.add_set_role_story));
              }

              @Override
              public void onRoleSelected(String roleId) {
                Intent intent = new Intent();
                intent.putExtra("CURRENT_ROLE", roleId);
                intent.putExtra("PROJECT_ID", projectId);
                intent.putExtra("CHAPTER_NAME", chapterInfo.chapterName);
                intent.setClass(CreateAreaActivity.this, SetRoleStorySelectActivity.class);
                startActivityForResult(intent, 10040);
              }
            });
        break;
    }
  }

    /**
     * Only SetString events open a dialog. With isEdit true, confirming adds the event to the
     * bubble at position, or to the temp bubble at -1, and regenerates commands. With isEdit
     * false, confirming adds currentEvent to the bubble at currentPosition.
     */
    public void editStringEvent(BaseEvent event, Boolean isEdit, int position) {
        if (event instanceof SetString) {
            SetString setString = (SetString) event;
            stringLibraryDialog = new StringOperateDialog(this, setString);
            stringLibraryDialog.setCallback(new StringOperateDialog.StringOperateCallback() {
                @Override
                public void onStringNameClick() {
                    Intent intent = new Intent(CreateAreaActivity.this, StringLibraryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", projectId);

                    // The current string index, when set, is parsed from the operand's val and
                    // passed on. Request 0x101 equals 257, the case that handles this result.
                    if (stringLibraryDialog.getSetString().getArgv().getMVarOperator().varOperate != null) {
                        int index = Integer.parseInt(stringLibraryDialog.getSetString().getArgv().getMVarOperator().varOperate.val);
                        bundle.putInt("string_index", index);
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0x101);
                }

                @Override
                public void onAddString() {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", projectId);
                    openInsertValueTarget(intent, bundle, 2);
                }

                @Override
                public void onAddValue() {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", projectId);
                    openInsertValueTarget(intent, bundle, 0);
                }

                @Override
                public void onSure() {
                    if (isEdit) {
                        addCmdToBubble(event, position);
                        if (position == -1) {
                            onChapterChanged(tempBubble.sid, tempBubble.iid);
                        } else {
                            BubbleBean bean = bubbleAdapter.mBubbles.get(position);
                            onChapterChanged(bean.sid, bean.iid);
                        }
                    } else {
                        RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderForAdapterPosition(currentPosition);
                        updateBubbleCmd(holder, true);
                    }
                    showMessage(CommonUtils.getAppString(R.string.add_string_operate_success));
                }
            });


        }
    }

    @Override
    public void onBubbleEventRemoved(int position, List<BubbleBean> list, BaseEvent addedEvent) {
        // A standalone event bubble (show type 8) with commands opens the editor for its first
        // command instead of the add dialog. Jumps and SetVar go to screens for requests 10013 and
        // 10014 with EDIT_POSITION; the other types open dialogs that edit the event in place and
        // redraw that row.
        BubbleBean bean = list.get(position);
        if (bean.getShowType() == 8) {
            List<BaseEvent> cmds = bean.bubbleMsg.cmds;
            if (!cmds.isEmpty()) {
                Bundle bundle = new Bundle();
                BaseEvent event = cmds.get(0);
                if (event instanceof SwitchEndList) {
                    Intent intent = new Intent(this, JumpEndSetActivity.class);
                    bundle.putString("project_id", projectId);
                    bundle.putSerializable("END_EVENT", event);
                    bundle.putSerializable("SWITCH_CHAPTER", null);
                    bundle.putSerializable("EDIT_POSITION", position);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10013);
                    return;
                } else if (event instanceof SetVar) {
                    List<SetVar> list1 = new ArrayList<>();
                    list1.add((SetVar) event);
                    Intent intent = new Intent(this, NumericCalculationActivity.class);
                    intent.putExtra("SET_VARS", (Serializable) list1);
                    intent.putExtra("project_id", projectId);
                    intent.putExtra("EDIT_POSITION", position);
                    startActivityForResult(intent, 10014);
                    return;
                } else if (event instanceof RoleFadeOut) {
                    RoleFadeOutDialog roleFadeOutDialog = new RoleFadeOutDialog(this, ((RoleFadeOut) event).v.status);
                    roleFadeOutDialog.setListener(new RoleFadeOutDialog.OnStatusListener() {
                        @Override
                        public void onStatusSelected(int status) {
                            ((RoleFadeOut) event).v.status = status;
                            roleFadeOutDialog.dismissDialog();
                            showMessage(CommonUtils.getAppString(R.string.add_role_fade_out_success));
                            bubbleAdapter.notifyItemChanged(position);
                        }
                    });
                    return;
                } else if (event instanceof SetString) {
                    editStringEvent(event, true, position);
                    return;
                } else if (event instanceof ShowFlash) {
                    ShowFlashDialog showFlashDialog = new ShowFlashDialog(this, R.style.Theme_dialog, (ShowFlash) event);
                    showFlashDialog.setListener(new ShowFlashDialog.ShowFlashListener() {
                        @Override
                        public void onConfirm(ShowFlash dialogEvent) {
                            ((ShowFlash) event).v.index = dialogEvent.v.index;
                            ((ShowFlash) event).v.color = dialogEvent.v.color;
                            ((ShowFlash) event).v.time = dialogEvent.v.time;
                            ((ShowFlash) event).v.ease = dialogEvent.v.ease;
                            ((ShowFlash) event).v.waitTimeout = dialogEvent.v.waitTimeout;
                            showFlashDialog.cancel();
                            showMessage(CommonUtils.getAppString(R.string.add_show_flash));
                            bubbleAdapter.notifyItemChanged(position);

                        }
                    });
                    return;
                } else if (event instanceof ShowShake) {
                    showShakeDialog = new ShowShakeDialog(this, (ShowShake) event);
                    showShakeDialog.setListener(new ShowShakeDialog.ShowShakeListener() {
                        @Override
                        public void onConfirm(ShowShake shake) {
                            ((ShowShake) event).v.index = shake.v.index;
                            ((ShowShake) event).v.rate = shake.v.rate;
                            ((ShowShake) event).v.time = shake.v.time;
                            ((ShowShake) event).v.maxDis = shake.v.maxDis;
                            ((ShowShake) event).v.waitTimeout = shake.v.waitTimeout;
                            ((ShowShake) event).v.timeIndex = shake.v.timeIndex;
                            ((ShowShake) event).v.direction = shake.v.direction;
                            ((ShowShake) event).v.targetIndex = shake.v.targetIndex;
                            ((ShowShake) event).v.targetValues = shake.v.targetValues;
                            showShakeDialog.dismiss();
                            showMessage(CommonUtils.getAppString(R.string.add_show_shake));
                            bubbleAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onJumpSelect(ShowShake shake) {
                            Intent intent = new Intent();
                            intent.putExtra("CURRENT_SHAKE", shake);
                            intent.putExtra("CHAPTER", chapterInfo);
                            intent.setClass(CreateAreaActivity.this, ShowShakeSetActivity.class);
                            startActivityForResult(intent, 10025);
                        }
                    });
                    return;
                } else if (event instanceof VarSuspensionSwitch) {
                    VarSuspensionSwitchDialog varSuspensionSwitchDialog = new VarSuspensionSwitchDialog(this, R.style.Theme_dialog,
                            ((VarSuspensionSwitch) event).getArgv().getStatus());
                    varSuspensionSwitchDialog.setListener(new VarSuspensionSwitchDialog.OnStatusListener() {
                        @Override
                        public void onStatusSelected(int status) {
                            ((VarSuspensionSwitch) event).getArgv().setStatus(status);
                            showMessage(CommonUtils.getAppString(R.string.add_number_bar_suspension));
                            bubbleAdapter.notifyItemChanged(position);
                        }
                    });
                    return;
                } else if (event instanceof SetRoleStory) {
                    setRoleStoryDialog = new SetRoleStoryDialog(this, list.get(position), chapterInfo.chartperExpression, (SetRoleStory) event);
                    setRoleStoryDialog.setListener(new SetRoleStoryDialog.OnRoleStoryListener() {
                        @Override
                        public void onStoryChanged(SetRoleStory setRoleStory) {
                            ((SetRoleStory) event).v.roleId = setRoleStory.v.roleId;
                            ((SetRoleStory) event).v.showType = setRoleStory.v.showType;
                            setRoleStoryDialog.dismiss();
                            showMessage(CommonUtils.getAppString(R.string.add_set_role_story));
                            bubbleAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onRoleSelected(String roleId) {
                            Intent intent = new Intent();
                            intent.putExtra("CURRENT_ROLE", roleId);
                            intent.putExtra("PROJECT_ID", projectId);
                            intent.putExtra("CHAPTER_NAME", chapterInfo.chapterName);
                            intent.setClass(CreateAreaActivity.this, SetRoleStorySelectActivity.class);
                            startActivityForResult(intent, 10040);
                        }
                    });
                    return;
                }
            }
        }

        // The add-event dialog opens when no event was given or the given one is not one of the
        // listed types; a listed type goes straight to editEvent. Auto-play is turned on for
        // standalone event bubbles.
        if (addedEvent == null || !(addedEvent instanceof SwitchEndList || addedEvent instanceof SwitchChapter || addedEvent instanceof SwitchEnd
                || addedEvent instanceof RoleFadeOut || addedEvent instanceof SetVar || addedEvent instanceof SetMoney || addedEvent instanceof SetString
                || addedEvent instanceof ShowFlash || addedEvent instanceof ShowShake || addedEvent instanceof VarSuspensionSwitch || addedEvent instanceof SetRoleStory)) {
            additionalEventsDialog = new AdditionEventDialog(this, bean, chapterInfo.chartperExpression, addedEvent, chapterInfo);
            additionalEventsDialog.setAutoPlay(bean.getShowType() == 8);
            additionalEventsDialog.setCallback(new AdditionEventDialog.EventActionListener() {
                @Override
                public void onBgChanged(ChangeBg bgEvent, JSONObject bgJson) {
                    Intent intent = new Intent();
                    intent.putExtra("CHANGE_BG", bgEvent);
                    if (bgJson != null) {
                        intent.putExtra("OFTEN_CONFIG", bgJson.toString());
                    }
                    intent.setClass(CreateAreaActivity.this, DynamicBgSetActivity.class);
                    startActivityForResult(intent, 10026);


                }

                @Override
                public void onEventConfirmed(BaseEvent addEvent, String editTips) {
                    editEvent(addEvent, position, list, editTips);
                }

                @Override
                public void onEventSelected(BaseEvent addEvent) {
                    // Events picked in the dialog are attached to the bubble at position, and the
                    // toast depends on the event code.
                    saveEventToBubble(addEvent, position);
                    if (addEvent.code == 301) {
                        showMessage(CommonUtils.getAppString(R.string.add_music_success));
                    } else if (addEvent.code == 302) {
                        showMessage(CommonUtils.getAppString(R.string.add_audio_success));
                    } else if (addEvent.code == 201) {
                        showMessage(CommonUtils.getAppString(R.string.add_bg_success));
                    } else if (addEvent.code == 202) {
                        showMessage(CommonUtils.getAppString(R.string.add_fg_success));
                    }

                }
            });
        } else {
            editEvent(addedEvent, position, list, null);
        }
    }

    @Override
    public void onPositionSelected(int position) {
        if (bubbleAdapter != null) {
            // Inserts an empty placeholder bubble of show type 9; request 10014 with EDIT_POSITION
            // -1 later replaces the first such placeholder.
            bubbleAdapter.mBubbles.add(position, new BubbleBean(9));
            bubbleAdapter.notifyDataSetChanged();
            scrollToBubble(position);
        }

    }

    private void scrollToBubble(int position) {
        // While the header is shown it occupies list position 0, so the target moves by one:
        // bubble 4 scrolls to position 5. The drag callback is told whether the header is present.
        if (bgSetLl.getVisibility() == View.GONE) {
            bubbleRv.scrollToPosition(position);
            customViewHelper.bgSetShown = false;
        } else {
            bubbleRv.scrollToPosition(position + 1);
            customViewHelper.bgSetShown = true;
        }
    }

    @Override
    public void onDataChanged() {
        updateCheckNum();
    }

    @Override
    public void onListEmpty() {
        // The empty hint is shown only when the adapter reports no items.
        if (bubbleAdapter != null) {
            if (bubbleAdapter.getItemCount() > 0) {
                emptyLl.setVisibility(View.GONE);
            } else {
                emptyLl.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onBubbleUpdated(final int position, final BubbleBean bean, final int kind) {
        // After confirmation, the bubble's commands are chosen by kind (0 message, 2 middle,
        // anything else CG) and turned into new bubbles. The list built with 0 is inserted before
        // the bubble and the one built with 1 after it.
        if (commonOptionsDialog == null) {
            commonOptionsDialog = new CommonOptionsDialog(this
                    , CommonUtils.getAppString(R.string.qc_maker_prompt)
                    , CommonUtils.getAppString(R.string.split_event_tips)
                    , false).setContentTextColor(CommonUtils.getColorRes(R.color.color_666666));
        }
        commonOptionsDialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {
            @Override
            public void onConfirm(String action_title) {
                List<BaseEvent> cmdList = null;
                if (kind == 0) {
                    cmdList = bean.bubbleMsg.cmds;
                } else if (kind == 2) {
                    cmdList = bean.bubbleMiddle.cmds;
                } else {
                    cmdList = bean.cg.cmds;
                }
                if (cmdList == null) {
                    return;
                }
                // Split the bubble's commands into bubbles placed before and after it
                List<BubbleBean> narrators = BubbleListBuilder.buildBubbles(cmdList, 0);
                List<BubbleBean> characters = BubbleListBuilder.buildBubbles(cmdList, 1);
                if (!characters.isEmpty()) {
                    // After-bubbles are inserted first so that position still points at the
                    // original. Example at position 3 with two before-bubbles and one
                    // after-bubble: the after-bubble goes to 4, then the before-bubbles take 3 and
                    // 4, leaving the original at 5 and the after-bubble at 6. The original's
                    // commands are then cleared.
                    bubbleAdapter.mBubbles.addAll(position + 1, characters);
                }
                if (!narrators.isEmpty()) {
                    bubbleAdapter.mBubbles.addAll(position, narrators);
                }
                cmdList.clear();
                bubbleAdapter.reset();
                bubbleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });
        commonOptionsDialog.show();

    }

    @Override
    public void onEditTargetChanged(String roleId, String kind) {
        // Stored as a string keyed by role id; addEventBubble parses it back as an int for that
        // role's default position.
        cmdList.rolePosition.put(roleId, kind);
    }

    @Override
    public void onDetailSelected(Detail detail, int position) {
        applySimpleShow(detail, position);
    }

    @Override
    public void onScrollTo(int position) {
        scrollToBubble(position);
    }

    @Override
    public boolean isReversedLayout() {
        // True while the background settings header is shown.
        return bgSetLl.getVisibility() != View.GONE;
    }

    public void updateEventDialog(final String title, final JSONObject json, final BaseEvent addEvent) {
        if (bubbleAdapter != null) {
            // Passes a picked resource back into the open add-event dialog. For a static
            // background the name and config are set. For a dynamic one, the fade-in option whose
            // value equals the event's animationFadein is selected, with the last match winning,
            // before the name and JSON are set.
            if (addEvent instanceof ChangeBg) {
                //背景
                if (additionalEventsDialog.getBgType() == 1) {
                    additionalEventsDialog.setBgName(title);
                    additionalEventsDialog.setConfig(json);
                } else if (additionalEventsDialog.getBgType() == 2) {
                    for (int i = 0; i < QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein().size(); i++) {
                        if (QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein().get(i).getValue() == ((ChangeBg) addEvent).v.animationFadein) {
                            additionalEventsDialog.setFgType(i);
                        }
                    }
                    additionalEventsDialog.setBgName2(title);
                    additionalEventsDialog.setBgJson(json);
                }

            } else {
                additionalEventsDialog.setTitle(title);
                additionalEventsDialog.setEventJson(json);
            }
            additionalEventsDialog.setupEvent(addEvent, true);

        }
    }

    private void saveEventToBubble(BaseEvent addEvent, int position) {
        // Holder type chooses the command list. A standalone event bubble is cleared first so it
        // holds only the new event. The row is then redrawn, scrolled to, and commands are
        // regenerated for the preview.
        RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderForAdapterPosition(position);
        BubbleBean bean = bubbleAdapter.mBubbles.get(position);
        if (holder instanceof NormalHolder) {
            if (bean.bubbleMsg.cmds == null) {
                bean.bubbleMsg.cmds = new ArrayList<>();
            }
            bean.bubbleMsg.addCmds(addEvent);
        } else if (holder instanceof MiddleHolder) {
            if (bean.bubbleMiddle.cmds == null) {
                bean.bubbleMiddle.cmds = new ArrayList<>();
            }
            bean.bubbleMiddle.addCmds(addEvent);
        } else if (holder instanceof CGHolder) {
            if (bean.cg.cmds == null) {
                bean.cg.cmds = new ArrayList<>();
            }
            bean.cg.addCmds(addEvent);
        } else if (holder instanceof BubbleEventHolder) {
            if (bean.bubbleMsg.cmds == null) {
                bean.bubbleMsg.cmds = new ArrayList<>();
            } else {
                bean.bubbleMsg.cmds.clear();
            }
            bean.bubbleMsg.addCmds(addEvent);
        }
        bubbleAdapter.notifyItemChanged(position);
        scrollToBubble(position);
        onChapterChanged(bean.sid, bean.iid);
    }

    public void showCoreEventDialog() {
        List<ShowEventSlot> list = new ArrayList<>();
        // Nothing opens without an expression mode.
        if (chapterInfo == null || chapterInfo.chartperExpression == null) {
            return;
        }
        // In history mode only condition branches at branch depth one and, in net talk, middle
        // bubbles are offered.
        if (bubbleAdapter.isHistoryMode()) {
            if (optionsList.size() == 1) {
                list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.condition_diff), 130, R.mipmap.qm_make_core_contdion));
            }
            if (chapterInfo.chartperExpression.isNetTalk()) {
                list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.middle_bubble), 111, R.mipmap.qm_make_core_middle_bubble));
            }
        } else {
            // Text options and condition branches are offered only while fewer than five branch
            // levels are open; CG and the generic event entry are always offered, and middle
            // bubbles only in net talk.
            if (optionsList.size() < 5) {
                list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.text_option), 105, R.mipmap.qm_make_core_text_choice));
                list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.condition_diff), 130, R.mipmap.qm_make_core_contdion));
            }

            list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.CG), 110, R.mipmap.qm_make_core_cg));

            if (chapterInfo.chartperExpression.isNetTalk()) {
                list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.middle_bubble), 111, R.mipmap.qm_make_core_middle_bubble));
            }
            list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.event), 999, R.mipmap.muccy_addevent_icon));
        }

        //只有当简易编排配置上有当前表情时才显示
        if (QcMakerConstant.createAreaEventConfig != null
                && QcMakerConstant.createAreaEventConfig.simplePerformanceBean != null
                && QcMakerConstant.createAreaEventConfig.simplePerformanceBean.isPublish() == 1
                && !bubbleAdapter.isHistoryMode()) {
            // The simple-performance entry appears only when the config is published, the screen
            // is not in history mode, and some expression group lists this chapter's expression
            // sid.
            boolean isHit = false;
            for (int i = 0; i < QcMakerConstant.createAreaEventConfig.simplePerformanceBean.getExpressionShow().size(); i++) {
                if (QcMakerConstant.createAreaEventConfig.simplePerformanceBean.getExpressionShow().get(i).getExpressions().contains(chapterInfo.chartperExpression.sid)) {
                    isHit = true;
                    break;
                }
            }
            if (isHit) {
                list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.simple_performance), 1000, R.mipmap.animation_performance));
            }
        }

        coreEventAddDialog = new CoreEventAddDialog(this, list) {
            @Override
            public void onCoreEventSelected(BaseEvent event) {
                // Text options need the options dialog first; every other choice becomes a bubble
                // directly.
                if (event instanceof ShowTextDiff) {
                    showTextOptionsDialog();
                } else {
                    addEventBubble(event, null, null);
                }

            }
        };
        coreEventAddDialog.show();
    }

    public void addEventBubble(BaseEvent baseEvent, RoleBean roleBean, OptionsBean optionsBean) {
        //保存
        saveChapterData();

        // Current bubbles are saved before anything is added, even when the event turns out to be
        // null.
        if (baseEvent == null) {
            return;
        }
        BubbleBean bubbleBean = new BubbleBean();

        // 分支处理
        // 添加新气泡的iid与对应分支选项的id保持一致
        if (optionsList.size() > 0) {
            bubbleBean.iid = optionsList.get(optionsList.size() - 1).optionsItemBeanList.get(optionsIndexStack.get(optionsIndexStack.size() - 1)).itemId;
        } else {
            //主命令的iid==-1
            bubbleBean.iid = "-1";
        }
        // The event type decides the bubble: middle text is show type 3, CG and narration are both
        // type 5 with CG event types 0 and 1, and spoken text is type 1. Each gets a new sid.
        if (baseEvent instanceof ShowTextMiddleBean) {
            BubbleMiddleBean bubbleMiddleBean = new BubbleMiddleBean("");
            bubbleBean.setShowType(3);
            bubbleBean.setBubbleMiddle(bubbleMiddleBean);
            bubbleBean.sid = CommonUtils.generateId();
        } else if (baseEvent instanceof ShowCgBean) {
            //展示Cg主命令
            CGBean cgBean = new CGBean("", "", 0);
            cgBean.setEventType(0);
            bubbleBean.setShowType(5);
            bubbleBean.setCg(cgBean);
            bubbleBean.sid = CommonUtils.generateId();
        } else if (baseEvent instanceof ShowTextBean) {
            //展示文字，话语气泡
            bubbleBean.setShowType(1);
            BubbleMsgBean bubbleMsgBean = new BubbleMsgBean("", roleBean);
            // Default stage position for a new line by mode, main role first: half body 3 or 1,
            // chest 2 or 0, talk 0 or 1. Net talk uses the position stored for the role, else 2 or
            // 0.
            if (chapterInfo != null &&  chapterInfo.chartperExpression != null) {
                if (chapterInfo.chartperExpression.isHalf()) {
                    if (roleBean.isMainRole()) {
                        bubbleMsgBean.status = 3;
                    } else {
                        bubbleMsgBean.status = 1;
                    }
                } else if (chapterInfo.chartperExpression.isChest()) {
                    if (roleBean.isMainRole()) {
                        bubbleMsgBean.status = 2;
                    } else {
                        bubbleMsgBean.status = 0;
                    }
                } else if (chapterInfo.chartperExpression.isTalk()) {
                    if (roleBean.isMainRole()) {
                        bubbleMsgBean.status = 0;
                    } else {
                        bubbleMsgBean.status = 1;
                    }
                } else if (chapterInfo.chartperExpression.isNetTalk()) {
                    if (!TextUtils.isEmpty(cmdList.rolePosition.get(roleBean.roleid))) {
                        bubbleMsgBean.status = Integer.parseInt(cmdList.rolePosition.get(roleBean.roleid));
                    } else if (roleBean.isMainRole()) {
                        bubbleMsgBean.status = 2;
                    } else {
                        bubbleMsgBean.status = 0;
                    }
                }

            }

            // The line uses the role's default image.
            bubbleMsgBean.imageBeanId = roleBean.getDefaultImage().imageBeanId;
            bubbleBean.setBubbleMsgBean(bubbleMsgBean);
            bubbleBean.sid = CommonUtils.generateId();
        } else if (baseEvent instanceof ShowTextDiff) {
            //展示文字选项卡
            if (optionsBean == null)
                return;
            bubbleBean.setShowType(6);
            optionsBean.isEdit = true;
            bubbleBean.sid = optionsBean.optionsId;
            bubbleBean.sType = optionsBean.optionsType;
            bubbleBean.setOptionsBean(optionsBean);
        } else if (baseEvent instanceof CompareIf) {
            //条件分歧 的主命令
            bubbleBean.setShowType(7);
            OptionsBean itemBean = new OptionsBean(CommonUtils.generateId(), 1);
            String[] stringArray = CommonUtils.getStringArray(R.array.condition_diff_default_option);
            if (stringArray != null) {
                for (String item : stringArray) {
                    itemBean.addOptionsItem(new OptionsItemBean(item, CommonUtils.generateId(), itemBean.optionsId));
                }
            }
            itemBean.isEdit = true;
            bubbleBean.sid = itemBean.optionsId;
            bubbleBean.sType = itemBean.optionsType;
            bubbleBean.setOptionsBean(itemBean);
        } else if (baseEvent instanceof ShowAsideBean) {
            CGBean cgBean = new CGBean("", "", 0);
            cgBean.setEventType(1);
            bubbleBean.setShowType(5);
            bubbleBean.setCg(cgBean);
            bubbleBean.sid = CommonUtils.generateId();
        } else if (baseEvent.code == 999) {
            showAdditionalEventDialog();
            return;
        } else if (baseEvent.code == 1000) {
            //弹框选择指令
            showSimpleShowDialog(-1);
            return;
        }

        //气泡处理
        if (bubbleAdapter != null) {
            // An existing adapter gets the new bubble; otherwise the list is built with this
            // single bubble.
            if (bubbleAdapter.mBubbles == null) {
                // 如果没有气泡，初始化气泡集合
                bubbleAdapter.mBubbles = new ArrayList<>();
            }
            bubbleAdapter.addData(bubbleBean, this);
            if (bubbleAdapter.getItemCount() > 0) {
                emptyLl.setVisibility(View.GONE);
            } else {
                //是空的要展示添加入口
                emptyLl.setVisibility(View.VISIBLE);
            }
            bubbleAdapter.reset();
            //如果是分支条件，就要执行这个更新选项卡的子项的事情
            if (baseEvent instanceof ShowTextDiff) {
                onChapterChanged(bubbleBean.sid, bubbleBean.iid);
            }
            bubbleAdapter.notifyDataSetChanged();
        } else {
            List<BubbleBean> bubbleBeanList = new ArrayList<>();
            bubbleBeanList.add(bubbleBean);
            initBubbleList(bubbleBeanList);
        }
    }

    private void createTempBubble() {
        // A fresh standalone event bubble: new sid, show type 8 and an empty message with no role.
        tempBubble = new BubbleBean();
        tempBubble.sid = CommonUtils.generateId();
        tempBubble.setShowType(8);
        BubbleMsgBean bubbleMsgBean = new BubbleMsgBean("", null);
        tempBubble.setBubbleMsgBean(bubbleMsgBean);
    }

    public void showAdditionalEventDialog() {
        // A fresh temp bubble is made before the dialog opens, so events picked there attach to
        // it.
        createTempBubble();
        additionalEventsDialog = new AdditionEventDialog(this, tempBubble, chapterInfo.chartperExpression, null,
                chapterInfo);
        //弹框回调 返回对应的值
        additionalEventsDialog.setCallback(new CreateAreaEventListener(this));
    }

    // position为-1时把指令加到临时气泡上，否则加到对应位置的气泡上
    void addCmdToBubble(BaseEvent event, int position) {
        if (bubbleAdapter != null) {
            // Position -1 adds the event to the temp bubble, creating it if needed, and adds that
            // bubble to the list. Any other position adds the event to that bubble's message
            // commands.
            if (position == -1) {
                if (tempBubble == null)
                    createTempBubble();
                tempBubble.bubbleMsg.addCmds(event);
                bubbleAdapter.addData(tempBubble, this);
            } else {
                bubbleAdapter.mBubbles.get(position).bubbleMsg.addCmds(event);
                bubbleAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 显示添加成功的提示
     */
    public void showAddSuccessTip(BaseEvent event) {
        // Picks the success toast from the event class; classes not listed show none.
        if (event instanceof PlayBgmV1) {
            showMessage(CommonUtils.getAppString(R.string.add_music_success));
        } else if (event instanceof PlaySeV1) {
            showMessage(CommonUtils.getAppString(R.string.add_audio_success));
        } else if (event instanceof ChangeBg) {
            showMessage(CommonUtils.getAppString(R.string.add_bg_success));
        } else if (event instanceof ChangeFg) {
            showMessage(CommonUtils.getAppString(R.string.add_fg_success));
        } else if (event instanceof SwitchEndList) {
            showMessage(CommonUtils.getAppString(R.string.add_chapter_jump_success));
        } else if (event instanceof SetVar) {
            showMessage(CommonUtils.getAppString(R.string.add_number_success));
        } else if (event instanceof RoleFadeOut) {
            showMessage(CommonUtils.getAppString(R.string.add_role_fade_out_success));
        } else if (event instanceof ShowFlash) {
            showMessage(CommonUtils.getAppString(R.string.add_show_flash));
        } else if (event instanceof ShowShake) {
            showMessage(CommonUtils.getAppString(R.string.add_show_shake));
        } else if (event instanceof VarSuspensionSwitch) {
            showMessage(CommonUtils.getAppString(R.string.add_number_bar_suspension));
        } else if (event instanceof SetRoleStory) {
            showMessage(CommonUtils.getAppString(R.string.add_set_role_story));
        }
    }

    //region 气泡编辑模块
    @Override
    public void showBubbleMenu(View view, int type, List<BubbleBean> bubbleList, int position, String usedParam) {
        // Stores the bubble for request 10002, which writes the chosen CG image id into that
        // bubble.
        this.bubbleList = bubbleList;
        currentPosition = position;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        bundle.putString("OPEN_TYPE", "CG");
        //传递当前的已使用id

        bundle.putString("USED_PARAM", usedParam);
        bundle.putString("projectId", projectId);
        intent.putExtras(bundle);
        //预览跳转页面
        startActivityForResult(intent, 10002);
    }

    /**
     * 展示简单演出
     */
    public void showSimpleShowDialog(int position) {
        // The picker gets the simple-performance config and this chapter's expression sid.
        // Position -1 means the result becomes a new bubble.
        new AnimationPickerDialog(this,
                R.style.Theme_dialog, QcMakerConstant.createAreaEventConfig.simplePerformanceBean, chapterInfo.chartperExpression.sid)
                .setCallback(detail -> {
                    applySimpleShow(detail, position);
                    return detail.getIndex();
                });


    }

    public void applySimpleShow(Detail detail, int position) {
        // A performance without components is added at once as a show type 10 bubble. Otherwise
        // the template dialog edits a new performance (position -1) or the existing one at
        // position.
        if (detail.getComponents().isEmpty()) {
            BubbleBean bubbleBean = new BubbleBean(10);
            bubbleBean.sid = CommonUtils.generateId();
            SimpleShow simpleShow = new SimpleShow();
            simpleShow.getArgv().setAnimationParams(detail);
            bubbleBean.setBubbleSimpleShowBean(new BubbleSimpleShowBean(simpleShow));
            bubbleAdapter.addData(bubbleBean, CreateAreaActivity.this);

        } else {
            SimpleShow simpleShow = null;
            if (position == -1) {
                simpleShow = new SimpleShow();
                simpleShow.getArgv().setAnimationParams(detail);
            } else {
                simpleShow = bubbleAdapter.mBubbles.get(position).mBubbleSimpleShowBean.getSimpleShow();
            }

            //进入模板弹框
            new AnimationTemplateDialog(this,
                    R.style.Theme_dialog, simpleShow)
                    .setResultCallback(result -> {
                        if (position == -1) {
                            BubbleBean bubbleBean = new BubbleBean(10);
                            bubbleBean.sid = CommonUtils.generateId();
                            bubbleBean.setBubbleSimpleShowBean(new BubbleSimpleShowBean(result));
                            bubbleAdapter.addData(bubbleBean, CreateAreaActivity.this);
                        } else {
                            //这里要再判断是否出现数组越界异常
                            if (position < bubbleAdapter.mBubbles.size()) {
                                bubbleAdapter.mBubbles.get(position).mBubbleSimpleShowBean.setSimpleShow(result);
                                bubbleAdapter.notifyItemChanged(position);
                            }
                        }
                        return 0;
                    });
        }

    }

    @Override
    public void onPositionChanged(int targetIndex, int listSize) {
        // Stores the target index, which results 19, 20 and 21 redraw, and opens the condition
        // variable picker for request 22.
        this.currentVarPosition = targetIndex;
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                .withInt("currentActivity", 7)
                .withString("title", CommonUtils.getAppString(R.string.qc_maker_choice_determine_condition))
                .navigation(this, 22);
    }

    @Override
    public void onItemRemoved(int targetIndex, int listSize) {
        // Opens the operator picker for request 23.
        this.currentVarPosition = targetIndex;
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/determine_way").navigation(this,
                23);
    }

    @Override
    public void onItemChanged(int targetIndex, int listSize) {
        // Opens the comparison target picker for request 24.
        this.currentVarPosition = targetIndex;
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                .withString("title", CommonUtils.getAppString(R.string.qc_maker_choice_determine_result))
                .withBoolean("IS_CONDITION", false)
                .navigation(this, 24);
    }

    @Override
    public void showBubbleEditor(View view, int type, List<BubbleBean> bubbleList, int position, String usedParam) {
        // Stores the bubble for request 10015, which writes the chosen picture expression into
        // that bubble.
        this.bubbleList = bubbleList;
        //把当前的position给存一下
        currentPosition = position;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        bundle.putString("OPEN_TYPE", "imgLook");
        //传递当前的已使用id

        bundle.putString("USED_PARAM", usedParam);
        bundle.putString("projectId", projectId);
        intent.putExtras(bundle);
        //预览跳转页面
        startActivityForResult(intent, 10015);

    }

    //END 气泡编辑模块

    //region 点击气泡头像相关
    @Override
    public void onBubbleAdded(List<BubbleBean> bubbleList, int position, String headImgId, String
            roleid) {
        // Stores the list and position that showRoleExpressionDialog reads, then asks the
        // presenter for the command list of that head image and role.
        this.bubbleList = bubbleList;
        currentPosition = position;

        ((CreateAreaPresenter) getMakerPresenter()).loadCommandList(headImgId, roleid);

    }

    /**
     * @param bubbleExpressionBeanList 素材图
     * @param headImgId                关联内容id
     * @throws JSONException
     */
    public void showRoleExpressionDialog(List<CreateAreaEventConfig.ExpressinBean.RoleExpressionBean>
                                                 bubbleExpressionBeanList, String headImgId) throws JSONException {
        // Changing the index previews the emotion on the bubble at once; confirming also stores
        // the expression image id and page index and closes the dialog.
        dialogHelper = new BubbleExpressDialog(this, R.style.Theme_dialog, bubbleExpressionBeanList,
                bubbleList.get(currentPosition));
        dialogHelper.setListener(new BubbleExpressDialog.Callback() {
            @Override
            public void onIndexChanged(int bubbleIndex) {
                bubbleList.get(currentPosition).bubbleMsg.modId = bubbleIndex;
                bubbleAdapter.notifyItemChanged(currentPosition);
                if (bubbleRv != null) {
                    scrollToBubble(currentPosition);
                }
            }

            @Override
            public void onPreview(String index) {
                // The preview opens the library for request 10030 with the current index as
                // USED_PARAM.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(CreateAreaActivity.this, MaterialLibraryActivity.class);
                bundle.putString("OPEN_TYPE", "bubbleExp");
                //传递当前的已使用id
                bundle.putString("USED_PARAM", index);
                bundle.putString("projectId", projectId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10030);
            }

            @Override
            public void onConfirm(int bubbleIndex, String bubbleExpImgId, int pageIndex) {
                bubbleList.get(currentPosition).bubbleMsg.modId = bubbleIndex;
                bubbleList.get(currentPosition).bubbleMsg.bubbleExpResId = bubbleExpImgId;
                bubbleList.get(currentPosition).bubbleMsg.bubbleExpIndex = pageIndex;
                bubbleAdapter.notifyItemChanged(currentPosition);
                if (bubbleRv != null) {
                    scrollToBubble(currentPosition);
                }
                dialogHelper.dismissIfShowing();
            }
        });
    }

    //end region 点击气泡头像相关
    //region 点击气泡分支选项相关
    @Override
    public void onOptionSelected(OptionsBean optionsBean, int index, int parentPosition) {
        // Entering an option switches to the branch title. Dragging is turned off, and in history
        // mode the navigation button and the role bar header are hidden.
        mMainCreateAreaTitleRl.setVisibility(View.GONE);
        mBranchCreateAreaTitleRl.setVisibility(View.VISIBLE);
        //没有分支标题了也不支持编辑面板了
        customViewHelper.dragEnabled = false;
        //判断是此刻是历史模式打开的分支吧
        if (bubbleAdapter.isHistoryMode()) {
            //分支返回箭头去掉
            mBranchNavigationIv.setVisibility(View.GONE);
            rolesAdapter.setHeaderVisible(false);
            rolesAdapter.notifyDataSetChanged();
        } else {
            mBranchNavigationIv.setVisibility(View.VISIBLE);
        }
        //进入分支全部隐藏
        bgSetLl.setVisibility(View.GONE);
        // The header is removed, so scrollToBubble no longer adds one to positions.
        bubbleRv.removeHeaderView(headerView);
        //存储位置关系表
        mBranchNameTv.setText(optionsBean.optionsItemBeanList.get(index).title);
        // Pushes the parent position, option bean and item index. These three pushes are undone by
        // branch back and by the navigation dialog.
        branchIndexes.add(parentPosition);
        optionsList.add(optionsBean);
        optionsIndexStack.add(index);
        if (optionsList.size() == 1) {
            mBranchBackTv.setText("创作");
        } else {
            mBranchBackTv.setText("上级");
        }
        // The adapter now edits this option item's bubble list directly, so changes go straight
        // into the branch data.
        bubbleAdapter.setBubbles(optionsBean.optionsItemBeanList.get(index).bubbleList);
        bubbleAdapter.setBranchLevel(optionsList.size());
        bubbleAdapter.setPendingBubblePosition(-1);
        // 重置选中状态
        bubbleAdapter.reset();
        bubbleAdapter.notifyDataSetChanged();
        if (bubbleAdapter.getItemCount() > 0) {
            emptyLl.setVisibility(View.GONE);
        } else {
            //是空的要展示添加入口
            emptyLl.setVisibility(View.VISIBLE);
        }
    }

    //region 左右选项卡修改执行命令逻辑
    @Override
    public void onRefresh() {
        //打开多选模式
        bgSetLl.setVisibility(View.GONE);

        // Switches the screen into multi-select: the header and both title bars are hidden, the
        // selection title and batch-edit bar appear, and select-all starts unchecked.
        bubbleRv.removeHeaderView(headerView);
        mMainCreateAreaTitleRl.setVisibility(View.GONE);
        mBranchCreateAreaTitleRl.setVisibility(View.GONE);
        mCreateCheckSelectTitleRl.setVisibility(View.VISIBLE);
        mRoleBottomRl.setVisibility(View.GONE);
        mCheckSelectSetRl.setVisibility(View.VISIBLE);
        mCreateAllSelectCheck.setChecked(false);
    }

    @Override
    public void onBubblesUpdated(int targetIndex, List<BubbleBean> listSize) {
        // Stores the bubble being typed in. The insert dialog's chosen type then opens the
        // matching picker, whose result is inserted into that bubble's text.
        this.bubbleList = listSize;
        this.currentPosition = targetIndex;
        insertValueDialog = new InsertValueDialog(CreateAreaActivity.this);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("project_id", projectId);

        insertValueDialog.setCallback(type -> {
            openInsertValueTarget(intent, bundle, type);
            insertValueDialog.dismiss();
            return type;
        });
    }

    private void openInsertValueTarget(Intent intent, Bundle bundle, Integer type) {
        // Type 0 opens the first-value picker (10017), type 1 the term library (10021) and type 2
        // the string library (10022); any other type does nothing.
        if (type == 0) {
            //打开第一个值选择页面
            intent.setClass(this, FirstValueSelectActivity.class);
            bundle.putBoolean("IS_FROM_MANAGER", false);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10017);
        } else if (type == 1) {
            intent.setClass(this, TermLibraryActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10021);
        } else if (type == 2) {
            intent.setClass(this, StringLibraryActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10022);
        }
    }

    //END 左右选项卡修改执行命令逻辑

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Built as a resource prefix plus the returned id, for example "bgImg_" and 12 give
        // "bgImg_12", and used as the file map key.
        String attarchId = null;
        // Each request code pairs with a launch elsewhere in this class.
        switch (requestCode) {
            // 修改出场角色
            case 10003:
                // New appearing roles. The ids go through a set to remove duplicates and replace
                // cmdList.roles, which is also chapterInfo.roles. The left slot and role bar are
                // then rebuilt like in loadRoles, and the adapter gets the full role list.
                if (data != null) {
                    List<RoleBean> tempRoles = (List<RoleBean>) data.getSerializableExtra("APPEAR_ROLE");
                    if (tempRoles != null) {
                        Set<String> roleidSets = new HashSet<>();
                        cmdList.roles.clear();
                        for (int x = 0; x < tempRoles.size(); x++) {
                            roleidSets.add(tempRoles.get(x).roleid);
                        }
                        // cmdList.roles 即 chapterInfo.roles（syncCmdList），只加一次
                        cmdList.roles.addAll(roleidSets);
                        // 将所有ui相关操作放在下面
                        List<RoleBean> roles = new ArrayList<>(tempRoles);
                        if (roles.size() != 0) {
                            if (roles.get(0).roleType == 0) {
                                mBottomLeftLayoutRl.setVisibility(View.VISIBLE);
                                int mDefaultImageId = roles.get(0).getDefaultImageId();
                                List<RoleImageBean> mImageStyleListBeans = roles.get(0).imageStyleListBeans;
                                if (mDefaultImageId >= 0 && mDefaultImageId < mImageStyleListBeans.size()) {
                                    JsonObject selectedFileBean = QcMakerConstant.sFileMapBean.fileList.get(mImageStyleListBeans.get(mDefaultImageId).roleImageId);
                                    try {
                                        if (selectedFileBean != null) {
                                            JSONObject jsonObject = new JSONObject(selectedFileBean.toString());
                                            ImageLoader.getInstance().displayImage(CreateAreaActivity.this,
                                                    2,
                                                    BaseApplication.getInstance().getConfig().makerResourceHost
                                                            + jsonObject.optString("image_url"), mRoleIv);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (mDefaultImageId < 0 || mDefaultImageId >= mImageStyleListBeans.size() || TextUtils.isEmpty(mImageStyleListBeans.get(mDefaultImageId).roleImageName)) {
                                    roleHeadTypeTv.setText(roles.get(0).roleName);
                                } else {
                                    roleHeadTypeTv.setText(mImageStyleListBeans.get(mDefaultImageId).roleImageName);
                                }
                                if (roles.get(0).imageStyleListBeans.size() > 1) {
                                    mMoreImageStyleRl.setVisibility(View.VISIBLE);
                                } else {
                                    mMoreImageStyleRl.setVisibility(View.GONE);
                                }
                                currentRole = (RoleBean) roles.get(0).clone();
                                roles.remove(0);
                            } else {
                                mBottomLeftLayoutRl.setVisibility(View.GONE);
                            }
                        } else {
                            mBottomLeftLayoutRl.setVisibility(View.GONE);
                        }
                        rolesAdapter.setRoles(roles);
                        rolesAdapter.notifyDataSetChanged();
                        if (bubbleAdapter != null) {
                            bubbleAdapter.setRoleList(tempRoles);
                            bubbleAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            //修改设置金钱
            case 18:
                // Result code 1 with data: a non-null money value is copied into the edited event
                // and the event added; a null value removes the event from the bubble.
                if (resultCode == 1 && data != null) {
                    RecyclerView.ViewHolder viewHolder = bubbleAdapter.findViewHolderForAdapterPosition(currentPosition);
                    SetMoney setMoneyEvent = (SetMoney) currentEvent;
                    SetMoney moneyBean = (SetMoney) data.getSerializableExtra("set_money");
                    if (moneyBean.v.modifyMoneyValue != null) {
                        setMoneyEvent.v.modifyMoneyValue = moneyBean.v.modifyMoneyValue;
                        setMoneyEvent.v.is_auto_effects = moneyBean.v.is_auto_effects;
                        updateBubbleCmd(viewHolder, true);
                    } else {
                        updateBubbleCmd(viewHolder, false);
                    }
                }
                break;
            case 19:
            case 21:
                // Only the row at the stored index is redrawn.
                if (resultCode == 1 && data != null) {
                    Serializable serializable = data.getSerializableExtra("qc_Variable");
                    if (serializable != null) {
                        QcVariable qcVariable = (QcVariable) serializable;
                        if (bubbleAdapter != null) {
                            bubbleAdapter.notifyItemChanged(currentVarPosition);
                        }
                    }
                }
                break;
            case 20:
                if (resultCode == 1 && data != null) {
                    data.getIntExtra("operate_type", -1);
                    if (bubbleAdapter != null) {
                        bubbleAdapter.notifyItemChanged(currentVarPosition);
                    }
                }
                break;
            // 条件比较的被比较变量
            case 22:
                // The variable goes into the comparison at the condition editor's edit position,
                // with the returned section index; an edit position outside the list changes
                // nothing.
                if (resultCode == 1 && data != null) {
                    Serializable serializable = data.getSerializableExtra("qc_Variable");
                    if (serializable != null) {
                        QcVariable qcVariable = (QcVariable) serializable;
                        RecyclerView.ViewHolder viewHolder = bubbleAdapter.findConditionDiffHolder();
                        if (bubbleAdapter != null && viewHolder != null) {
                            ConditionDiffHolder holder = (ConditionDiffHolder) viewHolder;
                            List<VarCompare> compares = holder.compareList;
                            int selectPosition = holder.conditionAdapter.getEditPosition();
                            if (selectPosition >= 0 && selectPosition < compares.size()) {
                                VarCompare compare = compares.get(selectPosition);
                                ConditionValidator.applyVariable(compare, qcVariable, data.getIntExtra("section_index", -1));
                                holder.conditionAdapter.notifyItemChanged(selectPosition);
                            }
                        }
                    }
                }
                break;
            // 条件比较的运算符
            case 23:
                // The returned operator type replaces the operator of the comparison being edited.
                if (data != null && resultCode == 1) {
                    int operateType = data.getIntExtra("operate_type", -1);
                    RecyclerView.ViewHolder viewHolder = bubbleAdapter.findConditionDiffHolder();
                    if (bubbleAdapter != null && viewHolder != null) {
                        ConditionDiffHolder holder = (ConditionDiffHolder) viewHolder;
                        List<VarCompare> compares = holder.compareList;
                        int selectPosition = holder.conditionAdapter.getEditPosition();
                        if (selectPosition >= 0 && selectPosition < compares.size()) {
                            compares.get(selectPosition).operators = operateType;
                            holder.conditionAdapter.notifyItemChanged(selectPosition);
                        }
                    }
                }
                break;
            // 条件比较的比较对象
            case 24:
                // The returned variable becomes the comparison's target value.
                if (data != null && resultCode == 1) {
                    Serializable serializable = data.getSerializableExtra("qc_Variable");
                    if (serializable != null) {
                        QcVariable qcVariable = (QcVariable) serializable;
                        RecyclerView.ViewHolder viewHolder = bubbleAdapter.findConditionDiffHolder();
                        if (bubbleAdapter != null && viewHolder != null) {
                            ConditionDiffHolder holder = (ConditionDiffHolder) viewHolder;
                            List<VarCompare> compares = holder.compareList;
                            int selectPosition = holder.conditionAdapter.getEditPosition();
                            if (selectPosition >= 0 && selectPosition < compares.size()) {
                                compares.get(selectPosition).varOperated = qcVariable;
                                holder.conditionAdapter.notifyItemChanged(selectPosition);
                            }
                        }
                    }
                }
                break;
            // 修改或删除气泡
            case 25:
                // Result 1 either deletes the bubble at the returned position or replaces it with
                // the returned bubble; position -1 changes nothing.
                if (data != null && resultCode == 1) {
                    int position = data.getIntExtra("position", -1);
                    if (data.getBooleanExtra("is_delete", false) && position != -1) {
                        bubbleAdapter.deleteData(bubbleAdapter.mBubbles.get(position), position);
                    } else {
                        BubbleBean bubbleBean = (BubbleBean) data.getSerializableExtra("bubble");
                        if (position != -1) {
                            bubbleAdapter.mBubbles.set(position, bubbleBean);
                            bubbleAdapter.reset();
                            bubbleAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // 章节跳转
            case 10009:
                // Request 10009: when the edited event was a chapter switch (116) it is removed
                // first. A result with end data adds a new end list copied from it; without data,
                // removeCmds is called with the new empty end list.
                if (data != null && data.getExtras() != null) {
                    SwitchEndList switchEndList = new SwitchEndList();
                    SwitchEndList endEvent = (SwitchEndList) data.getExtras().getSerializable("END_EVENT");
                    if (endEvent != null) {
                        RecyclerView.ViewHolder viewHolder = bubbleAdapter.findViewHolderForAdapterPosition(currentPosition);
                        if (currentEvent.code == 116) {
                            updateBubbleCmd(viewHolder, false);
                        }
                        if (endEvent.v.data != null) {
                            switchEndList.v.data = endEvent.v.data;
                            switchEndList.v.isFreeSelect = endEvent.v.isFreeSelect;
                            switchEndList.v.isShowEndChapterTips = endEvent.v.isShowEndChapterTips;
                            switchEndList.v.effectType = endEvent.v.effectType;
                            switchEndList.v.fadeInTime = endEvent.v.fadeInTime;
                            switchEndList.v.fadeOutTime = endEvent.v.fadeOutTime;
                            updateBubbleCmds(viewHolder, true, switchEndList);
                        } else {
                            updateBubbleCmds(viewHolder, false, switchEndList);
                        }
                        showMessage(CommonUtils.getAppString(R.string.add_chapter_jump_success));
                    }
                }
                break;

            case 10008:
                if (data != null) {
                    // Existing SetVar events (code 120) are removed while a copy of the list is
                    // walked, so removing does not shift the loop. Example: [A(120), B, C(120)]
                    // keeps only B. One new SetVar per returned entry is then added with its
                    // operator and animation.
                    List<SetVar> setVarList = (List<SetVar>) data.getSerializableExtra("SET_VAR_LIST");
                    RecyclerView.ViewHolder viewHolder = bubbleAdapter.findViewHolderForAdapterPosition(currentPosition);
                    // 先移除气泡上已有的设置数值事件
                    if (viewHolder instanceof NormalHolder) {
                        if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
                            bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
                        }
                        List<BaseEvent> cmds = new ArrayList<>(bubbleList.get(currentPosition).bubbleMsg.cmds);
                        int len = cmds.size();
                        for (int i = 0; i < len; i++) {
                            if (cmds.get(i).getCode() == 120)
                                bubbleList.get(currentPosition).bubbleMsg.removeCmds(cmds.get(i));
                        }
                    } else if (viewHolder instanceof MiddleHolder) {
                        if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
                            bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
                        }
                        List<BaseEvent> cmds = new ArrayList<>(bubbleList.get(currentPosition).bubbleMiddle.cmds);
                        int len = cmds.size();
                        for (int i = 0; i < len; i++) {
                            if (cmds.get(i).getCode() == 120)
                                bubbleList.get(currentPosition).bubbleMiddle.removeCmds(cmds.get(i));
                        }
                    } else if (viewHolder instanceof CGHolder) {
                        if (bubbleList.get(currentPosition).cg.cmds == null) {
                            bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
                        }
                        List<BaseEvent> cmds = new ArrayList<>(bubbleList.get(currentPosition).cg.cmds);
                        int len = cmds.size();
                        for (int i = 0; i < len; i++) {
                            if (cmds.get(i).getCode() == 120) {
                                bubbleList.get(currentPosition).cg.removeCmds(cmds.get(i));
                            }
                        }
                    }
                    if (setVarList != null && setVarList.size() != 0) {
                        for (int i = 0;i<setVarList.size();i++) {
                            SetVar setVarEvent = new SetVar();
                            if (setVarList.size() != 0) {
                                setVarEvent.argv.mVarOperator = setVarList.get(i).argv.mVarOperator;
                                setVarEvent.argv.showAnimation = setVarList.get(i).argv.showAnimation;
                                updateBubbleSetVar(viewHolder, true, setVarEvent);
                            } else {
                                updateBubbleSetVar(viewHolder, false, setVarEvent);
                            }
                        }
                    } else {
                        bubbleAdapter.notifyItemChanged(currentPosition);
                    }
                    showMessage(CommonUtils.getAppString(R.string.add_number_success));
                }
                break;

            case 37:
                // An empty or deleted options result is ignored; otherwise the options become a
                // new text-option bubble.
                if (data != null && resultCode == 1) {
                    OptionsBean optionsBean = (OptionsBean) data.getSerializableExtra("options_bean");
                    boolean isDelete = data.getBooleanExtra("is_delete", false);
                    if (optionsBean.isOptionsBenaEmpty() || isDelete) {
                        return;
                    }
                    addEventBubble(new ShowTextDiff(), null, optionsBean);
                }
                break;

            // 在指定位置添加章节跳转
            case 10013:
                // The returned jump settings are copied into a new end list and added to the
                // bubble at EDIT_POSITION, or to the temp bubble when that is -1.
                if (data != null) {
                    SwitchEndList switchEndList = new SwitchEndList();
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        SwitchEndList endEvent = (SwitchEndList) extras.getSerializable("END_EVENT");
                        int editPosition = extras.getInt("EDIT_POSITION", -1);
                        if (endEvent != null && endEvent.v != null && endEvent.v.data != null) {
                            switchEndList.v.data = endEvent.v.data;
                            switchEndList.v.isFreeSelect = endEvent.v.isFreeSelect;
                            switchEndList.v.isShowEndChapterTips = endEvent.v.isShowEndChapterTips;
                            switchEndList.v.effectType = endEvent.v.effectType;
                            switchEndList.v.fadeInTime = endEvent.v.fadeInTime;
                            switchEndList.v.fadeOutTime = endEvent.v.fadeOutTime;
                        }
                        addCmdToBubble(switchEndList, editPosition);
                        showMessage(CommonUtils.getAppString(R.string.add_chapter_jump_success));
                    }
                }
                break;

            // 每个设置数值事件生成一个新气泡
            case 10014:
                // Each returned event gets its own new standalone bubble. With EDIT_POSITION -1
                // they replace the first type 9 placeholder, or are appended when there is none; a
                // valid position replaces that bubble. Example: position 2 and two new bubbles:
                // they go to 3 and 4, the old bubble is removed so they become 2 and 3, and the
                // list scrolls to 3.
                if (data != null) {
                    Serializable serializable = data.getSerializableExtra("SET_VAR_LIST");
                    int editPosition = data.getIntExtra("EDIT_POSITION", -1);
                    if (serializable != null) {
                        List<BaseEvent> setVarList = (List<BaseEvent>) serializable;
                        List<BubbleBean> newBubbles = new ArrayList<>();
                        for (int i = 0; i < setVarList.size(); i++) {
                            createTempBubble();
                            tempBubble.bubbleMsg.addCmds(setVarList.get(i));
                            newBubbles.add(tempBubble);
                        }
                        if (editPosition == -1) {
                            int emptyIndex = BubbleUtils.findFirstTypeNineIndex(bubbleAdapter.mBubbles);
                            if (emptyIndex != -1) {
                                bubbleAdapter.mBubbles.addAll(emptyIndex + 1, newBubbles);
                                bubbleAdapter.mBubbles.remove(emptyIndex);
                                bubbleAdapter.reset();
                                bubbleAdapter.notifyDataSetChanged();
                                scrollToBubble(emptyIndex + newBubbles.size() - 1);
                            } else {
                                bubbleAdapter.mBubbles.addAll(newBubbles);
                                bubbleAdapter.reset();
                                bubbleAdapter.notifyDataSetChanged();
                                scrollToBubble(bubbleAdapter.getItemCount() - 1);
                            }
                        } else if (editPosition >= 0 && editPosition < bubbleAdapter.mBubbles.size()) {
                            bubbleAdapter.mBubbles.addAll(editPosition + 1, newBubbles);
                            bubbleAdapter.mBubbles.remove(editPosition);
                            bubbleAdapter.reset();
                            bubbleAdapter.notifyDataSetChanged();
                            scrollToBubble(editPosition + newBubbles.size() - 1);
                        }
                        showMessage(CommonUtils.getAppString(R.string.add_number_success));
                    }
                }
                break;

            // Finds the variable whose index string equals the returned val, for example val "3"
            // and index 3. Custom variables (ctype 1) insert a default tag; system ones insert a
            // type 3 tag, into the bubble editor and the open string dialog.
            case 10017:
                if (data != null) {
                    QcVariable qcVariable = (QcVariable) data.getSerializableExtra("qc_variable");
                    if (qcVariable != null) {
                        // 自定义变量
                        if (qcVariable.ctype == 1) {
                            for (CustomValueBean bean : QcMakerConstant.sValuesBean.mCustomValueBeans) {
                                if (TextUtils.equals(qcVariable.val, String.valueOf(bean.index))) {
                                    Editable editable = getBubbleEditable();
                                    if (editable != null) {
                                        SpanTextHelper.insertDefaultTag(editable, bean.index);
                                    }
                                    if (stringLibraryDialog != null && stringLibraryDialog.getDialog().isShowing()) {
                                        stringLibraryDialog.insertValue(bean.index);
                                    }
                                    break;
                                }
                            }
                        } else {
                            // 系统变量
                            for (SystemValueBean bean : QcMakerConstant.sValuesBean.mSystemValueBeans) {
                                if (TextUtils.equals(qcVariable.val, String.valueOf(bean.index))) {
                                    Editable editable = getBubbleEditable();
                                    if (editable != null) {
                                        SpanTextHelper.insertTag(editable, bean.index, 3);
                                    }
                                    if (stringLibraryDialog != null && stringLibraryDialog.getDialog().isShowing()) {
                                        stringLibraryDialog.insertValue(bean.index, 3);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            // A chosen term is inserted as a type 1 tag into the bubble being edited.
            case 10021:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        int termIndex = data.getIntExtra("term_index", -1);
                        if (termIndex != -1) {
                            Editable editable = getBubbleEditable();
                            if (editable != null) {
                                SpanTextHelper.insertTag(editable, termIndex, 1);
                            }
                        }
                    }
                }
                break;
            // Request 10022 inserts a type 2 string tag into the bubble editor and the open string
            // dialog. Request 257 instead sets the string dialog's operand to that index with type
            // 3 and repopulates the dialog.
            case 257:
            case 10022:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int index = data.getIntExtra("string_index", -1);
                    if (index != -1) {
                        if (requestCode == 10022) {
                            Editable editable = getBubbleEditable();
                            if (editable != null) {
                                SpanTextHelper.insertTag(editable, index, 2);
                            }
                            if (stringLibraryDialog != null && stringLibraryDialog.getDialog().isShowing()) {
                                stringLibraryDialog.insertValue(index, 2);
                            }
                        } else {
                            if(stringLibraryDialog!=null){
                                SetString setString=stringLibraryDialog.getSetString();
                                if(setString.getArgv().getMVarOperator().varOperate==null)
                                    setString.getArgv().getMVarOperator().varOperate=new QcVariable();
                                setString.getArgv().assignmentVarOperate(3,String.valueOf(index));
                                stringLibraryDialog.populate(setString);
                            }

                        }
                    }
                }
                break;

            // Request 10001: "undefined" together with isRemove removes the current event from its
            // bubble and closes the add dialog. Otherwise the returned JSON is handled by event
            // code.
            case 10001:
                if (data != null && data.getExtras() != null) {
                    LogUtils.d("----->", "" + data.getExtras().getString("selectJson"));
                    // 删除
                    if ("undefined".equals(data.getExtras().getString("selectJson"))
                            && data.getExtras().getBoolean("isRemove")) {
                        RecyclerView.ViewHolder viewHolder = bubbleAdapter.findViewHolderForAdapterPosition(currentPosition);
                        bubbleAdapter.refreshDataWhenRemovedBubble(viewHolder, currentEvent);
                        additionalEventsDialog.dismiss();
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getExtras().getString("selectJson"));
                            switch (currentEvent.code) {
                                // 时空切换
                                case 201:
                                    // A static background (type 1) takes its fade-in from the
                                    // option at the dialog's duration index. A dynamic one (type
                                    // 2) parses configUrl and takes its fade-in from the option at
                                    // the dialog's position; the first config then sets the
                                    // movement.
                                    int imageStyleId = jsonObject.optInt("image_style_id");
                                    ChangeBg changeBg = new ChangeBg();
                                    // 静态背景
                                    if (additionalEventsDialog.getBgType() == 1) {
                                        attarchId = "bgImg_" + imageStyleId;
                                        changeBg.v.status=1;
                                        changeBg.v.animationFadein = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein()
                                                .get(additionalEventsDialog.getDuration()).getValue();
                                        // 动态背景
                                    } else if (additionalEventsDialog.getBgType() == 2) {
                                        attarchId = "bgAnimation_" + imageStyleId;
                                        List<DynamicBgConfigBean> dynamicBgConfigBeans = new Gson().fromJson(jsonObject.optString("configUrl"), new TypeToken<List<DynamicBgConfigBean>>() {
                                        }.getType());
                                        changeBg.v.status=2;
                                        changeBg.v.animationFadein = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein()
                                                .get(additionalEventsDialog.getPosition()).getValue();

                                        changeBg.v.oftenIndex = dynamicBgConfigBeans.get(0).getIndex();
                                        JSONObject propertyObject = new JSONObject(dynamicBgConfigBeans.get(0).getConfigJson());
                                        // Move types 3 and 4 use the two-way direction names,
                                        // times, speeds and delay; type 2 uses the one-way fields;
                                        // type 3 also reads a repeat count, defaulting to "1".
                                        // Delay "1" becomes waitTimeout 0 and "2" becomes 1; other
                                        // values leave it unchanged.
                                        changeBg.v.animationTween.moveStyle = Integer.parseInt(propertyObject.optString("moveType"));
                                        if (changeBg.v.animationTween.moveStyle == 3) {
                                            changeBg.v.animationTween.moveNValue = Integer.parseInt(propertyObject.optString("moveRepeat", "1"));
                                        }
                                        String direction = propertyObject.optString("direction");
                                        if (changeBg.v.animationTween.moveStyle == 3
                                                || changeBg.v.animationTween.moveStyle == 4) {
                                            if (direction.equals("top-bottom")) {
                                                changeBg.v.animationTween.moveDouble.moveDirection = 1;
                                            } else if (direction.equals("bottom-top")) {
                                                changeBg.v.animationTween.moveDouble.moveDirection = 2;
                                            } else if (direction.equals("left-right")) {
                                                changeBg.v.animationTween.moveDouble.moveDirection = 3;
                                            } else if (direction.equals("right-left")) {
                                                changeBg.v.animationTween.moveDouble.moveDirection = 4;
                                            }
                                            changeBg.v.animationTween.moveDouble.toTime = propertyObject.optString("goDuration");
                                            changeBg.v.animationTween.moveDouble.toSpeedType = Integer.parseInt(propertyObject.optString("goSpeed"));
                                            changeBg.v.animationTween.moveDouble.backTime = propertyObject.optString("backDuration");
                                            changeBg.v.animationTween.moveDouble.backSpeedType = Integer.parseInt(propertyObject.optString("backSpeed"));
                                            String delay = propertyObject.optString("delay");
                                            if (delay.equals("1")) {
                                                changeBg.v.animationTween.moveDouble.waitTimeout = 0;
                                            } else if (delay.equals("2")) {
                                                changeBg.v.animationTween.moveDouble.waitTimeout = 1;
                                            }
                                        } else if (changeBg.v.animationTween.moveStyle == 2) {
                                            if (direction.equals("top")) {
                                                changeBg.v.animationTween.moveSingle.moveDirection = 1;
                                            } else if (direction.equals("bottom")) {
                                                changeBg.v.animationTween.moveSingle.moveDirection = 2;
                                            } else if (direction.equals("left")) {
                                                changeBg.v.animationTween.moveSingle.moveDirection = 3;
                                            } else if (direction.equals("right")) {
                                                changeBg.v.animationTween.moveSingle.moveDirection = 4;
                                            }
                                            changeBg.v.animationTween.moveSingle.moveTime = propertyObject.optString("duration");
                                            changeBg.v.animationTween.moveSingle.moveSpeedType = Integer.parseInt(propertyObject.optString("moveSpeed"));
                                            String delay = propertyObject.optString("delay");
                                            if (delay.equals("1")) {
                                                changeBg.v.animationTween.moveSingle.waitTimeout = 0;
                                            } else if (delay.equals("2")) {
                                                changeBg.v.animationTween.moveSingle.waitTimeout = 1;
                                            }
                                        }
                                    }
                                    // Backgrounds, foregrounds, music and sound effects return
                                    // here after filling the add dialog, so the file map update
                                    // below runs only for voice.
                                    updateEventDialog(attarchId, jsonObject, changeBg);
                                    return;
                                // 换前景
                                case 202:
                                    imageStyleId = jsonObject.optInt("image_style_id");
                                    attarchId = "fgImg_" + imageStyleId;
                                    ChangeFg changeFg = new ChangeFg();
                                    updateEventDialog(attarchId, jsonObject, changeFg);
                                    return;
                                // 播放背景音乐
                                case 301:
                                    int audio_id = jsonObject.getJSONObject("attachment").optInt("audio_id");
                                    attarchId = "bgMusic_" + audio_id;
                                    updateEventDialog(attarchId, jsonObject, new PlayBgmV1());
                                    return;
                                // 播放音效
                                case 302:
                                    audio_id = jsonObject.getJSONObject("attachment").optInt("audio_id");
                                    attarchId = "bgEffect_" + audio_id;
                                    updateEventDialog(attarchId, jsonObject, new PlaySeV1());
                                    return;
                                // 播放配音
                                case 303:
                                    audio_id = jsonObject.getJSONObject("attachment").optInt("audio_id");
                                    attarchId = "bgVoice_" + audio_id;
                                    ((PlayVoiceV1) currentEvent).v.resId = attarchId;
                                    ((PlayVoiceV1) currentEvent).v.status = 1;
                                    break;
                                default:
                                    break;
                            }
                            // 更新素材资源
                            Gson gson = new Gson();
                            // The returned JSON is stored in the file map under the prefixed key
                            // and the resource count updated.
                            JsonObject selectedFileBean = gson.fromJson(data.getExtras().getString("selectJson"), JsonObject.class);
                            QcMakerConstant.sFileMapBean.fileList.put(attarchId, selectedFileBean);
                            BaseApplication.getInstance().getMakerSession().setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());
                            updateBubbleCmd(bubbleAdapter.findViewHolderForAdapterPosition(currentPosition), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Request 10016 for the header: removal empties the image or music chosen by
            // chapterBgType in both chapterInfo and cmdList. A pick stores the prefixed key in
            // both and the JSON in the file map, then the header names refresh.
            case 10016:
                if (data != null && data.getExtras() != null) {
                    LogUtils.d("----->", "" + data.getExtras().getString("selectJson"));
                    // 删除
                    if ("undefined".equals(data.getExtras().getString("selectJson"))
                            && data.getExtras().getBoolean("isRemove")) {
                        if (chapterBgType == 1) {
                            chapterInfo.chapterBgImage = "";
                            cmdList.chapterBgImage = "";
                        } else if (chapterBgType == 2) {
                            chapterInfo.chapterBgMusic = "";
                            cmdList.chapterBgMusic = "";
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getExtras().getString("selectJson"));
                            switch (chapterBgType) {
                                case 1:
                                    int imageStyleId = jsonObject.optInt("image_style_id");
                                    attarchId = "bgImg_" + imageStyleId;
                                    chapterInfo.chapterBgImage = attarchId;
                                    cmdList.chapterBgImage = attarchId;
                                    Gson gson = new Gson();
                                    JsonObject selectedFileBean = gson.fromJson(data.getExtras().getString("selectJson"), JsonObject.class);
                                    QcMakerConstant.sFileMapBean.fileList.put(attarchId, selectedFileBean);
                                    BaseApplication.getInstance().getMakerSession().setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());
                                    break;
                                case 2:
                                    int audio_id = jsonObject.getJSONObject("attachment").optInt("audio_id");
                                    attarchId = "bgMusic_" + audio_id;
                                    chapterInfo.chapterBgMusic = attarchId;
                                    cmdList.chapterBgMusic = attarchId;
                                    gson = new Gson();
                                    selectedFileBean = gson.fromJson(data.getExtras().getString("selectJson"), JsonObject.class);
                                    QcMakerConstant.sFileMapBean.fileList.put(attarchId, selectedFileBean);
                                    BaseApplication.getInstance().getMakerSession().setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    refreshBgNames();
                }
                break;
            // The CG picker clears or sets cgId on the stored bubble, storing the picked JSON
            // under a "CG_" key, then redraws and scrolls to it.
            case 10002:
                if (data != null && data.getExtras() != null) {
                    LogUtils.d("----->", data.getExtras().getString("selectJson"));
                    // 删除
                    if ("undefined".equals(data.getExtras().getString("selectJson"))
                            && data.getExtras().getBoolean("isRemove")) {
                        bubbleList.get(currentPosition).cg.cgId = "";
                        bubbleAdapter.notifyItemChanged(currentPosition);
                        if (bubbleRv != null) {
                            scrollToBubble(currentPosition);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getExtras().getString("selectJson"));
                            int imageStyleId = jsonObject.optInt("image_style_id");
                            attarchId = "CG_" + imageStyleId;
                            // 更新素材资源
                            Gson gson = new Gson();
                            JsonObject selectedFileBean = gson.fromJson(data.getExtras().getString("selectJson"), JsonObject.class);
                            QcMakerConstant.sFileMapBean.fileList.put(attarchId, selectedFileBean);
                            BaseApplication.getInstance().getMakerSession().setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());
                            bubbleList.get(currentPosition).cg.cgId = attarchId;
                            bubbleAdapter.notifyItemChanged(currentPosition);
                            if (bubbleRv != null) {
                                scrollToBubble(currentPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // The picture expression picker clears or sets picExpressId, keyed by goods_id with an
            // "imgLook_" prefix.
            case 10015:
                if (data != null && data.getExtras() != null) {
                    LogUtils.d("----->", data.getExtras().getString("selectJson"));
                    // 删除
                    if ("undefined".equals(data.getExtras().getString("selectJson"))
                            && data.getExtras().getBoolean("isRemove")) {
                        bubbleList.get(currentPosition).bubbleMsg.picExpressId = "";
                        bubbleAdapter.notifyItemChanged(currentPosition);
                        if (bubbleRv != null) {
                            scrollToBubble(currentPosition);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getExtras().getString("selectJson"));
                            int goodsId = jsonObject.optInt("goods_id");
                            attarchId = "imgLook_" + goodsId;

                            // 更新素材资源
                            Gson gson = new Gson();
                            JsonObject selectedFileBean = gson.fromJson(data.getExtras().getString("selectJson"), JsonObject.class);
                            QcMakerConstant.sFileMapBean.fileList.put(attarchId, selectedFileBean);
                            BaseApplication.getInstance().getMakerSession().setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());
                            bubbleList.get(currentPosition).bubbleMsg.picExpressId = attarchId;
                            bubbleAdapter.notifyItemChanged(currentPosition);
                            if (bubbleRv != null) {
                                scrollToBubble(currentPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // The expression preview result is handed back to the expression dialog, which
            // refreshes its view; removal passes null.
            case 10030:
                if (data != null && data.getExtras() != null) {
                    LogUtils.d("----->", data.getExtras().getString("selectJson"));
                    // 删除
                    if ("undefined".equals(data.getExtras().getString("selectJson"))
                            && data.getExtras().getBoolean("isRemove")) {
                        dialogHelper.setExpressionJson((JSONObject) null);
                        dialogHelper.refreshExpressionView();
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getExtras().getString("selectJson"));
                            dialogHelper.setExpressionJson(jsonObject);
                            dialogHelper.refreshExpressionView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Only result code 600001 carries a shake preset for the shake dialog.
            case 10025:
                if (resultCode == 600001) {
                    if (data != null) {
                        ShowShake showShake = (ShowShake) data.getSerializableExtra("select_shake");
                        if (showShake != null) {
                            showShakeDialog.setCurrentShake(showShake);
                        }
                    }
                }
                break;
            // Only result code 10041 carries a role story JSON, passed on when it is not empty.
            case 10040:
                if (resultCode == 10041) {
                    if (data != null) {
                        String json = data.getStringExtra("set_role_story");
                        if (!TextUtils.isEmpty(json)) {
                            setRoleStoryDialog.selectRole(json);
                        }
                    }
                }
                break;
            // Only result code 60006 carries a dynamic background; its config JSON, when present,
            // gives the "bgAnimation_" key for the add dialog.
            case 10026:
                if (resultCode == 60006) {
                    if (data != null) {
                        try {
                            ChangeBg changeBg = (ChangeBg) data.getSerializableExtra("CHANGE_BG");
                            String json = data.getStringExtra("OFTEN_CONFIG");
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject jsonObject = new JSONObject(json);
                                int imageStyleId = jsonObject.optInt("image_style_id");
                                attarchId = "bgAnimation_" + imageStyleId;
                                updateEventDialog(attarchId,jsonObject,changeBg);
                            } else {
                                updateEventDialog("",null,changeBg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    private Editable getBubbleEditable() {
        // Returns the text of the stored bubble's editor when that row is one of the three edit
        // holders, otherwise null, and callers check for null.
        Editable editable = null;
        RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderForAdapterPosition(currentPosition);
        if (holder instanceof NormalEditHolder) {
            editable = ((NormalEditHolder) holder).bubbleMsgEt.getText();
        } else if (holder instanceof MiddleEditHolder) {
            editable = ((MiddleEditHolder) holder).bubbleMsgEt.getText();
        } else if (holder instanceof CGEditHolder) {
            editable = ((CGEditHolder) holder).bubbleMsgEt.getText();
        }
        return editable;
    }

    private void updateBubbleCmds(RecyclerView.ViewHolder holder, boolean isAdd, SwitchEndList switchEndList) {
        // Adds or removes the given end list on the stored bubble's command list, chosen by holder
        // type and created if missing, then redraws and scrolls. A holder of any other type
        // changes nothing.
        if (holder instanceof NormalHolder) {
            if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
                bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).bubbleMsg.addCmds(switchEndList);
            } else {
                bubbleList.get(currentPosition).bubbleMsg.removeCmds(switchEndList);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            //滚动到当前position.
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        } else if (holder instanceof MiddleHolder) {
            if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
                bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).bubbleMiddle.addCmds(switchEndList);
            } else {
                bubbleList.get(currentPosition).bubbleMiddle.removeCmds(switchEndList);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        } else if (holder instanceof CGHolder) {
            if (bubbleList.get(currentPosition).cg.cmds == null) {
                bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).cg.addCmds(switchEndList);
            } else {
                bubbleList.get(currentPosition).cg.removeCmds(switchEndList);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        }
    }

    private void updateBubbleSetVar(RecyclerView.ViewHolder holder, boolean isAdd, SetVar setVar) {
        // Same pattern for one SetVar event on the stored bubble.
        if (holder instanceof NormalHolder) {
            if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
                bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).bubbleMsg.addCmds(setVar);
            } else {
                bubbleList.get(currentPosition).bubbleMsg.removeCmds(setVar);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            //滚动到当前position.
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        } else if (holder instanceof MiddleHolder) {
            if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
                bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).bubbleMiddle.addCmds(setVar);
            } else {
                bubbleList.get(currentPosition).bubbleMiddle.removeCmds(setVar);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        } else if (holder instanceof CGHolder) {
            if (bubbleList.get(currentPosition).cg.cmds == null) {
                bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).cg.addCmds(setVar);
            } else {
                bubbleList.get(currentPosition).cg.removeCmds(setVar);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        }
    }

    private void updateBubbleCmd(RecyclerView.ViewHolder holder, boolean isAdd) {
        // Same pattern for currentEvent; the dialogs and result handlers in this class use it
        // after editing that event in place.
        if (holder instanceof NormalHolder) {
            if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
                bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).bubbleMsg.addCmds(currentEvent);
            } else {
                bubbleList.get(currentPosition).bubbleMsg.removeCmds(currentEvent);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            //滚动到当前position.
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        } else if (holder instanceof MiddleHolder) {
            if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
                bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).bubbleMiddle.addCmds(currentEvent);
            } else {
                bubbleList.get(currentPosition).bubbleMiddle.removeCmds(currentEvent);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        } else if (holder instanceof CGHolder) {
            if (bubbleList.get(currentPosition).cg.cmds == null) {
                bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).cg.addCmds(currentEvent);
            } else {
                bubbleList.get(currentPosition).cg.removeCmds(currentEvent);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        }
    }

    public void showTextOptionsDialog() {
        // The options dialog gets a limit of 40. Editing options opens the full editor for request
        // 37; confirming adds the text-option bubble at once.
        final TextOptionDialog textOptionDialog = new TextOptionDialog(this, CommonUtils.getAppString(R.string.qc_maker_options_limit), 40);
        textOptionDialog.setListener(new TextOptionDialog.TextOptionListener() {

            @Override
            public void onEditOptions(OptionsBean optionsBean) {
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/edit_text_options")
                        .withBoolean("is_edit_option", false)
                        .withSerializable("options_bean", optionsBean)
                        .navigation(CreateAreaActivity.this, 37);
                textOptionDialog.dismissDialog();
            }

            @Override
            public void onConfirm(OptionsBean optionsBean) {
                KeyboardUtils.hideKeyboard(CreateAreaActivity.this, textOptionDialog.getCurrentFocus());
                CreateAreaActivity.this.addEventBubble(new ShowTextDiff(), null, optionsBean);
                textOptionDialog.dismissDialog();
            }
        });
        textOptionDialog.showDialog();
    }

    private void exitOrRefresh() {
        // A logged-out user leaves without saving. With bubbles loaded, the edited bubble is saved
        // and the chapter saved in background mode; without an adapter the screen just leaves.
        if (!BaseApplication.getInstance().getUserInfo().isLogin()) {
            exitToWorksManager();
            return;
        }
        if (bubbleAdapter != null) {

            bubbleAdapter.saveEditedBubble();
            saveChapter(true, true);
        } else {
            exitToWorksManager();
        }
    }

    private void exitToWorksManager() {
        //退出.
        QcMakerConstant.LAST_EDIT_CHAPTER_ID = chapterId;
        if (!fromManager) {
            ARouter.getInstance().build("/qc_maker/qingcheng/maker/worksmanager")
                    .withString("project_id", projectId).navigation();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        } else {
            setResult(1);
            finish();
        }
    }

    public void loadChapter(ChapterInfoBean chapterInfoBean, String chapterId, int resId) {
        // Replaces the chapter and clears fromManager. A resId above 10 starts an app update check
        // instead of building the editor.
        this.chapterInfo = chapterInfoBean;
        this.chapterId = chapterId;
        fromManager = false;
        if (resId > 10) {
            ((UpdatePresenter) getUpdateHelper()).checkUpdate(BaseApplication.getAppInfo().getVersionCode() + "");
        } else {
            initBgSetView();
        }
    }

    public void showLoadError() {
        // Stops the animation and shows the error row, whose click retries the load.
        if (mMuxiCommonLoadingLav.isAnimating()) {
            mMuxiCommonLoadingLav.cancelAnimation();
        }
        mMuxiCommonLoadingLav.setVisibility(View.GONE);
        mMuxiCommonLoadingErrorLl.setVisibility(View.VISIBLE);
    }

    public void showSaveFailDialog(boolean isNetConnected) {
        // The flag picks between two message resources. Confirming keeps the user on the screen;
        // cancelling leaves without saving.
        String errorText = isNetConnected ?
                CommonUtils.getAppString(R.string.muxi_createArea_noNet) : CommonUtils.getAppString(R.string.muxi_createArea_save_outTime);

        final CommonOptionsDialog commonOptionsDialog = new CommonOptionsDialog(this, CommonUtils.getAppString(R.string.qc_maker_prompt), errorText, false)
                .setNegativeText(CommonUtils.getAppString(R.string.qc_maker_immediate_exit)).setPositiveText(CommonUtils.getAppString(R.string.muxi_wait_moment));
        commonOptionsDialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {
            @Override
            public void onConfirm(String content) {
                commonOptionsDialog.dismiss();
            }

            @Override
            public void onCancel() {
                exitToWorksManager();
            }
        });
        commonOptionsDialog.show();
    }

    @Override
    public void onBackPressed() {
        // An open function bar is closed first; only a back press with it closed tries to save and
        // leave.
        if (funBarDialog != null && funBarDialog.isShowing()) {
            funBarDialog.dismissIfShowing();
            return;
        }
        exitOrRefresh();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    public CmdListBean saveChapterData() {
        // Same conversion and sync as saveChapter, without removing duplicate roles, writing the
        // chapter file or opening the preview. It returns cmdList, unchanged when nothing is
        // loaded yet.
        if (cmdList == null || bubbleAdapter == null || bubbleAdapter.mBubbles == null) {
            return cmdList;
        }
        // 0. 清空字数.
        cmdList.chapterWords = 0;
        if (cmdList.roleTalkList == null) {
            cmdList.roleTalkList = new HashMap<>();
        } else {
            cmdList.roleTalkList.clear();
        }
        // 1. 清空该章节原有的顺序.
        for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
            RoleBean roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
            if (roleBean.chapterSequenceMap == null) {
                roleBean.chapterSequenceMap = new HashMap<>();
            } else {
                if (roleBean.chapterSequenceMap.containsKey(chapterId)) {
                    roleBean.chapterSequenceMap.get(chapterId).clear();
                }
            }
        }

        // 2. 将bubbles 转为cmds.
        cmdList.uiBeanJson2Event(cmdList.bubbles, cmdList.cmds, new ArrayList<>());
        if (chapterInfo.chartperExpression.isNetTalk()) //处理历史气泡数据.
        {
            cmdList.uiBeanJson2Event(cmdList.historyBubbles, cmdList.historyCmds, new ArrayList<>());
        }
        cmdList.projectId = projectId;
        cmdList.chapterId = chapterId;

        //写CmdsList
        getMakerPresenter().setData(cmdList);
        //写Role.
        ((CreateAreaPresenter) getMakerPresenter()).showFileMapBean(QcMakerConstant.sRoleListBean);
        int wordsNum = cmdList.chapterWords;
        for (int i = 0; i < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); i++) {
            ChapterInfoBean chapterInfoBean = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i);
            if (!chapterId.equals(chapterInfoBean.chapterId)) {
                wordsNum += chapterInfoBean.chapterWords;
            }
        }
        BaseApplication.getInstance().getMakerSession().setWordsNum(wordsNum);
        syncChapterInfo();
        ((CreateAreaPresenter) getMakerPresenter()).showChapterBean(QcMakerConstant.sFileMapBean);
        return cmdList;
    }

    public void updateCheckNum() {
        // Shows the selected count, or the neutral label when none are selected; the adapter calls
        // it through onDataChanged.
        if (bubbleAdapter.getMoreMapOfTrue() > 0) {
            mCreateCheckNum.setText("已选" + bubbleAdapter.getMoreMapOfTrue() + "项");
        } else {
            mCreateCheckNum.setText("选择项目");
        }
    }

    @Override
    public void onData(Loggable loggable) {

    }

    public void showTip(String tip) {
    }

    @Override
    public void showUpdate(String url, boolean needUpdate, String tip, String version) {

        // Non-cancelable update prompt showing the current and latest versions. The update button
        // appears only for one channel id, and only when the versions differ.
        final BottomDialog bottomDialog = new BottomDialog(this, R.layout.works_data_compatible_dialog_layout, Gravity.CENTER, false);
        final TextView appCurrentTv = (TextView) bottomDialog.findViewById(R.id.app_current_version);
        final TextView appUpdateTv = (TextView) bottomDialog.findViewById(R.id.app_update_version);
        TextView iKonwTv = (TextView) bottomDialog.findViewById(R.id.i_know);
        final TextView updateMuccyTv = (TextView) bottomDialog.findViewById(R.id.update_muccy_version);
        appCurrentTv.setText("当前版本：v" + BaseApplication.getAppInfo().getVersionName());
        appUpdateTv.setText("最新版本：v" + version);

        if (!BaseApplication.getAppInfo().getChannelId(this).equals("muccy")) {
            updateMuccyTv.setVisibility(View.GONE);
        } else {
            if (BaseApplication.getAppInfo().getVersionName().equals(version)) {
                updateMuccyTv.setVisibility(View.GONE);
            } else {
                updateMuccyTv.setVisibility(View.VISIBLE);
            }
        }
        iKonwTv.setOnClickListener(new CreateAreaClickListener(this));
        updateMuccyTv.setOnClickListener(
                new TaggedClickListener(this, url)
        );

        bottomDialog.setCancelable(false);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
    }

    final void onCloseClick(View view) {
        // Close action used by the update prompt: it just finishes.
        finish();
    }

    final void startInnerUpdate(String downUrl, View view)  {
        // An empty URL does nothing; otherwise the download starts and a blocking status message
        // is shown.
        ApkDownloader apkDownloader = new ApkDownloader(this);
        if (!TextUtils.isEmpty(downUrl)) {
            apkDownloader.downloadApk(downUrl);
            onStatus(true, "内部更新中，请勿退出app...");
        }
    }
}
