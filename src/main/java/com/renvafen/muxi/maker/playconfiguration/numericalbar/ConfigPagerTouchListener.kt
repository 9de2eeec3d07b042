/*
 * Intercepts touches on a config page tab so that, while the custom page is showing and its
 * settings are changed or marked uncommitted, the clear-config dialog is raised and the touch is
 * consumed instead of reaching the tab.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar

import android.view.MotionEvent
import android.view.View
import com.renvafen.muxi.commonbase.customview.CustViewPager
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.CustomConfigFragment

internal class ConfigPagerTouchListener(
    private val tagView: View,
    private val activity: NumericalBarActivity,
    private val position: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var handled = false
        val isTagZero = tagView.tag == 0
        val viewPager = activity.findViewById<CustViewPager>(R.id.config_view_pager)
        // Only a tab whose tag is 0 counts, and only while the pager shows page 1, the custom
        // page.
        val onCustomPage = isTagZero and (viewPager.currentItem == 1) //自定义
        val initUser =
            (activity.configFragments[1] as CustomConfigFragment).isDataChanged()
        val varSuspension = (activity.configFragments[1] as CustomConfigFragment).suspensionBean
        // An oftenIndex of -1 counts the same as changed data, and a null suspensionBean counts as
        // unchanged; returning true keeps the touch from reaching the tab.
        if (onCustomPage and (initUser or (varSuspension?.oftenIndex == -1))) {
            activity.showClearConfigDialog()
            handled = true
        }
        return handled
    }

}
