/*
 * Fills three view fields of a LookAdViewHolder from its item view and sets them to null again on
 * unbind. A second unbind throws, because the holder reference is cleared the first time.
 */
package com.renvafen.muxi.main.self.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class SelfAdapter$LookAdViewHolder_ViewBinding<T extends SelfAdapter.LookAdViewHolder> implements Unbinder {
    protected T target;

    public SelfAdapter$LookAdViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Two text views and one linear layout are required. A missing id or a wrong view type
        // fails here, during binding, rather than later in the holder.
        target.mAdNumTv = Utils.findRequiredViewAsType(source, R.id.ad_num_tv, "field 'mAdNumTv'", TextView.class);
        target.mRightAdLl = Utils.findRequiredViewAsType(source, R.id.right_ad_ll, "field 'mRightAdLl'", LinearLayout.class);
        target.mFreeAdCrystalTv = Utils.findRequiredViewAsType(source, R.id.free_ad_crystal_tv, "field 'mFreeAdCrystalTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAdNumTv = null;
        target.mRightAdLl = null;
        target.mFreeAdCrystalTv = null;

        this.target = null;
    }
}
