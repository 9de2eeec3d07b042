/*
 * Fills the six view fields of a CrystleTaskNotCompleteVH from the given source view by resource
 * id, and clears them again on unbind. All lookups happen in the constructor, so the holder's
 * views are ready right after it returns; unbind nulls target last, which is how a second call is
 * detected.
 */
package com.renvafen.muxi.main.self.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class CrystleTaskAdapter$CrystleTaskNotCompleteVH_ViewBinding<T extends CrystleTaskAdapter
        .CrystleTaskNotCompleteVH>
        implements Unbinder {
    protected T target;

    public CrystleTaskAdapter$CrystleTaskNotCompleteVH_ViewBinding(T target, View source) {
        this.target = target;

        // Butterknife's findRequiredViewAsType throws if the id is missing or the view has another
        // type; the quoted field name goes into that error message.
        target.mTaskNameTv = Utils.findRequiredViewAsType(source, R.id.task_name_tv, "field 'mTaskNameTv'", TextView
                .class);
        target.mTaskSign = Utils.findRequiredViewAsType(source, R.id.task_sign, "field 'mTaskSign'", ImageView.class);
        target.mRightGreyIv = Utils.findRequiredViewAsType(source, R.id.right_grey_iv, "field 'mRightGreyIv'",
                ImageView.class);
        target.mToCompleteTv = Utils.findRequiredViewAsType(source, R.id.to_complete_tv, "field 'mToCompleteTv'",
                TextView.class);
        target.mNoCompleteTv = Utils.findRequiredViewAsType(source, R.id.no_complete_tv, "field 'mNoCompleteTv'",
                TextView.class);
        target.mTaskProcessContainer = Utils.findRequiredViewAsType(source, R.id.task_process_container,
                "field 'mTaskProcessContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTaskNameTv = null;
        target.mTaskSign = null;
        target.mRightGreyIv = null;
        target.mToCompleteTv = null;
        target.mNoCompleteTv = null;
        target.mTaskProcessContainer = null;

        this.target = null;
    }
}
