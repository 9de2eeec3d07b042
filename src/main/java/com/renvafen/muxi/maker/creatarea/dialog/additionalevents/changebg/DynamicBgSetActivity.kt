/*
 * Lets the user edit a background-change event: a fade-in effect picked from a grid, plus, when a
 * preset config string is supplied, a movement animation taken either from a preset list or from
 * custom controls. Data enters through the CHANGE_BG and OFTEN_CONFIG intent extras.
 * loadIntentData builds views and listeners, then either asks the presenter for presets, whose
 * answer arrives in setBgConfigs, or goes straight to applyBgConfig, which copies the stored event
 * into the controls. While the user edits, the Int fields mirror the radio buttons and checkboxes,
 * and animStyle records the chosen movement kind. The confirm button writes those values back into
 * changeBg and returns it with the config string as the activity result.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg

import android.content.Intent
import android.databinding.ViewDataBinding
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.renvafen.muxi.commonbase.request.Loggable
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.watcher.LimitTextWatcher
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.adapter.ChangeBgAnimationAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.adapter.DynamicBgAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.presenter.DynamicBgContract
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.presenter.BgPresenter
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Screen that acts as the DynamicBgContract view; the presenter reports results to it through
 * setBgConfigs, and the edited ChangeBg is returned to the caller with setResult.
 */
class DynamicBgSetActivity : BaseMakeActivity<BasePresenter<DynamicBgContract, Model>, ViewDataBinding>(), DynamicBgContract {

    /**
     * Fade-in grid adapter; its items are refilled from QcMakerConstant in initViews, and its
     * selectedPosition is what the confirm button writes into animationFadein.
     */
    private lateinit var bgFadeInSelectAdapter: ChangeBgAnimationAdapter
    /**
     * Preset grid adapter; applyBgConfig fills it from the configUrl array inside oftenConfig, and
     * the tab handlers and confirm button read the item at its selectedPosition.
     */
    private lateinit var dynamicBgOftenAnimAdapter: DynamicBgAdapter
    /**
     * Created on first access, which is the attachView call in onCreate, so the presenter exists
     * before loadIntentData can ask it for presets.
     */
    private val dynamicBgPresenter: BgPresenter by lazy(BgPresenterFactory.FACTORY)

    /**
     * Event being edited; the confirm button mutates it in place and sends the same object back
     * under CHANGE_BG, and every access goes through ?. so a null value skips those writes.
     */
    var changeBg: ChangeBg? = null
    /**
     * JSON text holding image_style_id and configUrl; when it is null or empty the movement
     * section is hidden and only the fade-in choice is saved.
     */
    var oftenConfig: String? = null

    /**
     * Single-move direction as stored in moveSingle.moveDirection: 1 top, 2 bottom, 3 left, 4
     * right, kept in step with the four direction radio buttons.
     */
    var oneDirection = 0
    /**
     * Single-move speed type 1 to 3, one value per speed radio button.
     */
    var oneSpeed = 0
    /**
     * Single-move wait flag, 0 when the checkbox is clear and 1 when it is checked, matching
     * moveSingle.waitTimeout.
     */
    var oneWait = 0
    /**
     * Single-move time text, set to "5" in initViews or to the stored moveTime in applyBgConfig.
     */
    private var oneTime = ""

    /**
     * Repeat count for style 3, set to 1 alongside the default text of the count field.
     */
    private var repeatTimes = 0

    /**
     * Back-and-forth direction as stored in moveDouble.moveDirection: 1 top-bottom, 2 bottom-top,
     * 3 left-right, 4 right-left.
     */
    var twoDirection = 0
    /**
     * Outward speed type 1 to 3, matching the go-speed radio buttons and moveDouble.toSpeedType.
     */
    var twoGoSpeed = 0
    /**
     * Return speed type 1 to 3, matching the back-speed radio buttons and
     * moveDouble.backSpeedType.
     */
    var twoBackSpeed = 0
    /**
     * Back-and-forth wait flag, 0 or 1, written to moveDouble.waitTimeout on confirm.
     */
    var twoWait = 0
    /**
     * Outward time text, defaulting to "5" or taken from the stored toTime.
     */
    private var twoGoTime = ""
    /**
     * Return time text, defaulting to "5" or taken from the stored backTime.
     */
    private var twoBackTime = ""

    /**
     * Movement kind: 1 in place, 2 single move, 3 back and forth N times, 4 back and forth once.
     * It starts at 0, which updateAnimStyleViews ignores, so no style button is highlighted until
     * one is chosen or restored.
     */
    private var animStyle = 0

    /**
     * The order matters: the layout must be inflated before any findViewById, and the presenter
     * must be attached before loadIntentData, because that call may start a preset request whose
     * callback is setBgConfigs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_bg_set)
        // Paints the status bar white to match the page.
        ViewHelpersKt.setStatusBarColor(this, CommonUtils.getColorRes(R.color.white))
        dynamicBgPresenter.attachView(this)
        // Everything after view setup, including the first fill of the controls, starts from here.
        loadIntentData()
    }

    /**
     * Reads the extras, builds adapters and listeners, then decides where the stored values come
     * from. initViews must run before applyBgConfig, because applyBgConfig reads both lateinit
     * adapters.
     */
    private fun loadIntentData() {
        //获取背景配置数据
        if (intent != null) {
            // The CHANGE_BG extra is cast straight to ChangeBg; OFTEN_CONFIG may be missing, which
            // leaves oftenConfig null and selects the old-data path below.
            changeBg = intent.getSerializableExtra("CHANGE_BG") as ChangeBg
            oftenConfig = intent.getStringExtra("OFTEN_CONFIG")
        }
        // initViews sets defaults before setListeners registers the checked-change listeners, so
        // it writes the mirror fields by hand.
        initViews()
        setListeners()
        //获取常用配置数据
        if (!oftenConfig.isNullOrEmpty()) {
            // optInt yields 0 when image_style_id is absent; for example {"image_style_id":12}
            // sends "12" to the presenter.
            val id = JSONObject(oftenConfig).optInt("image_style_id")
            // The loading overlay stays visible until the presenter calls setBgConfigs, which
            // hides it and applies the config.
            dynamicBgPresenter.loadBackgrounds(id.toString())
        } else {
            // No preset request is made, so the loading overlay is removed at once.
            hideLoading()
            applyBgConfig()
        }
    }

