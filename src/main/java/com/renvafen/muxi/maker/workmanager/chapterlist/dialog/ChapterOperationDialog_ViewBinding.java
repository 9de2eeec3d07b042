/*
 * Fills the dialog's four text fields by looking up the title, content, left and right views in
 * the inflated root by id. Each lookup throws if its view is missing or of the wrong type. unbind
 * nulls those fields and drops the target.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ChapterOperationDialog_ViewBinding<T extends ChapterOperationDialog> implements Unbinder {
    protected T target;

    public ChapterOperationDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
        target.contentTV = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTV'", TextView.class);
        target.leftChooseTV = Utils.findRequiredViewAsType(source, R.id.leftchoose_tv, "field 'leftChooseTV'", TextView.class);
        target.rightChoose_tvTV = Utils.findRequiredViewAsType(source, R.id.rightchoose_tv, "field 'rightChoose_tvTV'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This check turns a repeated unbind into an IllegalStateException instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTV = null;
        target.contentTV = null;
        target.leftChooseTV = null;
        target.rightChoose_tvTV = null;

        this.target = null;
    }
}
