/*
 * Loads four string arrays from resources into fields of a DetailFragment, and lets the binding be
 * released through the Unbinder contract. Construction fills the fragment's fields right away, and
 * unbind only drops the held reference.
 */
package com.renvafen.muxi.detail.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.renvafen.muxi.detail.R;

public class DetailFragment_ViewBinding<T extends DetailFragment> implements Unbinder {
  protected T target;

  /**
   *
   * @param target Target for binding.
   * @param source View on which to find the resource IDs.
   */
  @Deprecated
  public DetailFragment_ViewBinding(T target, View source) {
    // Only the source view's context is used; the arrays come from that context's resources.
    this(target, source.getContext());
  }

  public DetailFragment_ViewBinding(T target, Context context) {
    this.target = target;

    Resources res = context.getResources();
    // The key and value arrays are loaded as separate pairs, so any pairing by index depends on
    // the resource files keeping equal order and length.
    target.checkKey = res.getStringArray(R.array.check_level_key);
    target.checkVal = res.getStringArray(R.array.check_level_value);
    target.completeFlagKey = res.getStringArray(R.array.complete_flag_key);
    target.completeFlagVal = res.getStringArray(R.array.complete_flag_value);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
