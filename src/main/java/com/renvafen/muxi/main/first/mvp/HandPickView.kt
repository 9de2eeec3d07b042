/*
 * View contract for the hand-pick page, adding one message callback.
 */
package com.renvafen.muxi.main.first.mvp

import com.renvafen.muxi.commonbase.view.BaseView

interface HandPickView : BaseView {
    fun showMessage2(message: String?)
}
