/*
 * ButterKnife Unbinder for SendWorksDoalog: the constructor assigns its eight view fields from a
 * source view, and unbind nulls them; listeners are attached by the dialog itself, not here.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class SendWorksDoalog_ViewBinding<T extends SendWorksDoalog> implements Unbinder {
  protected T target;

  public SendWorksDoalog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the expected type, so
    // the layout must hold all eight views.
    target.serializationRB = Utils.findRequiredViewAsType(source, R.id.sendwork_status_serialization_rb, "field 'serializationRB'", RadioButton.class);
    target.modifyRB = Utils.findRequiredViewAsType(source, R.id.sendwork_status_modify_rb, "field 'modifyRB'", RadioButton.class);
    target.partfinishRB = Utils.findRequiredViewAsType(source, R.id.sendwork_status_partfinish_rb, "field 'partfinishRB'", RadioButton.class);
    target.finishRB = Utils.findRequiredViewAsType(source, R.id.sendwork_status_finish_rb, "field 'finishRB'", RadioButton.class);
    target.updateContentET = Utils.findRequiredViewAsType(source, R.id.sendwork_update_content_et, "field 'updateContentET'", EditText.class);
    target.updateCountTV = Utils.findRequiredViewAsType(source, R.id.sendwork_update_count_tv, "field 'updateCountTV'", TextView.class);
    target.exitTV = Utils.findRequiredViewAsType(source, R.id.sendwork_exit_tv, "field 'exitTV'", TextView.class);
    target.saveExitTV = Utils.findRequiredViewAsType(source, R.id.sendwork_save_exit_tv, "field 'saveExitTV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind, the dialog's text watcher finds updateCountTV null and skips updating the
    // count.
    target.serializationRB = null;
    target.modifyRB = null;
    target.partfinishRB = null;
    target.finishRB = null;
    target.updateContentET = null;
    target.updateCountTV = null;
    target.exitTV = null;
    target.saveExitTV = null;

    this.target = null;
  }
}
