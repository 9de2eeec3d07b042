/*
 * One row whose type takes a constant below; date and worksBean may stay null.
 */
package com.renvafen.muxi.main.book.bean

data class ShowBookBean(
        val type: Int = 0,
        var date: String? = null,
        var worksBean: WorksBean? = null){
    companion object {
        const val DEFAULT_SPAN_COUNT = 3;
        const val BOOK_WORKS_SPAN_COUNT = 1;
        /**
         * The default type 0 equals DATE_TIME_CONTENT.
         */
        const val DATE_TIME_CONTENT = 0;
        const val BODY_CONTENT = 1;
        const val FOOT_CONTENT = 2;
    }
}
