/*
 * Presents a screen where the user picks one source for a value: a fixed number, a random range,
 * an environment value, a custom variable, an ending chapter, a network-time option, or one of
 * several kinds that carry no payload. The picked value goes back to the calling screen as a
 * QcVariable. onCreate reads the intent extras, then initViews hides rows according to the source
 * code and wires four RecyclerView adapters. Those adapters' click listeners all write into the
 * one shared selectedPosition field. Clicking a row header in onViewClicked sets selectedType and
 * shows that row's detail panel; the confirm button validates per type, builds resultValue and
 * finishes with result code 1. Lists come from static QcMakerConstant state, which this screen
 * also extends when a new custom value item is created; onActivityResult re-reads the ending list
 * after the chapter-creation screen returns.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.SystemValueBean;
import com.renvafen.muxi.commonbase.customview.BottomDialog;
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EditTextByteLimitWatcher;
import com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.adapter.ThirdValueCustomValueAdapter;
import com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.adapter.ThirdValueEndSelectAdapter;
import com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.adapter.ThirdValueNetTimeAdapter;
import com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.adapter.ThirdValueSystemValueAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers reach this screen through ARouter by this path. They pass the extras "currentActivity",
 * "title", "IS_CONDITION" and "operators", which readIntentExtras reads before any view setup
 * depends on them.
 */
@Route(path = "/qc_maker/qingcheng/maker/condition_resolve")
public class ThirdValueSelectActivity extends BaseMakeActivity {

