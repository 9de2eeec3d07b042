/*
 * Wires the create-image fragment's views to its fields and sends taps on five of them to the
 * fragment's click handler, then undoes both on teardown. The constructor looks up each view by
 * resource id inside the given root view and stores it on the target. It also keeps a private
 * reference to each clickable view. unbind may be called once after construction: it clears the
 * target's fields, detaches the listeners through those private references and drops the target.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolecreate;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class RoleCreateImageFragment_ViewBinding<T extends RoleCreateImageFragment> implements Unbinder {
    /**
     * Holds the fragment that receives the views; it becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * The clickable views are kept here, apart from the target's fields, so unbind can still
     * detach their listeners after those fields are nulled.
     */
    private View viewSetDefault;
    private View viewEdit;
    private View viewDelete;
    private View viewSelect;
    private View viewAdd;

    public RoleCreateImageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view: it is fetched as a plain View first, so the same
        // reference can be cast into the field, saved for unbind and given a listener.
        View view;
        // A required lookup throws if the id is missing from source or the view has another type,
        // so a layout mismatch fails here at bind time instead of leaving a null field.
        target.mQcMakerCreatePaintingIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_painting_iv, "field 'mQcMakerCreatePaintingIv'", ImageView.class);
        target.mQcMakerCreateDefaultTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_default_tv, "field 'mQcMakerCreateDefaultTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qc_maker_create_setDefault_tv, "field 'mQcMakerCreateSetDefaultTv' and method 'onViewClicked'");
        target.mQcMakerCreateSetDefaultTv = Utils.castView(view, R.id.qc_maker_create_setDefault_tv, "field 'mQcMakerCreateSetDefaultTv'", TextView.class);
        viewSetDefault = view;
        // The debouncing listener filters rapid repeat taps; the anonymous class captures target,
        // which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views call this same handler, so it has to tell them apart by
                // the view it is passed.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qc_maker_create_edit_tv, "field 'mQcMakerCreateEditTv' and method 'onViewClicked'");
        target.mQcMakerCreateEditTv = Utils.castView(view, R.id.qc_maker_create_edit_tv, "field 'mQcMakerCreateEditTv'", TextView.class);
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qc_maker_create_delete_tv, "field 'mQcMakerCreateDeleteTv' and method 'onViewClicked'");
        target.mQcMakerCreateDeleteTv = Utils.castView(view, R.id.qc_maker_create_delete_tv, "field 'mQcMakerCreateDeleteTv'", TextView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qc_maker_create_select_tv, "field 'mQcMakerCreateSelectTv' and method 'onViewClicked'");
        target.mQcMakerCreateSelectTv = Utils.castView(view, R.id.qc_maker_create_select_tv, "field 'mQcMakerCreateSelectTv'", TextView.class);
        viewSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mQcMakerCreateTab = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_tab, "field 'mQcMakerCreateTab'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.qc_maker_create_add_iv, "field 'mQcMakerCreateAddIv' and method 'onViewClicked'");
        target.mQcMakerCreateAddIv = Utils.castView(view, R.id.qc_maker_create_add_iv, "field 'mQcMakerCreateAddIv'", ImageView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This container is bound for the fragment's own use and gets no listener, so unbind only
        // nulls its field.
        target.mQcMakerCreateTabRl = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_tab_rl, "field 'mQcMakerCreateTabRl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mQcMakerCreatePaintingIv = null;
        target.mQcMakerCreateDefaultTv = null;
        target.mQcMakerCreateSetDefaultTv = null;
        target.mQcMakerCreateEditTv = null;
        target.mQcMakerCreateDeleteTv = null;
        target.mQcMakerCreateSelectTv = null;
        target.mQcMakerCreateTab = null;
        target.mQcMakerCreateAddIv = null;
        target.mQcMakerCreateTabRl = null;

        // Removing each listener drops the view's reference to the fragment held by the anonymous
        // class, so a view that outlives the fragment does not keep it reachable.
        viewSetDefault.setOnClickListener(null);
        viewSetDefault = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewSelect.setOnClickListener(null);
        viewSelect = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;

        // Cleared last so that the check at the top rejects any later call.
        this.target = null;
    }
}
