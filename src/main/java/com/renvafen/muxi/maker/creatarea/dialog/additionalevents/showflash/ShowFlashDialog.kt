/*
 * A bottom-sheet dialog that lets the user pick a screen-flash effect, either from a preset list
 * or by entering a custom hex colour, duration and wait-timeout flag, and then passes the
 * resulting ShowFlash to a listener. The constructor inflates the layout and fills two
 * RecyclerViews from the shared config's presets and colour swatches. It then puts the incoming
 * event's state back onto the matching tab, wires the listeners, docks the window at the screen
 * bottom and shows itself. The visibility of show_flash_often_rl doubles as the current-tab state,
 * and the tab switchers and the confirm handler read it to choose their branch. Switching tabs
 * carries values across, and confirm either takes a preset's cmd or writes validated custom fields
 * into showFlash.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showflash

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowFlash
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.customview.layoutmanager.FlowLayoutManager
import com.renvafen.muxi.commonbase.customview.layoutmanager.SpaceItemDecoration
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.commonbase.utils.ScreenUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.input.ColorInputTransformation
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.watcher.LimitTextWatcher
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.flash.ColorAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.flash.FlashOftenAdapter

/**
 * 闪屏dialog
 *
 */
class ShowFlashDialog : Dialog {

    /**
     * Context given to the constructor; the keyboard helper and every toast use it.
     */
    val dialogContext: Context
    private val themeResId: Int
    /**
     * Inflated root view, passed to KeyboardUtils.hideKeyboard each time the keyboard is hidden.
     */
    val contentView: View
    /**
     * Receives the confirmed event; when null, confirm still validates but reports nothing. The
     * confirm handler never dismisses the dialog itself.
     */
    var listener: ShowFlashListener ?= null

    /**
     * 常用闪屏adapter
     */
    val oftenAdapter: FlashOftenAdapter
    /**
     * 色卡adapter
     */
    val colorAdapter: ColorAdapter

    /**
     * Event being edited. The constructor restores the UI from it. Confirming on the preset tab
     * replaces it with the selected preset's cmd, while confirming on the custom tab changes its v
     * fields in place.
     */
    var showFlash: ShowFlash

