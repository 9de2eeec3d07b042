/*
 * Wires the item view of one step row to its holder. The constructor looks up four required views
 * by id and stores each in the matching holder field; unbind nulls those fields and drops the
 * holder so the views can be released.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class WorksLableChooseDialogAdapter$LableHolder_ViewBinding<T extends WorksLableChooseDialogAdapter.LableHolder> implements Unbinder {
  protected T target;

  public WorksLableChooseDialogAdapter$LableHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.worklable_fragment_lables_tf, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.worklable_fragment_title_name_tv, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.worklable_fragment_content_tv, "field 'txtContent'", TextView.class);
    target.txtPage = Utils.findRequiredViewAsType(source, R.id.worklable_fragment_lables_page_tv, "field 'txtPage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binder can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagFlowLayout = null;
    target.txtTitle = null;
    target.txtContent = null;
    target.txtPage = null;

    this.target = null;
  }
}
