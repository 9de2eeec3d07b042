/*
 * Stores the chosen icon string as the right icon of the bean's base area and redraws the bar;
 * when baseArea or rightIcon is null the icon is dropped but refreshBar still runs.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean

/**
 *  右侧图标选择回调
 */
internal class RightIconCallback(
    private val bean: VarSuspensionBean,
    private val fragment: CustomConfigFragment
) : (String) -> Unit {

    override fun invoke(icon: String) = applyRightIcon(icon)

    private fun applyRightIcon(icon: String) {

        bean.baseArea?.rightIcon?.icon = icon
        fragment.refreshBar()
    }
}
