/*
 * Shows a bottom-anchored dialog in which the user picks one chapter presentation style from a
 * stacked carousel and edits that style's settings. On confirm, the edits are written back into
 * the selected ChartperExpressionBean, which is then handed to an OnConfirmListener. The
 * constructor inflates and binds the layout, wires every listener, sizes the window and shows the
 * dialog. Swiping or tapping the carousel updates selectedIndex and calls
 * refreshSettingVisibility. That method shows the panel for the item's kind (network chat,
 * picture, half body or chest, talk) and loads the item's starting values once per selection.
 * Picture and talk values are held in fields, seeded from the bean or from DrawBookSetBean
 * defaults, changed by sub-dialogs and copied into the bean only on confirm.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DrawBookSetBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TalkRole;
import com.renvafen.muxi.commonbase.customview.layoutmanager.StackLayoutManager;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EditTextByteLimitWatcher;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter.ChapterExpressionAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not a Dialog subclass; it wraps a Dialog instance and exposes show3 and dismiss to control it.
 */
public class WorksExpressionDialog {
    /**
     * Used for inflation, sub-dialogs, image loading and toasts, so it must stay valid for the
     * lifetime of the dialog.
     */
    private Context context;
    @BindView(R2.id.qc_maker_ui_choice_confirm_tv)
    TextView qcMakerUiChoiceConfirmTv;
    @BindView(R2.id.message_set_expand_iv)
    ImageView messageSetExpandIv;
    @BindView(R2.id.animation_layout)
    LinearLayout animationLayout;
    @BindView(R2.id.animation_bg_move_layout)
    LinearLayout animationBgMoveLayout;
    @BindView(R2.id.animation_role_on_stage_layout)
    LinearLayout animationRoleOnStageLayout;
    @BindView(R2.id.role_on_stage_switch_button)
    SwitchButton roleOnStageSwitchButton;
    @BindView(R2.id.bg_move_switch_button)
    SwitchButton bgMoveSwitchButton;
    @BindView(R2.id.qc_maker_ui_choice_title)
    TextView mQcMakerUiChoiceTitle;
    @BindView(R2.id.qc_maker_style_message_set_ll)
    LinearLayout qcMakerStyleMessageSetLl;
    @BindView(R2.id.qc_maker_chapter_expression_default_setting_tv)
    TextView mQcMakerChapterExpressionDefaultSettingTv;
    @BindView(R2.id.chapter_fade_in_ways_rg)
    RadioGroup chapterFadeInWaysRg;
    @BindView(R2.id.chapter_navigation_bar_title_et)
    EditText chapterNavigationBarTitleEt;
    @BindView(R2.id.analog_input_sb)
    SwitchButton analogInputSb;
    @BindView(R2.id.chapter_message_setting_ll)
    LinearLayout chapterMessageSettingLl;
    @BindView(R2.id.chapter_pic_talk_color_view)
    ImageView chapterPicTalkColorView;
    @BindView(R2.id.chapter_pic_talk_color_rl)
    RelativeLayout chapterPicTalkColorRl;
    @BindView(R2.id.chapter_pic_aside_color_view)
    ImageView chapterPicAsideColorView;
    @BindView(R2.id.chapter_pic_aside_color_rl)
    RelativeLayout chapterPicAsideColorRl;
    @BindView(R2.id.chapter_pic_name_border_color_view)
    ImageView chapterPicNameBorderColorView;
    @BindView(R2.id.chapter_pic_name_border_color_rl)
    RelativeLayout chapterPicNameBorderColorRl;
    @BindView(R2.id.analog_show_head_sb)
    SwitchButton analogShowHeadSb;
    @BindView(R2.id.chapter_pic_setting_ll)
    LinearLayout chapterPicSettingLl;
    @BindView(R2.id.choice_ui_style_rv)
    RecyclerView mChoiceUiStyleRv;
    @BindView(R2.id.chapter_talk_role_iv)
    RoundedImageView mChapterTalkRoleIv;
    @BindView(R2.id.chapter_talk_role_name_tv)
    TextView mChapterTalkRoleNameTv;
    @BindView(R2.id.chapter_talk_role_rl)
    RelativeLayout mChapterTalkRoleRl;
    @BindView(R2.id.chapter_talk_tip_et)
    EditText mChapterTalkTipEt;
    @BindView(R2.id.chapter_talk_show_head_sb)
    SwitchButton mChapterTalkShowHeadSb;
    @BindView(R2.id.chapter_talk_tip_color_view)
    ImageView mChapterTalkTipColorView;
    @BindView(R2.id.chapter_talk_setting_ll)
    LinearLayout mChapterTalkSettingLl;

