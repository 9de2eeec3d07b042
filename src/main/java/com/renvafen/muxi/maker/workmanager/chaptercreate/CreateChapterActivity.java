/*
 * Creates a new chapter or edits an existing one, depending on whether the launching intent
 * carries a "chapter" extra. onCreate binds the views first, then initData reads the extras and
 * fills the views from the chapter and from the shared QcMakerConstant tables (file map, role
 * list, expression presets). The user changes roles, expression, background image, music and end
 * settings through child screens. Their results come back to onActivityResult under request codes
 * 10003, 10007 and 10009 and are held in fields. Those fields are written into chapterInfo only
 * when the confirm button is pressed, and then handed to ChapterCreatePresenter.submitChapter.
 */
package com.renvafen.muxi.maker.workmanager.chaptercreate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DrawBookSetBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.EndSetting;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.router.RouterHelper;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EditTextByteLimitWatcher;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity;
import com.renvafen.muxi.maker.workmanager.chaptercreate.mvp.ChapterCreatePresenter;
import com.renvafen.muxi.maker.workmanager.chaptercreate.mvp.ChapterCreateView;
import com.renvafen.muxi.maker.workmanager.chaptercreate.adapter.CreateChapterRoleAddAdapter;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.WorksExpressionDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/qc_maker/qingcheng/maker/create_new_chapter")
public class CreateChapterActivity extends BaseMakeActivity implements ChapterCreateView {

    @BindView(R2.id.create_rolres_rv)
    RecyclerView createRolresRV;
    @BindView(R2.id.add_roles)
    ImageView addRoles;
    @BindView(R2.id.title_tv)
    TextView titleTV;
    @BindView(R2.id.common_back_iv)
    ImageView backIV;
    @BindView(R2.id.common_back_tv)
    TextView commonBackTv;
    /**
     * Set to "bgImg" or "bgMusic" just before the material library opens. Both pickers share
     * request code 10007, so onActivityResult reads this value to know which slot the returned
     * selection fills.
     */
    String materialOpenType;
    @BindView(R2.id.create_name_et)
    EditText createNameET;
    @BindView(R2.id.first_back_more_tv)
    TextView firstBackMoreTV;
    /**
     * The Json fields hold the raw selection JSON, which is sent back to the library as
     * USED_PARAM. The Id fields hold file-map keys such as "bgImg_12"; on save they become
     * chapterBgImage and chapterBgMusic. Removing a selection sets all of them to the empty
     * string.
     */
    String bgImageJson, bgMusicJson, bgImageId, bgMusicId;
    @BindView(R2.id.expression_name_tv)
    TextView expressionNameTV;
    @BindView(R2.id.more_expression_iv)
    ImageView expressionMoreIV;
    /**
     * The chapter being edited, or a fresh ChapterInfoBean when no "chapter" extra was passed.
     * Views and pickers change it only partly; the full set of choices is written into it on
     * confirm.
     */
    private ChapterInfoBean chapterInfo;
    /**
     * The roles shown in the horizontal list, passed to the role picker and the end-setting
     * screen. When an existing chapter is opened, its main role is placed first.
     */
    List<RoleBean> roles = new ArrayList<>();
    public String backPageName;
    private CreateChapterRoleAddAdapter roleAdapter;
    private String title = "";
    /**
     * Chapter type from the "type" extra, default 1. Values 0, 1 and 3 hide the end-info row. On
     * save it is reduced to 1, 2 or 3.
     */
    private int type = 1;
    private ChartperExpressionBean expressionBean;
    /**
     * True only when the bundle exists and has no "chapter" extra. With no extras at all it stays
     * false and chapterInfo stays null.
     */
    boolean isNewChapter;
    @Autowired(name = "project_id")
    public String projectId;
    @BindView(R2.id.expression_iv)
    ImageView expressionIV;
    @BindView(R2.id.expression_config_setting_layout)
    LinearLayout expressionConfigSettingLayout;
    @BindView(R2.id.end_trigger_tv)
    TextView endTriggerTV;
    @BindView(R2.id.solve_type_tv)
    TextView solveTypeTV;
    @BindView(R2.id.end_explain_tv)
    TextView endExplainTV;
    @BindView(R2.id.end_condition_tv)
    TextView endConditionTV;
    @BindView(R2.id.end_info_tv)
    TextView endInfoTV;
    @BindView(R2.id.end_info_ll)
    RelativeLayout endInfoLL;
    @BindView(R2.id.end_info_more_iv)
    ImageView endInfoMoreIV;
    /**
     * End-of-chapter settings being edited, replaced whenever the end-setting screen returns one
     * with code 10009, and copied into chapterInfo on confirm.
     */
    EndSetting endSetting;
    @BindView(R2.id.first_back_music_tv)
    TextView firstBackMusicTV;
    @BindView(R2.id.first_back_more_iv)
    ImageView firstBackMoreIV;
    @BindView(R2.id.first_back_music_iv)
    ImageView firstBackMusicIV;
    //绘本剧情配置
    DrawBookSetBean drawBookSet;
    /**
     * Created in onCreate, or lazily by getPresenter if it is still null.
     */
    private ChapterCreatePresenter presenter;
    @BindView(R2.id.mx_chapter_intital_bg_music_tv)
    TextView mMxChapterIntitalBgMusicTv;
    @BindView(R2.id.mx_chapter_intital_bg_tv)
    TextView mMxChapterIntitalBgTv;
    @BindColor(R.color.colorProgressBarClicked)
    int statusBarColor;
    /**
     * Used to blank the talk role name when the expression has no roles.
     */
    private String emptyString = "";

