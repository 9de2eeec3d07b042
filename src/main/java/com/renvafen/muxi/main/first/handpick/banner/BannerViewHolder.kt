/*
 * Binds the featured banner row. The top part is a looping horizontal list of head items. The
 * lower part is a detail area for the current item: its image, description, like and collect
 * icons, and action buttons. bindHead installs the adapter, a looping layout manager and a scroll
 * listener. When scrolling stops, that listener aligns to the first visible item and calls
 * bindWorkInfo with it, so the detail area follows the list. Click handlers pass the displayed
 * item to the optional ActionListener.
 */
package com.renvafen.muxi.main.first.handpick.banner

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.first.bean.HeadBean
import com.renvafen.muxi.main.first.handpick.adapter.HandpickAdapter
import com.renvafen.muxi.main.first.handpick.adapter.HeadListAdapter
import com.renvafen.muxi.main.first.handpick.adapter.LooperLayoutManager

class BannerViewHolder(private val containerView: View) :
    RecyclerView.ViewHolder(containerView){

    /**
     * Remembers the scroll listener added by the last bindHead call, so a rebind of this recycled
     * holder can remove it.
     */
    private var headScrollListener: RecyclerView.OnScrollListener? = null


    /**
     * 绑定头部轮播图
     */
    fun bindHead(headBean:HeadBean,  listener: HandpickAdapter.ActionListener?){
        val headAdapter = HeadListAdapter(headBean.list)
        val layoutManager = LooperLayoutManager(containerView.context)
        layoutManager.looperEnable = true
        containerView.findViewById<RecyclerView>(R.id.work_head_list_rv)
            .layoutManager = layoutManager
        containerView.findViewById<RecyclerView>(R.id.work_head_list_rv)
            .adapter = headAdapter
        // Removes the previous listener before adding a new one; otherwise the old listener,
        // holding the old headBean, would also fire and overwrite the detail area with stale data.
        headScrollListener?.let { containerView.findViewById<RecyclerView>(R.id.work_head_list_rv).removeOnScrollListener(it) }
        val scrollListener = object :
            RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //停止滚动后对齐到当前项并刷新作品信息
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    // The cast only succeeds because the installed LooperLayoutManager is a
                    // LinearLayoutManager.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // The first visible item, even if partly scrolled out, counts as current. For
                    // example, with item 3 half visible and item 4 filling the rest, pos is 3.
                    val pos = layoutManager.findFirstVisibleItemPosition()
                    recyclerView.smoothScrollToPosition(pos)
                    bindWorkInfo(headBean.list[pos], listener)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        }
        headScrollListener = scrollListener
        containerView.findViewById<RecyclerView>(R.id.work_head_list_rv).addOnScrollListener(scrollListener)
        // Shows the first item before any scroll happens; this requires headBean.list to be
        // non-empty, or the index throws.
        bindWorkInfo(headBean.list[0], listener)
    }

    fun bindWorkInfo(workInfoBean: HeadBean.WorkInfoBean, listener: HandpickAdapter.ActionListener?){
        // The full image URL is the configured resource host followed by the item's imageUrl.
        ImageLoader.getInstance()
            .displayImageWithTransform(containerView.context,1, BaseApplication.getMainApplication().config.makerResourceHost+ workInfoBean.imageUrl,containerView.findViewById<ImageView>(R.id.work_image_iv),false)
        if (!workInfoBean.description.isNullOrEmpty()){
            containerView.findViewById<TextView>(R.id.work_desc_tv)
                .text = workInfoBean.description
        }

        //设置点赞按钮样式
        if (workInfoBean.praiseStatus == 1){
            // Only a praiseStatus of 1 shows the selected icon; any other value shows the
            // unselected one.
            containerView.findViewById<ImageView>(R.id.work_praise_iv)
                .setImageResource(R.mipmap.like_select)
        }else{
            containerView.findViewById<ImageView>(R.id.work_praise_iv)
                .setImageResource(R.mipmap.like_unselect)
        }

        //设置收藏按钮样式
        if (workInfoBean.collectStatus == 1){
            containerView.findViewById<ImageView>(R.id.work_collection_iv)
                .setImageResource(R.mipmap.collect_select)
        }else{
            containerView.findViewById<ImageView>(R.id.work_collection_iv)
                .setImageResource(R.mipmap.collect_unselect)
        }

        // Each bind replaces these handlers, and each handler captures this workInfoBean, so
        // clicks always act on the item now shown; with a null listener, clicks do nothing.
        containerView.findViewById<LinearLayout>(R.id.work_collection_ll).setOnClickListener {
            listener?.onCollectClick(workInfoBean)
        }

        containerView.findViewById<LinearLayout>(R.id.work_praise_ll).setOnClickListener {
            listener?.onPraiseClick(workInfoBean)
        }

        containerView.findViewById<LinearLayout>(R.id.work_detail_ll).setOnClickListener {
            listener?.onDetailClick(workInfoBean)
        }

        containerView.findViewById<TextView>(R.id.work_play_tv).setOnClickListener {
            listener?.onPlayClick(workInfoBean)
        }
    }


}