    /**
     * Order matters here: the layout must be added before any findViewById call, both adapters
     * must exist before the restore block reads them, and bindListeners runs after the restore so
     * the checkbox and text listeners do not fire while the saved values are written in.
     */
    constructor(mContext: Context, themeResId: Int, showFlashEvent: ShowFlash) : super(mContext, themeResId) {
        this.themeResId = themeResId
        this.dialogContext = mContext
        this.showFlash = showFlashEvent
        // Inflated with no parent, then attached with full width and content height.
        contentView = LayoutInflater.from(dialogContext).inflate(R.layout.muccy_show_flash_dialog_layout, null)
        addContentView(contentView, WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        /**
         * 赋值常用闪屏
         */
        val showFlashBean = QcMakerConstant.createAreaEventConfig.showFlash
        val mOften = CommonUtils.deepCopyList(showFlashBean.often)
        oftenAdapter = FlashOftenAdapter(mOften)
        // Picking a preset only moves the highlight; nothing is written to showFlash until
        // confirm.
        oftenAdapter.setListener(object : FlashOftenAdapter.OftenItemListener {
            override fun onItemSelected(position: Int) {
                oftenAdapter.setSelectedPosition(position)
                oftenAdapter.notifyDataSetChanged()
            }
        })
        val flowLayoutManager = FlowLayoutManager()
        findViewById<RecyclerView>(R.id.show_flash_often_rv).addItemDecoration(SpaceItemDecoration(15))
        findViewById<RecyclerView>(R.id.show_flash_often_rv).layoutManager = flowLayoutManager
        findViewById<RecyclerView>(R.id.show_flash_often_rv).adapter = oftenAdapter
        /**
         * 赋值色卡
         */
        val customize = QcMakerConstant.createAreaEventConfig.showFlash.customize
        val colors = CommonUtils.deepCopyList(customize.colors)
        colorAdapter = ColorAdapter(colors)
        // Tapping a swatch selects it and hides color_custom_iv, which marks a hand-typed colour.
        // It then pulls focus off the hex field and fills that field without the leading '#', e.g.
        // "#FF0000" becomes "FF0000". Setting that text also fires the hex TextWatcher, and the
        // preview is then painted again from the swatch string.
        colorAdapter.listener = (object : ColorAdapter.OnColorSelectListener {
            override fun onColorSelected(position: Int) {
                colorAdapter.selectedPosition = (position)
                colorAdapter.notifyDataSetChanged()
                findViewById<ImageView>(R.id.color_custom_iv).visibility = View.GONE
                clearFocusAndHideKeyboard()
                findViewById<EditText>(R.id.show_flash_custom_et).text = Editable.Factory.getInstance().newEditable(colorAdapter.colorList!![position].color.substring(1))
                (findViewById<TextView>(R.id.show_flash_custom_color_view).background as GradientDrawable)
                        .setColor(Color.parseColor(colorAdapter.colorList!![position].color.trim()))
            }
        })
        // The swatch grid uses five columns.
        val gridLayoutManager = GridLayoutManager(context, 5)
        findViewById<RecyclerView>(R.id.show_flash_custom_rv).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.show_flash_custom_rv).adapter = colorAdapter
        /**
         * 闪烁秒数输入框设置为小数输入类型
         */
        findViewById<EditText>(R.id.flash_custom_second_et).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<EditText>(R.id.show_flash_custom_et).transformationMethod = ColorInputTransformation()
        // A non-empty v.color decides which tab opens: v.index other than -1 means a preset, and
        // -1 means a custom colour (confirm writes -1 for custom values). An empty or missing
        // colour falls through to the preset tab with the adapter's default selection.
        showFlash.apply {
            if (this.v != null && !this.v.color.isNullOrEmpty()) {
                if (this.v.index != -1) {
                    updateTabs(true)
                    // The scan does not stop at the first hit, so if several presets share the
                    // index the last one stays selected. If none matches, the adapter keeps
                    // whatever selection it had.
                    for (position in 0 until oftenAdapter.items!!.size) {
                        val oftenBean = oftenAdapter.items!![position]
                        if (oftenBean.cmd.v.index == this.v.index) {
                            oftenAdapter.setSelectedPosition(position)
                            oftenAdapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    updateTabs(false)
                    // Shown by default and hidden only when a swatch string equals v.color
                    // exactly. The match is case-sensitive, so "#ff0000" does not match a
                    // "#FF0000" swatch.
                    findViewById<ImageView>(R.id.color_custom_iv).visibility = View.VISIBLE
                    for (position in 0 until colorAdapter.colorList!!.size) {
                        val colorBean = colorAdapter.colorList!![position]
                        if (colorBean.color == this.v.color) {
                            colorAdapter.selectedPosition = (position)
                            colorAdapter.notifyDataSetChanged()
                            findViewById<ImageView>(R.id.color_custom_iv).visibility = View.GONE
                        }
                    }
                    // The saved colour loses its '#' for the field, e.g. "#00FF00" is shown as
                    // "00FF00", and the time string and the 1/0 wait flag are restored as they
                    // were stored.
                    findViewById<EditText>(R.id.show_flash_custom_et).text = Editable.Factory.getInstance().newEditable(this.v.color.substring(1))
                    (findViewById<TextView>(R.id.show_flash_custom_color_view).background as GradientDrawable)
                            .setColor(Color.parseColor(this.v.color.trim()))
                    findViewById<EditText>(R.id.flash_custom_second_et).text = Editable.Factory.getInstance().newEditable(this.v.time)
                    findViewById<CheckBox>(R.id.flash_wait_time_out_cb).isChecked = this.v.waitTimeout == 1
                }
            } else {
                updateTabs(true)
            }
        }

        bindListeners()
        // The width is set to the screen width and the gravity to the bottom, with a slide
        // animation. show() is called inside the constructor, so building the dialog displays it;
        // if the window or its attributes are null, it is never shown.
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            if (layoutParams != null) {
                layoutParams.width = ScreenUtils.getScreenWidth(context)
                layoutParams.gravity = Gravity.BOTTOM
                window.attributes = layoutParams
                window.setWindowAnimations(R.style.dialogWindowBottomAnim)
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                show()
            }
        }
    }

    private fun bindListeners() {
        // The preset-tab button acts only when the custom tab is open. It rebuilds the custom
        // values and compares them with the selected preset; if any differ, the highlight moves to
        // position 0. Time is compared as text, so "1" against a preset's "1.0" counts as
        // different. It relies on selectedPosition indexing an existing item.
        findViewById<RelativeLayout>(R.id.show_flash_often_select_rl).setOnClickListener {
            KeyboardUtils.hideKeyboard(dialogContext, contentView)
            if (findViewById<RelativeLayout>(R.id.show_flash_often_rl).visibility == View.GONE) {
                updateTabs(true)
                val color = "#${findViewById<EditText>(R.id.show_flash_custom_et).text.toString().toUpperCase()}"
                val time = findViewById<EditText>(R.id.flash_custom_second_et).text.toString()
                val waitTimeout = if (findViewById<CheckBox>(R.id.flash_wait_time_out_cb).isChecked) 1 else 0
                val bean = oftenAdapter.items?.get(oftenAdapter.selectedPosition)!!
                if (bean.cmd.v.color != color || bean.cmd.v.time != time || bean.cmd.v.waitTimeout != waitTimeout) {
                    oftenAdapter.setSelectedPosition(0)
                    oftenAdapter.notifyDataSetChanged()
                }
            }
        }
        // The custom-tab button acts only when the preset tab is open. It copies the selected
        // preset's colour, time and wait flag into the custom inputs and highlights any swatch
        // with the identical colour string. When nothing matches, color_custom_iv keeps its
        // earlier visibility.
        findViewById<RelativeLayout>(R.id.show_flash_custom_select_rl).setOnClickListener {
            KeyboardUtils.hideKeyboard(dialogContext, contentView)
            if (findViewById<RelativeLayout>(R.id.show_flash_often_rl).visibility == View.VISIBLE) {
                updateTabs(false)
                val bean = oftenAdapter.items?.get(oftenAdapter.selectedPosition)!!
                for (position in 0 until colorAdapter.colorList!!.size) {
                    if (colorAdapter.colorList!![position].color == bean.cmd.v.color) {
                        colorAdapter.selectedPosition = (position)
                        findViewById<ImageView>(R.id.color_custom_iv).visibility = View.GONE
                        colorAdapter.notifyDataSetChanged()
                    }
                }
                findViewById<EditText>(R.id.show_flash_custom_et).text = Editable.Factory.getInstance().newEditable(bean.cmd.v.color.substring(1))
                (findViewById<TextView>(R.id.show_flash_custom_color_view).background as GradientDrawable)
                        .setColor(Color.parseColor(bean.cmd.v.color.trim()))
                findViewById<EditText>(R.id.flash_custom_second_et).text = Editable.Factory.getInstance().newEditable(bean.cmd.v.time)
                findViewById<EditText>(R.id.flash_custom_second_et).text = Editable.Factory.getInstance().newEditable(bean.cmd.v.time)
                findViewById<CheckBox>(R.id.flash_wait_time_out_cb).isChecked = bean.cmd.v.waitTimeout == 1
            }
        }
        findViewById<EditText>(R.id.show_flash_custom_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The preview follows the hex field: exactly six characters are parsed as "#" plus the
            // text, and any other length paints white, e.g. "FF00" gives white and "FF0000" gives
            // red.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length == 6) {
                    (findViewById<TextView>(R.id.show_flash_custom_color_view).background as GradientDrawable).setColor(Color.parseColor("#${s.toString()}"))
                } else {
                    (findViewById<TextView>(R.id.show_flash_custom_color_view).background as GradientDrawable).setColor(Color.WHITE)
                }
            }
        })
        // Focusing the hex field means the user is typing a colour, so the swatch selection is
        // cleared to -1 and color_custom_iv is shown. Losing focus hides the keyboard.
        findViewById<EditText>(R.id.show_flash_custom_et).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    colorAdapter.selectedPosition = (-1)
                    colorAdapter.notifyDataSetChanged()
                    findViewById<ImageView>(R.id.color_custom_iv).visibility = View.VISIBLE
                } else {
                    KeyboardUtils.hideKeyboard(dialogContext, contentView)
                }
            }

        }
        findViewById<EditText>(R.id.flash_custom_second_et).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    KeyboardUtils.hideKeyboard(dialogContext, contentView)
                }
            }

        }
        // Toggling the checkbox moves focus off the text fields, and their focus-loss handlers
        // then run.
        findViewById<CheckBox>(R.id.flash_wait_time_out_cb).setOnCheckedChangeListener { _, _ ->
            clearFocusAndHideKeyboard()
        }
        findViewById<EditText>(R.id.flash_custom_second_et).addTextChangedListener(LimitTextWatcher(findViewById<EditText>(R.id.flash_custom_second_et), 1, 1))
        findViewById<ImageView>(R.id.show_flash_close_iv).setOnClickListener {
            cancel()
        }
        // Confirm branches on which tab is visible. On the preset tab it needs a selection other
        // than -1 and hands over that preset's cmd as it stands.
        findViewById<TextView>(R.id.show_flash_confirm_tv).setOnClickListener {
            if (findViewById<RelativeLayout>(R.id.show_flash_often_rl).visibility == View.VISIBLE) {
                if (oftenAdapter.selectedPosition != -1) {
                    val bean = oftenAdapter.items?.get(oftenAdapter.selectedPosition)!!
                    showFlash = bean.cmd
                    listener?.onConfirm(showFlash)
                } else {
                    ToastUtils.show(dialogContext, "请选择闪烁特效")
                }
            } else if (findViewById<LinearLayout>(R.id.show_flash_custom_rl).visibility == View.VISIBLE) {
                // Custom checks run in order and stop at the first failure: empty hex, hex shorter
                // than six characters, empty time, then the time range.
                if (findViewById<EditText>(R.id.show_flash_custom_et).text.isNullOrEmpty()) {
                    ToastUtils.show(dialogContext, "请填写自定义色值")
                } else if (findViewById<EditText>(R.id.show_flash_custom_et).text.length < 6) {
                    ToastUtils.show(dialogContext, "请输入6位颜色值")
                } else if (findViewById<EditText>(R.id.flash_custom_second_et).text.isNullOrEmpty()) {
                    ToastUtils.show(dialogContext, "请填写闪烁时间")
                } else {
                    val time = findViewById<EditText>(R.id.flash_custom_second_et).text.toString().toDouble()
                    // This local shadows the field, which is why the writes below use
                    // this.showFlash.
                    val showFlash = QcMakerConstant.createAreaEventConfig.showFlash
                    // Both bounds are inclusive; with a config minimum of 0.5 and a maximum of 5,
                    // "0.3" is rejected and "5" is accepted.
                    if (time < showFlash.customize.minTime.toDouble() || time > showFlash.customize.maxTime.toDouble()) {
                        ToastUtils.show(dialogContext, "闪烁时间须在${showFlash.customize.minTime}~${showFlash.customize.maxTime}秒之间")
                    } else {
                        // index -1 marks the event as custom for the constructor's restore test.
                        // The colour is stored uppercase with '#', and the time passes through
                        // Double, so "2" is stored as "2.0"; ease is reset to 0.
                        this.showFlash.v.index = -1
                        this.showFlash.v.color = "#${findViewById<EditText>(R.id.show_flash_custom_et).text.toString().toUpperCase()}"
                        this.showFlash.v.time = findViewById<EditText>(R.id.flash_custom_second_et).text.toString().toDouble().toString()
                        this.showFlash.v.ease = 0
                        this.showFlash.v.waitTimeout = if (findViewById<CheckBox>(R.id.flash_wait_time_out_cb).isChecked) 1 else 0
                        listener?.onConfirm(this.showFlash)
                    }
                }
            }
        }
        // Tapping the dialog background drops focus and the keyboard.
        findViewById<LinearLayout>(R.id.show_flash_dialog_layout).setOnClickListener {
            clearFocusAndHideKeyboard()
        }
    }

    /**
     * The root layout is made focusable so requestFocus can take focus from the EditTexts, which
     * fires their focus-loss listeners before the keyboard is hidden directly.
     */
    private fun clearFocusAndHideKeyboard() {
        findViewById<LinearLayout>(R.id.show_flash_dialog_layout).isFocusable = true
        findViewById<LinearLayout>(R.id.show_flash_dialog_layout).isFocusableInTouchMode = true
        findViewById<LinearLayout>(R.id.show_flash_dialog_layout).requestFocus()
        KeyboardUtils.hideKeyboard(dialogContext, contentView)
    }

    /**
     * Hides the keyboard before the window goes away; the close icon's cancel() also ends up here.
     */
    override fun dismiss() {
        KeyboardUtils.hideKeyboard(dialogContext, contentView)
        super.dismiss()
    }

    /**
     * true shows the preset section and its underline and colours its label with the theme colour,
     * while dimming the custom tab; false does the reverse. The resulting visibility of
     * show_flash_often_rl is what the other handlers read as the current tab.
     */
    private fun updateTabs(isOftenComing: Boolean) {
        if (isOftenComing) {
            //常用
            findViewById<RelativeLayout>(R.id.show_flash_often_rl).visibility = View.VISIBLE
            findViewById<View>(R.id.show_flash_often_select_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.show_flash_often_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
            //自定义
            findViewById<LinearLayout>(R.id.show_flash_custom_rl).visibility = View.GONE
            findViewById<View>(R.id.show_flash_custom_select_view).visibility = View.GONE
            findViewById<TextView>(R.id.show_flash_custom_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
        } else {
            //常用
            findViewById<RelativeLayout>(R.id.show_flash_often_rl).visibility = View.GONE
            findViewById<View>(R.id.show_flash_often_select_view).visibility = View.GONE
            findViewById<TextView>(R.id.show_flash_often_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            //自定义
            findViewById<LinearLayout>(R.id.show_flash_custom_rl).visibility = View.VISIBLE
            findViewById<View>(R.id.show_flash_custom_select_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.show_flash_custom_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
        }
    }

    /**
     * Callback for the confirmed event; it may be called more than once, since the dialog stays
     * open after confirm.
     */
    interface ShowFlashListener {
        fun onConfirm(showFlash: ShowFlash)
    }
}
