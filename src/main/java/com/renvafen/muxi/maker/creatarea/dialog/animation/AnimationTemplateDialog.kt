/*
 * Shows, edits and checks the parameters of one animation template for a SimpleShow event, then
 * writes them back to the event. Construction resolves the template Detail from the index stored
 * in the event's animation detail. It then inflates the layout, fills the recycler through an
 * AnimationParamsAdapter over the existing values, wires the buttons and shows the dialog. On
 * confirm, each visible row's text is checked against its component's type rules and collected
 * into a varName-to-value map. That map is stored with setAnimationParams, and the event is passed
 * to resultCallback.
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.SimpleShow
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Component
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Detail
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DropDownOption
import com.renvafen.muxi.commonbase.custcontrol.MaxHeightRecyclerView
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.dialog.animation.adapter.AnimationParamsAdapter

class AnimationTemplateDialog(context: Context, themeResId: Int, private val simpleShow: SimpleShow) :
    Dialog(context, themeResId) {

    /**
     * Run with the edited SimpleShow after a successful confirm; its Int result is not used here.
     */
    var resultCallback: ((SimpleShow) -> Int)? = null
    /**
     * Stays null when no configured template matches; then no adapter or button listeners are set
     * up, and the bare layout is shown.
     */
    var selectedDetail: Detail? = null
        private set
    /**
     * Assigned only when the event has an animation detail; the adapter and the reset button both
     * use this map.
     */
    private lateinit var animationParams: MutableMap<String, String>
    private lateinit var adapter: AnimationParamsAdapter
    lateinit var dialogView: View
        private set

    init {
        var detailIndex: Int? = null
        simpleShow.argv.animationDetail?.let {
            val indexAnId = it["index"]
            // The stored index can come in several forms: an Int is used as is, a Double such as
            // 3.0 becomes 3, the String "7" becomes 7, and any unparsable string or other type
            // becomes -1.
            detailIndex = when (indexAnId) {
                null -> null
                is Int -> indexAnId
                is Double -> indexAnId.toInt()
                is String -> indexAnId.toIntOrNull() ?: -1
                else -> -1
            }
        }
        // A null event config anywhere along this chain leaves selectedDetail null.
        this.selectedDetail =
                QcMakerConstant.createAreaEventConfig?.simplePerformanceBean?.detail?.find { it.index == detailIndex }
        if (simpleShow.argv.animationDetail != null) animationParams = simpleShow.argv.getValues() as MutableMap<String, String>
        dialogView =
                LayoutInflater.from(context).inflate(R.layout.animation_template_dialog_layout, null)
        selectedDetail?.let {
            dialogView.findViewById<TextView>(R.id.animation_name).text = it.name
            adapter = AnimationParamsAdapter(it, animationParams)
            dialogView.findViewById<MaxHeightRecyclerView>(R.id.animation_param_recycler).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@AnimationTemplateDialog.adapter
            }
            bindClickListeners(dialogView)
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height.
        addContentView(dialogView, ViewGroup.LayoutParams(-1, -2))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // The dialog shows itself from init, so constructing it is enough; resultCallback can
        // still be set afterwards because it is read only on confirm.
        show()
    }

    /**
     * Hides the soft keyboard on every dismissal, including cancel().
     */
    override fun dismiss() {
        KeyboardUtils.hideKeyboard(context, dialogView)
        super.dismiss()
    }

    private fun bindClickListeners(rootView: View) {
        // Touching the background takes focus away from the edit fields and hides the keyboard;
        // returning false lets the touch carry on to normal handling.
        rootView.setOnTouchListener { _, _ ->
            rootView.isFocusable = true
            rootView.isFocusableInTouchMode = true
            rootView.requestFocus()
            KeyboardUtils.hideKeyboard(rootView.context, rootView)
            false
        }
        rootView.findViewById<ImageView>(R.id.close)
            .setOnClickListener {
                KeyboardUtils.hideKeyboard(rootView.context, dialogView)
                cancel()
            }
        // Reset only clears the map and redraws the rows; the event is not changed until confirm.
        rootView.findViewById<TextView>(R.id.reset_animation_params).setOnClickListener {
            animationParams.clear()
            adapter.notifyDataSetChanged()
            KeyboardUtils.hideKeyboard(rootView.context, dialogView)
        }
        // Confirm builds a fresh map from the rows, so any earlier values for this detail are
        // replaced rather than merged.
        rootView.findViewById<TextView>(R.id.sure_add_animation).setOnClickListener {
            simpleShow.argv.apply {
                selectedDetail?.let {
                    val newValues = HashMap<String, String>()
                    // Row i is assumed to show component i.
                    for (i in 0 until it.components.size) {
                        val viewHolder =
                            findViewHolder(i, rootView.findViewById(R.id.animation_param_recycler))
                                    as? AnimationParamsAdapter.ParamViewHolder
                        // Rows with no laid-out holder, such as ones scrolled off-screen, add no
                        // entry to newValues.
                        viewHolder?.let {
                            viewHolder.itemView?.let { itemView ->
                                if (selectedDetail?.components?.get(i)?.type != 6) {
                                    if (!validateValue(
                                            selectedDetail!!.components[i],
                                            itemView.findViewById(R.id.animation_param_value)
                                        )
                                    )
                                        // On failure nothing is saved, the callback is not run and
                                        // the dialog stays open; validateValue has already shown a
                                        // toast.
                                        return@setOnClickListener
                                    newValues[selectedDetail!!.components[i].varName] =
                                        itemView.findViewById<EditText>(R.id.animation_param_value).text.toString()
                                } else {
                                    //是下拉框
                                    val options =
                                        parseDropDownOptions(selectedDetail?.components?.get(i)?.defaultValue)
                                    // The drop-down's defaultValue holds a JSON option list; the
                                    // shown text is matched to an option key, and that option's
                                    // value is stored. If nothing matches, nothing is stored.
                                    options?.let {
                                        options.find { option ->
                                            option.key == itemView.findViewById<EditText>(R.id.animation_param_value).text.toString().trim()
                                        }?.let {
                                            newValues[selectedDetail!!.components[i].varName] =
                                                it.value.toString()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Stores the collected values on the event for this template.
                    setAnimationParams(it, newValues)
                }
            }
            resultCallback?.invoke(simpleShow)
            KeyboardUtils.hideKeyboard(rootView.context, dialogView)
            cancel()
        }
    }

    private fun findViewHolder(i: Int, recyclerView: RecyclerView): RecyclerView.ViewHolder? {
        if (i < 0 || i >= adapter.itemCount) return null
        // Turns an adapter position into a child index. For example, with position 2 first
        // visible, i = 5 maps to child 3; earlier positions give null.
        val childIndex = i - (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        if (childIndex < 0) return null
        val childView = recyclerView.getChildAt(childIndex)
        return childView?.let {
            recyclerView.getChildViewHolder(it)
        }
    }

    /**
     * Empty input fails for every type except 5. For integer and decimal types, this may also
     * rewrite the field with padded or rounded text. Confirm reads the field after this call, so
     * the rewritten text is what gets saved.
     */
    private fun validateValue(component: Component, editText: EditText): Boolean {
        val value = editText.text.toString().trim()
        if (value.isEmpty() && component.type != 5) {
            ToastUtils.show(context, "请填写${component.name}")
            return false
        }
        when (component.type) {
            0 -> {
                // The whole trimmed value must match the pattern, not just part of it.
                if (!Regex(component.regexp ?: "").matches(value)) {
                    ToastUtils.show(context, component.errorTips)
                    return false
                }
            }
            1, 2 -> {
                val intValue = value.toIntOrNull()
                intValue?.let {
                    component.minNum?.toIntOrNull()?.let { minValue ->
                        if (it < minValue) {
                            ToastUtils.show(context, component.errorTips)
                            return false
                        }
                    }
                    component.maxNum?.toIntOrNull()?.let { maxVlaue ->
                        if (it > maxVlaue) {
                            ToastUtils.show(context, component.errorTips)
                            return false
                        }
                    }
                    // fixedZero is a target width: with fixedZero 3, "7" is rewritten as "007".
                    component.fixedZero?.let {
                        if (it > value.length) {
                            //刷新value
                            val format = String.format("%0" + it + "d", intValue)
                            editText.setText(format)
                        }
                    }
                }
            }
            3, 4 -> {//小数
                val floatValue = value.toFloatOrNull()
                floatValue?.let {
                    component.minNum?.toFloatOrNull()?.let { minValue ->
                        if (floatValue < minValue) {
                            ToastUtils.show(context, component.errorTips)
                            return false
                        }
                    }
                    component.maxNum?.toFloatOrNull()?.let { maxVlaue ->
                        if (floatValue > maxVlaue) {
                            ToastUtils.show(context, component.errorTips)
                            return false
                        }
                    }
                    // toFixed sets the number of decimal places: with toFixed 2, "1.5" is
                    // rewritten as "1.50".
                    component.toFixed?.let {
                        if (it > 0) {
                            //刷新value
                            val format = String.format("%." + it + "f", floatValue)
                            editText.setText(format)
                        }
                    }
                }
            }
            // Text length limits are in display-width units, doubled: maxNum 5 allows width 10,
            // which is ten ASCII characters or five wide ones.
            5 -> {//文本输入
                component.minNum?.toIntOrNull()?.let { minNum ->
                    if (minNum != 0) {
                        if (value.isEmpty()) {
                            ToastUtils.show(context, "请填写" + component.name)
                            return false
                        }
                        if (countDisplayWidth(value) < minNum * 2) {
                            ToastUtils.show(context, component.errorTips)
                            return false
                        }
                    }
                }
                component.maxNum?.toIntOrNull()?.let { maxNum ->
                    if (countDisplayWidth(value) > maxNum * 2) {
                        ToastUtils.show(context, component.errorTips)
                        return false
                    }
                }
            }
        }
        return true
    }

    // Characters taking more than two bytes in UTF-8 count as double width
    private fun countDisplayWidth(str: String): Int {
        return if (TextUtils.isEmpty(str)) {
            0
        } else {
            var length = 0
            // Each UTF-16 char is encoded on its own. For example, "abc中" counts 1 + 1 + 1 + 2 =
            // 5.
            str.toCharArray().forEach {
                length += if (it.toString().toByteArray().size <= 2) 1 else 2
            }
            length
        }
    }

    /**
     * Gson returns null for null input and throws on malformed JSON.
     */
    private fun parseDropDownOptions(result: String?): List<DropDownOption>? {
        return Gson().fromJson<List<DropDownOption>>(
            result,
            object : TypeToken<List<DropDownOption>>() {}.type
        )
    }

}
