/*
 * ButterKnife Unbinder that fills the three view fields of an ExitWorkDialog from a source view
 * and clears them again; it attaches no click listeners.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ExitWorkDialog_ViewBinding<T extends ExitWorkDialog> implements Unbinder {
  protected T target;

  public ExitWorkDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or the view has a different
    // type.
    target.exitWorkIV = Utils.findRequiredViewAsType(source, R.id.exitwork_iv, "field 'exitWorkIV'", ImageView.class);
    target.exitTV = Utils.findRequiredViewAsType(source, R.id.exitwork_tv, "field 'exitTV'", TextView.class);
    target.saveExitTV = Utils.findRequiredViewAsType(source, R.id.save_exitwork_tv, "field 'saveExitTV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exitWorkIV = null;
    target.exitTV = null;
    target.saveExitTV = null;

    this.target = null;
  }
}