    /**
     * Bound views follow one pattern per value kind: an Iv icon swapped between term_checked and
     * term_unchecked, a Layout row header that is clickable, and for fixed, random, play, numeric
     * and nettime a separate Ll panel holding that kind's inputs. The end kind uses the Rl panel
     * instead.
     */
    @BindView(R.id.qc_maker_createArea_third_value_title)
    RelativeLayout mQcMakerCreateAreaThirdValueTitle;
    @BindView(R.id.qc_maker_createArea_third_value_close_iv)
    ImageView mQcMakerCreateAreaThirdValueCloseIv;
    @BindView(R.id.qc_maker_createArea_thirdSelect_confirm_tv)
    TextView mQcMakerCreateAreaThirdSelectConfirmTv;
    @BindView(R.id.qc_maker_createArea_third_fixed_value_iv)
    ImageView mQcMakerCreateAreaThirdFixedValueIv;
    @BindView(R.id.qc_maker_createArea_third_fixed_value_layout)
    LinearLayout mQcMakerCreateAreaThirdFixedValueLayout;
    /**
     * Holds the fixed value text. The watcher added in initViews limits it to six digits plus an
     * optional leading minus.
     */
    @BindView(R.id.qc_maker_createArea_third_fixed_value_et)
    EditText mQcMakerCreateAreaThirdFixedValueEt;
    @BindView(R.id.qc_maker_createArea_third_fixed_value_ll)
    LinearLayout mQcMakerCreateAreaThirdFixedValueLl;
    @BindView(R.id.qc_maker_createArea_third_random_value_iv)
    ImageView mQcMakerCreateAreaThirdRandomValueIv;
    @BindView(R.id.qc_maker_createArea_third_random_value_layout)
    LinearLayout mQcMakerCreateAreaThirdRandomValueLayout;
    /**
     * Holds the lower bound A of the random range. On confirm, A must parse as a long and be
     * strictly less than B.
     */
    @BindView(R.id.qc_maker_createArea_third_random_value_a_et)
    EditText mQcMakerCreateAreaThirdRandomValueAEt;
    @BindView(R.id.qc_maker_createArea_third_random_value_b_et)
    EditText mQcMakerCreateAreaThirdRandomValueBEt;
    @BindView(R.id.qc_maker_createArea_third_random_value_Ll)
    LinearLayout mQcMakerCreateAreaThirdRandomValueLl;
    @BindView(R.id.qc_maker_createArea_third_play_value_iv)
    ImageView mQcMakerCreateAreaThirdPlayValueIv;
    @BindView(R.id.qc_maker_createArea_third_play_value_layout)
    LinearLayout mQcMakerCreateAreaThirdPlayValueLayout;
    /**
     * Lists the visible environment values from systemValueBeans, not the unfiltered static list,
     * so its positions index the filtered copy.
     */
    @BindView(R.id.qc_maker_createArea_third_play_value_rv)
    RecyclerView mQcMakerCreateAreaThirdPlayValueRv;
    @BindView(R.id.qc_maker_createArea_third_play_value_ll)
    LinearLayout mQcMakerCreateAreaThirdPlayValueLl;
    @BindView(R.id.qc_maker_createArea_third_numeric_value_iv)
    ImageView mQcMakerCreateAreaThirdNumericValueIv;
    @BindView(R.id.qc_maker_createArea_third_numeric_value_layout)
    LinearLayout mQcMakerCreateAreaThirdNumericValueLayout;
    /**
     * Lists QcMakerConstant.sValuesBean.mCustomValueBeans. Adapter row 0 opens the create dialog,
     * so list index equals adapter position minus one.
     */
    @BindView(R.id.qc_maker_createArea_third_numeric_value_rv)
    RecyclerView mQcMakerCreateAreaThirdNumericValueRv;
    @BindView(R.id.qc_maker_createArea_third_numeric_value_ll)
    LinearLayout mQcMakerCreateAreaThirdNumericValueLl;
    @BindView(R.id.qc_maker_createArea_third_crystal_value_iv)
    ImageView mQcMakerCreateAreaThirdCrystalValueIv;
    @BindView(R.id.qc_maker_createArea_third_crystal_value_layout)
    LinearLayout mQcMakerCreateAreaThirdCrystalValueLayout;
    @BindView(R.id.qc_maker_createArea_third_vip_value_iv)
    ImageView mQcMakerCreateAreaThirdVipValueIv;
    @BindView(R.id.qc_maker_createArea_third_vip_value_layout)
    LinearLayout mQcMakerCreateAreaThirdVipValueLayout;
    @BindView(R.id.qc_maker_createArea_third_collection_value_iv)
    ImageView mQcMakerCreateAreaThirdCollectionValueIv;
    @BindView(R.id.qc_maker_createArea_third_collection_value_layout)
    LinearLayout mQcMakerCreateAreaThirdCollectionValueLayout;
    @BindView(R.id.qc_maker_createArea_third_share_value_iv)
    ImageView mQcMakerCreateAreaThirdShareValueIv;
    @BindView(R.id.qc_maker_createArea_third_share_value_layout)
    LinearLayout mQcMakerCreateAreaThirdShareValueLayout;
    @BindView(R.id.qc_maker_createArea_third_nettime_value_iv)
    ImageView mQcMakerCreateAreaThirdNettimeValueIv;
    @BindView(R.id.qc_maker_createArea_third_nettime_value_layout)
    LinearLayout mQcMakerCreateAreaThirdNettimeValueLayout;
    /**
     * Lists the strings of the qc_maker_determine_nettime array. The tapped row index itself
     * becomes the payload for type 11.
     */
    @BindView(R.id.qc_maker_createArea_third_nettime_value_rv)
    RecyclerView mQcMakerCreateAreaThirdNettimeValueRv;
    @BindView(R.id.qc_maker_createArea_third_nettime_value_ll)
    LinearLayout mQcMakerCreateAreaThirdNettimeValueLl;
    @BindView(R.id.qc_maker_createArea_third_endnum_value_iv)
    ImageView mQcMakerCreateAreaThirdEndnumValueIv;
    @BindView(R.id.qc_maker_createArea_third_endnum_value_layout)
    LinearLayout mQcMakerCreateAreaThirdEndnumValueLayout;
    @BindView(R.id.qc_maker_createArea_third_end_value_iv)
    ImageView mQcMakerCreateAreaThirdEndValueIv;
    @BindView(R.id.qc_maker_createArea_third_end_value_layout)
    LinearLayout mQcMakerCreateAreaThirdEndValueLayout;
    /**
     * Lists endChapters. Row 0 opens chapter creation, so list index equals adapter position minus
     * one.
     */
    @BindView(R.id.qc_maker_createArea_third_end_value_rv)
    RecyclerView mQcMakerCreateAreaThirdEndValueRv;
    @BindView(R.id.qc_maker_createArea_third_end_value_rl)
    RelativeLayout mQcMakerCreateAreaThirdEndValueRl;
    @BindView(R.id.common_fixed_recycler)
    RecyclerView mCommonFixedRecycler;
    @BindView(R.id.qc_maker_createArea_third_value_title_Name_Tv)
    TextView mTitleNameTv;
    /**
     * Receives the tutorial prompt binding in initViews.
     */
    @BindView(R.id.qc_maker_third_prompt_iv)
    ImageView mPrompt;
    /**
     * -1 means no kind is chosen yet, and confirm then only shows a toast. onViewClicked sets 0, 1
     * and 5 to 13, and the value is sent back as QcVariable.ctype.
     */
    private int selectedType = -1;
    ThirdValueCustomValueAdapter customValueAdapter;
    /**
     * Loaded from a string resource array in initViews and handed to the net-time adapter.
     */
    private String[] netTimeOptions;
    /**
     * A single field shared by the net-time, custom value, environment and ending listeners, so it
     * holds whatever the last tapped list wrote. Net-time and environment taps store the raw
     * adapter position. Custom value and ending taps store position minus one.
     */
    private int selectedPosition;
    //来源页面，决定隐藏哪些数值类型
    private int currentActivity = 9;
    /**
     * A new dialog is built on every call to showCustomValueDialog; this field only keeps the
     * latest one so its button listeners can cancel it.
     */
    private BottomDialog customValueDialog;
    /**
     * Drives the header text, the wording of the "nothing selected" toast, and the back page name
     * passed to the chapter-creation route.
     */
    private String title;
    /**
     * Chapters whose chapterType is 2, filtered from the static chapter list. The adapter holds
     * this same list object, so onActivityResult refills it in place and then notifies the
     * adapter.
     */
    List<ChapterInfoBean> endChapters = new ArrayList<>();
    ThirdValueEndSelectAdapter endSelectAdapter;
    private BottomDialog endValueDialog;
    /**
     * Set by an ending-list tap or after a new chapter is created. Type 13 requires it to be
     * non-null and sends its chapterId.
     */
    private ChapterInfoBean selectedChapter;
    ThirdValueSystemValueAdapter systemValueAdapter;
    /**
     * Payload string for the result, whose format depends on the type. Examples: "123" for fixed,
     * "3|10" for random, a bean index for environment and custom values, a row index for net time,
     * a chapterId for endings, and "" for the kinds with no payload.
     */
    private String resultValue;
    /**
     * Only beans with visible == 1 are kept, so adapter positions and the confirm lookup both
     * index this filtered copy.
     */
    private List<SystemValueBean> systemValueBeans;
    /**
     * Sent back as "section_index". It stays -1 unless the environment branch finds
     * selectedPosition at or past the end of systemValueBeans.
     */
    public int sectionIndex = -1;
    /**
     * The field starts false, but readIntentExtras reads it with a default of true whenever extras
     * exist. initViews then passes it to the environment adapter.
     */
    public boolean isCondition = false;
    /**
     * Stays -1 when not passed. When it is 3 or 10, the fixed value branch of confirm rejects the
     * exact text "0".
     */
    private int operators = -1;

