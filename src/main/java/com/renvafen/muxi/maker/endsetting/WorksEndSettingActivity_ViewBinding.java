/*
 * Connects a WorksEndSettingActivity to the views of its layout. The constructor stores each
 * required view in the matching activity field and routes clicks from four views to the activity's
 * onClickListen. unbind clears those fields again and can run only once.
 */
package com.renvafen.muxi.maker.endsetting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.suke.widget.SwitchButton;

public class WorksEndSettingActivity_ViewBinding implements Unbinder {
    private WorksEndSettingActivity target;

    public WorksEndSettingActivity_ViewBinding(final WorksEndSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type; the string names
        // the field in that message.
        target.mCommonBackIv = Utils.findRequiredViewAsType(source, R.id.common_back_iv, "field 'mCommonBackIv'", ImageView.class);
        target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
        target.mQcMakerEndChapterTypeTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_end_chapter_type_tv, "field 'mQcMakerEndChapterTypeTv'", TextView.class);
        target.qcMakerAutoAccessEndSb = Utils.findRequiredViewAsType(source, R.id.qc_maker_auto_access_end_sb, "field 'qcMakerAutoAccessEndSb'", SwitchButton.class);
        target.qcMakerEndConditionSb = Utils.findRequiredViewAsType(source, R.id.qc_maker_end_condition_sb, "field 'qcMakerEndConditionSb'", SwitchButton.class);
        target.mQcMakerEndConditionRv = Utils.findRequiredViewAsType(source, R.id.qc_maker_end_condition_rv, "field 'mQcMakerEndConditionRv'", RecyclerView.class);
        target.qcMakerAutoConditionRv = Utils.findRequiredViewAsType(source, R.id.qc_maker_auto_condition_rv, "field 'qcMakerAutoConditionRv'", RecyclerView.class);
        target.qcMakerEndTips = Utils.findRequiredViewAsType(source, R.id.qc_maker_end_tips, "field 'qcMakerEndTips'", EditText.class);
        // One debouncing listener serves all four views, so rapid repeated taps on any of them are
        // collapsed. Every tap lands in onClickListen, where the view id tells the views apart.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListen(p0);
            }
        };
        target.qcMakerEndConditionSb.setOnClickListener(click);
        target.mCommonBackIv.setOnClickListener(click);
        // These two views have no field. They are looked up only to attach the listener, and a
        // missing id still throws.
        Utils.findRequiredView(source, R.id.muxi_works_end_type_rl, "method 'onClickListen'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.qc_maker_end_setting_sure, "method 'onClickListen'").setOnClickListener(click);
    }

    @Override
    public void unbind() {
        WorksEndSettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are nulled; the click listeners stay attached to their views.
        target.mCommonBackIv = null;
        target.mCommonTitleTv = null;
        target.mQcMakerEndChapterTypeTv = null;
        target.qcMakerAutoAccessEndSb = null;
        target.qcMakerEndConditionSb = null;
        target.mQcMakerEndConditionRv = null;
        target.qcMakerAutoConditionRv = null;
        target.qcMakerEndTips = null;
    }
}
