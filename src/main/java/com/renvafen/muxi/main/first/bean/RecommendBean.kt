/*
 * A list of recommended works, reusing the banner's work entry type.
 */
package com.renvafen.muxi.main.first.bean

/** 推荐作品列表 */
class RecommendBean {
    var list: List<HeadBean.WorkInfoBean> = mutableListOf()
}
