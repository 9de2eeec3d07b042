/*
 * Looks up four views of a ChapterListFragment by id and assigns them to its fields on
 * construction; unbind sets them back to null.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ChapterListFragment_ViewBinding<T extends ChapterListFragment> implements Unbinder {
    protected T target;


    /**
     * Each lookup uses findRequiredViewAsType, which throws if source lacks the id or the view has
     * another type, naming the field in the message.
     */
    public ChapterListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.chapterListRv = Utils.findRequiredViewAsType(source, R.id.chapter_list_rv, "field 'chapterListRv'", RecyclerView.class);
        target.chapterNumTv = Utils.findRequiredViewAsType(source, R.id.chapter_num_tv, "field 'chapterNumTv'", TextView.class);
        target.worksWordsNumTv = Utils.findRequiredViewAsType(source, R.id.works_words_num_tv, "field 'worksWordsNumTv'", TextView.class);
        target.mChapterCreateTv = Utils.findRequiredViewAsType(source, R.id.chapter_create_tv, "field 'mChapterCreateTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.chapterListRv = null;
        target.chapterNumTv = null;
        target.worksWordsNumTv = null;
        target.mChapterCreateTv = null;

        this.target = null;
    }
}
