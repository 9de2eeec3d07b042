/*
 * Shows banner images, one per work; each row's root view is the image itself.
 */
package com.renvafen.muxi.main.first.handpick.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.first.bean.HeadBean

/** 头部轮播图 */
class HeadListAdapter(private val list: List<HeadBean.WorkInfoBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hand_pick_head, parent, false)
        // An anonymous holder is enough because the root view is the only view touched.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The URL is the resource host plus imageUrl, and a null imageUrl becomes the text null in
        // the joined string. The item root must be an ImageView, or the cast fails.
        ImageLoader.getInstance().displayImage(holder.itemView.context, 1,
                BaseApplication.getMainApplication().config.makerResourceHost + list[position].imageUrl,
                holder.itemView as ImageView)
    }

    override fun getItemCount(): Int = list.size
}
