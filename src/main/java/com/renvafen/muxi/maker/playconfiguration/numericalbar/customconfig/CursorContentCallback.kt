/*
 * Applies a chosen cursor style content to the cursor area bean, the style adapter and the cursor
 * preview image, then redraws the bar. A null content resets to type 1 with an empty value. Type 1
 * takes its color from the first cursorColor entry of the fragment's config and draws it as an
 * outlined oval. Other types pick the entry in config.colors whose thumbnail equals config.value,
 * fall back to the first entry, and load that thumbnail into the preview.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigContent
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CursorAreaSuspensionBean
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.log.LogUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter.CursorStyleAdapter
import com.makeramen.roundedimageview.RoundedImageView

/**
 *  游标样式回调
 */
internal class CursorContentCallback(
    private val cursorArea: CursorAreaSuspensionBean,
    private val adapter: CursorStyleAdapter,
    private val fragment: CustomConfigFragment
) : (ConfigContent?) -> Unit {

    override fun invoke(config: ConfigContent?) = applyContent(config)

    private fun applyContent(config: ConfigContent?) {

        // On null only the type and value are reset; cursorCorlor, the adapter selection and the
        // preview keep their previous state.
        if (config == null) {
            //重置数据
            cursorArea.cursorStyleValue = ""
            cursorArea.cursorStyleType = 1
        } else {
            cursorArea.cursorStyleType = config.type
            if (config.type != 1) {
                // Matching is by thumbnail, so a value equal to the second entry's thumbnail
                // selects the second entry's src.
                val image = config.colors.firstOrNull {
                    it.thumbnail == config.value
                }

                var src = image?.let {
                    adapter.setSelectedValue(it.thumbnail)
                    cursorArea.cursorCorlor = it.thumbnail
                    it.src
                }

                // Fallback to the first entry when nothing matched; config.colors must not be
                // empty or this indexing throws.
                if (src == null) {
                    adapter.setSelectedValue(config.colors[0].thumbnail)
                    cursorArea.cursorCorlor = config.colors[0].thumbnail
                    src = config.colors[0].src
                }
                // cursorStyleValue keeps the full src, while cursorCorlor keeps the thumbnail that
                // the preview shows.
                cursorArea.cursorStyleValue = src
                // fragment.view!! requires the fragment's view to exist when the callback runs.
                fragment.view!!.findViewById<RoundedImageView>(R.id.cursor_color_iv)
                    .background =
                    CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_unchecked_shape)
                ImageLoader.getInstance().displayImageWithTransform(
                    fragment.context,
                    6,
                    cursorArea.cursorCorlor,
                    fragment.view!!.findViewById<RoundedImageView>(R.id.cursor_color_iv),
                    true
                )
            } else {
                // For type 1 the value itself is the selected key, but the color comes from the
                // first configured cursorColor, not from config.value.
                cursorArea.cursorStyleValue = config.value
                adapter.setSelectedValue(config.value)
                cursorArea.cursorCorlor = fragment.configBean.sectionUiConfig.cursorColor[0].value
                try {
                    // Clears any image loaded for an earlier image style so the oval background
                    // shows.
                    fragment.view!!.findViewById<RoundedImageView>(R.id.cursor_color_iv)
                        .setImageResource(0)
                    val shape = GradientDrawable()
                    try {
                        // A malformed color string and a null cursorCorlor are both caught here,
                        // so the oval is still drawn with its outline but no fill.
                        shape.setColor(Color.parseColor(cursorArea.cursorCorlor!!.trim()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    shape.shape = GradientDrawable.OVAL
                    shape.setStroke(
                        CommonUtils.dp2px(0.5f),
                        CommonUtils.getColorRes(R.color.color_CFD6DD)
                    )
                    fragment.view!!.findViewById<RoundedImageView>(R.id.cursor_color_iv)
                        .background = shape
                    ImageLoader.getInstance().displayImageWithTransform(
                        fragment.context,
                        6,
                        "",
                        fragment.view!!.findViewById<RoundedImageView>(R.id.cursor_color_iv),
                        true
                    )
                } catch (e: Exception) {
                    // A failure anywhere in this block skips the rest of the preview update, but
                    // the adapter and the bar are still refreshed below.
                    LogUtils.d("error", "非法色值")
                }
            }
        }
        // Runs on every path, including the null reset, so the adapter's selection and the bar
        // follow the bean.
        adapter.notifyDataSetChanged()
        fragment.refreshBar()
    }

}
