/*
 * Binds the intro section of a detail screen: the short description is always shown, and the long
 * one sits in a collapsible layout toggled by an arrow view. The arrow's click listener calls
 * toggleIntroExpand. That method flips the layout between GONE and VISIBLE and rotates the arrow
 * 180 degrees in step. The click is also reported to the Sensors analytics helper.
 */
package com.renvafen.muxi.detail.detail.binder;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.renvafen.muxi.detail.detail.adapter.DetailAdapter;
import com.renvafen.muxi.detail.detail.data.DetailBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 简介展示数据绑定器
 */
public final class IntroBinder {
    /**
     * 简介展示数据绑定器
     */
    public final void bindIntro(DetailAdapter.BasicIntroHolder holder, DetailBean detailBean) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(detailBean, "detailBean");

        holder.detailMiniIntroTv.setText(detailBean.descriptionShort);
        // descriptionLong is converted to a String here, and a null value stays null, so that
        // TextUtils.isEmpty covers both null and "".
        String introLong = detailBean.descriptionLong == null ? null : detailBean.descriptionLong.toString();
        // With no long text, both the layout and the arrow are hidden and no click listener is
        // set.
        if (TextUtils.isEmpty(introLong)) {
            holder.detailIntroLl.setVisibility(View.GONE);
            holder.introShowIv.setVisibility(View.GONE);
        } else {
            holder.detailIntroTv.setText(detailBean.descriptionLong == null ? null : detailBean.descriptionLong.toString());
            // Even when there is long text, each bind starts with the layout collapsed. This
            // matches the arrow's 0-degree starting angle that the toggle expects.
            holder.detailIntroLl.setVisibility(View.GONE);
            holder.introShowIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    toggleIntroExpand(holder.introShowIv, holder.detailIntroLl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * toggle expand state of intro
     */
    public final void toggleIntroExpand(View view, LinearLayout expandLayout) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(expandLayout, "expandLayout");

        ObjectAnimator animator = null;
        // Only VISIBLE and GONE are handled. An INVISIBLE layout matches neither case, so the
        // animator stays null and nothing changes.
        switch (expandLayout.getVisibility()) {
            case View.VISIBLE://expand->close
                // Closing rotates the arrow back from 180 to 0 degrees, and opening rotates it
                // from 0 to 180. The visibility change is applied right away, while the rotation
                // plays over 300 ms.
                animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{180f, 0f});
                expandLayout.setVisibility(View.GONE);
                break;
            case View.GONE://close->expand
                animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{0f, 180f});
                expandLayout.setVisibility(View.VISIBLE);
                break;
        }

        if (null != animator) {
            animator.setDuration(300);
            animator.start();
        }
    }
}
