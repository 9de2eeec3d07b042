/*
 * RecyclerView adapter that reuses AdditionalEventsAdapter's item layout and holder to list
 * AdditionalEventsBean items. Tapping an item without a cmdKey calls callTipWrong. Otherwise the
 * item is serialized with Gson into a JSONObject, given an extra "rtf" field equal to cmdKey, and
 * passed to callEvent together with cmdKey.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.Gson
import com.renvafen.muxi.maker.R
import org.json.JSONObject

/**
 * 附加事件面板：与 [AdditionalEventsAdapter] 同样的事件项，点击后把事件内容（rtf 为事件功能名）交给 [OnCallEvent]
 */
class AdditionEventPanel(private val onCallEvent: OnCallEvent) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var list: List<AdditionalEventsBean> = ArrayList()

    fun setList(list: List<AdditionalEventsBean>) {
        // The given list is kept as is, not copied, and notifyDataSetChanged rebinds every row.
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_additional_event_layout, parent, false)
        return AdditionalEventsAdapter.ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AdditionalEventsAdapter.ItemViewHolder).bind(list[position]) { event ->
            if (event.cmdKey.isNullOrEmpty()) {
                onCallEvent.callTipWrong()
            } else {
                // The Gson output is reparsed with org.json so the key can be added; if the bean
                // already serializes an "rtf" field, put overwrites it with cmdKey.
                val eventJson = JSONObject(Gson().toJson(event)).put("rtf", event.cmdKey)
                onCallEvent.callEvent(event.cmdKey, eventJson)
            }
        }
    }

    override fun getItemCount(): Int = list.size
}
