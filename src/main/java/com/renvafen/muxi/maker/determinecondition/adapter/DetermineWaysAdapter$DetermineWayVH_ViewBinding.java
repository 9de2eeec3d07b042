/*
 * Finds the check icon and the label by id in the inflated row and stores them in the holder's
 * fields, throwing if either view is missing. unbind clears those fields and forgets the holder,
 * so a second call to it fails.
 */
package com.renvafen.muxi.maker.determinecondition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class DetermineWaysAdapter$DetermineWayVH_ViewBinding<T extends DetermineWaysAdapter.DetermineWayVH> implements Unbinder {
    protected T target;

    public DetermineWaysAdapter$DetermineWayVH_ViewBinding(T target,
                                                           View source) {
        this.target = target;

        target.checkStatusIv = Utils.findRequiredViewAsType(source, R.id.check_status_iv, "field 'checkStatusIv'", ImageView.class);
        target.determineWayTv = Utils.findRequiredViewAsType(source, R.id.determine_way_tv,
                "field 'determineWayTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it again is reported as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.checkStatusIv = null;
        target.determineWayTv = null;

        this.target = null;
    }
}
