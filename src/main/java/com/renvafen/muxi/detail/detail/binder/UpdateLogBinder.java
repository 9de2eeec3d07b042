/*
 * Binds a detail page's update-log section: a vertical list and a toggle icon that switches the
 * list between a condensed view and the full log. bindUpdateLog sets up the list with the
 * condensed data from getDisplayUpdateLog and wires the icon's click to toggleUpdateLogExpand.
 * toggleUpdateLogExpand reads and flips the adapter's expanded flag, reloads the adapter's data
 * and rotates the icon over 300 ms.
 */
package com.renvafen.muxi.detail.detail.binder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.NoWhenBranchMatchedException;

import android.animation.ObjectAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.renvafen.muxi.commonbase.custcontrol.MaxHeightRecyclerView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.detail.adapter.DetailAdapter;
import com.renvafen.muxi.detail.detail.adapter.UpdateLogAdapter;
import com.renvafen.muxi.detail.detail.data.DetailBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 更新日志展示数据绑定器
 */
public final class UpdateLogBinder {
    /**
     * 更新日志展示数据绑定器
     */
    public final void bindUpdateLog(DetailAdapter.BasicUpdateLogHolder holder, DetailBean detailBean) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(detailBean, "detailBean");

        //绑定更新日志列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView != null ? holder.itemView.getContext() : null);
        //纵向排列
        linearLayoutManager.setOrientation(1);
        MaxHeightRecyclerView updateLogRv = holder.detailUpdateLogRv;
        if (updateLogRv != null) {
            updateLogRv.setLayoutManager(linearLayoutManager);
        }
        List<DetailBean.UpdateLogBean> updateLogs = getDisplayUpdateLog(detailBean);
        // getDisplayUpdateLog returns the original list when it has zero or one entry and three
        // rows otherwise, so the toggle shows only when there are at least two logs; INVISIBLE
        // keeps its layout space.
        holder.detailMoreUpdateIv.setVisibility(updateLogs.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        UpdateLogAdapter updateLogAdapter = new UpdateLogAdapter(updateLogs);
        MaxHeightRecyclerView updateLogRvForAdapter = holder.detailUpdateLogRv;
        if (updateLogRvForAdapter != null) {
            updateLogRvForAdapter.setAdapter(updateLogAdapter);
        }
        holder.detailMoreUpdateIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                // The listener captures this holder's adapter and bean, and setOnClickListener
                // replaces any earlier listener, so each rebind ties the icon to the newest data.
                toggleUpdateLogExpand(holder.detailMoreUpdateIv, updateLogAdapter, detailBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 点击"查看全部"按钮时的动画toggle
     */
    public final void toggleUpdateLogExpand(View view,
                                            UpdateLogAdapter updateLogAdapter, DetailBean detailBean) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(updateLogAdapter, "updateLogAdapter");
        Intrinsics.checkParameterIsNotNull(detailBean, "detailBean");

        // This one flag picks both the rotation direction and which list is loaded; true rotates
        // the icon from 0 to 180 degrees, false rotates it back from 180 to 0.
        boolean expanded = updateLogAdapter.getExpanded();
        ObjectAnimator animator;

        if (expanded) {
            animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{0f, 180f});
        } else {
            if (expanded) {
                throw new NoWhenBranchMatchedException();
            }
            animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{180f, 0f});
        }

        List<DetailBean.UpdateLogBean> updateLogs = updateLogAdapter.getExpanded() ? detailBean.updateLog : getDisplayUpdateLog(detailBean);
        updateLogAdapter.setUpdateLogs(updateLogs);
        // The row count changes between the two lists (for example 3 versus 5 rows), so the whole
        // data set is refreshed rather than single items.
        updateLogAdapter.notifyDataSetChanged();
        updateLogAdapter.setExpanded(!updateLogAdapter.getExpanded());
        if (null != animator) {
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * 获取更新日志列表（默认只显示第一条,更新次数与字数,最后一条）
     */
    public final List<DetailBean.UpdateLogBean> getDisplayUpdateLog(DetailBean detailBean) {
        Intrinsics.checkParameterIsNotNull(detailBean, "detailBean");

        // Lists with zero or one entry are returned as the same list object, not a copy.
        if (detailBean.updateLog.size() < 2) {
            return detailBean.updateLog;
        }
        ArrayList displayUpdateLogs = new ArrayList();
        displayUpdateLogs.add(detailBean.updateLog.get(0));
        //添加一条更新次数与字数信息
        DetailBean.UpdateLogBean updateLogBeanDev = new DetailBean.UpdateLogBean();
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        String format = CommonUtils.getAppString(R.string.update_x_time_words_x);
        Intrinsics.checkExpressionValueIsNotNull(format, "CommonUtils.getAppString(R.string.update_x_time_words_x)");
        Object[] args = new Object[]{detailBean.updateLog.size(), detailBean.wordSum};
        String format2 = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(format2, "java.lang.String.format(format, *args)");
        updateLogBeanDev.updateContent = format2;
        // The summary row has no real timestamp, so its time is set to zero.
        updateLogBeanDev.updateTime = 0L;
        displayUpdateLogs.add(updateLogBeanDev);
        //添加倒数第一条
        displayUpdateLogs.add(detailBean.updateLog.get(detailBean.updateLog.size() - 1));
        return displayUpdateLogs;
    }
}
