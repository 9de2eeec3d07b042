/*
 * Looks up the four text views of a chapter collection row in the source view by resource id and
 * stores them in the holder's fields. unbind clears those fields and the stored target, so a
 * second unbind call throws IllegalStateException.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ChapterCollectionAdapter$ChapterCollectionWorkHolder_ViewBinding<T extends ChapterCollectionAdapter.ChapterCollectionWorkHolder> implements Unbinder {
    protected T target;

    public ChapterCollectionAdapter$ChapterCollectionWorkHolder_ViewBinding(T target, View source) {
        this.target = target;

        // If a view with this id is missing or is not a TextView, the lookup throws, and the
        // quoted field name appears in the error message.
        target.mChapterNameCollectionTv = Utils.findRequiredViewAsType(source, R.id.chapter_name_collection_tv, "field 'mChapterNameCollectionTv'", TextView.class);
        target.mRestoreChapterTv = Utils.findRequiredViewAsType(source, R.id.restore_chapter_tv, "field 'mRestoreChapterTv'", TextView.class);
        target.mChapterCollectionDeleteTv = Utils.findRequiredViewAsType(source, R.id.chapter_collection_delete_tv, "field 'mChapterCollectionDeleteTv'", TextView.class);
        target.mTimeDeleteChapterTv = Utils.findRequiredViewAsType(source, R.id.time_delete_chapter_tv, "field 'mTimeDeleteChapterTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so the check rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mChapterNameCollectionTv = null;
        target.mRestoreChapterTv = null;
        target.mChapterCollectionDeleteTv = null;
        target.mTimeDeleteChapterTv = null;

        this.target = null;
    }
}
