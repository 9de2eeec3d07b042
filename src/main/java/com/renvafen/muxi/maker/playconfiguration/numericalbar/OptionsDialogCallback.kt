/*
 * Handles the buttons of the options dialog. Confirming moves the pager back to the common page,
 * applies the bean currently selected in that page's adapter, clears the custom page's changed
 * flag and closes the dialog. Cancelling only closes it.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar

import com.renvafen.muxi.commonbase.customview.CustViewPager
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog
import com.renvafen.muxi.maker.playconfiguration.numericalbar.commonconfig.CommonConfigFragment
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.CustomConfigFragment

class OptionsDialogCallback internal constructor(
    private val dialog: CommonOptionsDialog,
    private val activity: NumericalBarActivity
) : CommonOptionsDialog.CommonOptionsListener {

    /**
     * The as? casts skip a fragment step silently when configFragments holds another type at that
     * index, and the dialog is still dismissed.
     */
    override fun onConfirm(name: String) {
        val viewPager = activity.findViewById<CustViewPager>(R.id.config_view_pager)
        viewPager.currentItem = 0
        (activity.configFragments[0] as? CommonConfigFragment)?.let { fragment ->
            fragment.onVarSuspensionSelected(fragment.adapter.findSelectedBean())
        }
        (activity.configFragments[1] as? CustomConfigFragment)?.let { fragment ->
            fragment.setDataChanged(false)
        }
        dialog.dismiss()
    }

    override fun onCancel() {
        dialog.dismiss()
    }
}
