/*
 * Renders an editable list of segments as RecyclerView rows, one per SectionDetailSuspensionBean
 * in the shared dataList, which the adapter reads and also changes in place. Each row shows an
 * ordinal label, a numeric value field, a name, and top and bottom style previews. The last row
 * gets its own label, has no delete button and its value cannot be edited. Value edits are written
 * into the bean when the field loses focus, and deletions remove from dataList directly. Both
 * report through onDataChangedListener, while name and style taps only pass the row position to
 * their callbacks and leave data changes to the caller.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SectionDetailSuspensionBean
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.ByteLengthInputFilter
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper

/**
 * 自定义分段适配器
 */
class SubsectionAdapter(val dataList: MutableList<SectionDetailSuspensionBean>, var displayMode: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //style item 操作
    var onStyleActionListener: ((position: Int, action: Int) -> Unit)? = null

    //name item 操作
    var onNameClickListener: ((position: Int, name: String?) -> Unit)? = null

    //分段数据变更（删除分段或修改分段值）
    var onDataChangedListener: ((isDataChanged: Boolean) -> Unit)? = null

    /**
     * Every row uses the same layout, so viewType is ignored. The view is inflated without
     * attaching it to the parent, as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SubsectionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_numberical_bar_child_subsection_layout,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Only SubsectionViewHolder rows are bound, and onCreateViewHolder creates no other kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubsectionViewHolder) {
            holder.bindData(position)
        }
    }

    /**
     * Views are looked up with findViewById on every bind rather than being held in fields.
     */
    inner class SubsectionViewHolder(private val container: View) : RecyclerView.ViewHolder(container) {

        @SuppressLint("SetTextI18n")
        fun bindData(position: Int) {
            // The click and focus listeners set up in this bind capture this position and bean, so
            // they act on the row as it was bound.
            val bean = dataList[position]
            val subsectionNumber = container.findViewById<TextView>(R.id.subsection_number)
            // With three items, positions 0 and 1 read "第1段" and "第2段", and position 2 reads
            // "最后一段".
            subsectionNumber.text =
                    if (position == itemCount - 1) "最后一段" else "第${position + 1}段"

            val styleLayout = container.findViewById<LinearLayout>(R.id.subsection_style_layout)
            // A displayMode of 1 hides the style pickers, and any other value shows them.
            styleLayout.visibility =
                    if (displayMode == 1) View.GONE else View.VISIBLE

            val deleteIv = container.findViewById<ImageView>(R.id.delete_section)
            deleteIv.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
            // Clearing focus first makes a focused value field run its focus listener, so a
            // pending edit is stored before the removal. notifyDataSetChanged then rebinds every
            // row, because later rows shift position and a different row may now be last.
            container.findViewById<ImageView>(R.id.delete_section)
                .setOnClickListener {
                    container.rootView.findFocus()?.clearFocus()
                    dataList.removeAt(position)
                    notifyDataSetChanged()
                    onDataChangedListener?.invoke(true)
                }

            //分段值编辑框
            val valueEt = container.findViewById<EditText>(R.id.subsection_value_edittext)
            //最后一项不可编辑
            if (position == dataList.size - 1) {
                // The last row's value field cannot take focus and is greyed out.
                valueEt.isFocusable = false
                valueEt.isFocusableInTouchMode = false
                valueEt.setTextColor(CommonUtils.getColorRes(R.color.color_CFD6DD))
            } else {
                valueEt.isFocusable = true
                valueEt.isFocusableInTouchMode = true

                // The value is saved only when focus leaves the field, and an empty field is
                // stored as "0".
                valueEt.onFocusChangeListener =
                    View.OnFocusChangeListener { v, hasFocus ->
                        if (!hasFocus) {
                            bean.sectionValue =
                                    if (valueEt.text.toString() == "") "0" else valueEt.text.toString()
                            onDataChangedListener?.invoke(true)
                        }
                    }
                // Emoji are rejected, and ByteLengthInputFilter is given a limit of 9 with the
                // message that the number must not exceed 9 digits.
                valueEt.filters = arrayOf<InputFilter>(
                    EmojiInputFilter(),
                    ByteLengthInputFilter(9, "数值不超过9位数")
                )
                valueEt.setTextColor(CommonUtils.getColorRes(R.color.color_354168))
            }
            // "0" is shown as an empty field, the reverse of the save rule. For example, a user
            // clears the field, "0" is stored, and the next bind shows the field blank again.
            valueEt.setText(
                SpanTextHelper.buildSpannableFromText(
                    if (bean.sectionValue == "0") "" else bean.sectionValue
                )
            )


            //分段名称
            val subsectionName = container.findViewById<TextView>(R.id.subsection_name_text)
            // Tapping the name only reports the position and current name; this adapter does not
            // change the name.
            subsectionName.setOnClickListener {
                onNameClickListener?.invoke(position, bean.sectionName)
            }
            // The name is built through SpanTextHelper and then flattened with toString, so the
            // label shows plain text without spans.
            subsectionName.text = SpanTextHelper.`buildSpannable$default`(bean.sectionName, null, false, 2, null).toString()

            //顶部分段式样
            val topStyleCornerPix = CommonUtils.dp2px(3f)
            // The 3dp corner radius and 0.5dp stroke are converted to pixels and shared by the
            // background drawable and the image loader.
            val topStyleStrokePix = CommonUtils.dp2px(0.5f)
            val topStyleIconSize = 6
            // A colour style needs type 1 and a value containing "#". It is drawn as a rounded,
            // grey-stroked GradientDrawable, and the image loader gets an empty address so no
            // image covers the colour. Color.parseColor throws IllegalArgumentException for a
            // value it cannot parse.
            if ((bean.sectionTopStyleType == 1) and bean.sectionTopStyleValue.contains(
                    "#"
                )
            ) {
                val topStyleBgDrawable = GradientDrawable()
                topStyleBgDrawable.cornerRadius = topStyleCornerPix.toFloat()
                topStyleBgDrawable.setStroke(topStyleStrokePix, CommonUtils.getColorRes(R.color.color_CFD6DD))
                topStyleBgDrawable.setColor(Color.parseColor(bean.sectionTopStyleValue.trim()))
                container.findViewById<ImageView>(R.id.top_subsection_style_iv).background = topStyleBgDrawable
                // 颜色式样：背景显示颜色，图片地址置空
                ImageLoader.getInstance()
                    .displayBlurredImage(
                        container.context,
                        topStyleIconSize,
                        "",
                        container.findViewById(R.id.top_subsection_style_iv),
                        topStyleCornerPix)
            } else {
                // In every other case a placeholder background is shown and the style value is
                // passed to the image loader as an image address.
                container.findViewById<ImageView>(R.id.top_subsection_style_iv).background =
                    CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_unchecked_shape)
                ImageLoader.getInstance()
                    .displayBlurredImage(
                        container.context,
                        topStyleIconSize,
                        bean.sectionTopStyleValue,
                        container.findViewById(R.id.top_subsection_style_iv),
                        topStyleCornerPix)
            }

            // 底部分段分段式样
            val bottomStyleIconSize = 6
            val bottomStyleCornerPix = CommonUtils.dp2px(3f)
            val bottomStyleStrokePix = CommonUtils.dp2px(0.5f)
            // The bottom style follows the same rule as the top: type 1 with "#" draws a colour,
            // and anything else loads an image.
            if ((bean.sectionBottomStyleType == 1) and bean.sectionBottomStyleValue.contains("#")) {
                val bottomStyleBgDrawable = GradientDrawable()
                bottomStyleBgDrawable.cornerRadius = bottomStyleCornerPix.toFloat()
                bottomStyleBgDrawable.setColor(Color.parseColor(bean.sectionBottomStyleValue.trim()))
                bottomStyleBgDrawable.setStroke(bottomStyleStrokePix, CommonUtils.getColorRes(R.color.color_CFD6DD))
                container.findViewById<ImageView>(R.id.bottom_subsection_style_iv).background = bottomStyleBgDrawable
                ImageLoader.getInstance()
                    .displayBlurredImage(
                        container.context,
                        bottomStyleIconSize,
                        "",
                        container.findViewById(R.id.bottom_subsection_style_iv),
                        bottomStyleCornerPix)
            } else {
                container.findViewById<ImageView>(R.id.bottom_subsection_style_iv).background =
                    CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_unchecked_shape)
                ImageLoader.getInstance()
                    .displayBlurredImage(
                        container.context,
                        bottomStyleIconSize,
                        bean.sectionBottomStyleValue,
                        container.findViewById(R.id.bottom_subsection_style_iv),
                        bottomStyleCornerPix)
            }

            // Action 4 reports a tap on the top style picker and action 5 a tap on the bottom one,
            // each with this row's position.
            container.findViewById<RelativeLayout>(R.id.top_subsection_style_layout).setOnClickListener {
                onStyleActionListener?.invoke(
                    position,
                    4
                )
            }

            container.findViewById<RelativeLayout>(R.id.bottom_subsection_style_layout).setOnClickListener {
                onStyleActionListener?.invoke(
                    position,
                    5
                )
            }
        }
    }

}