    /**
     * The latest picked background image, parsed with Gson, together with its file-map key;
     * assigned only in onActivityResult.
     */
    JsonObject bgImageFile;
    String bgImageKey;
    /**
     * The latest picked background music, parsed with Gson, together with its file-map key;
     * assigned the same way as the image pair above.
     */
    JsonObject bgMusicFile;
    String bgMusicKey;

    @BindView(R2.id.pic_show_head_select_tv)
    TextView picShowHeadSelectTv;

    @BindView(R2.id.talk_show_head_select_tv)
    TextView talkShowHeadSelectTv;
    @BindView(R2.id.muxi_expression_config_setting_layout)
    LinearLayout theFirstExpressionConfigSettingLayout;
    @BindView(R2.id.muxi_expression_config_setting_name)
    TextView theFirstExpressionConfigSettingName;
    @BindView(R2.id.muxi_expression_config_setting_value)
    TextView theFirstExpressionConfigValue;
    @BindView(R2.id.mux_expression_config_setting_layout)
    LinearLayout theSecondExpressionConfigSettingLayout;
    @BindView(R2.id.muxi_expression_config_setting_name2)
    TextView theSecondExpressionConfigSettingName;
    @BindView(R2.id.muxi_expression_config_setting_value2)
    TextView theSecondExpressionConfigValue;

    //对话角色名称
    @BindView(R2.id.pic_talk_name_iv)
    ImageView picTalkNameIv;
    //对话颜色
    @BindView(R2.id.pic_talk_color_iv)
    ImageView picTalkColorIv;
    //旁白颜色
    @BindView(R2.id.pic_aside_color_iv)
    ImageView picAsideColorIv;

    @BindView(R2.id.talk_hint_color_iv)
    ImageView talkHintColorIv;

    @BindView(R2.id.pic_set_rl)
    RelativeLayout picSetRl;

    @BindView(R2.id.talk_set_rl)
    RelativeLayout talkSetRl;

    @BindView(R2.id.talk_hint_content_tv)
    TextView talkHintContentTv;

    @BindView(R2.id.talk_role_iv)
    RoundedImageView talkRoleIv;

    @BindView(R2.id.talk_role_name_tv)
    TextView talkRoleNameTv;

