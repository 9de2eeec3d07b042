/*
 * Horizontal, non-reversed linear layout manager with a mutable looperEnable flag that starts
 * false.
 */
package com.renvafen.muxi.main.first.handpick.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

/** 头部轮播的横向布局 */
class LooperLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
    var looperEnable = false
}
