/*
 * Empties the text field with id qc_maker_role_copy_et in the given dialog on click, ignoring
 * which view was clicked.
 */
package com.renvafen.muxi.maker.rolemanager.roletype

import android.view.View
import android.widget.EditText
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.maker.R

internal class CopyRoleClearTextClickListener(private val dialog: BottomDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.clear()
    }
}
