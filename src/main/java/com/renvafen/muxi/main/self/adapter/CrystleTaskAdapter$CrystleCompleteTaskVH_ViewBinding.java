/*
 * Fills each view field of a CrystleCompleteTaskVH from the given source view by resource id, and
 * clears them again on unbind. The constructor does all lookups at once, so the holder is usable
 * right after it returns; unbind may run only once, because it nulls target as its last step.
 */
package com.renvafen.muxi.main.self.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class CrystleTaskAdapter$CrystleCompleteTaskVH_ViewBinding<T extends CrystleTaskAdapter.CrystleCompleteTaskVH>
        implements Unbinder {
    protected T target;

    public CrystleTaskAdapter$CrystleCompleteTaskVH_ViewBinding(T target, View source) {
        this.target = target;

        // Butterknife's findRequiredViewAsType throws if the id is missing or the view has another
        // type; the quoted field name goes into that error message.
        target.mTaskNameTv = Utils.findRequiredViewAsType(source, R.id.task_name_tv, "field 'mTaskNameTv'", TextView
                .class);
        target.mTaskSign = Utils.findRequiredViewAsType(source, R.id.task_sign, "field 'mTaskSign'", ImageView.class);
        target.mTaskCrystleCountTv = Utils.findRequiredViewAsType(source, R.id.task_crystle_count_tv,
                "field 'mTaskCrystleCountTv'", TextView.class);
        target.mReceiveRewardTv = Utils.findRequiredViewAsType(source, R.id.receive_reward_tv,
                "field 'mReceiveRewardTv'", TextView.class);
        target.mTaskProcessContainer = Utils.findRequiredViewAsType(source, R.id.task_process_container,
                "field 'mTaskProcessContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTaskNameTv = null;
        target.mTaskSign = null;
        target.mTaskCrystleCountTv = null;
        target.mReceiveRewardTv = null;
        target.mTaskProcessContainer = null;

        this.target = null;
    }
}
