/*
 * Supplies a new BookPresenter on each call, whether invoked as a function or through createModel.
 */
package com.renvafen.muxi.main.book

import com.renvafen.muxi.main.book.net.BookPresenter

object BookCommonModelFactory:()-> BookPresenter{
    override fun invoke(): BookPresenter {
        return createModel()
    }

    fun createModel():BookPresenter {
        return BookPresenter()
    }
}