    /**
     * Hides the shared loading frame and stops its Lottie animation so it does not keep running
     * while hidden.
     */
    private fun hideLoading() {
        findViewById<FrameLayout>(R.id.muxi_common_loading_framelayout).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.muxi_common_loading_lav).cancelAnimation()
    }

    /**
     * Presenter callback with the fetched presets. A non-empty list replaces configUrl inside
     * oftenConfig with the list serialised through Gson. An empty list leaves the configUrl the
     * caller passed in. applyBgConfig then parses configUrl back into beans, so the round trip
     * goes through JSON text.
     */
    override fun setBgConfigs(dynamicBgConfigList: MutableList<DynamicBgConfigBean>) {
        hideLoading()
        //更新url
        if (dynamicBgConfigList.isNotEmpty()) {
            // oftenConfig is non-empty here because this callback only follows the request made
            // when oftenConfig had content.
            val jsonObj = JSONObject(oftenConfig)
            jsonObj.put("configUrl", JSONArray(Gson().toJson(dynamicBgConfigList)))
            // The updated string is also what the confirm button returns under OFTEN_CONFIG, so
            // the caller receives the fetched list.
            oftenConfig = jsonObj.toString()
        }
        applyBgConfig()
    }

    /**
     * Builds both four-column grids and sets every custom control to its default: top direction, 5
     * seconds, first speed, no wait, and repeat count 1.
     */
    private fun initViews() {
        //初始化渐变动画list
        bgFadeInSelectAdapter = ChangeBgAnimationAdapter()
        findViewById<RecyclerView>(R.id.dynamic_fade_in_effect_rv).also {
            // Four cells per row.
            it.layoutManager = GridLayoutManager(this, 4)
            // A tap moves the highlight and redraws the whole grid, because the previously
            // selected cell also needs redrawing.
            bgFadeInSelectAdapter.setItemClickListener(object : ChangeBgAnimationAdapter.AnimationItemClickListener {
                override fun onItemClick(position: Int) {
                    bgFadeInSelectAdapter.selectedPosition = position
                    bgFadeInSelectAdapter.notifyDataSetChanged()
                }
            })
            bgFadeInSelectAdapter.setHighlightEnabled(true)
            // Clearing first keeps the list from growing if this setup runs again.
            bgFadeInSelectAdapter.items.clear()
            // The fade-in choices are the shared constant list; applyBgConfig later selects the
            // entry whose value equals the event's animationFadein.
            bgFadeInSelectAdapter.items.addAll(QcMakerConstant.createAreaEventConfig.changeBg.animationFadein)
            it.adapter = bgFadeInSelectAdapter
        }
        //初始化常用item
        dynamicBgOftenAnimAdapter = DynamicBgAdapter()
        findViewById<RecyclerView>(R.id.dynamic_bg_often_rv).also {
            it.layoutManager = GridLayoutManager(this, 4)
            // Same select-and-redraw handling as the fade-in grid.
            dynamicBgOftenAnimAdapter.setItemClickListener(object : DynamicBgAdapter.DynamicBgItemClickListener {
                override fun onItemClick(position: Int) {
                    dynamicBgOftenAnimAdapter.selectedPosition = position
                    dynamicBgOftenAnimAdapter.notifyDataSetChanged()
                }
            })
            it.adapter = dynamicBgOftenAnimAdapter
        }
        //初始化自定义所有的设置controllers
        findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_top_rb).isChecked = true
        oneDirection = 1
        // Numeric keyboard that also accepts a decimal point, because times are kept as text such
        // as "5" or "2.5".
        findViewById<EditText>(R.id.dynamic_bg_custom_one_second_et).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // The LimitTextWatcher filters what can be typed into the single-move time field; the same
        // watcher setup is used for both back-and-forth time fields.
        findViewById<EditText>(R.id.dynamic_bg_custom_one_second_et).addTextChangedListener(
                LimitTextWatcher(findViewById(R.id.dynamic_bg_custom_one_second_et), 2, 1))
        // The shown text and oneTime start at the same value, "5".
        findViewById<EditText>(R.id.dynamic_bg_custom_one_second_et).setText(Editable.Factory.getInstance().newEditable("5"))
        oneTime = "5"
        findViewById<RadioButton>(R.id.dynamic_bg_custom_one_speed_first_rb).isChecked = true
        oneSpeed = 1
        findViewById<CheckBox>(R.id.dynamic_bg_custom_one_wait_time_out_cb).isChecked = false
        oneWait = 0

        // Default repeat count; updateAnimStyleViews also resets this field to "1" whenever style
        // 3 is applied.
        findViewById<EditText>(R.id.bg_anim_custom_n_et).setText(Editable.Factory.getInstance().newEditable("1"))
        repeatTimes = 1

        // Back-and-forth defaults mirror the single-move ones: first direction (top-bottom), 5
        // seconds each way, first speed for both legs, no wait.
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_first_rb).isChecked = true
        twoDirection = 1
        findViewById<EditText>(R.id.dynamic_bg_custom_two_go_second_et).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<EditText>(R.id.dynamic_bg_custom_two_go_second_et).addTextChangedListener(
                LimitTextWatcher(findViewById(R.id.dynamic_bg_custom_two_go_second_et), 2, 1))
        findViewById<EditText>(R.id.dynamic_bg_custom_two_go_second_et).setText(Editable.Factory.getInstance().newEditable("5"))
        twoGoTime = "5"
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_first_rb).isChecked = true
        twoGoSpeed = 1
        findViewById<EditText>(R.id.dynamic_bg_custom_two_back_second_et).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<EditText>(R.id.dynamic_bg_custom_two_back_second_et).addTextChangedListener(
                LimitTextWatcher(findViewById(R.id.dynamic_bg_custom_two_back_second_et), 2, 1))
        findViewById<EditText>(R.id.dynamic_bg_custom_two_back_second_et).setText(Editable.Factory.getInstance().newEditable("5"))
        twoBackTime = "5"
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_first_rb).isChecked = true
        twoBackSpeed = 1
        findViewById<CheckBox>(R.id.dynamic_bg_custom_two_wait_time_out_cb).isChecked = false
        twoWait = 0
    }

    /**
     * 应用配置
     */
    private fun applyBgConfig() {
        //初始化渐变动画效果
        for (index in 0 until bgFadeInSelectAdapter.items.size) {
            // Selects the fade-in cell whose value equals the stored animationFadein. If no value
            // matches, the adapter keeps its current selection; if several match, the last one
            // wins.
            if (changeBg?.v?.animationFadein == bgFadeInSelectAdapter.items[index].value) {
                bgFadeInSelectAdapter.selectedPosition = index
                bgFadeInSelectAdapter.notifyDataSetChanged()
            }
        }
        //判断是否是老数据 老数据没有图片id 所以不需要操作之前的动态背景的一系列选项
        if (oftenConfig.isNullOrEmpty()) {
            // With no config string the movement block is hidden and the method returns, so the
            // preset list stays empty and the custom controls keep their initViews defaults.
            findViewById<LinearLayout>(R.id.dynamic_bg_anim_set_ll).visibility = View.GONE
            return
        } else {
            findViewById<LinearLayout>(R.id.dynamic_bg_anim_set_ll).visibility = View.VISIBLE
        }
        //更新常用数据
        val config = JSONObject(oftenConfig)
        // configUrl holds either the list written by setBgConfigs or whatever the caller supplied;
        // BgListTypeToken gives Gson the element type to build the bean list.
        val configList: List<DynamicBgConfigBean> = Gson().fromJson(config.optString("configUrl"), BgListTypeToken().type)
        // The preset list is replaced, not appended, so a second call does not duplicate entries.
        dynamicBgOftenAnimAdapter.items.clear()
        dynamicBgOftenAnimAdapter.items.addAll(configList)
        dynamicBgOftenAnimAdapter.notifyDataSetChanged()
        //如果是自定义的数据 初始化自定义编辑中的内容
        if (changeBg?.v?.oftenIndex == -1) {
            setOftenPanelVisible(false)
            // moveStyle picks which block is restored; style 1 only needs its button highlighted.
            val aMoveStyle = changeBg?.v?.animationTween?.moveStyle
            when (aMoveStyle) {
                1 -> {
                    animStyle = 1
                    // Style 2 is highlighted and its settings block shown before the values are
                    // restored below.
                    updateAnimStyleViews()
                }
                2 -> {
                    animStyle = 2
                    updateAnimStyleViews()
                    //上下左右延时
                    val direction = changeBg?.v?.animationTween?.moveSingle?.moveDirection
                    when (direction) {
                        1 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_top_rb).isChecked = true
                            oneDirection = 1
                        }
                        2 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_bottom_rb).isChecked = true
                            oneDirection = 2
                        }
                        3 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_left_rb).isChecked = true
                            oneDirection = 3
                        }
                        4 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_right_rb).isChecked = true
                            oneDirection = 4
                        }
                        else -> {
                        }
                    }
                    val time = changeBg?.v?.animationTween?.moveSingle?.moveTime
                    // The stored time is asserted non-null with !! and mirrored into oneTime.
                    oneTime = time!!
                    // The time field gets the stored text, for example "3.5", without
                    // reformatting.
                    findViewById<EditText>(R.id.dynamic_bg_custom_one_second_et).setText(Editable.Factory.getInstance().newEditable(time))
                    findViewById<EditText>(R.id.dynamic_bg_custom_one_second_et).setText(Editable.Factory.getInstance().newEditable(time))
                    // Speed types outside 1 to 3 leave the first-speed default in place.
                    val speedType = changeBg?.v?.animationTween?.moveSingle?.moveSpeedType
                    when (speedType) {
                        1 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_speed_first_rb).isChecked = true
                            oneSpeed = 1
                        }
                        2 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_speed_second_rb).isChecked = true
                            oneSpeed = 2
                        }
                        3 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_speed_third_rb).isChecked = true
                            oneSpeed = 3
                        }
                        else -> {
                        }
                    }
                    val waitTimeout = changeBg?.v?.animationTween?.moveSingle?.waitTimeout
                    // oneWait takes the stored value as is; only 0 and 1 change the checkbox, so
                    // any other value leaves it clear from initViews.
                    oneWait = waitTimeout!!
                    if (waitTimeout == 0) {
                        findViewById<CheckBox>(R.id.dynamic_bg_custom_one_wait_time_out_cb).isChecked = false
                    } else if (waitTimeout == 1) {
                        findViewById<CheckBox>(R.id.dynamic_bg_custom_one_wait_time_out_cb).isChecked = true
                    }
                }
                3 -> {
                    //来回N次
                    animStyle = 3
                    // This must come before the count is restored, because updateAnimStyleViews
                    // resets the count field to "1" for style 3.
                    updateAnimStyleViews()
                    val moveNValue = changeBg?.v?.animationTween?.moveNValue
                    // moveNValue is written as its toString text, for example 3 becomes "3".
                    findViewById<EditText>(R.id.bg_anim_custom_n_et).setText(Editable.Factory.getInstance().newEditable(moveNValue.toString()))
                    findViewById<EditText>(R.id.bg_anim_custom_n_et).setText(Editable.Factory.getInstance().newEditable(moveNValue.toString()))
                    // Styles 3 and 4 share moveDouble, so the direction, time, speed and wait
                    // restoration below repeats in the style 4 branch.
                    val direction = changeBg?.v?.animationTween?.moveDouble?.moveDirection
                    when (direction) {
                        1 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_first_rb).isChecked = true
                            twoDirection = 1
                        }
                        2 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_second_rb).isChecked = true
                            twoDirection = 2
                        }
                        3 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_third_rb).isChecked = true
                            twoDirection = 3
                        }
                        4 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_fourth_rb).isChecked = true
                            twoDirection = 4
                        }
                        else -> {
                        }
                    }
                    val toTime = changeBg?.v?.animationTween?.moveDouble?.toTime
                    // toTime is asserted non-null and becomes the outward field text.
                    twoGoTime = toTime!!
                    findViewById<EditText>(R.id.dynamic_bg_custom_two_go_second_et).setText(Editable.Factory.getInstance().newEditable(toTime))
                    findViewById<EditText>(R.id.dynamic_bg_custom_two_go_second_et).setText(Editable.Factory.getInstance().newEditable(toTime))
                    val toSpeedType = changeBg?.v?.animationTween?.moveDouble?.toSpeedType
                    when (toSpeedType) {
                        1 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_first_rb).isChecked = true
                            twoGoSpeed = 1
                        }
                        2 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_second_rb).isChecked = true
                            twoGoSpeed = 2
                        }
                        3 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_third_rb).isChecked = true
                            twoGoSpeed = 3
                        }
                        else -> {
                        }
                    }
                    // backTime is asserted non-null and becomes the return field text.
                    val backTime = changeBg?.v?.animationTween?.moveDouble?.backTime
                    twoBackTime = backTime!!
                    findViewById<EditText>(R.id.dynamic_bg_custom_two_back_second_et).setText(Editable.Factory.getInstance().newEditable(backTime))
                    findViewById<EditText>(R.id.dynamic_bg_custom_two_back_second_et).setText(Editable.Factory.getInstance().newEditable(backTime))
                    val backspeedType = changeBg?.v?.animationTween?.moveDouble?.backSpeedType
                    when (backspeedType) {
                        1 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_first_rb).isChecked = true
                            twoBackSpeed = 1
                        }
                        2 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_second_rb).isChecked = true
                            twoBackSpeed = 2
                        }
                        3 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_third_rb).isChecked = true
                            twoBackSpeed = 3
                        }
                        else -> {
                        }
                    }
                    val waitTimeout = changeBg?.v?.animationTween?.moveDouble?.waitTimeout
                    // twoWait takes the stored value; the checkbox changes only for 0 or 1.
                    twoWait = waitTimeout!!
                    if (waitTimeout == 0) {
                        findViewById<CheckBox>(R.id.dynamic_bg_custom_two_wait_time_out_cb).isChecked = false
                    } else if (waitTimeout == 1) {
                        findViewById<CheckBox>(R.id.dynamic_bg_custom_two_wait_time_out_cb).isChecked = true
                    }
                }
                // Style 4 restores the same moveDouble fields as style 3 but no repeat count; its
                // wait row is hidden by updateAnimStyleViews, yet the flag is still restored into
                // twoWait and the checkbox.
                4 -> {
                    //只来回一次
                    animStyle = 4
                    updateAnimStyleViews()
                    val direction = changeBg?.v?.animationTween?.moveDouble?.moveDirection
                    when (direction) {
                        1 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_first_rb).isChecked = true
                            twoDirection = 1
                        }
                        2 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_second_rb).isChecked = true
                            twoDirection = 2
                        }
                        3 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_third_rb).isChecked = true
                            twoDirection = 3
                        }
                        4 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_fourth_rb).isChecked = true
                            twoDirection = 4
                        }
                        else -> {
                        }
                    }
                    val toTime = changeBg?.v?.animationTween?.moveDouble?.toTime
                    twoGoTime = toTime!!
                    findViewById<EditText>(R.id.dynamic_bg_custom_two_go_second_et).setText(Editable.Factory.getInstance().newEditable(toTime))
                    findViewById<EditText>(R.id.dynamic_bg_custom_two_go_second_et).setText(Editable.Factory.getInstance().newEditable(toTime))
                    val toSpeedType = changeBg?.v?.animationTween?.moveDouble?.toSpeedType
                    when (toSpeedType) {
                        1 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_first_rb).isChecked = true
                            twoGoSpeed = 1
                        }
                        2 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_second_rb).isChecked = true
                            twoGoSpeed = 2
                        }
                        3 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_third_rb).isChecked = true
                            twoGoSpeed = 3
                        }
                        else -> {
                        }
                    }
                    val backTime = changeBg?.v?.animationTween?.moveDouble?.backTime
                    twoBackTime = backTime!!
                    findViewById<EditText>(R.id.dynamic_bg_custom_two_back_second_et).setText(Editable.Factory.getInstance().newEditable(backTime))
                    findViewById<EditText>(R.id.dynamic_bg_custom_two_back_second_et).setText(Editable.Factory.getInstance().newEditable(backTime))
                    val backspeedType = changeBg?.v?.animationTween?.moveDouble?.backSpeedType
                    when (backspeedType) {
                        1 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_first_rb).isChecked = true
                            twoBackSpeed = 1
                        }
                        2 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_second_rb).isChecked = true
                            twoBackSpeed = 2
                        }
                        3 -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_third_rb).isChecked = true
                            twoBackSpeed = 3
                        }
                        else -> {
                        }
                    }
                    val waitTimeout = changeBg?.v?.animationTween?.moveDouble?.waitTimeout
                    // The hidden checkbox still holds the stored state, so switching the style to
                    // 3 later shows the restored value.
                    twoWait = waitTimeout!!
                    if (waitTimeout == 0) {
                        findViewById<CheckBox>(R.id.dynamic_bg_custom_two_wait_time_out_cb).isChecked = false
                    } else if (waitTimeout == 1) {
                        findViewById<CheckBox>(R.id.dynamic_bg_custom_two_wait_time_out_cb).isChecked = true
                    }
                }
            }
        } else if (changeBg?.v?.oftenIndex != -1) {
            //初始化常用配置中的结果
            setOftenPanelVisible(true)
            // Matches the preset's own index field, not its list position; for example, with
            // oftenIndex 7 stored and the bean with index 7 at position 2, selectedPosition
            // becomes 2. If nothing matches, the adapter keeps its current selection.
            for (i in 0 until dynamicBgOftenAnimAdapter.items.size) {
                val index = dynamicBgOftenAnimAdapter.items[i].index
                if (index == changeBg?.v?.oftenIndex) {
                    dynamicBgOftenAnimAdapter.selectedPosition = i
                    dynamicBgOftenAnimAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Switches between the preset and custom tabs: one panel and its underline are shown, and its
     * title takes the theme colour. The visibility of dynamic_bg_often_rl set here is what the tab
     * handlers and the confirm button read as the current tab.
     */
    private fun setOftenPanelVisible(visible: Boolean) {
        if (visible) {
            findViewById<RelativeLayout>(R.id.dynamic_bg_often_rl).visibility = View.VISIBLE
            findViewById<View>(R.id.dynamic_bg_often_select_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.dynamic_bg_often_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
            findViewById<LinearLayout>(R.id.dynamic_bg_custom_rl).visibility = View.GONE
            findViewById<View>(R.id.dynamic_bg_custom_select_view).visibility = View.GONE
            findViewById<TextView>(R.id.dynamic_bg_custom_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
        } else {
            findViewById<RelativeLayout>(R.id.dynamic_bg_often_rl).visibility = View.GONE
            findViewById<View>(R.id.dynamic_bg_often_select_view).visibility = View.GONE
            findViewById<TextView>(R.id.dynamic_bg_often_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            findViewById<LinearLayout>(R.id.dynamic_bg_custom_rl).visibility = View.VISIBLE
            findViewById<View>(R.id.dynamic_bg_custom_select_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.dynamic_bg_custom_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
        }
    }

    /**
     * Wires the back button, both tabs, the four style buttons, every radio button and the confirm
     * button. It runs after initViews, so the programmatic default checks made there do not reach
     * these listeners.
     */
    private fun setListeners() {
        //关闭页面
        findViewById<ImageView>(R.id.dynamic_bg_back_iv).setOnClickListener { finish() }
        //常用配置的tab
        findViewById<RelativeLayout>(R.id.dynamic_bg_often_select_rl).setOnClickListener {
            // Acts only when switching from the custom tab; tapping the tab that is already open
            // does nothing.
            val dynamicOftenRl = findViewById<RelativeLayout>(R.id.dynamic_bg_often_rl)
            if (dynamicOftenRl.visibility == View.GONE) {
                setOftenPanelVisible(true)
                //判断常用配置中是否有与之前选择中一致的配置
                val config = dynamicBgOftenAnimAdapter.items[dynamicBgOftenAnimAdapter.selectedPosition].configJson
                // Compares the custom settings with the currently selected preset. The selection
                // is kept only if every compared value matches; otherwise it falls back to
                // position 0.
                val configJson = JSONObject(config)
                // The preset's moveType is a text number; if it differs from animStyle the custom
                // settings cannot equal this preset.
                val moveType = configJson.optString("moveType").toInt()
                if (moveType != animStyle) {
                    dynamicBgOftenAnimAdapter.selectedPosition = 0
                } else {
                    if (moveType == 2) {
                        // Converts the int direction into the preset's wording, for example 3
                        // becomes "left"; an unknown value gives "", which matches no preset
                        // direction.
                        val direction = when (oneDirection) {
                            1 -> {
                                "top"
                            }
                            2 -> {
                                "bottom"
                            }
                            3 -> {
                                "left"
                            }
                            4 -> {
                                "right"
                            }
                            else -> {
                                ""
                            }
                        }
                        // Durations are compared as raw text, so "5.0" typed by the user does not
                        // match a preset "5".
                        val duration = findViewById<EditText>(R.id.dynamic_bg_custom_one_second_et).text.toString()
                        val moveSpeed = oneSpeed.toString()
                        // Presets encode the wait flag as "2" for checked and "1" for clear,
                        // unlike the 1/0 used in ChangeBg.
                        val delay = if (findViewById<CheckBox>(R.id.dynamic_bg_custom_one_wait_time_out_cb).isChecked) "2" else "1"
                        if (direction != configJson.optString("direction") ||
                                duration != configJson.optString("duration") ||
                                moveSpeed != configJson.optString("moveSpeed") ||
                                delay != configJson.optString("delay")) {
                            dynamicBgOftenAnimAdapter.selectedPosition = 0
                        }
                    } else if (moveType == 4 || moveType == 3) {
                        // Back-and-forth directions map to the preset's paired wording, for
                        // example 2 becomes "bottom-top".
                        val direction = when (twoDirection) {
                            1 -> {
                                "top-bottom"
                            }
                            2 -> {
                                "bottom-top"
                            }
                            3 -> {
                                "left-right"
                            }
                            4 -> {
                                "right-left"
                            }
                            else -> {
                                ""
                            }
                        }
                        val goDuration = findViewById<EditText>(R.id.dynamic_bg_custom_two_go_second_et).text.toString()
                        val goSpeed = twoGoSpeed.toString()
                        val backDuration = findViewById<EditText>(R.id.dynamic_bg_custom_two_back_second_et).text.toString()
                        val backSpeed = twoBackSpeed.toString()
                        val delay = if (findViewById<CheckBox>(R.id.dynamic_bg_custom_two_wait_time_out_cb).isChecked) "2" else "1"
                        // Style 3 also compares the repeat count text and the wait flag; style 4
                        // compares neither, and its wait row is hidden.
                        if (moveType == 3) {
                            if (findViewById<EditText>(R.id.bg_anim_custom_n_et).text.toString() != configJson.optString("moveRepeat") ||
                                    direction != configJson.optString("direction") ||
                                    goDuration != configJson.optString("goDuration") ||
                                    goSpeed != configJson.optString("goSpeed") ||
                                    backDuration != configJson.optString("backDuration") ||
                                    backSpeed != configJson.optString("backSpeed") ||
                                    delay != configJson.optString("delay")) {
                                dynamicBgOftenAnimAdapter.selectedPosition = 0
                            }
                        } else if (moveType == 4) {
                            if ( direction != configJson.optString("direction") ||
                                    goDuration != configJson.optString("goDuration") ||
                                    goSpeed != configJson.optString("goSpeed") ||
                                    backDuration != configJson.optString("backDuration") ||
                                    backSpeed != configJson.optString("backSpeed")) {
                                dynamicBgOftenAnimAdapter.selectedPosition = 0
                            }
                        }
                    }
                }
                // Redraws the grid so a reset to position 0 becomes visible.
                dynamicBgOftenAnimAdapter.notifyDataSetChanged()
            }
        }
        //自定义配置的tab
        findViewById<RelativeLayout>(R.id.dynamic_bg_custom_select_rl).setOnClickListener {
            val dynamicBgCustomRl = findViewById<LinearLayout>(R.id.dynamic_bg_custom_rl)
            // Acts only when switching from the preset tab; the custom controls are then
            // overwritten from the selected preset's configJson.
            if (dynamicBgCustomRl.visibility == View.GONE) {
                setOftenPanelVisible(false)
                //进入根据常用配置中的内容初始化用戶選項
                val config = dynamicBgOftenAnimAdapter.items[dynamicBgOftenAnimAdapter.selectedPosition].configJson
                val configJson = JSONObject(config)
                // The preset's moveType becomes animStyle, and each branch shows the matching
                // block before filling its fields.
                val type = configJson.optString("moveType").toInt()
                if (type == 1) {
                    //原地
                    animStyle = 1
                    updateAnimStyleViews()
                } else if (type == 2) {
                    //只移动一次的单次类型
                    animStyle = 2
                    updateAnimStyleViews()
                    //设置moveStyle对应的内容
                    val direction = configJson.optString("direction")
                    // Reverse of the mapping in the preset-tab handler: for example "left" checks
                    // the left button and sets oneDirection to 3; an unknown string leaves the
                    // current choice.
                    when (direction) {
                        "right" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_right_rb).isChecked = true
                            oneDirection = 4
                        }
                        "left" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_left_rb).isChecked = true
                            oneDirection = 3
                        }
                        "top" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_top_rb).isChecked = true
                            oneDirection = 1
                        }
                        "bottom" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_bottom_rb).isChecked = true
                            oneDirection = 2
                        }
                    }
                    val duration = configJson.optString("duration")
                    // The preset duration text goes into the field unchanged.
                    findViewById<EditText>(R.id.dynamic_bg_custom_one_second_et).setText(Editable.Factory.getInstance().newEditable(duration))
                    findViewById<EditText>(R.id.dynamic_bg_custom_one_second_et).setText(Editable.Factory.getInstance().newEditable(duration))
                    val moveSpeed = configJson.optString("moveSpeed")
                    // Speed text "1" to "3" picks a radio button; other text keeps the previous
                    // speed.
                    when (moveSpeed) {
                        "1" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_speed_first_rb).isChecked = true
                            oneSpeed = 1
                        }
                        "2" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_speed_second_rb).isChecked = true
                            oneSpeed = 2
                        }
                        "3" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_one_speed_third_rb).isChecked = true
                            oneSpeed = 3
                        }
                    }
                    val delay = configJson.optString("delay")
                    // Preset "1" means no wait (0) and "2" means wait (1); any other text leaves
                    // both the checkbox and oneWait as they were.
                    if (delay == "1") {
                        findViewById<CheckBox>(R.id.dynamic_bg_custom_one_wait_time_out_cb).isChecked = false
                        oneWait = 0
                    } else if (delay == "2") {
                        findViewById<CheckBox>(R.id.dynamic_bg_custom_one_wait_time_out_cb).isChecked = true
                        oneWait = 1
                    }
                } else if (type == 4 || type == 3) {
                    //来回N次或只来回一次的双次类型
                    if (type == 4) {
                        animStyle = 4
                        // Style 4 has no repeat count, so only the style is applied before the
                        // shared fields below.
                        updateAnimStyleViews()
                    } else if (type == 3) {
                        animStyle = 3
                        // Applying style 3 resets the count field to "1"; the preset's moveRepeat
                        // then overwrites it, so this order must be kept.
                        updateAnimStyleViews()
                        val times = configJson.optString("moveRepeat")
                        findViewById<EditText>(R.id.bg_anim_custom_n_et).setText(Editable.Factory.getInstance().newEditable(times))
                        findViewById<EditText>(R.id.bg_anim_custom_n_et).setText(Editable.Factory.getInstance().newEditable(times))
                    }
                    // The shared back-and-forth fields are filled the same way for styles 3 and 4.
                    val direction = configJson.optString("direction")
                    when (direction) {
                        "top-bottom" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_first_rb).isChecked = true
                            twoDirection = 1
                        }
                        "bottom-top" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_second_rb).isChecked = true
                            twoDirection = 2
                        }
                        "left-right" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_third_rb).isChecked = true
                            twoDirection = 3
                        }
                        "right-left" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_fourth_rb).isChecked = true
                            twoDirection = 4
                        }
                    }
                    val goDuration = configJson.optString("goDuration")
                    findViewById<EditText>(R.id.dynamic_bg_custom_two_go_second_et).setText(Editable.Factory.getInstance().newEditable(goDuration))
                    findViewById<EditText>(R.id.dynamic_bg_custom_two_go_second_et).setText(Editable.Factory.getInstance().newEditable(goDuration))
                    val goSpeed = configJson.optString("goSpeed")
                    when (goSpeed) {
                        "1" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_first_rb).isChecked = true
                            twoGoSpeed = 1
                        }
                        "2" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_second_rb).isChecked = true
                            twoGoSpeed = 2
                        }
                        "3" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_third_rb).isChecked = true
                            twoGoSpeed = 3
                        }
                    }
                    val backDuration = configJson.optString("backDuration")
                    findViewById<EditText>(R.id.dynamic_bg_custom_two_back_second_et).setText(Editable.Factory.getInstance().newEditable(backDuration))
                    findViewById<EditText>(R.id.dynamic_bg_custom_two_back_second_et).setText(Editable.Factory.getInstance().newEditable(backDuration))
                    val backSpeed = configJson.optString("backSpeed")
                    when (backSpeed) {
                        "1" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_first_rb).isChecked = true
                            twoBackSpeed = 1
                        }
                        "2" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_second_rb).isChecked = true
                            twoBackSpeed = 2
                        }
                        "3" -> {
                            findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_third_rb).isChecked = true
                            twoBackSpeed = 3
                        }
                    }
                    // Same delay encoding as above: "1" clears and "2" sets the wait flag, and
                    // other text changes nothing.
                    val delay = configJson.optString("delay")
                    if (delay == "1") {
                        findViewById<CheckBox>(R.id.dynamic_bg_custom_two_wait_time_out_cb).isChecked = false
                        twoWait = 0
                    } else if (delay == "2") {
                        findViewById<CheckBox>(R.id.dynamic_bg_custom_two_wait_time_out_cb).isChecked = true
                        twoWait = 1
                    }
                }
            }
        }
        //无移动动画按钮
        findViewById<TextView>(R.id.bg_anim_custom_no_move_tv).setOnClickListener {
            // The guard prevents redundant refreshes; for style 3 it also keeps a repeat tap from
            // resetting the typed count to "1".
            if (animStyle != 1) {
                animStyle = 1
                updateAnimStyleViews()
            }
        }
        //只移动一次
        findViewById<TextView>(R.id.bg_anim_custom_only_one_tv).setOnClickListener {
            // Selecting the single-move style shows its block and hides the back-and-forth block.
            if (animStyle != 2) {
                animStyle = 2
                updateAnimStyleViews()
            }
        }
        //只来回一次 type == 4
        findViewById<TextView>(R.id.bg_anim_custom_only_two_tv).setOnClickListener {
            // Style 4 shows the back-and-forth block without the wait row.
            if (animStyle != 4) {
                animStyle = 4
                updateAnimStyleViews()
            }
        }
        //来回N次 type == 3
        findViewById<RelativeLayout>(R.id.bg_anim_custom_n_ll).setOnClickListener {
            // The whole count container is the tap target, and the inline count editor appears
            // once style 3 is active.
            if (animStyle != 3) {
                animStyle = 3
                updateAnimStyleViews()
            }
        }
        // Each radio listener updates its mirror field only on a check, so the button being
        // unchecked in the same group cannot overwrite the new value.
        findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_top_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                oneDirection = 1
        }
        findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_bottom_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                oneDirection = 2
        }
        findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_left_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                oneDirection = 3
        }
        findViewById<RadioButton>(R.id.dynamic_bg_custom_one_direction_right_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                oneDirection = 4
            }
        }
        // The speed buttons feed oneSpeed, which the confirm button writes as moveSpeedType.
        findViewById<RadioButton>(R.id.dynamic_bg_custom_one_speed_first_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                oneSpeed = 1
        }
        findViewById<RadioButton>(R.id.dynamic_bg_custom_one_speed_second_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                oneSpeed = 2
        }
        findViewById<RadioButton>(R.id.dynamic_bg_custom_one_speed_third_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                oneSpeed = 3
        }
        // The back-and-forth direction buttons feed twoDirection, using values 1 to 4.
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_first_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                twoDirection = 1
        }
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_second_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                twoDirection = 2
        }
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_third_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                twoDirection = 3
        }
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_direction_fourth_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                twoDirection = 4
        }
        // Outward speed buttons feed twoGoSpeed.
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_first_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                twoGoSpeed = 1
        }
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_second_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                twoGoSpeed = 2
        }
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_go_speed_third_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                twoGoSpeed = 3
        }
        // Return speed buttons feed twoBackSpeed.
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_first_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                twoBackSpeed = 1
        }
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_second_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                twoBackSpeed = 2
        }
        findViewById<RadioButton>(R.id.dynamic_bg_custom_two_back_speed_third_rb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                twoBackSpeed = 3
        }
        //确定按钮
        findViewById<TextView>(R.id.sure_dynamic_bg_set_tv).setOnClickListener {
            // The status and the chosen fade-in value are written first. A validation return
            // further down therefore leaves these two changes in changeBg, but no result is set
            // and the activity stays open.
            changeBg?.v?.apply {
                status = 2
                animationFadein = bgFadeInSelectAdapter.items[bgFadeInSelectAdapter.selectedPosition].value
            }
            //如果是老数据 不需要进行动态背景操作
            if (!oftenConfig.isNullOrEmpty()) {
                // A hidden preset panel means the custom tab is active, so values come from the
                // custom controls; otherwise they come from the selected preset.
                if (findViewById<RelativeLayout>(R.id.dynamic_bg_often_rl).visibility == View.GONE) {
                    //自定义的所有控件 都应该在这里进行取值
                    changeBg?.v?.oftenIndex = -1
                    changeBg?.v?.animationTween?.moveStyle = animStyle
                    // Only the block for the current style is written; the other tween sub-objects
                    // keep whatever they held.
                    when (animStyle) {
                        1 -> {
                            //设置原地类型
                            dynamicBgOftenAnimAdapter.selectedPosition = 0
                        }
                        2 -> {
                            //设置只移动一次的单次类型
                            changeBg?.v?.animationTween?.moveSingle?.moveDirection = oneDirection
                            if (findViewById<EditText>(R.id.dynamic_bg_custom_one_second_et).text.isNullOrEmpty()) {
                                // An empty time shows a toast and returns before moveTime is
                                // written; moveDirection has already been set by then.
                                ToastUtils.show(this, "请填写移动时间")
                                return@setOnClickListener
                            }
                            changeBg?.v?.animationTween?.moveSingle?.moveTime = findViewById<EditText>(R.id.dynamic_bg_custom_one_second_et).text.toString()
                            changeBg?.v?.animationTween?.moveSingle?.moveSpeedType = oneSpeed
                            // The checkbox becomes 1 when checked and 0 when clear.
                            changeBg?.v?.animationTween?.moveSingle?.waitTimeout = if (findViewById<CheckBox>(R.id.dynamic_bg_custom_one_wait_time_out_cb).isChecked) 1 else 0
                        }
                        3, 4 -> {
                            //设置来回N次或只来回一次的双次类型
                            if (animStyle == 3) {
                                // The repeat count is checked only for style 3, because style 4
                                // has no count.
                                if (findViewById<EditText>(R.id.bg_anim_custom_n_et).text.isNullOrEmpty()) {
                                    ToastUtils.show(this, "请填写来回次数")
                                    return@setOnClickListener
                                }
                                // The count text is converted with toInt into moveNValue.
                                changeBg?.v?.animationTween?.moveNValue = findViewById<EditText>(R.id.bg_anim_custom_n_et).text.toString().toInt()
                            }
                            changeBg?.v?.animationTween?.moveDouble?.moveDirection = twoDirection
                            // Both leg times are required; each empty field stops the save with
                            // its own toast.
                            if (findViewById<EditText>(R.id.dynamic_bg_custom_two_go_second_et).text.isNullOrEmpty()) {
                                ToastUtils.show(this, "请填写前往时间")
                                return@setOnClickListener
                            }
                            changeBg?.v?.animationTween?.moveDouble?.toTime = findViewById<EditText>(R.id.dynamic_bg_custom_two_go_second_et).text.toString()
                            changeBg?.v?.animationTween?.moveDouble?.toSpeedType = twoGoSpeed
                            if (findViewById<EditText>(R.id.dynamic_bg_custom_two_back_second_et).text.isNullOrEmpty()) {
                                ToastUtils.show(this, "请填写返回时间")
                                return@setOnClickListener
                            }
                            changeBg?.v?.animationTween?.moveDouble?.backTime = findViewById<EditText>(R.id.dynamic_bg_custom_two_back_second_et).text.toString()
                            changeBg?.v?.animationTween?.moveDouble?.backSpeedType = twoBackSpeed
                            // The wait flag is saved for style 4 too, even though its checkbox row
                            // is hidden.
                            changeBg?.v?.animationTween?.moveDouble?.waitTimeout = if (findViewById<CheckBox>(R.id.dynamic_bg_custom_two_wait_time_out_cb).isChecked) 1 else 0
                        }
                    }
                } else {
                    //根据选择的常用配置 设置对应的动态背景所有内容
                    val oftenConfigBean = dynamicBgOftenAnimAdapter.items[dynamicBgOftenAnimAdapter.selectedPosition]
                    // The selected preset's JSON is copied into the event, and oftenIndex takes
                    // the bean's own index so applyBgConfig can find the preset again.
                    val config = oftenConfigBean.configJson
                    val configJson = JSONObject(config)
                    val type = configJson.optString("moveType").toInt()
                    changeBg?.v?.oftenIndex = oftenConfigBean.index
                    if (type == 1) {
                        // An in-place preset sets only the style.
                        changeBg?.v?.animationTween?.moveStyle = 1
                    } else if (type == 2) {
                        changeBg?.v?.animationTween?.moveStyle = 2
                        val direction = configJson.optString("direction")
                        // Preset direction text becomes the int code, for example "bottom" becomes
                        // 2; unknown text leaves moveDirection unchanged.
                        when (direction) {
                            "right" -> {
                                changeBg?.v?.animationTween?.moveSingle?.moveDirection = 4
                            }
                            "left" -> {
                                changeBg?.v?.animationTween?.moveSingle?.moveDirection = 3
                            }
                            "top" -> {
                                changeBg?.v?.animationTween?.moveSingle?.moveDirection = 1
                            }
                            "bottom" -> {
                                changeBg?.v?.animationTween?.moveSingle?.moveDirection = 2
                            }
                        }
                        changeBg?.v?.animationTween?.moveSingle?.moveTime = configJson.optString("duration")
                        // A missing moveSpeed key falls back to "1" before toInt.
                        changeBg?.v?.animationTween?.moveSingle?.moveSpeedType = configJson.optString("moveSpeed", "1").toInt()
                        // Only "1" maps to 0; any other text, including a missing key, gives 1.
                        changeBg?.v?.animationTween?.moveSingle?.waitTimeout = if (configJson.optString("delay") == "1") 0 else 1
                    } else if (type == 3 || type == 4) {
                        // The preset type is copied directly because the preset's 3 and 4 use the
                        // same numbering as moveStyle.
                        changeBg?.v?.animationTween?.moveStyle = type
                        if (type == 3) {
                            // A missing moveRepeat key falls back to "1", giving moveNValue 1.
                            changeBg?.v?.animationTween?.moveNValue = configJson.optString("moveRepeat", "1").toInt()
                        }
                        val direction = configJson.optString("direction")
                        // For example "right-left" becomes 4; unknown text leaves the previous
                        // direction.
                        when (direction) {
                            "top-bottom" -> {
                                changeBg?.v?.animationTween?.moveDouble?.moveDirection = 1
                            }
                            "left-right" -> {
                                changeBg?.v?.animationTween?.moveDouble?.moveDirection = 3
                            }
                            "right-left" -> {
                                changeBg?.v?.animationTween?.moveDouble?.moveDirection = 4
                            }
                            "bottom-top" -> {
                                changeBg?.v?.animationTween?.moveDouble?.moveDirection = 2
                            }
                        }
                        changeBg?.v?.animationTween?.moveDouble?.toTime = configJson.optString("goDuration")
                        // Both speed keys fall back to "1" when missing.
                        changeBg?.v?.animationTween?.moveDouble?.toSpeedType = configJson.optString("goSpeed", "1").toInt()
                        changeBg?.v?.animationTween?.moveDouble?.backTime = configJson.optString("backDuration")
                        changeBg?.v?.animationTween?.moveDouble?.backSpeedType = configJson.optString("backSpeed", "1").toInt()
                        // Same delay rule as the single move: only "1" gives 0.
                        changeBg?.v?.animationTween?.moveDouble?.waitTimeout = if (configJson.optString("delay") == "1") 0 else 1
                    }
                }
            }
            // Both the edited event and the config string, which may hold the fetched presets, go
            // back to the caller.
            val intent = Intent()
            intent.putExtra("CHANGE_BG", changeBg as Serializable?)
            intent.putExtra("OFTEN_CONFIG", oftenConfig)
            // The caller receives result code 60006 with these extras.
            setResult(60006, intent)
            finish()
        }
    }

    /**
     * 更新动画效果
     * 1原地
     * 2单动一次
     * 3来回N次
     * 4只来回一次
     */
    private fun updateAnimStyleViews() {
        // Highlights the button for animStyle, greys the other three, and shows the matching
        // settings block. Any other value, such as the initial 0, changes nothing.
        if (animStyle == 1) {
            findViewById<TextView>(R.id.bg_anim_custom_no_move_tv).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4)
            findViewById<TextView>(R.id.bg_anim_custom_no_move_tv).setTextColor(CommonUtils.getColorRes(R.color.white))
            findViewById<TextView>(R.id.bg_anim_custom_only_one_tv).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4)
            findViewById<TextView>(R.id.bg_anim_custom_only_one_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            findViewById<TextView>(R.id.bg_anim_custom_only_two_tv).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4)
            findViewById<TextView>(R.id.bg_anim_custom_only_two_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            findViewById<RelativeLayout>(R.id.bg_anim_custom_n_ll).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4)
            findViewById<TextView>(R.id.bg_anim_custom_n_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            // Outside style 3 the count button shows its label instead of the inline editor.
            findViewById<TextView>(R.id.bg_anim_custom_n_tv).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.bg_anim_custom_n_edit_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.dynamic_bg_custom_one_rl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.dynamic_bg_custom_two_n_rl).visibility = View.GONE
        } else if (animStyle == 2) {
            findViewById<TextView>(R.id.bg_anim_custom_no_move_tv).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4)
            findViewById<TextView>(R.id.bg_anim_custom_no_move_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            findViewById<TextView>(R.id.bg_anim_custom_only_one_tv).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4)
            findViewById<TextView>(R.id.bg_anim_custom_only_one_tv).setTextColor(CommonUtils.getColorRes(R.color.white))
            findViewById<TextView>(R.id.bg_anim_custom_only_two_tv).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4)
            findViewById<TextView>(R.id.bg_anim_custom_only_two_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            findViewById<RelativeLayout>(R.id.bg_anim_custom_n_ll).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4)
            findViewById<TextView>(R.id.bg_anim_custom_n_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            findViewById<TextView>(R.id.bg_anim_custom_n_tv).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.bg_anim_custom_n_edit_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.dynamic_bg_custom_one_rl).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.dynamic_bg_custom_two_n_rl).visibility = View.GONE
        } else if (animStyle == 4) {
            findViewById<TextView>(R.id.bg_anim_custom_no_move_tv).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4)
            findViewById<TextView>(R.id.bg_anim_custom_no_move_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            findViewById<TextView>(R.id.bg_anim_custom_only_one_tv).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4)
            findViewById<TextView>(R.id.bg_anim_custom_only_one_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            findViewById<TextView>(R.id.bg_anim_custom_only_two_tv).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4)
            findViewById<TextView>(R.id.bg_anim_custom_only_two_tv).setTextColor(CommonUtils.getColorRes(R.color.white))
            findViewById<RelativeLayout>(R.id.bg_anim_custom_n_ll).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4)
            findViewById<TextView>(R.id.bg_anim_custom_n_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            findViewById<TextView>(R.id.bg_anim_custom_n_tv).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.bg_anim_custom_n_edit_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.dynamic_bg_custom_one_rl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.dynamic_bg_custom_two_n_rl).visibility = View.VISIBLE
            // The wait row is hidden for style 4, shown for style 3, and left unchanged by styles
            // 1 and 2.
            findViewById<LinearLayout>(R.id.dynamic_bg_custom_two_wait_time_out_ll).visibility = View.GONE
        } else if (animStyle == 3) {
            findViewById<TextView>(R.id.bg_anim_custom_no_move_tv).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4)
            findViewById<TextView>(R.id.bg_anim_custom_no_move_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            findViewById<TextView>(R.id.bg_anim_custom_only_one_tv).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4)
            findViewById<TextView>(R.id.bg_anim_custom_only_one_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            findViewById<TextView>(R.id.bg_anim_custom_only_two_tv).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4)
            findViewById<TextView>(R.id.bg_anim_custom_only_two_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            findViewById<RelativeLayout>(R.id.bg_anim_custom_n_ll).background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4)
            findViewById<TextView>(R.id.bg_anim_custom_n_tv).setTextColor(CommonUtils.getColorRes(R.color.white))
            // Style 3 swaps the count label for the inline editor.
            findViewById<TextView>(R.id.bg_anim_custom_n_tv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bg_anim_custom_n_edit_ll).visibility = View.VISIBLE
            // Each time style 3 is applied the count resets to "1"; callers restoring a stored
            // count set it after this call.
            findViewById<EditText>(R.id.bg_anim_custom_n_et).setText(Editable.Factory.getInstance().newEditable("1"))
            findViewById<LinearLayout>(R.id.dynamic_bg_custom_one_rl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.dynamic_bg_custom_two_n_rl).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.dynamic_bg_custom_two_wait_time_out_ll).visibility = View.VISIBLE
        }
    }

    override fun onData(loggable: Loggable) {
        TODO("not implemented")
    }

    override fun showMessage(message: String) {
        TODO("not implemented")
    }


    //获取activity touch事件
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A touch-down outside the focused text field clears its focus and hides the keyboard;
        // touches inside the field keep normal editing.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //点击的是输入框区域，保留点击EditText的事件
            val currentFocus = currentFocus
            if (currentFocus is EditText) {
                val r = Rect()
                currentFocus.getGlobalVisibleRect(r)
                // The field's on-screen rectangle is compared with the raw screen coordinates of
                // the touch.
                if (!r.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    // Turning focusability off drops focus from the field; setting
                    // focusable-in-touch-mode on afterwards makes it focusable again, so a later
                    // tap can still edit it.
                    currentFocus.setFocusable(false)
                    currentFocus.setFocusableInTouchMode(true)
                    KeyboardUtils.hideKeyboard(this, currentFocus)
                }
            }
        }
        // The event is always passed on, so buttons and other views still receive the touch that
        // closed the keyboard.
        return super.dispatchTouchEvent(ev)
    }
}
