/*
 * Predicate that is true only for a BaseEvent whose code equals the constructor's code.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent

internal class CodeMatchPredicate(private val code: Int) : (BaseEvent) -> Boolean {
    override fun invoke(it: BaseEvent): Boolean {
        return it.code == code
    }

}
