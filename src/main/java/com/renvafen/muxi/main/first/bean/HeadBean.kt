/*
 * Banner data for the hand-pick list, with one entry per work shown and no works by default.
 */
package com.renvafen.muxi.main.first.bean

/** 精选头部轮播的作品列表 */
class HeadBean {
    var list: List<WorkInfoBean> = mutableListOf()

    class WorkInfoBean {
        var gindex: Int = 0
        var imageUrl: String? = null
        var description: String? = null
        var praiseStatus: Int = 0
        var collectStatus: Int = 0
    }
}
