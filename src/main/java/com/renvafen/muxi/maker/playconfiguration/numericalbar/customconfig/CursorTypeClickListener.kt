/*
 * Responds to a tap on the cursor color view by creating a picker dialog chosen by the cursor
 * style type of the fragment's suspension bean. Type 1 creates a plain color dialog whose choice
 * tints the preview's GradientDrawable and is saved as cursorCorlor. Type 2 creates an image
 * dialog over the colors of the style selected in the adapter and saves the chosen thumbnail and
 * src. Each choice redraws the bar through refreshBar.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.dialog.CursorColorDialog
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.dialog.ImagePickerDialog
import com.makeramen.roundedimageview.RoundedImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 点击后按游标样式类型打开颜色或图片选择对话框
 */
internal class CursorTypeClickListener(
    val fragment: CustomConfigFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {

        // Without a suspension bean or cursor area no dialog is created, though the data is still
        // marked changed below.
        fragment.suspensionBean?.let { varSuspensionBean ->

            varSuspensionBean.cursorArea?.let { cursorAreaSuspensionBean ->

                when (cursorAreaSuspensionBean.cursorStyleType) {
                    // The tint applies only when the background is a GradientDrawable, which is
                    // what CursorContentCallback sets for type 1.
                    1 -> {
                        //常规色
                        CursorColorDialog(
                            fragment.context!!,
                            fragment.configBean.sectionUiConfig.cursorColor,
                            fragment.suspensionBean?.cursorArea?.cursorCorlor ?: ""
                        ).setOnColorSelected {
                            try {
                                fragment.view!!.findViewById<RoundedImageView>(R.id.cursor_color_iv)
                                    .background
                                    .let { shape ->
                                        if (shape is GradientDrawable) {
                                            // On a parse failure the old tint stays, but the
                                            // string is still saved as cursorCorlor below.
                                            shape.setColor(Color.parseColor(it.trim()))
                                        }
                                    }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Clears any image loaded for an image style so the tinted background
                            // shows.
                            fragment.view!!.findViewById<RoundedImageView>(R.id.cursor_color_iv)
                                .setImageResource(0)
                            cursorAreaSuspensionBean.cursorCorlor = it
                            fragment.refreshBar()
                        }
                    }

                    // The adapter position is one ahead of styleList, so selectedPosition 3 reads
                    // styleList[2]; a selectedPosition of 0 makes the index -1 and throws.
                    2 -> {
                        //自定义样式
                        ImagePickerDialog(
                            fragment.context!!,
                            fragment.cursorStyleAdapter.styleList[fragment.cursorStyleAdapter.selectedPosition - 1].colors,
                            cursorAreaSuspensionBean.cursorCorlor,
                            R.style.Theme_dialog
                        ).setOnImageSelected { image ->
                            cursorAreaSuspensionBean.cursorCorlor = image.thumbnail
                            // Thumbnail for the preview, src for the style value, the same split
                            // CursorContentCallback uses for non-1 types.
                            cursorAreaSuspensionBean.cursorStyleValue = image.src
                            fragment.view!!.findViewById<RoundedImageView>(R.id.cursor_color_iv)
                                .background =
                                CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_unchecked_shape)
                            ImageLoader.getInstance().displayImageWithTransform(
                                fragment.context,
                                6,
                                image.thumbnail,
                                fragment.view!!.findViewById<RoundedImageView>(R.id.cursor_color_iv),
                                true
                            )
                            fragment.refreshBar()
                        }
                    }

                    else -> {
                    }
                }
            }
        }
        // Set on every click, before any choice is made and also when no dialog was created.
        fragment.setDataChanged(true)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