    //数据
    //所有数据
    private List<ChartperExpressionBean> expressionList;
    /**
     * Read only to seed the role-on-stage and background-move switches for half-body and chest
     * styles; it may be null, in which case the switches are left as they are.
     */
    private ChapterInfoBean chapterInfo;
    //选中数据
    private int selectedIndex;
    /**
     * Created in setUpListeners; both the carousel and the settings panels read the selected item
     * through it.
     */
    private ChapterExpressionAdapter adapter;
    /**
     * Toggled by the expand icon or text; while false, every settings panel is hidden but defaults
     * are still loaded.
     */
    private boolean expanded = false;
    /**
     * Index of the item whose picture or talk defaults were last loaded into the fields below; -1
     * means none yet. Defaults are reloaded only when this differs from selectedIndex, so user
     * edits survive collapsing and re-expanding the same item.
     */
    private int defaultsIndex = -1;

    /**
     * Created in the constructor and never replaced, so show3 and dismiss always act on the same
     * window.
     */
    private Dialog dialog;
    /**
     * May be null; confirm then still writes into the bean and dismisses, but notifies no one.
     */
    public OnConfirmListener confirmListener;
    //图片对话needed 数据
    private String talkColor, asideColor, tipTextColor;
    /**
     * Starts as an empty list; it is replaced by the DrawBookSetBean lists only when that bean is
     * non-null, so the default loops below simply find nothing when no set is given.
     */
    private List<DrawBookSetBean.DialogueListBean> dialogueList = new ArrayList<>();
    private List<DrawBookSetBean.AsideListBean> asideList = new ArrayList<>();
    private List<DrawBookSetBean.NameListBean> nameList = new ArrayList<>();
    /**
     * Name frame chosen for a picture item, either taken from the item's own talkName or from the
     * default entry of nameList.
     */
    private DrawBookSetBean.NameListBean nameBorderBean;
    private List<DrawBookSetBean.PhoneListBean> phoneList = new ArrayList<>();
    /**
     * Kept for reference; only its four lists are read, and only in the constructor.
     */
    private DrawBookSetBean drawBookSet;
    //对话needed data
    String roleId = "", roleImageId = "";

