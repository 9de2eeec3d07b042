/*
 * Finds the trailing row's single text view by id, stores it in
 * ChapterItemRecycleHolder.chapterItemRecycleTv, and nulls it again on unbind.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ChapterListAdapter$ChapterItemRecycleHolder_ViewBinding<T extends ChapterListAdapter.ChapterItemRecycleHolder> implements Unbinder {
  protected T target;

  public ChapterListAdapter$ChapterItemRecycleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if chapter_item_recycle_tv is absent from the inflated layout or is not a TextView.
    target.chapterItemRecycleTv = Utils.findRequiredViewAsType(source, R.id.chapter_item_recycle_tv, "field 'chapterItemRecycleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chapterItemRecycleTv = null;

    this.target = null;
  }
}
