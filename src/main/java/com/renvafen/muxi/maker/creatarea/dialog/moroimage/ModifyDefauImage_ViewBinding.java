/*
 * Binds the change-default-image dialog's views and routes its cancel and confirm clicks to one
 * handler. The constructor fills five view fields on the target. For the cancel and sure views it
 * also attaches a listener that calls target.onViewClicked with the clicked view, so that handler
 * must tell the two apart by id. Both clickable views are kept in fields so unbind can detach
 * their listeners before dropping every reference.
 */
package com.renvafen.muxi.maker.creatarea.dialog.moroimage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ModifyDefauImage_ViewBinding<T extends ModifyDefauImage> implements Unbinder {
    protected T target;
    private View cancelClickListenerView;
    private View sureClickListenerView;

    public ModifyDefauImage_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.imageRv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'imageRv'", RecyclerView.class);
        target.imageDspTv = Utils.findRequiredViewAsType(source, R.id.image_dsp_tv, "field 'imageDspTv'", TextView.class);
        // findRequiredView throws if the id is absent, and castView then checks the view's type
        // before it is stored.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
        target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        cancelClickListenerView = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
        // double tap on cancel does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.lineIv = Utils.findRequiredViewAsType(source, R.id.line_iv, "field 'lineIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
        target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
        sureClickListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageRv = null;
        target.imageDspTv = null;
        target.cancelTv = null;
        target.lineIv = null;
        target.sureTv = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // anonymous listeners that still capture target.
        cancelClickListenerView.setOnClickListener(null);
        cancelClickListenerView = null;
        sureClickListenerView.setOnClickListener(null);
        sureClickListenerView = null;

        this.target = null;
    }
}