    /**
     * Empty implementation of the base activity's abstract hook; this screen reports nothing
     * through it.
     */
    @Override
    public void showMessage(String moduleName) {

    }

    /**
     * Order matters here. The layout must be set before ButterKnife binds fields. Binding must
     * happen before readIntentExtras writes to mTitleNameTv. The extras must be read before
     * initViews, whose row hiding uses currentActivity and whose environment adapter uses
     * isCondition.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_create_area_numeric_third_value_select_activity);
        ButterKnife.bind(this);
        // Sets the status bar to white to match the screen.
        ViewHelpersKt.setStatusBarColor(this, CommonUtils.getColorRes(R.color.white));
        readIntentExtras();
        initViews();
    }

    /**
     * Reads the values only when both the intent and its extras bundle are non-null. Otherwise
     * every field keeps its declared default: currentActivity 9, title null, isCondition false,
     * operators -1.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt without a default returns 0 for a missing key. A caller that sends other
            // extras but omits this one therefore gets the row set of case 0.
            currentActivity = getIntent().getExtras().getInt("currentActivity");
            title = getIntent().getExtras().getString("title");
            // When the extra is missing, the default of true differs from the field's own initial
            // false.
            isCondition = getIntent().getExtras().getBoolean("IS_CONDITION", true);
            // -1 disables the divisor check in the fixed value branch of confirm.
            operators = getIntent().getExtras().getInt("operators",-1);
            // An empty or null title leaves the layout's own header text in place.
            if (!TextUtils.isEmpty(title)) {
                mTitleNameTv.setText(title);
            }
        }
    }

    /**
     * 根据来源判断列表显示
     */
    private void initViews() {
        // Hides value kind rows according to the source code. The codes 0 to 8 each hide a
        // different set; any other value, such as the default 9, hides nothing. Example: codes 2
        // and 7 hide only the fixed and random rows. Code 6 leaves only the play and numeric rows.
        // Code 8 leaves only the fixed, random and numeric rows.
        switch (currentActivity) {
            case 0:
                mQcMakerCreateAreaThirdCrystalValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdVipValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdCollectionValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdShareValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdNettimeValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdEndnumValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdEndValueLayout.setVisibility(View.GONE);
                break;
            case 1:
                mQcMakerCreateAreaThirdFixedValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdRandomValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdCollectionValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdNettimeValueLayout.setVisibility(View.GONE);
                break;
            case 2:
                mQcMakerCreateAreaThirdFixedValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdRandomValueLayout.setVisibility(View.GONE);
                break;
            case 3:
                mQcMakerCreateAreaThirdNettimeValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdVipValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdCollectionValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdShareValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdFixedValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdRandomValueLayout.setVisibility(View.GONE);
                break;
            case 4:
                mQcMakerCreateAreaThirdNettimeValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdCollectionValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdFixedValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdRandomValueLayout.setVisibility(View.GONE);
                break;
            case 5:
                mQcMakerCreateAreaThirdVipValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdCollectionValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdShareValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdNettimeValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdEndnumValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdEndValueLayout.setVisibility(View.GONE);
                break;
            case 6:
                mQcMakerCreateAreaThirdFixedValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdRandomValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdCrystalValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdVipValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdCollectionValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdShareValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdNettimeValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdEndnumValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdEndValueLayout.setVisibility(View.GONE);
                break;
            case 7:
                mQcMakerCreateAreaThirdFixedValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdRandomValueLayout.setVisibility(View.GONE);
                break;
            case 8:
                mQcMakerCreateAreaThirdCrystalValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdVipValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdCollectionValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdShareValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdNettimeValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdEndnumValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdEndValueLayout.setVisibility(View.GONE);
                mQcMakerCreateAreaThirdPlayValueLayout.setVisibility(View.GONE);
                break;
        }
        //网络性判定初始化数据
        netTimeOptions = getResources().getStringArray(R.array.qc_maker_determine_nettime);
        mQcMakerCreateAreaThirdNettimeValueRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the resource array directly. Its row positions are the indices later
        // sent as the type 11 payload.
        ThirdValueNetTimeAdapter netTimeAdapter = new ThirdValueNetTimeAdapter(netTimeOptions, this);
        mQcMakerCreateAreaThirdNettimeValueRv.setAdapter(netTimeAdapter);
        netTimeAdapter.setOnItemClickListener(new ThirdValueNetTimeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter is told which row to mark, and the raw position is stored in the
                // shared field without any offset.
                netTimeAdapter.setSelectedPosition(position);
                LogUtils.d("----------->position", position + "");
                selectedPosition = position;
            }
        });
        // Turns off nested scrolling for this list, so it does not take nested scroll events
        // itself.
        mQcMakerCreateAreaThirdNettimeValueRv.setNestedScrollingEnabled(false);

        //自定义变量列表初始化
        mQcMakerCreateAreaThirdNumericValueRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the static mCustomValueBeans list itself. Items that
        // showCustomValueDialog appends show up once notifyDataSetChanged is called.
        customValueAdapter = new ThirdValueCustomValueAdapter(QcMakerConstant.sValuesBean.mCustomValueBeans, this);
        mQcMakerCreateAreaThirdNumericValueRv.setAdapter(customValueAdapter);
        customValueAdapter.setOnItemClickListener(new ThirdValueCustomValueAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Adapter row 0 acts as the create entry and opens the dialog without changing the
                // selection. Any other row is offset by one. Example: tapping row 3 marks row 3
                // and stores list index 2. Confirm reads the adapter's own selected position
                // rather than this field.
                if (position == 0) {
                    LogUtils.d("---------->POSITION", position + "");
                    showCustomValueDialog();
                } else {
                    customValueAdapter.setSelectedPosition(position);
                    LogUtils.d("----------->position", position + "");
                    selectedPosition = position - 1;
                }
            }
        });


        // Attaches the tutorial prompt to the prompt icon, passing 3 as given.
        ViewHelpersKt.bindTutorialPrompt(mPrompt,3);

        //环境数值列表初始化
        if (QcMakerConstant.sValuesBean.mSystemValueBeans.isEmpty() || QcMakerConstant.suspensionBeanList.isEmpty()) {
            mQcMakerCreateAreaThirdPlayValueLayout.setVisibility(View.GONE);
        } else if (currentActivity != 8) {
            mQcMakerCreateAreaThirdPlayValueLayout.setVisibility(View.VISIBLE);
        }

        //结局选择初始化
        for (int i = 0; i < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); i++) {
            if (QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterType == 2) {
                endChapters.add(QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i));
            }
        }
        mQcMakerCreateAreaThirdEndValueRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares endChapters by reference. That shared reference is what lets
        // onActivityResult refresh it in place.
        endSelectAdapter = new ThirdValueEndSelectAdapter(endChapters, this);
        mQcMakerCreateAreaThirdEndValueRv.setAdapter(endSelectAdapter);
        endSelectAdapter.setOnItemClickListener(new ThirdValueEndSelectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int Position) {
                // Row 0 opens the chapter-creation screen for request code 10011, passing the
                // project id, the first chapter's expression and the title minus its first three
                // characters. The new chapter is picked up in onActivityResult, which checks the
                // same request code.
                if (Position == 0) {
                    LogUtils.d("---------->POSITION", Position + "");
                    ARouter.getInstance()
                            .build("/qc_maker/qingcheng/maker/create_new_chapter")
                            .withString("project_id", QcMakerConstant.sChapterListInfo.projecrtId)
                            .withString("title", CommonUtils.getAppString(R.string.qc_maker_chapte_make_end))
                            .withInt("type", 2)
                            .withSerializable("chapter_expression", QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(0).chartperExpression)
                            .withString("back_page_name", title.substring(3))
                            .navigation(ThirdValueSelectActivity.this, 10011);
                } else {
                    // Rows after 0 are offset by one. Example: Position 1 stores index 0 and
                    // selects endChapters.get(0). selectedChapter is resolved right away, so
                    // confirm for type 13 does not depend on selectedPosition.
                    endSelectAdapter.setSelectedPosition(Position);
                    LogUtils.d("----------->position", Position + "");
                    selectedPosition = Position - 1;
                    selectedChapter = endChapters.get(selectedPosition);
                }
            }
        });

        //环境数值列表初始化
        mQcMakerCreateAreaThirdPlayValueRv.setLayoutManager(new LinearLayoutManager(this));
        // Copies only beans with visible == 1. Example: a static list [a(visible 0), b(visible 1),
        // c(visible 1)] becomes [b, c], and adapter position 1 refers to c.
        systemValueBeans = new ArrayList<>();
        for (int i = 0; i < QcMakerConstant.sValuesBean.mSystemValueBeans.size(); i++){
            if (QcMakerConstant.sValuesBean.mSystemValueBeans.get(i).visible == 1) {
                systemValueBeans.add(QcMakerConstant.sValuesBean.mSystemValueBeans.get(i));
            }
        }
        // isCondition comes from the extras and is handed to the environment adapter unchanged.
        systemValueAdapter = new ThirdValueSystemValueAdapter(systemValueBeans, this,isCondition);
        mQcMakerCreateAreaThirdPlayValueRv.setAdapter(systemValueAdapter);
        systemValueAdapter.setOnItemClickListener(new ThirdValueSystemValueAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Like the net-time list, this listener stores the raw position without any
                // offset.
                systemValueAdapter.setSelectedPosition(position);
                LogUtils.d("----------->position", position + "");
                selectedPosition = position;
            }
        });

        //限制固定值字数
        mQcMakerCreateAreaThirdFixedValueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The current Editable is fetched first because its cursor position must be read
                // before setText replaces it.
                Editable editable = mQcMakerCreateAreaThirdFixedValueEt.getText();
                int max;
                //负数多留一位给负号
                if (s.length() > 0 && s.charAt(0) == '-') {
                    max = 7;
                } else {
                    max = 6;
                }
                if (s.length() > max) {
                    // Keeps the first max characters. Example: pasting "12345678" leaves "123456"
                    // and shows the six-digit toast.
                    String newStr = editable.toString().substring(0, max);
                    ToastUtils.show(ThirdValueSelectActivity.this, "固定值不超过6位数");
                    // The cursor end is captured before setText, because setText installs new text
                    // and resets the selection.
                    int length = Selection.getSelectionEnd(editable);
                    // setText fires this watcher again, but the shortened text is within the
                    // limit, so the second pass changes nothing.
                    mQcMakerCreateAreaThirdFixedValueEt.setText(newStr);
                    editable = mQcMakerCreateAreaThirdFixedValueEt.getText();
                    // Clamps the old cursor to the new length so that setSelection stays in range.
                    // Example: a cursor at 8 after a paste becomes 6.
                    if (length > editable.length()) {
                        length = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, length);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //限制随机两数A字数
        mQcMakerCreateAreaThirdRandomValueAEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int max;
                if (s.length() > 0 && s.charAt(0) == '-') {
                    max = 7;
                } else {
                    max = 6;
                }
                if (s.length() > max) {
                    // Unlike the fixed field, the Editable is fetched only once truncation is
                    // needed. The cursor is still read before setText for the same reason.
                    Editable editable = mQcMakerCreateAreaThirdRandomValueAEt.getText();
                    String newStr = editable.toString().substring(0, max);
                    ToastUtils.show(ThirdValueSelectActivity.this, "随机数不超过6位数");
                    int length = Selection.getSelectionEnd(editable);
                    mQcMakerCreateAreaThirdRandomValueAEt.setText(newStr);
                    editable = mQcMakerCreateAreaThirdRandomValueAEt.getText();
                    if (length > editable.length()) {
                        length = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, length);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //限制随机两数B字数
        mQcMakerCreateAreaThirdRandomValueBEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int max;
                if (s.length() > 0 && s.charAt(0) == '-') {
                    max = 7;
                } else {
                    max = 6;
                }
                if (s.length() > max) {
                    // Same truncation and cursor clamping as the A field.
                    Editable editable = mQcMakerCreateAreaThirdRandomValueBEt.getText();
                    String newStr = editable.toString().substring(0, max);
                    ToastUtils.show(ThirdValueSelectActivity.this, "随机数不超过6位数");
                    int length = Selection.getSelectionEnd(editable);
                    mQcMakerCreateAreaThirdRandomValueBEt.setText(newStr);
                    editable = mQcMakerCreateAreaThirdRandomValueBEt.getText();
                    if (length > editable.length()) {
                        length = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, length);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * ButterKnife routes clicks from all listed ids to this one handler, which branches on the
     * view id.
     */
    @OnClick({R.id.qc_maker_createArea_third_fixed_value_layout,
            R.id.qc_maker_createArea_third_random_value_layout,
            R.id.qc_maker_createArea_third_play_value_layout,
            R.id.qc_maker_createArea_third_numeric_value_layout,
            R.id.qc_maker_createArea_third_crystal_value_layout,
            R.id.qc_maker_createArea_thirdSelect_confirm_tv,
            R.id.qc_maker_createArea_third_vip_value_layout,
            R.id.qc_maker_createArea_third_collection_value_layout,
            R.id.qc_maker_createArea_third_share_value_layout,
            R.id.qc_maker_createArea_third_nettime_value_layout,
            R.id.qc_maker_createArea_third_endnum_value_layout,
            R.id.qc_maker_createArea_third_end_value_layout,
            R.id.qc_maker_createArea_third_end_value_rl,
            R.id.qc_maker_createArea_third_value_close_iv})

    public void onViewClicked(View view) {
        int id = view.getId();
        // Closes without calling setResult, so the caller receives the activity's default result
        // rather than code 1.
        if (id == R.id.qc_maker_createArea_third_value_close_iv) {
            finish();
        } else if (id == R.id.qc_maker_createArea_third_fixed_value_layout) {
            //固定值
            selectedType = 5;
            mQcMakerCreateAreaThirdFixedValueIv.setImageResource(R.mipmap.term_checked);
            mQcMakerCreateAreaThirdRandomValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdPlayValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNumericValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCrystalValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdVipValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCollectionValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdShareValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNettimeValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndnumValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdFixedValueLl.setVisibility(View.VISIBLE);
            mQcMakerCreateAreaThirdRandomValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdPlayValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNumericValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNettimeValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdEndValueRl.setVisibility(View.GONE);

            mQcMakerCreateAreaThirdRandomValueAEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueBEt.getText().clear();
        } else if (id == R.id.qc_maker_createArea_third_random_value_layout) {
            //随机数
            selectedType = 6;
            mQcMakerCreateAreaThirdFixedValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdRandomValueIv.setImageResource(R.mipmap.term_checked);
            mQcMakerCreateAreaThirdPlayValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNumericValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCrystalValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdVipValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCollectionValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdShareValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNettimeValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndnumValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdFixedValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdRandomValueLl.setVisibility(View.VISIBLE);
            mQcMakerCreateAreaThirdPlayValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNumericValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNettimeValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdEndValueRl.setVisibility(View.GONE);

            mQcMakerCreateAreaThirdFixedValueEt.getText().clear();
        } else if (id == R.id.qc_maker_createArea_third_play_value_layout) {
            //环境数值
            selectedType = 0;
            mQcMakerCreateAreaThirdFixedValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdRandomValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdPlayValueIv.setImageResource(R.mipmap.term_checked);
            mQcMakerCreateAreaThirdNumericValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCrystalValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdVipValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCollectionValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdShareValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNettimeValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndnumValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdFixedValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdRandomValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdPlayValueLl.setVisibility(View.VISIBLE);
            mQcMakerCreateAreaThirdNumericValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNettimeValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdEndValueRl.setVisibility(View.GONE);

            mQcMakerCreateAreaThirdFixedValueEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueAEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueBEt.getText().clear();
        } else if (id == R.id.qc_maker_createArea_third_numeric_value_layout) {
            //自定义变量
            selectedType = 1;
            mQcMakerCreateAreaThirdFixedValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdRandomValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdPlayValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNumericValueIv.setImageResource(R.mipmap.term_checked);
            mQcMakerCreateAreaThirdCrystalValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdVipValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCollectionValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdShareValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNettimeValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndnumValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdFixedValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdRandomValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdPlayValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNumericValueLl.setVisibility(View.VISIBLE);
            mQcMakerCreateAreaThirdNettimeValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdEndValueRl.setVisibility(View.GONE);

            mQcMakerCreateAreaThirdFixedValueEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueAEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueBEt.getText().clear();
        } else if (id == R.id.qc_maker_createArea_third_crystal_value_layout) {
            //晶币余量
            selectedType = 7;
            mQcMakerCreateAreaThirdFixedValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdRandomValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdPlayValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNumericValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCrystalValueIv.setImageResource(R.mipmap.term_checked);
            mQcMakerCreateAreaThirdVipValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCollectionValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdShareValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNettimeValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndnumValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdFixedValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdRandomValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdPlayValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNumericValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNettimeValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdEndValueRl.setVisibility(View.GONE);

            mQcMakerCreateAreaThirdFixedValueEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueAEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueBEt.getText().clear();
        } else if (id == R.id.qc_maker_createArea_third_vip_value_layout) {
            //VIP
            selectedType = 8;
            mQcMakerCreateAreaThirdFixedValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdRandomValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdPlayValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNumericValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCrystalValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdVipValueIv.setImageResource(R.mipmap.term_checked);
            mQcMakerCreateAreaThirdCollectionValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdShareValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNettimeValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndnumValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdFixedValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdRandomValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdPlayValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNumericValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNettimeValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdEndValueRl.setVisibility(View.GONE);

            mQcMakerCreateAreaThirdFixedValueEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueAEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueBEt.getText().clear();
        } else if (id == R.id.qc_maker_createArea_third_collection_value_layout) {
            //收藏量
            selectedType = 9;
            mQcMakerCreateAreaThirdFixedValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdRandomValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdPlayValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNumericValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCrystalValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdVipValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCollectionValueIv.setImageResource(R.mipmap.term_checked);
            mQcMakerCreateAreaThirdShareValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNettimeValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndnumValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdFixedValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdRandomValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdPlayValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNumericValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNettimeValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdEndValueRl.setVisibility(View.GONE);

            mQcMakerCreateAreaThirdFixedValueEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueAEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueBEt.getText().clear();
        } else if (id == R.id.qc_maker_createArea_third_share_value_layout) {
            //被分享量
            selectedType = 10;
            mQcMakerCreateAreaThirdFixedValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdRandomValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdPlayValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNumericValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCrystalValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdVipValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCollectionValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdShareValueIv.setImageResource(R.mipmap.term_checked);
            mQcMakerCreateAreaThirdNettimeValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndnumValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdFixedValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdRandomValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdPlayValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNumericValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNettimeValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdEndValueRl.setVisibility(View.GONE);

            mQcMakerCreateAreaThirdFixedValueEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueAEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueBEt.getText().clear();
        } else if (id == R.id.qc_maker_createArea_third_nettime_value_layout) {
            //网络时间
            selectedType = 11;
            mQcMakerCreateAreaThirdFixedValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdRandomValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdPlayValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNumericValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCrystalValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdVipValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCollectionValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdShareValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNettimeValueIv.setImageResource(R.mipmap.term_checked);
            mQcMakerCreateAreaThirdEndnumValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdFixedValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdRandomValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdPlayValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNumericValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNettimeValueLl.setVisibility(View.VISIBLE);
            mQcMakerCreateAreaThirdEndValueRl.setVisibility(View.GONE);

            mQcMakerCreateAreaThirdFixedValueEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueAEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueBEt.getText().clear();
        } else if (id == R.id.qc_maker_createArea_third_endnum_value_layout) {
            //结局数
            selectedType = 12;
            mQcMakerCreateAreaThirdFixedValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdRandomValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdPlayValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNumericValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCrystalValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdVipValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCollectionValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdShareValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNettimeValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndnumValueIv.setImageResource(R.mipmap.term_checked);
            mQcMakerCreateAreaThirdEndValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdFixedValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdRandomValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdPlayValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNumericValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNettimeValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdEndValueRl.setVisibility(View.GONE);

            mQcMakerCreateAreaThirdFixedValueEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueAEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueBEt.getText().clear();
        } else if (id == R.id.qc_maker_createArea_third_end_value_layout) {
            //结局编号
            selectedType = 13;
            mQcMakerCreateAreaThirdFixedValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdRandomValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdPlayValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNumericValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCrystalValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdVipValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdCollectionValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdShareValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdNettimeValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndnumValueIv.setImageResource(R.mipmap.term_unchecked);
            mQcMakerCreateAreaThirdEndValueIv.setImageResource(R.mipmap.term_checked);
            mQcMakerCreateAreaThirdFixedValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdRandomValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdPlayValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNumericValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdNettimeValueLl.setVisibility(View.GONE);
            mQcMakerCreateAreaThirdEndValueRl.setVisibility(View.VISIBLE);

            mQcMakerCreateAreaThirdFixedValueEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueAEt.getText().clear();
            mQcMakerCreateAreaThirdRandomValueBEt.getText().clear();
        } else if (id == R.id.qc_maker_createArea_third_end_value_rl) {
            //结局选择
            if (endValueDialog != null) {
                endValueDialog.show();
            }
        } else if (id == R.id.qc_maker_createArea_thirdSelect_confirm_tv) {
            //确认
            switch (selectedType) {
                // With no kind chosen, the toast wording is picked by matching substrings of
                // title, and the method returns without setting a result or finishing.
                case -1:
                    if(title.contains("判定结果")){
                        ToastUtils.show(this, "请选择判定结果");
                    }else if(title.contains("数值结果")){
                        ToastUtils.show(this, "请选择数值结果");
                    }else{
                        ToastUtils.show(this, "请选择判定条件");
                    }
                    return;
                case 5:
                    //固定值
                    //判空提示
                    if (TextUtils.isEmpty(mQcMakerCreateAreaThirdFixedValueEt.getText().toString())) {
                        ToastUtils.show(this, "请填写固定值");
                        return;
                    }

                    resultValue = mQcMakerCreateAreaThirdFixedValueEt.getText().toString();

                    // A second length guard, independent of the watcher: seven characters cover a
                    // minus sign plus six digits.
                    if (resultValue.length() > 7) {
                        ToastUtils.show(this, "固定值不超过6位数");
                        return;
                    }

                    //判断绝对值是否大于999999
                    int absNum;
                    try {
                        // Parsing rejects text such as "-" or "12-3" with the same prompt as an
                        // empty field. The length guard above keeps the number small enough that
                        // Math.abs cannot overflow here.
                        absNum = Math.abs(Integer.parseInt(resultValue));
                    } catch (NumberFormatException e) {
                        ToastUtils.show(this, "请填写固定值");
                        return;
                    }
                    // Limits the magnitude to six digits. Example: "-999999" passes with absNum
                    // 999999, while "1000000" would fail.
                    if (absNum > 999999) {
                        ToastUtils.show(this, "固定值不超过6位数");
                        return;
                    }

                    // For operator codes 3 and 10, the trimmed text is compared with exactly "0",
                    // and a match shows the divide-by-zero toast.
                    if(operators == 3 || operators == 10){
                        if(TextUtils.equals(mQcMakerCreateAreaThirdFixedValueEt.getText().toString().trim(),"0")){
                            ToastUtils.show(this, "除数不能为0");
                            return;
                        }
                    }

                    break;
                case 6:
                    //随机数
                    //判空提示
                    if (TextUtils.isEmpty(mQcMakerCreateAreaThirdRandomValueAEt.getText().toString()) && TextUtils.isEmpty(mQcMakerCreateAreaThirdRandomValueBEt.getText().toString())) {
                        ToastUtils.show(this, "请填写随机数值");
                        return;
                    }
                    if (TextUtils.isEmpty(mQcMakerCreateAreaThirdRandomValueAEt.getText().toString()) || TextUtils.isEmpty(mQcMakerCreateAreaThirdRandomValueBEt.getText().toString())) {
                        ToastUtils.show(this, "有一个随机数值未填写");
                        return;
                    }
                    long randomA;
                    long randomB;
                    // Parses as long, so digit strings of the allowed length cannot overflow.
                    // Non-numeric text falls back to the fill-in prompt.
                    try {
                        randomA = Long.parseLong(mQcMakerCreateAreaThirdRandomValueAEt.getText().toString());
                        randomB = Long.parseLong(mQcMakerCreateAreaThirdRandomValueBEt.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.show(this, "请填写随机数值");
                        return;
                    }
                    // The range must be strictly increasing. Example: A=3, B=3 is rejected, while
                    // A=-5, B=10 passes.
                    if (randomA >= randomB) {
                        ToastUtils.show(this, "后一个数值应大于前一个数值");
                        return;
                    }
                    // The payload joins the raw field texts with "|". Example: "-5" and "10"
                    // become "-5|10".
                    resultValue = mQcMakerCreateAreaThirdRandomValueAEt.getText().toString() + "|" + mQcMakerCreateAreaThirdRandomValueBEt.getText().toString();
                    break;
                case 0:
                    //环境数值
                    if (selectedPosition < systemValueBeans.size()) {
                        resultValue = String.valueOf(systemValueBeans.get(selectedPosition).index);
                    } else {
                        resultValue = "0";
                    }
                    // When selectedPosition is at or past the end of systemValueBeans, the payload
                    // is "0" and section_index becomes selectedPosition minus one. Example: size 2
                    // and position 3 give "0" with section_index 2.
                    if (selectedPosition >= systemValueBeans.size()){
                        sectionIndex = selectedPosition - 1;
                    }
                    break;
                case 1:
                    //自定义变量
                    int customValuePosition = customValueAdapter.getSelectedPosition();
                    // Adapter row 0 is the create entry, so a selection of 0 means no item is
                    // chosen.
                    if (customValuePosition == 0) {
                        ToastUtils.show(this, "请选择数值项");
                        return;
                    }
                    // Converts the adapter row back to the list index. If that index is out of
                    // range, resultValue keeps its previous value.
                    if (customValuePosition - 1 < QcMakerConstant.sValuesBean.mCustomValueBeans.size()) {
                        resultValue = String.valueOf(QcMakerConstant.sValuesBean.mCustomValueBeans.get(customValuePosition - 1).index);
                    }
                    break;
                case 7:
                    //晶币余量
                    resultValue = "";
                    break;
                case 8:
                    //VIP
                    resultValue = "";
                    break;
                case 9:
                    //收藏量
                    resultValue = "";
                    break;
                case 10:
                    //被分享量
                    resultValue = "";
                    break;
                case 11:
                    //网络时间
                    resultValue = String.valueOf(selectedPosition);
                    break;
                case 12:
                    //结局数
                    resultValue = "";
                    break;
                case 13:
                    //结局id
                    if (selectedChapter != null) {
                        resultValue = selectedChapter.chapterId;
                    } else {
                        ToastUtils.show(this, "请选择结局");
                        return;
                    }
                    break;
            }


            //返回选定的值
            Intent intent = new Intent();
            // The result bundle carries the QcVariable under "qc_Variable", with ctype set to the
            // type code and val set to resultValue, plus "section_index". section_index is -1
            // unless the environment branch changed it.
            Bundle bundle = new Bundle();
            QcVariable qcVariable = new QcVariable();
            qcVariable.ctype = selectedType;
            qcVariable.val = resultValue;
            bundle.putInt("section_index", sectionIndex);
            bundle.putSerializable("qc_Variable", qcVariable);
            intent.putExtras(bundle);
            // Result code 1 is what the caller checks. The case -1 branch returns earlier, so a
            // result reaching this point carries a chosen type.
            if (selectedType != -1) {
                setResult(1, intent);
            }
            finish();
        }
    }


    /**
     * 新建数值项弹窗
     */
    private void showCustomValueDialog() {
        // Builds a fresh centered dialog on each call. Listeners are attached to the new views
        // every time, so no state survives from an earlier dialog.
        customValueDialog = new BottomDialog(this, R.layout.qc_maker_role_copy_dialog, Gravity.CENTER, true);
        EditText contentEt = (EditText) customValueDialog.findViewById(R.id.qc_maker_role_copy_et);
        ImageView clearIv = (ImageView) customValueDialog.findViewById(R.id.qc_maker_role_copy_clear_iv);
        TextView mTitleTv = (TextView) customValueDialog.findViewById(R.id.textView_dialog_title);
        TextView mCancel = (TextView) customValueDialog.findViewById(R.id.qc_maker_role_copy_confirm_tv);
        TextView mConfirm = (TextView) customValueDialog.findViewById(R.id.qc_maker_role_copy_cancel_tv);

        // Button texts and colors are set in code on the two views as they are bound here.
        mCancel.setText(CommonUtils.getAppString(R.string.cancel));
        // The clear icon starts hidden because the field starts empty; the watcher's empty-state
        // callback shows it again.
        clearIv.setVisibility(View.GONE);

        mCancel.setTextColor(CommonUtils.getColorRes(R.color.color_b1b1b1));
        mConfirm.setText(CommonUtils.getAppString(R.string.confirm));
        mConfirm.setTextColor(CommonUtils.getColorRes(R.color.color_theme));

        // The watcher receives the limit 20 and the toast text. Its callback reports whether the
        // field is empty, and that result toggles the clear icon.
        contentEt.addTextChangedListener(new EditTextByteLimitWatcher(this, contentEt, 20, "数值项不能超过10个字", new EditTextByteLimitWatcher.EmptyStateListener() {
            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                if (isEmpty) {
                    clearIv.setVisibility(View.GONE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
        }));

        mTitleTv.setText(getResources().getString(R.string.qc_maker_create_area_numeric_first_value_create));
        contentEt.setHint("请填写数值项");
        // The dialog is shown before the click listeners are set. That ordering works because
        // those listeners are only needed once the user taps.
        customValueDialog.show();
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides the icon directly, without waiting for the watcher
                // callback.
                contentEt.getText().clear();
                clearIv.setVisibility(View.GONE);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customValueDialog.cancel();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = contentEt.getText().toString();
                // An empty name shows a toast and leaves the dialog open, so the user can type a
                // name.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(ThirdValueSelectActivity.this, "请填写数值项");
                } else {
                    //新建数值项，序号接在最后一项之后
                    if (QcMakerConstant.sValuesBean.mCustomValueBeans != null && QcMakerConstant.sValuesBean.mCustomValueBeans.size() != 0) {
                        QcMakerConstant.sValuesBean.mCustomValueBeans.add(new CustomValueBean(QcMakerConstant.sValuesBean.mCustomValueBeans.get(QcMakerConstant.sValuesBean.mCustomValueBeans.size() - 1).index + 1, name));
                    } else {
                        QcMakerConstant.sValuesBean.mCustomValueBeans.add(new CustomValueBean(0, name));
                    }
                    ToastUtils.show(ThirdValueSelectActivity.this, "新建数值项成功");
                    // Selects the new item. Its adapter row equals the new list size because of
                    // the create row at 0, and selectedPosition gets the list index. Example:
                    // after the add, size 3 gives adapter row 3 and index 2.
                    customValueAdapter.setSelectedPosition(QcMakerConstant.sValuesBean.mCustomValueBeans.size());
                    selectedPosition = QcMakerConstant.sValuesBean.mCustomValueBeans.size() - 1;
                    // The adapter holds the static list, so this notification is enough to show
                    // the appended row.
                    customValueAdapter.notifyDataSetChanged();
                    customValueDialog.cancel();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null &&
                    getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10011 && resultCode == 1) {
            // Clears and refills the same list object the adapter holds, re-reading the static
            // chapter list and keeping chapterType 2 entries as in initViews.
            endChapters.clear();
            for (int i = 0; i < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); i++) {
                if (QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterType == 2) {
                    endChapters.add(QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i));
                }
            }
            // Selects the last ending. Its adapter row equals the list size because of the create
            // row at 0. Example: two endings give row 2, and selectedChapter becomes
            // endChapters.get(1).
            endSelectAdapter.setSelectedPosition(endChapters.size());
            selectedChapter = endChapters.get(endChapters.size() - 1);
            endSelectAdapter.notifyDataSetChanged();
        }
    }
}
