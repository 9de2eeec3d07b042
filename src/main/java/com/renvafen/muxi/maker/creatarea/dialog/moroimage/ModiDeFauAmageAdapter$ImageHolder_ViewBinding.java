/*
 * Wires the three views of a default-image row into an ImageHolder and later releases them. The
 * constructor looks up each view by id inside the row's view and casts it to the field's type, and
 * unbind sets those fields back to null so the holder stops referencing the views.
 */
package com.renvafen.muxi.maker.creatarea.dialog.moroimage;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ModiDeFauAmageAdapter$ImageHolder_ViewBinding<T extends ModiDeFauAmageAdapter.ImageHolder> implements Unbinder {
    protected T target;

    public ModiDeFauAmageAdapter$ImageHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imageHeadRiv = Utils.findRequiredViewAsType(source, R.id.image_head_riv, "field 'imageHeadRiv'", RoundedImageView.class);
        target.imageHeadFordIv = Utils.findRequiredViewAsType(source, R.id.image_head_ford_iv, "field 'imageHeadFordIv'", RoundedImageView.class);
        target.selectRv = Utils.findRequiredViewAsType(source, R.id.select_rv, "field 'selectRv'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding object can be
        // released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageHeadRiv = null;
        target.imageHeadFordIv = null;
        target.selectRv = null;

        this.target = null;
    }
}
