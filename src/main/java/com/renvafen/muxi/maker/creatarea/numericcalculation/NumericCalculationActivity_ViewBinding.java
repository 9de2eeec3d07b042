/*
 * Binds the views of a numeric-calculation screen into fields of the target activity and sends
 * clicks on the close, select and confirm views to its onViewClicked method. The constructor looks
 * up each view by id under the given root and casts it to the field's type. The three clickable
 * views are also kept here so that unbind can later detach their listeners and clear every bound
 * field. unbind may run only once per binding instance.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.suke.widget.SwitchButton;

public class NumericCalculationActivity_ViewBinding<T extends NumericCalculationActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove this view's click listener; the select and confirm fields
     * below serve the same purpose.
     */
    private View closeView;
    private View selectView;
    private View confirmView;

    /**
     * Every id listed here must exist under source with the expected type, or construction fails
     * partway through with an exception.
     */
    public NumericCalculationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing; the description string names both the field and the click
        // method, so the error message shows which binding failed.
        view = Utils.findRequiredView(source, R.id.qc_maker_createArea_numeric_close_iv, "field 'mQcMakerCreateAreaNumericCloseIv' and method 'onViewClicked'");
        target.mQcMakerCreateAreaNumericCloseIv = Utils.castView(view, R.id.qc_maker_createArea_numeric_close_iv, "field 'mQcMakerCreateAreaNumericCloseIv'", ImageView.class);
        closeView = view;
        // The debouncing listener ignores rapid repeated clicks, so onViewClicked is not called
        // twice for one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Looks up the view and checks its type in one call; this and the next three views get no
        // listener.
        target.mQcMakerCreateAreaNumericTitleRl = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_numeric_title_rl, "field 'mQcMakerCreateAreaNumericTitleRl'", RelativeLayout.class);
        target.mQcMakerCreateAreaNumericSortTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_numeric_sort_tv, "field 'mQcMakerCreateAreaNumericSortTv'", TextView.class);
        target.mQcMakerCreateAreaNumericLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_numeric_ll, "field 'mQcMakerCreateAreaNumericLl'", LinearLayout.class);
        target.mQcMakerCreateAreaNumericRv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_numeric_rv, "field 'mQcMakerCreateAreaNumericRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.qc_maker_createArea_numeric_select_tv, "field 'mQcMakerCreateAreaNumericSelectTv' and method 'onViewClicked'");
        target.mQcMakerCreateAreaNumericSelectTv = Utils.castView(view, R.id.qc_maker_createArea_numeric_select_tv, "field 'mQcMakerCreateAreaNumericSelectTv'", TextView.class);
        selectView = view;
        // All three listeners call the same onViewClicked, so the activity must tell them apart by
        // the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qc_maker_createArea_numeric_confirm_tv, "field 'mQcMakerCreateAreaNumericConfirmTv' and method 'onViewClicked'");
        target.mQcMakerCreateAreaNumericConfirmTv = Utils.castView(view, R.id.qc_maker_createArea_numeric_confirm_tv, "field 'mQcMakerCreateAreaNumericConfirmTv'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.valueChangeAnimationButton = Utils.findRequiredViewAsType(source, R.id.value_change_animation_button, "field 'valueChangeAnimationButton'", SwitchButton.class);
        target.mPrompt = Utils.findRequiredViewAsType(source, R.id.prompt_iv, "field 'mPrompt'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of
        // dereferencing the null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the fields stops the activity from holding the views after unbinding.
        target.mQcMakerCreateAreaNumericCloseIv = null;
        target.mQcMakerCreateAreaNumericTitleRl = null;
        target.mQcMakerCreateAreaNumericSortTv = null;
        target.mQcMakerCreateAreaNumericLl = null;
        target.mQcMakerCreateAreaNumericRv = null;
        target.mQcMakerCreateAreaNumericSelectTv = null;
        target.mQcMakerCreateAreaNumericConfirmTv = null;
        target.valueChangeAnimationButton = null;
        target.mPrompt = null;

        // Removing the listeners drops the anonymous listeners, which capture target and would
        // otherwise keep the activity reachable from the views.
        closeView.setOnClickListener(null);
        closeView = null;
        selectView.setOnClickListener(null);
        selectView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        // Cleared last, so the check above catches any later call.
        this.target = null;
    }
}
