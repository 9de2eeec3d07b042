/*
 * Supplies a new BgPresenter on each call, either through invoke, which lets the shared FACTORY be
 * passed as a plain function, or through createPresenter directly.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg

import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.presenter.BgPresenter

internal class BgPresenterFactory : () -> BgPresenter {
    companion object {
        val FACTORY = BgPresenterFactory()
    }

    override fun invoke(): BgPresenter {
        return createPresenter()
    }

    fun createPresenter(): BgPresenter {
        return BgPresenter()
    }
}
