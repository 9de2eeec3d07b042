/*
 * Looks up the views of a CreateChapterActivity layout by resource id, stores them in the
 * activity's fields, and sends clicks on eight of them to the activity's single clickListen
 * method. The constructor does all the lookups and listener wiring up front and also sets the
 * activity's status bar color. unbind reverses this: it nulls the activity's view fields, detaches
 * the eight listeners and drops the target. The order is the constructor once, then unbind once; a
 * second unbind throws IllegalStateException.
 */
package com.renvafen.muxi.maker.workmanager.chaptercreate;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CreateChapterActivity_ViewBinding<T extends CreateChapterActivity> implements Unbinder {
    /**
     * The activity being bound; it stays set from construction until unbind, and a null value is
     * how unbind detects that bindings were already cleared.
     */
    protected T target;
    /**
     * These eight fields each keep a clickable view only so unbind can remove its listener; for
     * the common back row, the expression entry and the end-chapter message setting, the activity
     * has no matching field, so this is the only reference kept.
     */
    private View expressionMoreView;
    private View sureView;
    private View addRolesView;
    private View chapterIntitalBgView;
    private View chapterIntitalBgMusicView;
    private View commonBackRlView;
    private View muxiChapterExpressionView;
    private View muxiEndChapterMsgSettingView;

    //初始化view
    public CreateChapterActivity_ViewBinding(T target, View source) {
        this.target = target;
        View view;

        // Each required lookup throws IllegalStateException if the id is missing from source, and
        // the quoted description names the field in that error; a wrong widget type also fails, so
        // changing an id or widget type in the layout breaks binding here.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'titleTV'", TextView.class);
        target.backIV = Utils.findRequiredViewAsType(source, R.id.common_back_iv, "field 'backIV'", ImageView.class);
        target.commonBackTv = Utils.findRequiredViewAsType(source, R.id.common_back_tv, "field 'commonBackTv'", TextView.class);
        target.createNameET = Utils.findRequiredViewAsType(source, R.id.chapter_create_name_et, "field 'createNameET'", EditText.class);
        target.expressionNameTV = Utils.findRequiredViewAsType(source, R.id.expression_name_tv, "field 'expressionNameTV'", TextView.class);
        // Clickable views take two steps: findRequiredView fetches the raw view, then castView
        // checks its type for the field, so one lookup serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.more_expression_iv, "field 'expressionMoreIV' and method 'clickListen'");
        target.expressionMoreIV = Utils.castView(view, R.id.more_expression_iv, "field 'expressionMoreIV'", ImageView.class);
        expressionMoreView = view;
        // DebouncingOnClickListener shares one enabled flag across all instances, so after a tap
        // on any of these views, further taps on all of them are ignored until the main thread
        // re-enables it; every listener forwards to clickListen, which must tell views apart by
        // the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListen(v);
            }
        });
        target.firstBackMoreIV = Utils.findRequiredViewAsType(source, R.id.more_first_back_iv, "field 'firstBackMoreIV'", ImageView.class);
        target.firstBackMoreTV = Utils.findRequiredViewAsType(source, R.id.more_first_back_tv, "field 'firstBackMoreTV'", TextView.class);
        target.firstBackMusicIV = Utils.findRequiredViewAsType(source, R.id.more_first_backmusic_iv, "field 'firstBackMusicIV'", ImageView.class);
        target.firstBackMusicTV = Utils.findRequiredViewAsType(source, R.id.more_first_backmusic_tv, "field 'firstBackMusicTV'", TextView.class);
        target.expressionIV = Utils.findRequiredViewAsType(source, R.id.expression_iv, "field 'expressionIV'", ImageView.class);
        target.createRolresRV = Utils.findRequiredViewAsType(source, R.id.create_roles_rv, "field 'createRolresRV'", RecyclerView.class);
        // The sure button follows the same find, cast, keep and listen steps as the
        // expression-more icon above.
        view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'clickListen'");
        target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListen(v);
            }
        });
        // The end-info container is bound as a RelativeLayout, so the layout element with this id
        // must be one (or a subclass) for the cast to pass.
        target.endInfoLL = Utils.findRequiredViewAsType(source, R.id.endinfoll, "field 'endInfoLL'", RelativeLayout.class);
        target.endInfoTV = Utils.findRequiredViewAsType(source, R.id.endinfo_title_tv, "field 'endInfoTV'", TextView.class);
        target.endInfoMoreIV = Utils.findRequiredViewAsType(source, R.id.more_endinfo_iv, "field 'endInfoMoreIV'", ImageView.class);
        target.solveTypeTV = Utils.findRequiredViewAsType(source, R.id.solve_type_tv, "field 'solveTypeTV'", TextView.class);
        target.endConditionTV = Utils.findRequiredViewAsType(source, R.id.end_condition_tv, "field 'endConditionTV'", TextView.class);
        target.endTriggerTV = Utils.findRequiredViewAsType(source, R.id.end_trigger_tv, "field 'endTriggerTV'", TextView.class);
        target.endExplainTV = Utils.findRequiredViewAsType(source, R.id.end_explain_tv, "field 'endExplainTV'", TextView.class);
        // addRoles and the two initial background views below are bound both as activity fields
        // and as click sources.
        view = Utils.findRequiredView(source, R.id.add_roles, "field 'addRoles' and method 'clickListen'");
        target.addRoles = Utils.castView(view, R.id.add_roles, "field 'addRoles'", ImageView.class);
        addRolesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListen(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mx_chapter_intital_bg_tv, "field 'mMxChapterIntitalBgTv' and method 'clickListen'");
        target.mMxChapterIntitalBgTv = Utils.castView(view, R.id.mx_chapter_intital_bg_tv, "field 'mMxChapterIntitalBgTv'", TextView.class);
        chapterIntitalBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListen(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mx_chapter_intital_bg_music_tv, "field 'mMxChapterIntitalBgMusicTv' and method 'clickListen'");
        target.mMxChapterIntitalBgMusicTv = Utils.castView(view, R.id.mx_chapter_intital_bg_music_tv, "field 'mMxChapterIntitalBgMusicTv'", TextView.class);
        chapterIntitalBgMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListen(v);
            }
        });
        target.picTalkColorIv = Utils.findRequiredViewAsType(source, R.id.pic_talk_color_iv, "field 'picTalkColorIv'", ImageView.class);
        target.picAsideColorIv = Utils.findRequiredViewAsType(source, R.id.pic_aside_color_iv, "field 'picAsideColorIv'", ImageView.class);
        target.picTalkNameIv = Utils.findRequiredViewAsType(source, R.id.pic_talk_name_iv, "field 'picTalkNameIv'", ImageView.class);
        target.picShowHeadSelectTv = Utils.findRequiredViewAsType(source, R.id.pic_show_head_select_tv, "field 'picShowHeadSelectTv'", TextView.class);
        target.picSetRl = Utils.findRequiredViewAsType(source, R.id.pic_set_rl, "field 'picSetRl'", RelativeLayout.class);
        target.expressionConfigSettingLayout = Utils.findRequiredViewAsType(source, R.id.expression_config_setting_layout, "field 'expressionConfigSettingLayout'", LinearLayout.class);
        target.theFirstExpressionConfigSettingLayout = Utils.findRequiredViewAsType(source, R.id.the_first_expression_config_layout, "field 'theFirstExpressionConfigSettingLayout'", LinearLayout.class);
        target.theFirstExpressionConfigSettingName = Utils.findRequiredViewAsType(source, R.id.the_first_expression_config_name, "field 'theFirstExpressionConfigSettingName'", TextView.class);
        target.theFirstExpressionConfigValue = Utils.findRequiredViewAsType(source, R.id.the_first_expression_config_value, "field 'theFirstExpressionConfigValue'", TextView.class);
        target.theSecondExpressionConfigSettingLayout = Utils.findRequiredViewAsType(source, R.id.the_second_expression_config_layout, "field 'theSecondExpressionConfigSettingLayout'", LinearLayout.class);
        target.theSecondExpressionConfigSettingName = Utils.findRequiredViewAsType(source, R.id.the_second_expression_config_name, "field 'theSecondExpressionConfigSettingName'", TextView.class);
        target.theSecondExpressionConfigValue = Utils.findRequiredViewAsType(source, R.id.the_second_expression_config_value, "field 'theSecondExpressionConfigValue'", TextView.class);
        target.talkSetRl = Utils.findRequiredViewAsType(source, R.id.talk_set_rl, "field 'talkSetRl'", RelativeLayout.class);
        // talkRoleIv is typed as RoundedImageView rather than ImageView, so the layout must
        // declare that widget for this id.
        target.talkRoleIv = Utils.findRequiredViewAsType(source, R.id.talk_role_iv, "field 'talkRoleIv'", RoundedImageView.class);
        target.talkRoleNameTv = Utils.findRequiredViewAsType(source, R.id.talk_role_name_tv, "field 'talkRoleNameTv'", TextView.class);
        target.talkHintContentTv = Utils.findRequiredViewAsType(source, R.id.talk_hint_content_tv, "field 'talkHintContentTv'", TextView.class);
        target.talkHintColorIv = Utils.findRequiredViewAsType(source, R.id.talk_hint_color_iv, "field 'talkHintColorIv'", ImageView.class);
        target.talkShowHeadSelectTv = Utils.findRequiredViewAsType(source, R.id.talk_show_head_select_tv, "field 'talkShowHeadSelectTv'", TextView.class);
        // The last three bindings register only a click handler; their description names just the
        // method, and no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.common_back_rl, "method 'clickListen'");
        commonBackRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListen(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.muxi_chapter_expression_tv, "method 'clickListen'");
        muxiChapterExpressionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListen(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.muxi_end_chapter_msg_setting_tv, "method 'clickListen'");
        muxiEndChapterMsgSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListen(v);
            }
        });

        // The context comes from the source view, so resource lookups use that view's theme and
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // ContextCompat.getColor resolves the color resource on every API level, giving
        // statusBarColor a ready ARGB int.
        target.statusBarColor = ContextCompat.getColor(context, R.color.white);
    }

    //更改为空
    @Override
    public void unbind() {
        // Copying target into a local and checking it first makes a repeated unbind fail fast
        // instead of writing through a null.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every view field drops the activity's references to the view tree; this list
        // must stay in step with the field assignments in the constructor.
        target.titleTV = null;
        target.backIV = null;
        target.commonBackTv = null;
        target.createNameET = null;
        target.expressionNameTV = null;
        target.expressionMoreIV = null;
        target.firstBackMoreIV = null;
        target.firstBackMoreTV = null;
        target.firstBackMusicIV = null;
        target.firstBackMusicTV = null;
        target.expressionIV = null;
        target.createRolresRV = null;
        target.sureTv = null;
        target.endInfoLL = null;
        target.endInfoTV = null;
        target.endInfoMoreIV = null;
        target.solveTypeTV = null;
        target.endConditionTV = null;
        target.endTriggerTV = null;
        target.endExplainTV = null;
        target.addRoles = null;
        target.mMxChapterIntitalBgTv = null;
        target.mMxChapterIntitalBgMusicTv = null;
        target.picTalkColorIv = null;
        target.picAsideColorIv = null;
        target.picTalkNameIv = null;
        target.picShowHeadSelectTv = null;
        target.picSetRl = null;
        target.expressionConfigSettingLayout = null;
        target.theFirstExpressionConfigSettingLayout = null;
        target.theFirstExpressionConfigSettingName = null;
        target.theFirstExpressionConfigValue = null;
        target.theSecondExpressionConfigSettingLayout = null;
        target.theSecondExpressionConfigSettingName = null;
        target.theSecondExpressionConfigValue = null;
        target.talkSetRl = null;
        target.talkRoleIv = null;
        target.talkRoleNameTv = null;
        target.talkHintContentTv = null;
        target.talkHintColorIv = null;
        target.talkShowHeadSelectTv = null;

        // Each listener is detached before its reference is dropped, because the anonymous
        // listeners hold the activity and the views may outlive the binding.
        expressionMoreView.setOnClickListener(null);
        expressionMoreView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        addRolesView.setOnClickListener(null);
        addRolesView = null;
        chapterIntitalBgView.setOnClickListener(null);
        chapterIntitalBgView = null;
        chapterIntitalBgMusicView.setOnClickListener(null);
        chapterIntitalBgMusicView = null;
        commonBackRlView.setOnClickListener(null);
        commonBackRlView = null;
        muxiChapterExpressionView.setOnClickListener(null);
        muxiChapterExpressionView = null;
        muxiEndChapterMsgSettingView.setOnClickListener(null);
        muxiEndChapterMsgSettingView = null;

        // Clearing target last marks the binding as finished, which is what makes the null check
        // above throw on a second call.
        this.target = null;
    }
}
