/*
 * Hides the dialog's clear icon while the text field is empty and shows it otherwise, driven by a
 * byte-limit watcher's empty-state callback.
 */
package com.renvafen.muxi.maker.rolemanager.roletype

import android.view.View
import android.widget.ImageView
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EditTextByteLimitWatcher

internal class RenameRoleTypeClearIconVisibilityListener(private val dialog: BottomDialog) : EditTextByteLimitWatcher.EmptyStateListener {
    override fun onEmptyStateChanged(empty: Boolean) {
        if(empty){
            // The icon is looked up again on every change; INVISIBLE keeps its layout space.
            dialog.findViewById<ImageView>(R.id.qc_maker_role_copy_clear_iv).visibility = View.INVISIBLE
        }else{
            dialog.findViewById<ImageView>(R.id.qc_maker_role_copy_clear_iv).visibility = View.VISIBLE
        }
    }
}
