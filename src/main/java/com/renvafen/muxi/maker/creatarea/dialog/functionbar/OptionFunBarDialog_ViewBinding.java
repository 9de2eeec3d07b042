/*
 * Binds OptionFunBarDialog's button fields and its label array from a view tree, in ButterKnife's
 * generated-binding form. The constructor finds each view by id, failing if one is missing or has
 * the wrong type, and reads the option labels from resources. unbind nulls the view fields and the
 * target, so a second call throws.
 */
package com.renvafen.muxi.maker.creatarea.dialog.functionbar;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class OptionFunBarDialog_ViewBinding<T extends OptionFunBarDialog> implements Unbinder {
  protected T target;

  public OptionFunBarDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.copyTv = Utils.findRequiredViewAsType(source,
            R.id.copy_tv,"field 'copyTv'", TextView.class);
    target.pasteTv = Utils.findRequiredViewAsType(source,
            R.id.paste_tv, "field 'pasteTv'", TextView.class);
    target.pasteIv = Utils.findRequiredViewAsType(source,
            R.id.paste_iv, "field 'pasteIv'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv,
            "field 'deleteTv'", TextView.class);
    target.insert = Utils.findRequiredViewAsType(source, R.id.insert_tv,
            "field 'insert'", TextView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv,
            "field 'moreTv'", TextView.class);

    Resources res = source.getResources();
    // funs is left set by unbind, which releases only the view references.
    target.funs = res.getStringArray(R.array.options_function_bar);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.copyTv = null;
    target.pasteTv = null;
    target.pasteIv = null;
    target.deleteTv = null;
    target.insert = null;
    target.moreTv = null;

    this.target = null;
  }

}
