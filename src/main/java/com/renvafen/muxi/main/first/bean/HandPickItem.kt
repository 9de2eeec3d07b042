/*
 * One row of the hand-pick list, carrying a type and optional banner data.
 */
package com.renvafen.muxi.main.first.bean

/** 精选列表的一项：type 1 为头部轮播 */
class HandPickItem {
    var type: Int = 0
    var head: HeadBean? = null
}
