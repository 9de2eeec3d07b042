/*
 * Stores the chosen icon string as the left icon of the bean's base area and redraws the bar; when
 * baseArea or leftIcon is null the icon is dropped but refreshBar still runs.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean

/**
 *  左侧图标选择回调
 */
internal class LeftIconCallback(
    private val bean: VarSuspensionBean,
    private val fragment: CustomConfigFragment
) : (String) -> Unit {

    override fun invoke(icon: String) = applyLeftIcon(icon)

    private fun applyLeftIcon(icon: String) {

        bean.baseArea?.leftIcon?.icon = icon
        fragment.refreshBar()
    }
}
