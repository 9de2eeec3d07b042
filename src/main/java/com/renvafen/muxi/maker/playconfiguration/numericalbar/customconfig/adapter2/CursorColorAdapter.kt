/*
 * Shows cursor options as selectable cells. In mode 0 each cell is tinted with a color parsed from
 * its value, and in mode 1 the value is loaded as an image. The first entry whose value equals
 * selectedValue starts selected; if none matches, the selection is -1 and no cell is highlighted.
 * A tap stores that cell's position, redraws the list so the backgrounds swap, and then calls
 * clickListener with no argument, so the caller must read selectedPosition itself.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigContent
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R

/**
 * Description 指针颜色适配器
 */
class CursorColorAdapter(val cursorList: List<ConfigContent>, val mode: Int, private val selectedValue: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition = 0

    var clickListener: (() -> Unit)? = null

    init {
        selectedPosition = cursorList.indexOfFirst { selectedValue == it.value }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ColorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cursor_color_layout, parent, false))

    override fun getItemCount(): Int = cursorList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       when (holder) {
            is ColorViewHolder -> holder.bind(position)
        }
    }

    inner class ColorViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bind(position: Int) {
            val config = cursorList[position]
            containerView.background = CommonUtils.getDrawableRes(
                if (selectedPosition == position) {
                    R.drawable.numberical_bar_style_checked_shape
                } else {
                    R.drawable.numberical_bar_style_unchecked_shape
                }
            )

            containerView.setOnClickListener {
                selectedPosition = position
                // The whole list is refreshed because the cell that was selected before must also
                // be redrawn with the unchecked shape.
                notifyDataSetChanged()
                clickListener?.invoke()
            }

            when (mode) {
                0 -> {
                    containerView.findViewById<ImageView>(R.id.cursor_color_iv)?.run {
                        (this.findViewById<ImageView>(R.id.cursor_color_iv).background?.mutate() as? GradientDrawable)?.run {
                            this.setColor(Color.parseColor(config.value.trim()))
                        }
                    }
                }

                1 -> {

                    // In mode 1 the same value field is passed as an image source rather than a
                    // color.
                    ImageLoader.getInstance().displayImageWithTransform(containerView.context, 6, config.value, containerView.findViewById<ImageView>(R.id.cursor_color_iv), true)
                }

                else -> {}
            }

            ((containerView.layoutParams) as? RecyclerView.LayoutParams)?.apply {
                // Positions 0 to 4 get an 18dp top margin and later positions get none; for
                // example, position 4 keeps the margin and position 5 gets 0.
                topMargin = if (position > 4) 0 else CommonUtils.dp2px(18f) }
        }
    }
}
