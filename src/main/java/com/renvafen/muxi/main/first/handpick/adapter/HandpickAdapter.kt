/*
 * Feeds the hand-pick list. Every row, whatever its type, is built from the banner layout as a
 * BannerViewHolder. Binding passes the row's head data together with the current listener.
 */
package com.renvafen.muxi.main.first.handpick.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.first.bean.HandPickItem
import com.renvafen.muxi.main.first.bean.HeadBean
import com.renvafen.muxi.main.first.handpick.banner.BannerViewHolder

/** 精选列表 */
class HandpickAdapter(private val items: List<HandPickItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read at bind time, so a listener set later reaches only rows bound after that.
     */
    var listener: ActionListener? = null

    interface ActionListener {
        fun onCollectClick(workInfoBean: HeadBean.WorkInfoBean)
        fun onPraiseClick(workInfoBean: HeadBean.WorkInfoBean)
        fun onDetailClick(workInfoBean: HeadBean.WorkInfoBean)
        fun onPlayClick(workInfoBean: HeadBean.WorkInfoBean)
    }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hand_pick_banner, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val head = items[position].head
        // Rows with no head or an empty work list are left unbound, so a recycled holder keeps
        // what it showed before.
        if (holder is BannerViewHolder && head != null && head.list.isNotEmpty()) {
            holder.bindHead(head, listener)
        }
    }

    override fun getItemCount(): Int = items.size
}
