/*
 * Callback for event panels: in AdditionEventPanel, callEvent receives the event's cmdKey and its
 * JSON, and callTipWrong is called for an item without a cmdKey.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import org.json.JSONObject

/**
 * 事件面板的回调：[callEvent] 带事件的功能名（rtf）与事件内容，[callTipWrong] 事件不可用
 */
interface OnCallEvent {
    fun callEvent(event: String, eventJson: JSONObject?)

    fun callTipWrong()
}