    @BindView(R2.id.sure_tv)
    TextView sureTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_works_manager_chapter_create_activity);
        ButterKnife.bind(this);
        // The colour is injected by ButterKnife, so it can be read only after bind has run.
        setStatusBarColor(statusBarColor);

        // The picture-book settings are requested before initData runs. drawBookSet stays null
        // until setDrawBookSet stores a value, and it is passed as is to the expression dialog.
        presenter = new ChapterCreatePresenter();
        presenter.attachView(this);
        presenter.loadDrawBookSet(user.token);

        // initData must run first: it fills roles, title and backPageName, which initViews then
        // reads when it sets the title and builds the role adapter.
        initData();
        initViews();
    }

    private void initData() {
        // Without extras every default below stays, and chapterInfo remains null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title", "");
            type = bundle.getInt("type", 1);
            backPageName = bundle.getString("back_page_name", "");
            // The expression preset picked by the caller. A net-talk expression with no navigation
            // title gets the app's default chat title.
            Serializable serializable = bundle.getSerializable("chapter_expression");
            if (serializable != null) {
                expressionBean = (ChartperExpressionBean) serializable;
                if (expressionBean.isNetTalk() && TextUtils.isEmpty(expressionBean.navTitle)) {
                    expressionBean.navTitle = CommonUtils.getAppString(R.string.qc_maker_chat);
                }
            }
            if (bundle.getSerializable("chapter") == null) {
                chapterInfo = new ChapterInfoBean();
                if (expressionBean != null) {
                    // Looks up the shared preset whose sid equals the passed one and uses its
                    // clone, so chapterInfo.chartperExpression is not the list element itself. The
                    // loop has no break, so with duplicate sids the last match wins. With no
                    // match, expressionBean stays the object from the extra.
                    for (int i = 0; i < QcMakerConstant.sChartperExpressionBeans.size(); i++) {
                        if (QcMakerConstant.sChartperExpressionBeans.get(i).sid == expressionBean.sid) {
                            chapterInfo.chartperExpression = (ChartperExpressionBean) QcMakerConstant.sChartperExpressionBeans.get(i).clone();
                            expressionBean = chapterInfo.chartperExpression;
                            //网聊表现没有导航栏标题时使用默认标题
                            if (expressionBean.isNetTalk() && TextUtils.isEmpty(expressionBean.navTitle)) {
                                expressionBean.navTitle = CommonUtils.getAppString(R.string.qc_maker_chat);
                            }
                        }
                    }
                }
                //新建一个章节
                isNewChapter = true;
                endSetting = new EndSetting();
            } else {
                // For an existing chapter, its own end setting is reused, or a new one is made
                // when it has none. The expression comes from the chapter, replacing any
                // "chapter_expression" extra.
                chapterInfo = (ChapterInfoBean) bundle.getSerializable("chapter");
                if (chapterInfo != null) {
                    if (chapterInfo.endSetting == null) {
                        endSetting = new EndSetting();
                    } else {
                        endSetting = chapterInfo.endSetting;
                    }
                    expressionBean = chapterInfo.chartperExpression;
                    //网聊表现没有导航栏标题时使用默认标题
                    if (expressionBean.isNetTalk() && TextUtils.isEmpty(expressionBean.navTitle)) {
                        expressionBean.navTitle = CommonUtils.getAppString(R.string.qc_maker_chat);
                    }
                }
                isNewChapter = false;
            }
        }

        // Only types other than 0, 1 and 3 (for example 2) keep the end-info row visible.
        if (type == 1 || type == 0 || type == 3) {
            endInfoLL.setVisibility(View.GONE);
        }
        //有chapter 说明是，修改。
        if (!isNewChapter && chapterInfo != null) {
            createNameET.setText(chapterInfo.chapterName);
            expressionNameTV.setText(chapterInfo.chartperExpression.name);
            // Background ids are keys into the shared file map. An id missing from the map makes
            // toString throw on null, and bad JSON throws while parsing. Both are caught and
            // printed, leaving the remaining background labels unset.
            try {
                if (!TextUtils.isEmpty(chapterInfo.chapterBgImage)) {
                    bgImageJson = QcMakerConstant.sFileMapBean.fileList.get(chapterInfo.chapterBgImage).toString();
                    bgImageId = chapterInfo.chapterBgImage;
                    // 解析数据
                    JSONObject jsonObject = new JSONObject(bgImageJson);
                    // Images are labelled by their "name" field, while music uses "goods_name".
                    firstBackMoreTV.setText(jsonObject.optString("name"));
                }
                if (!TextUtils.isEmpty(chapterInfo.chapterBgMusic)) {
                    bgMusicJson = QcMakerConstant.sFileMapBean.fileList.get(chapterInfo.chapterBgMusic).toString();
                    bgMusicId = chapterInfo.chapterBgMusic;
                    JSONObject jsonObject = new JSONObject(bgMusicJson);
                    firstBackMusicTV.setText(jsonObject.optString("goods_name"));
                }
            } catch (Exception exception) {
                ThrowableExtension.printStackTrace(exception);
            }
            refreshEndSettingView();
            // Rebuilds the role list from the chapter's role ids by matching roleid in the shared
            // list. A main role is inserted at index 0 and the others are appended. Example: ids
            // [b, a, c] with a as the main role give [a, b, c].
            for (int i = 0; i < chapterInfo.roles.size(); i++) {
                for (int j = 0; j < QcMakerConstant.sRoleListBean.roleBeans.size(); j++) {
                    if (chapterInfo.roles.get(i).equals(QcMakerConstant.sRoleListBean.roleBeans.get(j).roleid)) {
                        //主角放在第一个
                        if (QcMakerConstant.sRoleListBean.roleBeans.get(j).isMainRole()) {
                            roles.add(0, QcMakerConstant.sRoleListBean.roleBeans.get(j));
                        } else {
                            roles.add(QcMakerConstant.sRoleListBean.roleBeans.get(j));
                        }
                    }
                }
            }
        }
        // Runs for both new and existing chapters, so the expression area is filled either way.
        refreshExpressionView();
    }

    private void initViews() {
        // An empty title extra falls back to the standard chapter-making title.
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.qc_maker_chapte_make_normal);
        }
        titleTV.setText(title);

        commonBackTv.setText(backPageName);

        // Roles scroll horizontally. The adapter receives the same roles list this activity later
        // clears and refills.
        LinearLayoutManager managerLayout = new LinearLayoutManager(this);
        managerLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        createRolresRV.setLayoutManager(managerLayout);
        roleAdapter = new CreateChapterRoleAddAdapter(this, roles);
        createRolresRV.setAdapter(roleAdapter);

        //章节名控制30个字
        createNameET.addTextChangedListener(new EditTextByteLimitWatcher(this, createNameET, 30, CommonUtils.getAppString(R.string.qc_maker_works_chapter_name_limit), new EditTextByteLimitWatcher.EmptyStateListener() {
            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
            }
        }));
    }

    /**
     * Creates and attaches the presenter on demand, so the confirm handler's cast to
     * ChapterCreatePresenter always has an instance.
     */
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ChapterCreatePresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void showData(IMakeBean makeBean) {

    }

    @Override
    public void showMessage2(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Material library result: either a removal of the current choice or a new selection,
        // applied to the slot named by materialOpenType.
        if (requestCode == 10007) {
            if (data != null && data.getExtras() != null) {
                LogUtils.d("----->", data.getExtras().getString("selectJson"));
                // The literal "undefined" together with isRemove true means the user removed the
                // selection. Only the label, id and JSON are cleared; the file-map entry stays.
                if ("undefined".equals(data.getExtras().getString("selectJson")) && data.getExtras().getBoolean("isRemove")) {
                    //移除已选的背景图或背景音效
                    switch (materialOpenType) {
                        case "bgImg":
                            firstBackMoreTV.setText("");
                            bgImageId = "";
                            bgImageJson = "";
                            break;
                        case "bgMusic":
                            firstBackMusicTV.setText("");
                            bgMusicId = "";
                            bgMusicJson = "";
                            break;
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getExtras().getString("selectJson"));
                        String key = null;
                        switch (materialOpenType) {
                            case "bgImg":
                                // An image key is "bgImg_" plus image_style_id, so id 42 gives
                                // "bgImg_42". A missing field makes optInt return 0, giving
                                // "bgImg_0".
                                int id = jsonObject.optInt("image_style_id");
                                firstBackMoreTV.setText(jsonObject.optString("name"));
                                key = "bgImg_" + id;
                                bgImageId = key;
                                bgImageJson = data.getExtras().getString("selectJson");

                                bgImageKey = key;
                                bgImageFile = (new Gson()).fromJson(data.getExtras().getString("selectJson"), JsonObject.class);
                                break;

                            case "bgMusic":
                                // Music keys come from attachment.audio_id, so 7 gives
                                // "bgEffect_7". A missing "attachment" makes getJSONObject throw a
                                // JSONException, which is caught below, so nothing changes.
                                JSONObject joo = jsonObject.getJSONObject("attachment");
                                int music_id = joo.optInt("audio_id");
                                firstBackMusicTV.setText(jsonObject.optString("goods_name"));

                                key = "bgEffect_" + music_id;
                                bgMusicId = key;
                                bgMusicJson = data.getExtras().getString("selectJson");

                                bgMusicKey = key;
                                bgMusicFile = (new Gson()).fromJson(data.getExtras().getString("selectJson"), JsonObject.class);
                                break;
                        }
                        //存入map中
                        QcMakerConstant.sFileMapBean.fileList.put(key, new Gson().fromJson(data.getExtras().getString("selectJson"), JsonObject.class));
                        BaseApplication.getInstance().getMakerSession().setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        } else if (requestCode == 10003) {
            if (data != null) {
                List<RoleBean> roleBeans = (List<RoleBean>) data.getSerializableExtra("APPEAR_ROLE");
                if (roleBeans == null) {
                    return;
                } else {
                    // chapterInfo must be non-null here, which holds whenever the activity was
                    // started with extras.
                    chapterInfo.roles.clear();
                    for (int i = 0; i < roleBeans.size(); i++) {
                        chapterInfo.roles.add(roleBeans.get(i).roleid);
                    }
                    roles.clear();
                    roles.addAll(roleBeans);
                    roleAdapter.setRoles(roleBeans);
                }
            }
        } else if (requestCode == 10009) {
            //结束语
            if (data == null) {
                return;
            } else {
                // A missing "end_setting" extra leaves the current setting untouched.
                EndSetting endSetting = (EndSetting) data.getSerializableExtra("end_setting");
                if (endSetting == null) return;
                this.endSetting = endSetting;
                refreshEndSettingView();
            }
        }
    }

    /**
     * Hides the progress state before showing the toast.
     */
    public void showSaveResult(boolean isSuccess) {
        onStatus(false, "");

        String msg = "";
        // True shows the create-success text and raises the session chapter count by one. False
        // shows the modify-success text. Either way the chapter goes back to the caller with
        // result code 1 and the screen closes.
        if (isSuccess) {
            msg = CommonUtils.getAppString(R.string.qc_maker_create_chapter_success);
            BaseApplication.getInstance().getMakerSession().setChapterNum(BaseApplication.getInstance().getMakerSession().chaptersNum + 1);
        } else {
            msg = CommonUtils.getAppString(R.string.qc_maker_modify_chapter_success);
        }
        ToastUtils.show(this, msg);

        Intent intent = new Intent();
        intent.putExtra("chapter", chapterInfo);
        setResult(1, intent);
        finish();
    }

    @OnClick({R2.id.common_back_rl, R2.id.muxi_chapter_expression_tv, R2.id.more_expression_iv, R2.id.mx_chapter_intital_bg_tv, R2.id.mx_chapter_intital_bg_music_tv, R2.id.muxi_end_chapter_msg_setting_tv, R2.id.sure_tv, R2.id.add_roles})
    public void clickListen(View view) {
        // Back closes without setting a result, so nothing is returned to the caller.
        if (view.getId() == R.id.common_back_rl) {
            finish();

        } else if (view.getId() == R.id.add_roles) {
            // The picker gets the current roles and the project id. Only an existing chapter also
            // sends its info and id.
            Bundle bundle = new Bundle();
            bundle.putSerializable("APPEAR_ROLE", (Serializable) roles);
            bundle.putString("project_id", projectId);
            if (!isNewChapter) {
                bundle.putSerializable("CHAPTER_INFO", chapterInfo);
                bundle.putString("chapter_id", chapterInfo.chapterId);
            }
            RouterHelper.getInstance().navigateForResult("/qc_maker/qingcheng/maker/rolem/rolem", this, 10003, bundle);

        } else if (view.getId() == R.id.more_expression_iv || view.getId() == R.id.muxi_chapter_expression_tv) {
            // With no shared presets the expression button does nothing.
            if (QcMakerConstant.sChartperExpressionBeans == null || QcMakerConstant.sChartperExpressionBeans.isEmpty())
                return;
            // The dialog works on a copy of the presets list. The entry with the current sid is
            // swapped for expressionBean, so the dialog shows this chapter's edited values.
            // Example: sids [3, 5, 8] with the current sid 5 give selectPosition 1.
            List<ChartperExpressionBean> expressions = CommonUtils.deepCopyList(QcMakerConstant.sChartperExpressionBeans);
            if (expressions == null) return;
            int selectPosition = 0;
            if (expressionBean != null) {
                for (int i = 0; i < expressions.size(); i++) {
                    ChartperExpressionBean bean = expressions.get(i);
                    if (expressionBean.sid == bean.sid) {
                        expressions.set(i, expressionBean);
                        selectPosition = i;
                        break;
                    }
                }
            }
            //章节编辑表情包只让修改当前表情 并不让选其他表情
            if (!isNewChapter) {
                expressions.clear();
                expressions.add(expressionBean);
                selectPosition = 0;
            }
            WorksExpressionDialog dialog = new WorksExpressionDialog(this, expressions, selectPosition, drawBookSet, chapterInfo);
            dialog.setOnConfirmListener(new WorksExpressionDialog.OnConfirmListener() {
                @Override
                public void onConfirm(ChartperExpressionBean bean) {
                    expressionBean = bean;
                    // The role-on-stage switch applies to half and chest expressions, and the
                    // background-move switch applies only to chest. Each is stored on chapterInfo
                    // as 1 or 0.
                    if (bean.isHalf() || bean.isChest()) {
                        if (dialog.isRoleOnStage()) {
                            chapterInfo.showAnimation = 1;
                        } else {
                            chapterInfo.showAnimation = 0;
                        }
                        if (bean.isChest()) {
                            if (dialog.isBgMoveOn()) {
                                chapterInfo.showBgMove = 1;
                            } else {
                                chapterInfo.showBgMove = 0;
                            }
                        }
                    }
                    refreshExpressionView();
                }
            });
        } else if (view.getId() == R.id.mx_chapter_intital_bg_tv) {

            Intent intent = new Intent(this, MaterialLibraryActivity.class);
            Bundle bundle = new Bundle();
            // Set before launch, so the 10007 result is applied to the background image slot.
            materialOpenType = "bgImg";
            //区分是背景音乐还是背景图片
            bundle.putString("OPEN_TYPE", "bgImg");
            //上个界面 选中的json传递过去
            bundle.putString("USED_PARAM", bgImageJson);
            bundle.putString("projectId", projectId);
            //区分是不是网聊气泡
            if (expressionBean.isNetTalk()) {
                bundle.putString("OPEN_AREA", "chatModel");
            }
            bundle.putString("expressSid", "" + expressionBean.sid);//当前选中的表现
            intent.putExtras(bundle);
            startActivityForResult(intent, 10007);
        } else if (view.getId() == R.id.mx_chapter_intital_bg_music_tv) {
            Intent intent = new Intent(this, MaterialLibraryActivity.class);
            Bundle bundle = new Bundle();
            // Music uses the same request code as images, and only the open type tells the two
            // apart.
            materialOpenType = "bgMusic";
            //区分是背景音乐还是背景图片
            bundle.putString("OPEN_TYPE", "bgMusic");
            //上个界面 选中的json传递过去
            bundle.putString("USED_PARAM", bgMusicJson);
            bundle.putString("projectId", projectId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10007);
        } else if (view.getId() == R.id.muxi_end_chapter_msg_setting_tv) {
            // The end-setting screen gets the current setting and roles and answers with code
            // 10009.
            ARouter.getInstance().build("/qc_maker/qingcheng/maker/end_setting").withSerializable("end_setting", endSetting).withSerializable("role", (Serializable) roles).navigation(this, 10009);
        } else if (view.getId() == R.id.sure_tv) {
            // An empty or missing name stops the save with a hint toast.
            if (TextUtils.isEmpty(createNameET.getText())) {
                ToastUtils.show(this, CommonUtils.getAppString(R.string.qc_maker_write_chapter_name));
                return;
            }
            // Types 1 and 2 are kept as they are, and any other value, such as 0 or 3, is saved as
            // 3.
            int type = 1;
            if (this.type == 1) {
                type = 1;
            } else if (this.type == 2) {
                type = 2;
            } else {
                type = 3;
            }

            if (isNewChapter) {
                // A new chapter gets a generated id and is sorted after every chapter in the
                // shared list; with 4 chapters, chapterSort becomes 5.
                chapterInfo.chapterId = CommonUtils.generateId();
                chapterInfo.chapterName = createNameET.getText().toString().trim();
                chapterInfo.chartperExpression = expressionBean;
                chapterInfo.chapterType = type;
                chapterInfo.chapterSort = QcMakerConstant.sChapterListInfo.chapterInfoBeans.size() + 1;
                chapterInfo.endSetting = endSetting;
                chapterInfo.chapterBgImage = bgImageId;
                chapterInfo.chapterBgMusic = bgMusicId;
                //为出场角色登记本章节的序列表
                for (int j = 0; j < chapterInfo.roles.size(); j++) {
                    for (int k = 0; k < QcMakerConstant.sRoleListBean.roleBeans.size(); k++) {
                        RoleBean roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(k);
                        if (roleBean.roleid.equals(chapterInfo.roles.get(j))) {
                            if (roleBean.chapterSequenceMap == null) {
                                roleBean.chapterSequenceMap = new HashMap<>();
                            }
                            roleBean.chapterSequenceMap.put(chapterInfo.chapterId, new HashMap<>());
                        }
                    }
                }
            } else {
                // Editing keeps the id, type and sort. The expression is replaced only when one is
                // set.
                chapterInfo.chapterName = createNameET.getText().toString().trim();
                if (expressionBean != null) {
                    chapterInfo.chartperExpression = expressionBean;
                }
                chapterInfo.chapterBgImage = bgImageId;
                chapterInfo.chapterBgMusic = bgMusicId;
                chapterInfo.endSetting = endSetting;
            }


            ((ChapterCreatePresenter) getPresenter()).submitChapter(webConfig, user, chapterInfo, isNewChapter, projectId);
        }
    }

    private void refreshExpressionView() {
        if (expressionBean != null) {
            expressionNameTV.setText(expressionBean.name);
            // Exactly one settings panel is shown: the picture panel for pic, the talk panel for
            // talk, and the generic config panel for the rest.
            if (expressionBean.isPic() || expressionBean.isTalk()) {
                if (expressionBean.isPic()) {
                    expressionConfigSettingLayout.setVisibility(View.GONE);
                    picSetRl.setVisibility(View.VISIBLE);
                    talkSetRl.setVisibility(View.GONE);
                    // A white colour gets the circle drawable, and any other colour gets
                    // circle_nostroke. mutate() keeps setColor from changing the drawable state
                    // that other views share.
                    if (!TextUtils.isEmpty(expressionBean.talkColor)) {
                        if (expressionBean.talkColor.equals("#FFFFFF") || expressionBean.talkColor.trim().equals("#ffffff")) {
                            picTalkColorIv.setBackground(CommonUtils.getDrawableRes(R.drawable.circle));
                        } else {
                            picTalkColorIv.setBackground(CommonUtils.getDrawableRes(R.drawable.circle_nostroke));
                        }
                        ((GradientDrawable) picTalkColorIv.getBackground().mutate()).setColor(Color.parseColor(expressionBean.talkColor.trim()));
                    }
                    if (!TextUtils.isEmpty(expressionBean.asideColor)) {
                        if (expressionBean.asideColor.equals("#FFFFFF") || expressionBean.asideColor.trim().equals("#ffffff")) {
                            picAsideColorIv.setBackground(CommonUtils.getDrawableRes(R.drawable.circle));
                        } else {
                            picAsideColorIv.setBackground(CommonUtils.getDrawableRes(R.drawable.circle_nostroke));
                        }
                        ((GradientDrawable) picAsideColorIv.getBackground().mutate()).setColor(Color.parseColor(expressionBean.asideColor.trim()));
                    }
                    // A talkName id of 1 gets the rect frame, and any other id gets rect_nostroke.
                    // The image is loaded from the resource host plus its picture path.
                    if (expressionBean.talkName != null) {
                        if (expressionBean.talkName.getId() == 1) {
                            picTalkNameIv.setBackground(CommonUtils.getDrawableRes(R.drawable.rect));
                        } else {
                            picTalkNameIv.setBackground(CommonUtils.getDrawableRes(R.drawable.rect_nostroke));
                        }
                        ImageLoader.getInstance().displayImage(this, 1, webConfig.makerResourceHost + expressionBean.talkName.getPicSrc(), picTalkNameIv);
                    }
                    picShowHeadSelectTv.setText(expressionBean.showFace == 1 ? "显示" : "不显示");
                } else if (expressionBean.isTalk()) {
                    expressionConfigSettingLayout.setVisibility(View.GONE);
                    picSetRl.setVisibility(View.GONE);
                    talkSetRl.setVisibility(View.VISIBLE);
                    // With no roles, the expression's own image is shown and the name is blanked.
                    // Otherwise the first role is resolved: role by roleId, then the image style
                    // by imageBeanId, then the file-map JSON for image_url.
                    if (expressionBean.roles == null || expressionBean.roles.size() == 0) {
                        //未选角色时使用表现自带的图片
                        ImageLoader.getInstance().displayImage(this, 1, webConfig.makerResourceHost + expressionBean.imageUrl, talkRoleIv);
                        talkRoleNameTv.setText(emptyString);
                    } else {
                        String roleId = expressionBean.roles.get(0).roleId;
                        String imageId = expressionBean.roles.get(0).imageId;
                        for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
                            RoleBean roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
                            if (roleBean.roleid.equals(roleId)) {
                                for (int j = 0; j < roleBean.imageStyleListBeans.size(); j++) {
                                    RoleImageBean roleImageBean = roleBean.imageStyleListBeans.get(j);
                                    if (roleImageBean.imageBeanId.equals(imageId)) {
                                        String roleImageId = roleImageBean.roleImageId;
                                        try {
                                            JSONObject jsonObject = new JSONObject(QcMakerConstant.sFileMapBean.fileList.get(roleImageId).toString());
                                            ImageLoader.getInstance().displayImage(this, 1, BaseApplication.getInstance().getWebConfig().makerResourceHost + jsonObject.optString("image_url"), talkRoleIv);
                                            //取roleimageName
                                            if (TextUtils.isEmpty(roleImageBean.roleImageName)) {
                                                talkRoleNameTv.setText(roleBean.roleName);
                                            } else {
                                                talkRoleNameTv.setText(roleImageBean.roleImageName);
                                            }
                                        } catch (JSONException e) {
                                            ThrowableExtension.printStackTrace(e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // An empty tip text shows "空" in the grey colour; a set tip shows in the
                    // darker colour.
                    if (TextUtils.isEmpty(expressionBean.tipText)) {
                        talkHintContentTv.setText("空");
                        talkHintContentTv.setTextColor(CommonUtils.getColorRes(R.color.color_acacb6));
                    } else {
                        talkHintContentTv.setText(expressionBean.tipText);
                        talkHintContentTv.setTextColor(CommonUtils.getColorRes(R.color.color_354168));
                    }
                    // isShowPhoneFace equal to 1 shows "开启"; any other value shows "关闭".
                    talkShowHeadSelectTv.setText(expressionBean.isShowPhoneFace == 1 ? "开启" : "关闭");

                    if (!TextUtils.isEmpty(expressionBean.tipTextColor)) {
                        if (expressionBean.tipTextColor.equals("#FFFFFF") || expressionBean.tipTextColor.trim().equals("#ffffff")) {
                            talkHintColorIv.setBackground(CommonUtils.getDrawableRes(R.drawable.circle));
                        } else {
                            talkHintColorIv.setBackground(CommonUtils.getDrawableRes(R.drawable.circle_nostroke));
                        }
                        ((GradientDrawable) talkHintColorIv.getBackground().mutate()).setColor(Color.parseColor(expressionBean.tipTextColor.trim()));
                    }
                }
            } else {
                picSetRl.setVisibility(View.GONE);
                expressionConfigSettingLayout.setVisibility(View.VISIBLE);
                talkSetRl.setVisibility(View.GONE);
                // Net talk shows both rows, with the navigation title and the bubble style text.
                // Half hides the second row and shows the entrance animation. Chest shows both
                // rows, with the animation and background-move flags.
                if (expressionBean.isNetTalk()) {
                    theFirstExpressionConfigSettingLayout.setVisibility(View.VISIBLE);
                    theSecondExpressionConfigSettingLayout.setVisibility(View.VISIBLE);
                    theFirstExpressionConfigSettingName.setText("导航栏标题：");
                    theFirstExpressionConfigValue.setText(expressionBean.navTitle);
                    theSecondExpressionConfigSettingName.setText("气泡出现方式：");
                    theSecondExpressionConfigValue.setText(getChatStyleText(expressionBean.chatStyle));
                } else if (expressionBean.isHalf()) {
                    theSecondExpressionConfigSettingLayout.setVisibility(View.GONE);
                    theFirstExpressionConfigSettingName.setText("角色出场动画：");
                    if (chapterInfo.showAnimation == 1) {
                        theFirstExpressionConfigValue.setText("开启");
                    } else {
                        theFirstExpressionConfigValue.setText("关闭");
                    }
                } else if (expressionBean.isChest()) {
                    theSecondExpressionConfigSettingLayout.setVisibility(View.VISIBLE);
                    theFirstExpressionConfigSettingName.setText("角色出场动画：");
                    if (chapterInfo.showAnimation == 1) {
                        theFirstExpressionConfigValue.setText("开启");
                    } else {
                        theFirstExpressionConfigValue.setText("关闭");
                    }
                    theSecondExpressionConfigSettingName.setText("背景移动特效：");
                    if (chapterInfo.showBgMove == 1) {
                        theSecondExpressionConfigValue.setText("开启");
                    } else {
                        theSecondExpressionConfigValue.setText("关闭");
                    }
                }
            }
            // The blurred preview of the expression picture, with a 9dp radius, is refreshed for
            // every expression type.
            ImageLoader.getInstance().displayBlurredImage(this, 1, BaseApplication.getInstance().getWebConfig().makerResourceHost + expressionBean.pic, expressionIV, CommonUtils.dp2px(9.0F));
        }
    }

    /**
     * 气泡出现方式对应的文字
     */
    public String getChatStyleText(int value) {
        // 0, 1 and 2 map to their fade-in texts. Any other value returns the empty string, so the
        // row shows blank.
        String chat_style_text = "";
        if (value == (0)) {
            chat_style_text = CommonUtils.getAppString(R.string.chapter_direct_fade_in);
        } else if (value == 1) {
            chat_style_text = CommonUtils.getAppString(R.string.chapter_ipsilateral_fade_in);
        } else if (value == 2) {
            chat_style_text = CommonUtils.getAppString(R.string.chapter_below_fade_in);
        }
        return chat_style_text;
    }

    private void refreshEndSettingView() {
        // No setting means the end-info views keep whatever they show.
        if (endSetting == null) {
            return;
        }
        // The type and explanation labels change only when the setting has a value, and otherwise
        // keep their previous text.
        if (!TextUtils.isEmpty(endSetting.endType)) {
            solveTypeTV.setText(endSetting.getChapterEndType());
        }
        if (!TextUtils.isEmpty(endSetting.endProiles)) {
            endExplainTV.setText(endSetting.endProiles);
        }
        // Only the first end command is shown as the trigger. No commands, or text that converts
        // to empty, shows the closed text.
        if (!endSetting.endCmdList.isEmpty()) {
            String triggerStr = ConditionValidator.getCompareText(endSetting.endCmdList.get(0));
            if (!TextUtils.isEmpty(triggerStr)) {
                endTriggerTV.setText(triggerStr);
            } else {
                endTriggerTV.setText(getResources().getString(R.string.chapter_create_close));
            }
        } else {
            endTriggerTV.setText(getResources().getString(R.string.chapter_create_close));
        }
        // Conditions are joined by newlines, with null entries skipped and no newline after the
        // last index. Example: [A, B, C] give "A\nB\nC".
        StringBuilder stringConditionBuilder = new StringBuilder();
        if (endSetting.endConditionList.isEmpty()) {
            stringConditionBuilder.append(CommonUtils.getAppString(R.string.chapter_create_no_condition));
        } else {
            for (int i = 0; i < endSetting.endConditionList.size(); i++) {
                VarCompare varCompare = endSetting.endConditionList.get(i);
                if (varCompare == null) continue;
                String conditionStr = ConditionValidator.getCompareText(varCompare);
                if (!TextUtils.isEmpty(conditionStr)) {
                    if (i == endSetting.endConditionList.size() - 1) {
                        stringConditionBuilder.append(conditionStr);
                    } else {
                        stringConditionBuilder.append(conditionStr).append("\n");
                    }
                }
            }
        }
        // If every condition gave empty text, the builder is still empty, so the no-condition text
        // is used instead.
        if (TextUtils.isEmpty(stringConditionBuilder)) {
            stringConditionBuilder.append(CommonUtils.getAppString(R.string.chapter_create_no_condition));
        }
        endConditionTV.setText(stringConditionBuilder);
        // Equality with a fresh EndSetting, through its equals, decides between the default label
        // and the custom-modified label.
        if (endSetting.equals(new EndSetting())) {
            endInfoTV.setText(CommonUtils.getAppString(R.string.qc_maker_chapter_expression_default_setting));
        } else {
            endInfoTV.setText(CommonUtils.getAppString(R.string.qc_maker_custom_modify));
        }


    }

    /**
     * Stores the picture-book settings; the expression dialog receives whatever is stored when it
     * opens.
     */
    public void setDrawBookSet(DrawBookSetBean drawBookSet) {
        this.drawBookSet = drawBookSet;
    }
}
