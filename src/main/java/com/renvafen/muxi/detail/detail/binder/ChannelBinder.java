/*
 * Sets up the channel row of a detail screen: the holder's RecyclerView gets a fresh horizontal
 * LinearLayoutManager, a CreativeTeamAdapter over the bean's teamInfoList, and a CenterSnapHelper.
 * It is called on each bind of the holder, so every call replaces the layout manager, snap helper
 * and adapter from the previous bind.
 */
package com.renvafen.muxi.detail.detail.binder;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.renvafen.muxi.commonbase.custcontrol.CenterSnapHelper;
import com.renvafen.muxi.detail.detail.adapter.CreativeTeamAdapter;
import com.renvafen.muxi.detail.detail.adapter.DetailAdapter;
import com.renvafen.muxi.detail.detail.data.DetailBean;

/**
 * 渠道展示数据绑定器
 */
public final class ChannelBinder {
    /**
     * 渠道展示数据绑定器
     */
    public final void bindChannel(DetailAdapter.BasicChannelHolder termHolder, DetailBean detailBean) {
        Intrinsics.checkParameterIsNotNull(termHolder, "termHolder");
        Intrinsics.checkParameterIsNotNull(detailBean, "detailBean");

        // Clears any fling listener left from an earlier bind of this holder before the snap
        // helper is attached, so repeated binds do not stack listeners on the same RecyclerView.
        termHolder.chennelsRv.setOnFlingListener(null);
        Context context = termHolder.itemView.getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //横向排列
        linearLayoutManager.setOrientation(0);
        termHolder.chennelsRv.setLayoutManager(linearLayoutManager);
        // A new adapter is built on every bind. It takes the item view's context and the bean's
        // team list directly, with no copy.
        CreativeTeamAdapter creativeTeamAdapter = new CreativeTeamAdapter(termHolder.itemView.getContext(), detailBean.teamInfoList);
        new CenterSnapHelper().attachToRecyclerView(termHolder.chennelsRv);
        termHolder.chennelsRv.setAdapter(creativeTeamAdapter);
    }
}
