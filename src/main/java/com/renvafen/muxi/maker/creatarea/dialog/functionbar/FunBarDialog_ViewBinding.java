/*
 * Fills the function bar's ten view fields by id from the given root view and loads its label
 * array from resources. unbind nulls the view fields and rejects a second call.
 */
package com.renvafen.muxi.maker.creatarea.dialog.functionbar;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class FunBarDialog_ViewBinding<T extends FunBarDialog> implements Unbinder {
    protected T mTarget;

    public FunBarDialog_ViewBinding(T target, View source) {
        this.mTarget = target;

        // Each lookup throws if the id is missing or the view has a different class, so source
        // must contain all ten ids for binding to succeed.
        target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", TextView.class);
        target.copyTv = Utils.findRequiredViewAsType(source, R.id.copy_tv, "field 'copyTv'", TextView.class);
        target.pasteTv = Utils.findRequiredViewAsType(source, R.id.paste_tv, "field 'pasteTv'", TextView.class);
        target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
        target.insert = Utils.findRequiredViewAsType(source, R.id.insert, "field 'insert'", TextView.class);
        target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
        target.pasteIv = Utils.findRequiredViewAsType(source, R.id.paste_iv, "field 'pasteIv'", ImageView.class);
        target.splitEventLine = Utils.findRequiredViewAsType(source, R.id.split_event_line, "field 'splitEventLine'", ImageView.class);
        target.splitEvent = Utils.findRequiredViewAsType(source, R.id.split_event, "field 'splitEvent'", TextView.class);
        target.editEventLine = Utils.findRequiredViewAsType(source, R.id.edit_line_view, "field 'editEventLine'", ImageView.class);
        
        Resources res = source.getResources();
        // Loads the label array from the resources of the root view's context. FunBarDialog's
        // inflateContent later replaces it with its own load.
        target.funs = res.getStringArray(R.array.function_bar);
    }

    @Override
    public void unbind() {
        T target = this.mTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editTv = null;
        target.copyTv = null;
        target.pasteTv = null;
        target.deleteTv = null;
        target.insert = null;
        target.moreTv = null;
        target.pasteIv = null;
        target.splitEventLine = null;
        target.splitEvent = null;
        // funs is left as it was; only the view references are cleared.
        target.editEventLine = null;

        this.mTarget = null;
    }
}
