/*
 * Shows the style choices from SectionTopUi as selectable cells, drawn from its color list in mode
 * 0 or from its image list in mode 1. The mode decides both which list sets the item count and how
 * the starting selection is found. Color entries are compared by value, images by src, and any
 * other mode starts at -1. A tap stores the position, redraws every row, and passes mode to
 * selectionListener, so the listener knows which list selectedPosition indexes.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SectionTopUi
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R

/**
 * Description 自定义风格适配器
 */
class SectionStyleAdapter(val sectionTopUi: SectionTopUi, val mode: Int, private val selectedValue: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition = 0

    var selectionListener: ((Int) -> Unit)? = null

    init {
         // appearance - 0颜色，1图片
         // 将所点击的item的客户端返回值作对比，然后与之匹配，选中要显示的item
        selectedPosition = when(mode) {
             0 -> sectionTopUi.color.indexOfFirst { selectedValue == it.value }
             1 -> sectionTopUi.images.indexOfFirst { selectedValue == it.src }
             else -> -1
         }
     }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        StyleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_number_bar_style_layout, parent, false))

    /**
     * Any mode other than 0 takes its count from the image list, even though bind draws nothing
     * for modes other than 0 and 1.
     */
    override fun getItemCount(): Int = if (mode == 0) sectionTopUi.color.size else sectionTopUi.images.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StyleViewHolder -> holder.bind(position)
        }
    }

    inner class StyleViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bind(position: Int) {
            containerView.background = CommonUtils.getDrawableRes(
                if (selectedPosition == position) {
                    R.drawable.numberical_bar_style_checked_shape
                } else {
                    R.drawable.numberical_bar_style_unchecked_shape
                }
            )

            containerView.setOnClickListener {
                selectedPosition = position
                // A full refresh is needed so the cell that was checked before loses its checked
                // background.
                notifyDataSetChanged()
                selectionListener?.invoke(mode)
            }

            when (mode) {
                0 -> {
                    // The background is replaced with number_bar_style_shape before tinting, so
                    // the mutate and setColor below act on that shape.
                    containerView.findViewById<ImageView>(R.id.style_image).background =
                        CommonUtils.getDrawableRes(R.drawable.number_bar_style_shape)
                    val content = sectionTopUi.color[position]

                    containerView.findViewById<ImageView>(R.id.style_image)?.run {
                        (this.findViewById<ImageView>(R.id.style_image).background?.mutate() as? GradientDrawable)?.run {
                            // A color string that parseColor cannot read throws
                            // IllegalArgumentException while the row is bound.
                            this.setColor(Color.parseColor((content.value.trim())))
                        }
                    }
                }
                1 -> {
                    // In image mode the inner view gets the unchecked shape as its background
                    // behind the loaded thumbnail.
                    containerView.findViewById<ImageView>(R.id.style_image).background =
                        CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_unchecked_shape)
                    ImageLoader.getInstance().displayImageWithTransform(containerView.context, 6, sectionTopUi.images[position].thumbnail, containerView.findViewById<ImageView>(R.id.style_image), true)
                }
                else -> {}
            }
        }
    }
}
