/*
 * Orders section detail beans by sectionValue parsed as a base-10 Int, so "9" sorts before "10",
 * the opposite of string order.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SectionDetailSuspensionBean
import java.util.Comparator

class SectionValueComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Every element must be a SectionDetailSuspensionBean whose sectionValue holds an integer,
        // or the cast or parseInt throws.
        val d1 = Integer.parseInt((o1 as SectionDetailSuspensionBean).sectionValue)
        val d2 = Integer.parseInt((o2 as SectionDetailSuspensionBean).sectionValue)
        return d1.compareTo(d2)
    }
}
