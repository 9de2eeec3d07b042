/*
 * Binds the views of the first-value selection screen to the fields of a FirstValueSelectActivity
 * and routes their clicks to its onViewClicked. The constructor looks up each view by resource id
 * under the given source view, casts it to its field's type and stores it on the target. Four of
 * the views also get click listeners, and those views are kept here as well. A later call to
 * unbind nulls the target's fields, detaches those listeners and clears the stored target, so the
 * binding can be undone only once.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

/**
 * Holds the target and the four clickable views so that unbind can reverse exactly what the
 * constructor attached.
 */
public class FirstValueSelectActivity_ViewBinding<T extends FirstValueSelectActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener; the other three view fields below
     * serve the same purpose.
     */
    private View closeNumericIvView;

    private View newCustomValueView;

    private View confirmTvView;

    private View playNumberLayoutView;

    /**
     * Each ButterKnife lookup throws if the id is missing from source or the view has the wrong
     * type, using the quoted field description in the message.
     */
    public FirstValueSelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.qc_maker_createArea_firstSelectClose_numeric_iv, "field 'mQcMakerCreateAreaFirstSelectCloseNumericIv' and method 'onViewClicked'");
        target.mQcMakerCreateAreaFirstSelectCloseNumericIv = Utils.castView(view, R.id.qc_maker_createArea_firstSelectClose_numeric_iv, "field 'mQcMakerCreateAreaFirstSelectCloseNumericIv'", ImageView.class);
        closeNumericIvView = view;
        // The debouncing listener suppresses a click that arrives while an earlier debounced click
        // is still being handled, so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four clickable views share the one handler, which must tell them apart by
                // the view passed in.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qc_maker_create_new_custom_value, "field 'mQcMakerCreateAreaNewCustomValue' and method 'onViewClicked'");
        target.mQcMakerCreateAreaNewCustomValue = Utils.castView(view, R.id.qc_maker_create_new_custom_value, "field 'mQcMakerCreateAreaNewCustomValue'", LinearLayout.class);
        newCustomValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a click listener, so no reference is stored for unbind to clear.
        target.mQcMakerCreateAreaFirstSelectNumericRl = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_firstSelect_numeric_rl, "field 'mQcMakerCreateAreaFirstSelectNumericRl'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.qc_maker_createArea_firstSelect_confirm_tv, "field 'mQcMakerCreateAreaFirstSelectConfirmTv' and method 'onViewClicked'");
        target.mQcMakerCreateAreaFirstSelectConfirmTv = Utils.castView(view, R.id.qc_maker_createArea_firstSelect_confirm_tv, "field 'mQcMakerCreateAreaFirstSelectConfirmTv'", TextView.class);
        confirmTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mQcMakerCreateAreaFirstSelectTitleTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_firstSelect_title_tv, "field 'mQcMakerCreateAreaFirstSelectTitleTv'", TextView.class);
        target.mPlayNumberIv = Utils.findRequiredViewAsType(source, R.id.play_number_check_box, "field 'mPlayNumberIv'", ImageView.class);
        target.mPlayNumberName = Utils.findRequiredViewAsType(source, R.id.play_number_name, "field 'mPlayNumberName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.play_number_layout, "field 'mPlayNumberLayout' and method 'onViewClicked'");
        target.mPlayNumberLayout = Utils.castView(view, R.id.play_number_layout, "field 'mPlayNumberLayout'", LinearLayout.class);
        playNumberLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name is used exactly as the target declares it; the description string must
        // match it.
        target.mCustomValueitle = Utils.findRequiredViewAsType(source, R.id.custom_value_title, "field 'mCustomValueitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind hits this check, because the end of the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mQcMakerCreateAreaFirstSelectCloseNumericIv = null;
        target.mQcMakerCreateAreaNewCustomValue = null;
        target.mQcMakerCreateAreaFirstSelectNumericRl = null;
        target.mQcMakerCreateAreaFirstSelectConfirmTv = null;
        target.mQcMakerCreateAreaFirstSelectTitleTv = null;
        target.mPlayNumberIv = null;
        target.mPlayNumberName = null;
        target.mPlayNumberLayout = null;
        target.mCustomValueitle = null;

        // Each listener's anonymous class captures the target, so removing it keeps the views from
        // holding the activity after unbinding.
        closeNumericIvView.setOnClickListener(null);
        closeNumericIvView = null;
        newCustomValueView.setOnClickListener(null);
        newCustomValueView = null;
        confirmTvView.setOnClickListener(null);
        confirmTvView = null;
        playNumberLayoutView.setOnClickListener(null);
        playNumberLayoutView = null;

        // Clearing the reference last is what makes any later unbind call fail the check above.
        this.target = null;
    }
}
