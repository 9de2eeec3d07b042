/*
 * Shows a list of color entries as RecyclerView swatches, filling each swatch with its entry's
 * parsed color and showing a marker only on the item at selectedPosition. A swatch click reports
 * its position to the listener, but the adapter never changes selectedPosition itself, so the
 * caller must set it and refresh the items to move the marker.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.flash

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig
import com.renvafen.muxi.maker.R

/**
 * 显示闪光中自定义颜色适配器
 *
 */

class ColorAdapter(colorList: List<CreateAreaEventConfig.ShowFlashBean.CustomizeBean.ColorsBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var colorList: List<CreateAreaEventConfig.ShowFlashBean.CustomizeBean.ColorsBean>? = colorList
        private set
    /**
     * Minus one matches no position, so no marker shows.
     */
    var selectedPosition = -1
    var listener: OnColorSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.muccy_show_flash_custom_item, parent, false)
        return ColorViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ColorViewHolder) {
            // Mutating first keeps the color change from reaching other views that share this
            // drawable's state.
            val bg = holder.container.findViewById<ImageView>(R.id.color_select_iv).background.mutate() as GradientDrawable
            val colorStr = colorList!![position].color

            // Trimming turns " #FF0000 " into "#FF0000"; any text parseColor cannot read throws.
            bg.setColor(Color.parseColor(colorStr.trim()))
            if (position == selectedPosition) {
                holder.container.findViewById<ImageView>(R.id.color_select_custom_iv).visibility = View.VISIBLE
            } else {
                holder.container.findViewById<ImageView>(R.id.color_select_custom_iv).visibility = View.GONE
            }
            holder.container.findViewById<ImageView>(R.id.color_select_iv).setOnClickListener {
                // The position captured here is the one from this bind.
                listener?.onColorSelected(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return colorList?.size ?: 0
    }

    class ColorViewHolder(val container: View) : RecyclerView.ViewHolder(container)


    interface OnColorSelectListener {
        fun onColorSelected(position: Int)
    }
}
