/*
 * Orders items by create_time, oldest first, using compareValues. Every compared item must be a
 * WorksBean, or the cast throws.
 */
package com.renvafen.muxi.main.book

import com.renvafen.muxi.main.book.bean.WorksBean
import java.util.Comparator

class CreateTimeAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        o1 as WorksBean
        o2 as WorksBean
        return compareValues(o1.create_time, o2.create_time)
    }
}