    /**
     * Precondition: selectedIndex must be a valid index into expressionList, because
     * setUpListeners reads expressionList.get(selectedIndex) before anything checks bounds.
     */
    public WorksExpressionDialog(Context context, List<ChartperExpressionBean> expressionList, int selectedIndex, DrawBookSetBean drawBookSet, ChapterInfoBean chapterInfoBean) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.expressionList = expressionList;
        this.drawBookSet = drawBookSet;
        if (drawBookSet != null) {
            this.dialogueList = drawBookSet.getDialogueList();
            this.asideList = drawBookSet.getAsideList();
            this.nameList = drawBookSet.getNameList();
            this.phoneList = drawBookSet.getPhoneList();
        }
        this.chapterInfo = chapterInfoBean;
        // Inflated with a null parent, so the root's own layout params are dropped; the explicit
        // MATCH_PARENT × WRAP_CONTENT params passed to addContentView below take their place.
        View view = LayoutInflater.from(this.context).inflate(R.layout.qc_maker_works_expression_dialog, null);
        // Binding must precede setUpListeners, which dereferences the bound views immediately.
        ButterKnife.bind(this, view);
        setUpListeners();
        dialog = new Dialog(this.context, R.style.qc_maker_push_works_dialog_theme);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Together with setCancelable, tapping outside or pressing back closes the dialog without
        // confirming, so the bean is left unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The attributes object is edited in place to anchor the window at the bottom with
            // full screen width and content height.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;  // 此处可以设置dialog显示的位置
            lp.width = ScreenUtils.getScreenWidth(context);  // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度
            window.setWindowAnimations(R.style.from_bottom_top_dialog_anim);
        }
        // The dialog is displayed from the constructor itself, so callers do not need to call
        // show3 after creating it.
        show3();
    }

    private void setUpListeners() {

        // Swipes on the stacked carousel report the new front position here; -1 and positions past
        // the end of the list are ignored.
        StackLayoutManager layoutManager = new StackLayoutManager(context);
        layoutManager.setOnPositionChangedListener(position -> {
            if (position != -1) {
                if (position < expressionList.size()) {
                    // Selection state is kept in two places, the adapter for highlighting and
                    // selectedIndex for settings, and both are updated together before the panels
                    // are refreshed.
                    adapter.setSelectedPosition(position);
                    selectedIndex = position;
                    adapter.notifyDataSetChanged();
                    refreshSettingVisibility();
                }
            }
        });
        // The adapter and the listener above share the same selectedIndex; the adapter's initial
        // highlight must match the index the carousel scrolls to after layout.
        adapter = new ChapterExpressionAdapter(context);
        adapter.setSelectedPosition(selectedIndex);
        adapter.setItems(expressionList);
        adapter.setOnItemClickListener(new ChapterExpressionAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Tapping the item that is already selected does nothing, which avoids a redundant
                // scroll and refresh.
                if (pos == adapter.getSelectedPosition()) {
                    return;
                }
                adapter.setSelectedPosition(pos);
                selectedIndex = pos;
                // Tapping scrolls the carousel so the tapped card comes to the front, in the same
                // way a swipe would bring it forward.
                layoutManager.scrollToItem(pos);
                adapter.notifyDataSetChanged();
                refreshSettingVisibility();
            }
        });
        mChoiceUiStyleRv.setLayoutManager(layoutManager);
        mChoiceUiStyleRv.setAdapter(adapter);
        // Waits for the first layout pass before scrolling to the initial selection, then
        // unregisters itself so later layouts do not snap the carousel back to that index.
        mChoiceUiStyleRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutManager.scrollToItem(selectedIndex);
                mChoiceUiStyleRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        //网络对话模式跳转模式的选择点击事件
        chapterMessageSettingLl.setVisibility(View.GONE);
        // Only the initially selected item seeds the network chat controls here;
        // refreshSettingVisibility later re-checks the radio button for other network chat items.
        if (expressionList.get(selectedIndex).isNetTalk()) {
            ((RadioButton) chapterFadeInWaysRg.getChildAt(expressionList.get(selectedIndex).chatStyle)).setChecked(true);
            analogInputSb.setChecked(expressionList.get(selectedIndex).isImitateic == 1);
            // An empty stored title falls back to the app's default chat string, so the title
            // field is never empty when the dialog opens.
            if (TextUtils.isEmpty(expressionList.get(selectedIndex).navTitle)) {
                chapterNavigationBarTitleEt.setText(CommonUtils.getAppString(R.string.qc_maker_chat));
            } else {
                chapterNavigationBarTitleEt.setText(expressionList.get(selectedIndex).navTitle);
            }
            analogInputSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (isChecked) {
                        analogInputSb.setChecked(true);
                    } else {
                        analogInputSb.setChecked(false);
                    }
                }
            });
        }
        //通话提示文字输入框规则
        mChapterTalkTipEt.addTextChangedListener(new EditTextByteLimitWatcher(context, mChapterTalkTipEt, 30 ,"通话提示不超过15个字",description -> {

        }));
        //图片模式下默认项的设定
        if (expressionList.get(selectedIndex).isPic()) {
            applyPicDefaults();
        } else if (expressionList.get(selectedIndex).isTalk()) {
            applyTalkDefaults();
        }

        //导航栏设置
        chapterNavigationBarTitleEt.addTextChangedListener(new EditTextByteLimitWatcher(context, chapterNavigationBarTitleEt, 30, CommonUtils.getAppString(R.string.muxi_chapter_nvaigation_title_limit_word), new EditTextByteLimitWatcher.EmptyStateListener() {
            @Override
            public void onEmptyStateChanged(boolean isEmpty) {

            }
        }));
        //图片模式点击事件
        //talk color
        chapterPicTalkColorRl.setOnClickListener(view -> {
            // Builds the palette from the dialogue entries' colors; a null or empty list gives an
            // empty palette rather than an error.
            List<String> colors = new ArrayList<>();
            if (dialogueList != null && dialogueList.size() != 0) {
                for (int i = 0; i < dialogueList.size(); i++) {
                    colors.add(dialogueList.get(i).getColor());
                }
            }
            // The current talkColor is passed in as the preselected value; only onColorSelected
            // matters for this palette, so onNameSelected is left empty.
            PicColorSetDialog picColorSetDialog = new PicColorSetDialog(context, colors, talkColor, 1) {
                @Override
                public void onNameSelected(DrawBookSetBean.NameListBean nameBean) {

                }

                @Override
                public void onColorSelected(String color) {
                    // The swatch is updated before the field, so if Color.parseColor rejects the
                    // string, talkColor keeps its previous value.
                    setTalkColor(color);
                    talkColor = color;
                }
            };
            picColorSetDialog.show();
        });
        //aside color
        chapterPicAsideColorRl.setOnClickListener(view -> {
            // Same palette construction as for talk color, but built from the aside entries.
            List<String> colors = new ArrayList<>();
            if (asideList != null && asideList.size() != 0) {
                for (int i = 0; i < asideList.size(); i++) {
                    colors.add(asideList.get(i).getColor());
                }
            }
            PicColorSetDialog picColorSetDialog = new PicColorSetDialog(context, colors, asideColor, 2) {
                @Override
                public void onNameSelected(DrawBookSetBean.NameListBean nameBean) {

                }

                @Override
                public void onColorSelected(String color) {
                    setAsideColor(color);
                    asideColor = color;
                }
            };
            picColorSetDialog.show();
        });
        //name border
        chapterPicNameBorderColorRl.setOnClickListener(view -> {
            // Unlike the color pickers, this one receives the full NameListBean entries and
            // reports back a bean, which is stored whole and later written to bean.talkName.
            PicColorSetDialog picColorSetDialog = new PicColorSetDialog(context, nameList, nameBorderBean, 3) {
                @Override
                public void onNameSelected(DrawBookSetBean.NameListBean nameBean) {
                    setNameBorderColor(nameBean);
                    nameBorderBean = nameBean;
                }

                @Override
                public void onColorSelected(String color) {

                }
            };
            picColorSetDialog.show();

        });
        //analog show head
        analogShowHeadSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    analogShowHeadSb.setChecked(true);
                } else {
                    analogShowHeadSb.setChecked(false);
                }
            }
        });

        //对话事件
        mChapterTalkRoleRl.setOnClickListener(view -> {
            // Opens with the current role and image ids so the picker can start from the present
            // choice.
            RoleImageSelectDialog roleImageSelectDialog = new RoleImageSelectDialog(context, roleId, roleImageId);
            roleImageSelectDialog.setCallback(new RoleImageSelectDialog.SelectionCallback() {
                @Override
                public void onImageSelected(String roleId, String roleImageId) {
                    WorksExpressionDialog.this.roleId = roleId;
                    WorksExpressionDialog.this.roleImageId = roleImageId;
                    // Both ids must be non-empty to look up a role image; otherwise the name is
                    // cleared and the item's own preview image is shown instead.
                    if (!TextUtils.isEmpty(WorksExpressionDialog.this.roleId) && !TextUtils.isEmpty(WorksExpressionDialog.this.roleImageId)) {
                        loadRoleImage();
                    } else {
                        mChapterTalkRoleNameTv.setText("");
                        ImageLoader.getInstance().displayImage(context, 1, BaseApplication.getInstance().getWebConfig().makerResourceHost + expressionList.get(selectedIndex).imageUrl, mChapterTalkRoleIv);
                    }
                }
            });
        });
        mChapterTalkTipColorView.setOnClickListener(view -> {
            // Builds the palette from the phone entries' colors and hands it to the tip color
            // picker, preselecting the current tipTextColor.
            List<String> colors = new ArrayList<>();
            if (phoneList != null && phoneList.size() != 0) {
                for (int i = 0; i < phoneList.size(); i++) {
                    colors.add(phoneList.get(i).getColor());
                }
            }
            TalkTipColorSetDialog picColorSetDialog = new TalkTipColorSetDialog(context, colors, tipTextColor) {
                @Override
                public void onColorSelected(String color) {
                    setTipTextColor(color);
                    tipTextColor = color;
                }
            };
            picColorSetDialog.show();
        });

    }

    /**
     * Requires a non-null string that Color.parseColor accepts, or an exception is thrown. White
     * gets the 'circle' background and every other color gets 'circle_nostroke'. The white test is
     * uppercase on the raw string or lowercase after trimming: " #ffffff" matches, while "
     * #FFFFFF" does not.
     */
    private void setAsideColor(String asideColor) {
        if (asideColor.equals("#FFFFFF") || asideColor.trim().equals("#ffffff")) {
            chapterPicAsideColorView.setBackground(CommonUtils.getDrawableRes(R.drawable.circle));
        } else {
            chapterPicAsideColorView.setBackground(CommonUtils.getDrawableRes(R.drawable.circle_nostroke));
        }
        ((GradientDrawable) chapterPicAsideColorView.getBackground().mutate()).setColor(Color.parseColor(asideColor.trim()));
    }

    /**
     * Same white test, background choice and tint as setAsideColor, applied to the talk color
     * swatch.
     */
    private void setTalkColor(String talkColor) {
        if (talkColor.equals("#FFFFFF") || talkColor.trim().equals("#ffffff")) {
            chapterPicTalkColorView.setBackground(CommonUtils.getDrawableRes(R.drawable.circle));
        } else {
            chapterPicTalkColorView.setBackground(CommonUtils.getDrawableRes(R.drawable.circle_nostroke));
        }
        ((GradientDrawable) chapterPicTalkColorView.getBackground().mutate()).setColor(Color.parseColor(talkColor.trim()));
    }

    /**
     * An entry with id 1 gets the 'rect' background and all others 'rect_nostroke'; the frame
     * picture is then loaded from the resource host plus picSrc on top of that background.
     */
    private void setNameBorderColor(DrawBookSetBean.NameListBean nameListBean) {
        if (nameListBean.getId() == 1) {
            chapterPicNameBorderColorView.setBackground(CommonUtils.getDrawableRes(R.drawable.rect));
        } else {
            chapterPicNameBorderColorView.setBackground(CommonUtils.getDrawableRes(R.drawable.rect_nostroke));
        }
        ImageLoader.getInstance().displayImage(context, 1, BaseApplication.getInstance().getWebConfig().makerResourceHost + nameListBean.getPicSrc(), chapterPicNameBorderColorView);

    }


    /**
     * 图片模式下每一项的默认初始设置
     */
    private void applyPicDefaults() {
        // Recorded first so refreshSettingVisibility will not reload picture defaults for this
        // item again.
        defaultsIndex = selectedIndex;
        //Talk color
        if (!TextUtils.isEmpty(expressionList.get(selectedIndex).talkColor)) {
            talkColor = expressionList.get(selectedIndex).talkColor;
            setTalkColor(talkColor);
        } else {
            for (int i = 0; i < dialogueList.size(); i++) {
                if (dialogueList.get(i).isIsDefault()) {
                    talkColor = dialogueList.get(i).getColor();
                    setTalkColor(talkColor);
                }
            }
        }
        //Aside color
        if (!TextUtils.isEmpty(expressionList.get(selectedIndex).asideColor)) {
            asideColor = expressionList.get(selectedIndex).asideColor;
            setAsideColor(asideColor);
        } else {
            for (int i = 0; i < asideList.size(); i++) {
                if (asideList.get(i).isIsDefault()) {
                    asideColor = asideList.get(i).getColor();
                    setAsideColor(asideColor);
                }
            }
        }
        //Name border
        if (expressionList.get(selectedIndex).talkName != null && !TextUtils.isEmpty(expressionList.get(selectedIndex).talkName.getPicSrc())) {
            nameBorderBean = expressionList.get(selectedIndex).talkName;
            setNameBorderColor(nameBorderBean);
        } else {
            for (int i = 0; i < nameList.size(); i++) {
                if (nameList.get(i).isIsDefault()) {
                    nameBorderBean = nameList.get(i);
                    setNameBorderColor(nameBorderBean);
                }
            }
        }
        //Analog show head
        analogShowHeadSb.setChecked(expressionList.get(selectedIndex).showFace == 1);
    }

    /**
     * Mirrors applyPicDefaults for talk items: it records the index, then loads the role, tip
     * text, the show-head flag and the tip color.
     */
    private void applyTalkDefaults() {
        defaultsIndex = selectedIndex;
        //角色列表
        if (expressionList.get(selectedIndex).roles != null && expressionList.get(selectedIndex).roles.size() != 0) {
            roleId = expressionList.get(selectedIndex).roles.get(0).roleId;
            roleImageId = expressionList.get(selectedIndex).roles.get(0).imageId;
            loadRoleImage();
        } else {
            // With no stored role, roleId and roleImageId keep their previous values and the
            // item's own preview image is shown.
            ImageLoader.getInstance().displayImage(context, 1, BaseApplication.getInstance().getWebConfig().makerResourceHost + expressionList.get(selectedIndex).imageUrl, mChapterTalkRoleIv);
        }
        //通话提示文字
        if (!TextUtils.isEmpty(expressionList.get(selectedIndex).tipText)) {
            // An empty stored tip leaves whatever text the field already holds, which may come
            // from a previously selected talk item.
            mChapterTalkTipEt.setText(expressionList.get(selectedIndex).tipText);
        }
        if (expressionList.get(selectedIndex).isShowPhoneFace == 1) {
            mChapterTalkShowHeadSb.setChecked(true);
        } else {
            mChapterTalkShowHeadSb.setChecked(false);
        }
        //文字颜色
        if (!TextUtils.isEmpty(expressionList.get(selectedIndex).tipTextColor)) {
            tipTextColor = expressionList.get(selectedIndex).tipTextColor;
            setTipTextColor(tipTextColor);
        } else {
            // Same default rule as the picture colors: the last phone entry with isIsDefault set
            // wins, and with none flagged the field keeps its old value.
            for (int i = 0; i < phoneList.size(); i++) {
                if (phoneList.get(i).isIsDefault()) {
                    tipTextColor = phoneList.get(i).getColor();
                    setTipTextColor(tipTextColor);
                }
            }
        }

    }

    /**
     * Searches the shared role list for the role whose roleid equals roleId, then searches its
     * images for the one whose imageBeanId equals roleImageId. Only on a match are the preview
     * image and label updated; with no match, nothing changes.
     */
    private void loadRoleImage() {
        for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
            RoleBean roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
            if (roleBean.roleid.equals(roleId)) {
                for (int j = 0; j < roleBean.imageStyleListBeans.size(); j++) {
                    RoleImageBean roleImageBean = roleBean.imageStyleListBeans.get(j);
                    if (roleImageBean.imageBeanId.equals(roleImageId)) {
                        // The matched image's roleImageId is the key into the shared file map. The
                        // entry is parsed as JSON, and its "image_url" is appended to the resource
                        // host.
                        String fileKey = roleImageBean.roleImageId;
                        try {
                            JSONObject jsonObject = new JSONObject(QcMakerConstant.sFileMapBean.fileList.get(fileKey).toString());
                            ImageLoader.getInstance().displayImage(context, 1, BaseApplication.getInstance().getWebConfig().makerResourceHost + jsonObject.optString("image_url"), mChapterTalkRoleIv);
                            // The label prefers the image's own name and falls back to the role
                            // name when that is empty.
                            if (TextUtils.isEmpty(roleImageBean.roleImageName)) {
                                mChapterTalkRoleNameTv.setText(roleBean.roleName);
                            } else {
                                mChapterTalkRoleNameTv.setText(roleImageBean.roleImageName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Same white test, background choice and tint as the other color setters, applied to the call
     * tip color swatch.
     */
    private void setTipTextColor(String tipTextColor) {
        if (tipTextColor.equals("#FFFFFF") || tipTextColor.trim().equals("#ffffff")) {
            mChapterTalkTipColorView.setBackground(CommonUtils.getDrawableRes(R.drawable.circle));
        } else {
            mChapterTalkTipColorView.setBackground(CommonUtils.getDrawableRes(R.drawable.circle_nostroke));
        }
        ((GradientDrawable) mChapterTalkTipColorView.getBackground().mutate()).setColor(Color.parseColor(tipTextColor.trim()));
    }

    /**
     * Replaces any earlier listener; only one listener is notified on confirm.
     */
    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Showing is idempotent; calling it while the dialog is visible does nothing.
     */
    public void show3() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    /**
     * Uses cancel rather than dismiss, so the dialog's cancel path runs here as well as on an
     * outside tap or back press.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
    }


    @OnClick({R2.id.qc_maker_ui_choice_confirm_tv, R2.id.message_set_expand_iv, R2.id.message_set_expand_tv})
    public void onViewClicked(View view) {
        // Handles both confirm and the expand toggle; the toggle is bound to two views, the icon
        // and the text.
        int id = view.getId();
        if (id == R.id.qc_maker_ui_choice_confirm_tv) {
            //confirm
            if (adapter != null) {
                // Edits the adapter's item at selectedIndex in place, so the object passed to the
                // listener is that same bean with the new values written onto it.
                ChartperExpressionBean bean = adapter.getItems().get(selectedIndex);
                //网络对话
                if (bean.isNetTalk()) {
                    // An empty navigation title blocks confirm with a toast and returns early,
                    // leaving the dialog open and the bean's other fields unchanged.
                    if (TextUtils.isEmpty(chapterNavigationBarTitleEt.getText())) {
                        ToastUtils.show(context, "请填写导航栏标题");
                        return;
                    } else {
                        bean.navTitle = chapterNavigationBarTitleEt.getText().toString();
                        // The index of the checked child becomes chatStyle; if no button is
                        // checked, the old chatStyle is kept.
                        for (int i = 0; i < chapterFadeInWaysRg.getChildCount(); i++) {
                            RadioButton radioButton = (RadioButton) chapterFadeInWaysRg.getChildAt(i);
                            if (radioButton.isChecked()) {
                                bean.chatStyle = i;
                            }
                        }
                        bean.isImitateic = analogInputSb.isChecked() ? 1 : 0;
                    }
                }
                // Picture and talk values are copied from the working fields loaded earlier, so
                // they reflect either the item's stored values, the set defaults, or the user's
                // picks.
                if (bean.isPic()) {
                    bean.talkColor = talkColor;
                    bean.asideColor = asideColor;
                    bean.talkName = nameBorderBean;
                    bean.showFace = analogShowHeadSb.isChecked() ? 1 : 0;
                }
                if (bean.isTalk()) {
                    bean.tipText = mChapterTalkTipEt.getText().toString();
                    TalkRole talkRole = new TalkRole();
                    // Empty ids are left unset on the TalkRole, so a role is stored only when one
                    // has actually been chosen.
                    if (!TextUtils.isEmpty(roleId)) {
                        talkRole.roleId = roleId;
                    }
                    if (!TextUtils.isEmpty(roleImageId)) {
                        talkRole.imageId = roleImageId;
                    }
                    // A null roles list becomes a list with the chosen role, or an empty list if
                    // none was chosen. An existing list is replaced by the single chosen role; for
                    // example, two stored roles plus a chosen role leave just that one. With no
                    // choice, the existing list is left untouched.
                    if (bean.roles == null) {
                        bean.roles = new ArrayList<>();
                        if (!TextUtils.isEmpty(talkRole.roleId)) {
                            bean.roles.add(talkRole);
                        }
                    } else {
                        if (!TextUtils.isEmpty(talkRole.roleId)) {
                            bean.roles.clear();
                            bean.roles.add(talkRole);
                        }
                    }
                    bean.tipTextColor = tipTextColor;
                    bean.isShowPhoneFace = mChapterTalkShowHeadSb.isChecked() ? 1 : 0;
                }
                if (confirmListener != null) {
                    confirmListener.onConfirm(bean);
                }
            }
            // Reached after a successful confirm and also when the adapter is null; only the
            // empty-title case above keeps the dialog open.
            dismiss();
        } else if (id == R.id.message_set_expand_iv || id == R.id.message_set_expand_tv) {
            //展开
            expanded = !expanded;
            refreshSettingVisibility();
        }
    }

    /**
     * Returns without changes when selectedIndex is out of range. Otherwise it hides or shows
     * panels for the current item's kind, checked in order: network chat, picture, half body or
     * chest, talk, and anything else.
     */
    private void refreshSettingVisibility() {
        if (selectedIndex >= 0 && selectedIndex < adapter.getItems().size()) {
            ChartperExpressionBean bean = adapter.getItems().get(selectedIndex);
            if (expanded) {
                if (bean.isNetTalk()) {
                    //网络对话 通用样式设置界面
                    chapterMessageSettingLl.setVisibility(View.VISIBLE);
                    mQcMakerChapterExpressionDefaultSettingTv.setVisibility(View.GONE);
                    chapterPicSettingLl.setVisibility(View.GONE);
                    animationLayout.setVisibility(View.GONE);
                    mChapterTalkSettingLl.setVisibility(View.GONE);
                    ((RadioButton) chapterFadeInWaysRg.getChildAt(expressionList.get(selectedIndex).chatStyle)).setChecked(true);
                } else if (bean.isPic()) {
                    //图片模式
                    chapterMessageSettingLl.setVisibility(View.GONE);
                    mQcMakerChapterExpressionDefaultSettingTv.setVisibility(View.GONE);
                    animationLayout.setVisibility(View.GONE);
                    chapterPicSettingLl.setVisibility(View.VISIBLE);
                    mChapterTalkSettingLl.setVisibility(View.GONE);
                    // Loads defaults only when the selection has moved to a new item, so the
                    // user's unconfirmed picks for the current item are preserved.
                    if (defaultsIndex != selectedIndex) {
                        applyPicDefaults();
                    }
                } else if (bean.isHalf() || bean.isChest()) {
                    //半身或胸像
                    animationLayout.setVisibility(View.VISIBLE);
                    chapterMessageSettingLl.setVisibility(View.GONE);
                    mQcMakerChapterExpressionDefaultSettingTv.setVisibility(View.GONE);
                    chapterPicSettingLl.setVisibility(View.GONE);
                    mChapterTalkSettingLl.setVisibility(View.GONE);
                    // Both half-body and chest items show the animation section, but only chest
                    // items show the background-move row.
                    if (bean.isHalf()) {
                        //半身
                        animationBgMoveLayout.setVisibility(View.GONE);
                    } else {
                        //胸像
                        animationBgMoveLayout.setVisibility(View.VISIBLE);
                    }
                    // The switches are reset from chapterInfo on every refresh of a half-body or
                    // chest item, so toggling them and then switching items restores the chapter's
                    // stored values.
                    if (chapterInfo != null) {
                        roleOnStageSwitchButton.setChecked(chapterInfo.showAnimation == 1);
                        bgMoveSwitchButton.setChecked(chapterInfo.showBgMove == 1);
                    }
                } else if (bean.isTalk()) {
                    //对话
                    chapterMessageSettingLl.setVisibility(View.GONE);
                    mQcMakerChapterExpressionDefaultSettingTv.setVisibility(View.GONE);
                    chapterPicSettingLl.setVisibility(View.GONE);
                    mChapterTalkSettingLl.setVisibility(View.VISIBLE);
                    if (defaultsIndex != selectedIndex) {
                        applyTalkDefaults();
                    }
                } else {
                    //隐藏默认设置
                    chapterMessageSettingLl.setVisibility(View.GONE);
                    mQcMakerChapterExpressionDefaultSettingTv.setVisibility(View.GONE);
                    chapterPicSettingLl.setVisibility(View.GONE);
                    mChapterTalkSettingLl.setVisibility(View.GONE);
                }
            } else {
                //隐藏高级设置
                chapterMessageSettingLl.setVisibility(View.GONE);
                animationLayout.setVisibility(View.GONE);
                mQcMakerChapterExpressionDefaultSettingTv.setVisibility(View.GONE);
                chapterPicSettingLl.setVisibility(View.GONE);
                animationLayout.setVisibility(View.GONE);
                mChapterTalkSettingLl.setVisibility(View.GONE);
                // Even with the panels collapsed, picture or talk defaults are loaded for a newly
                // selected item so that confirm has values to write.
                if (bean.isPic() && defaultsIndex != selectedIndex) {
                    //图片模式
                    applyPicDefaults();
                } else if (bean.isTalk() && defaultsIndex != selectedIndex) {
                    applyTalkDefaults();
                }

            }
        }
    }

    /**
     * Reads the live switch state; chapterInfo is never updated by this class, so callers must
     * read this after confirm to get the user's choice.
     */
    public boolean isRoleOnStage() {
        return roleOnStageSwitchButton.isChecked();
    }

    /**
     * Same as isRoleOnStage, for the background-move switch, which is only visible for chest
     * items.
     */
    public boolean isBgMoveOn() {
        return bgMoveSwitchButton.isChecked();
    }

    /**
     * 确认回调
     */
    public interface OnConfirmListener {
        /**
         * Receives the adapter's item with the dialog's edits already written onto it.
         */
        void onConfirm(ChartperExpressionBean bean);
    }

}
