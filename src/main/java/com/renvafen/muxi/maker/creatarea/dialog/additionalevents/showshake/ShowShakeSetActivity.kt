/*
 * Lets the user pick a screen-shake command and returns it to the caller, either as a preset from
 * the often list or built from distance, rate, time, direction and target controls. onCreate reads
 * the incoming ShowShake and ChapterInfoBean from the intent. initViews fills one RecyclerView
 * adapter per option from QcMakerConstant.createAreaEventConfig.showShake, then restoreSelection
 * opens the panel that matches the incoming command, and only after that does bindListeners wire
 * the clicks. The two panels share currentShake and the adapters' selections, so switching panels
 * copies or compares values between them. Confirm writes the choice into currentShake and finishes
 * with result code 600001 and the extra select_shake.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig
import com.renvafen.muxi.commonbase.customview.layoutmanager.FlowLayoutManager
import com.renvafen.muxi.commonbase.customview.layoutmanager.SpaceItemDecoration
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.watcher.LimitTextWatcher
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.adapter.CustomItemAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.adapter.DirectionItemAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.adapter.RateItemAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.adapter.ShowShakeOftenAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.adapter.ShowShakeTargetAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.adapter.TimeItemAdapter
import kotlinx.android.synthetic.main.activity_show_shake_set.*

@Route(path = "/qc_maker/qingcheng/maker/show_shake_set")
class ShowShakeSetActivity : AppCompatActivity() {
    // Read from the CHAPTER extra. Its chartperExpression decides which target radio buttons stay
    // visible and which target id strings initViews loads. When it is null, every target id list
    // and targetBeans stay empty.
    private var chapterInfo: ChapterInfoBean? = null

    //当前选中的Cmd
    var currentShake: ShowShake? = null

    // The preset list. While the often panel is visible, confirm returns the cmd of the item at
    // its selectedPosition. Position 0 is the fallback selection when the custom values stop
    // matching the selected preset.
    private lateinit var shakeOftenAdapter: ShowShakeOftenAdapter

    // Confirm and panel switching read each custom adapter's item at selectedPosition, taking
    // value for distance and rate and index for time.
    private lateinit var shakeCustomMaxDisAdapter: CustomItemAdapter
    private lateinit var shakeCustomRateAdapter: RateItemAdapter
    private lateinit var shakeCustomTimeAdapter: TimeItemAdapter
    // Built without a list argument. Its selectedPosition is stored directly as the command's
    // direction, and restoreSelection feeds the stored direction back in as a position.
    private lateinit var shakeDirectionAdapter: DirectionItemAdapter
    // Shows targetBeans. Its checkedStates map is keyed by each target's index, not by its
    // position in the list.
    private lateinit var shakeTargetAdapter: ShowShakeTargetAdapter

    // The targets offered for custom selection, filled in initViews with the targetList entries
    // whose index appears in the customize id string for the chapter's expression type.
    private var targetBeans = mutableListOf<CreateAreaEventConfig.ShowShakeBean.TargetBean>()

    //普通显示
    private var commonTargets = ""
    // Ids split from the common config string. applyCommonTargets checks every shown target whose
    // index is in this list. The list stays empty when the expression type loads no common ids.
    private var commonTargetIds = mutableListOf<String>()

    //全屏显示
    private var fullscreenTargets = ""
    // Ids split from the fullscreen config string and used by applyFullscreenTargets. Only the
    // chest and half branches fill it.
    private var fullscreenTargetIds = mutableListOf<String>()

    //自定义显示
    private var customTargets = ""
    // Ids split from the customize config string. They only decide which targetList entries go
    // into targetBeans.
    private var customTargetIds = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_shake_set)

        //页面状态颜色
        ViewHelpersKt.setStatusBarColor(this, CommonUtils.getColorRes(R.color.white))

        // Must run before initViews, because initViews reads chapterInfo to choose targets and
        // currentShake to restore the selection.
        readIntentExtras()

        // initViews ends in restoreSelection, which runs before bindListeners attaches the
        // radio-button listeners. Checking buttons during the restore therefore triggers none of
        // them.
        initViews()

        bindListeners()
    }

    private fun readIntentExtras() {
        if (intent != null) {
            // Both casts are to nullable types, so a missing extra leaves the field null instead
            // of failing the cast.
            currentShake = intent.getSerializableExtra("CURRENT_SHAKE") as ShowShake?
            chapterInfo = intent.getSerializableExtra("CHAPTER") as ChapterInfoBean?
        }
    }

    // Builds every adapter and its item-click handler, then loads the target options for the
    // chapter's expression type. It finishes with restoreSelection, which needs all adapters to
    // exist already.
    private fun initViews() {
        //-----------------------------------常用-------------------------------------
        //常用列表
        val showShake = QcMakerConstant.createAreaEventConfig.showShake
        shakeOftenAdapter = ShowShakeOftenAdapter(CommonUtils.deepCopyList(showShake.often))
        shakeOftenAdapter.listener = object : ShowShakeOftenAdapter.OftenItemClickListener {
            override fun onItemClick(position: Int) {
                // Item taps only change the selection and redraw the list. Nothing is written to
                // currentShake until confirm.
                shakeOftenAdapter.setSelectedPosition(position)
                shakeOftenAdapter.notifyDataSetChanged()
            }
        }
        val oftenLayoutManager = FlowLayoutManager()
        show_shake_often_rv.addItemDecoration(SpaceItemDecoration(15))
        show_shake_often_rv.layoutManager = oftenLayoutManager
        show_shake_often_rv.adapter = shakeOftenAdapter

        //-----------------------------------自定义-------------------------------------
        //maxDis列表
        shakeCustomMaxDisAdapter = CustomItemAdapter(CommonUtils.deepCopyList(QcMakerConstant.createAreaEventConfig.showShake.customize.maxDis.values))
        shakeCustomMaxDisAdapter.listener = object : CustomItemAdapter.CustomItemClickListener {
            override fun onItemClick(position: Int) {
                shakeCustomMaxDisAdapter.setSelectedPosition(position)
                shakeCustomMaxDisAdapter.notifyDataSetChanged()
            }
        }
        val customLayoutManager = GridLayoutManager(this, 5)
        show_shake_custom_max_dis_rv.layoutManager = customLayoutManager
        show_shake_custom_max_dis_rv.adapter = shakeCustomMaxDisAdapter

        //rate列表
        shakeCustomRateAdapter = RateItemAdapter(CommonUtils.deepCopyList(QcMakerConstant.createAreaEventConfig.showShake.customize.rate.values))
        shakeCustomRateAdapter.listener = object : RateItemAdapter.RateItemClickListener {
            override fun onItemClick(position: Int) {
                shakeCustomRateAdapter.setSelectedPosition(position)
                shakeCustomRateAdapter.notifyDataSetChanged()
            }
        }
        val rateLayoutManager = GridLayoutManager(this, 5)
        show_shake_custom_rate_rv.layoutManager = rateLayoutManager
        show_shake_custom_rate_rv.adapter = shakeCustomRateAdapter

        //time列表
        shakeCustomTimeAdapter = TimeItemAdapter(CommonUtils.deepCopyList(QcMakerConstant.createAreaEventConfig.showShake.customize.time.values))
        shakeCustomTimeAdapter.listener = object : TimeItemAdapter.TimeItemClickListener {
            override fun onItemClick(position: Int) {
                shakeCustomTimeAdapter.setSelectedPosition(position)
                shakeCustomTimeAdapter.notifyDataSetChanged()
                // The tapped item's index sets the time mode. Index 2 hides the typed-duration
                // row, because confirm then takes the duration from the item itself. Any other
                // index shows the row and checks the wait box again.
                var index = shakeCustomTimeAdapter.items?.get(position)!!.index
                if (index == 2) {
                    shake_regular_time_set_ll.visibility = View.GONE
                } else {
                    shake_regular_time_set_ll.visibility = View.VISIBLE
                    shake_wait_time_out_cb.isChecked = true
                }
            }
        }
        val timeLayoutManager = GridLayoutManager(this, 4)
        show_shake_custom_time_rv.layoutManager = timeLayoutManager
        show_shake_custom_time_rv.adapter = shakeCustomTimeAdapter
        //设置输入类型，只能输入数字，包括小数点
        shake_custom_second_et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Starting state of the wait box. restoreSelection, the time list and panel switching may
        // change it later.
        shake_wait_time_out_cb.isChecked = true

        //方向列表
        shakeDirectionAdapter = DirectionItemAdapter()
        shakeDirectionAdapter.listener = object : DirectionItemAdapter.DirectionItemClickListener {
            override fun onItemClick(position: Int) {
                shakeDirectionAdapter.setSelectedPosition(position)
                shakeDirectionAdapter.notifyDataSetChanged()
            }
        }
        val directionLayoutManager = GridLayoutManager(this, 6)
        show_shake_custom_dire_rv.layoutManager = directionLayoutManager
        show_shake_custom_dire_rv.adapter = shakeDirectionAdapter

        //拉淡显示目标
        if (chapterInfo != null) {
            // Each expression type hides the target buttons it does not offer and loads only the
            // id strings it uses. A type that matches none of the flags leaves all three buttons
            // visible, with empty id lists and no custom targets.
            chapterInfo?.let {
                val chartperExpression = it.chartperExpression
                // Net talk offers only common display. The common button is checked before any
                // listener exists, and no id lists are loaded, so targetBeans stays empty.
                if (chartperExpression.isNetTalk) {
                    //网聊
                    //可选择 普通显示
                    show_shake_custom_target_common_rb.isChecked = true
                    show_shake_custom_target_full_rb.visibility = View.GONE
                    show_shake_custom_target_custom_rb.visibility = View.GONE
                } else if (chartperExpression.isTalk) {
                    //普通拉淡
                    //可选择 普通显示，全屏显示
                    show_shake_custom_target_custom_rb.visibility = View.GONE
                } else if (chartperExpression.isPic) {
                    //图名
                    //可选择 普通显示、自定义显示
                    show_shake_custom_target_full_rb.visibility = View.GONE

                    //获取普通显示
                    commonTargets = QcMakerConstant.createAreaEventConfig.showShake.targetDraw.common
                    // The config value is a comma-separated id list. For example, "1,3" becomes
                    // ["1","3"], and each entry is later parsed with toInt.
                    commonTargetIds = commonTargets.split(",") as MutableList<String>

                    //获取自定义显示
                    customTargets = QcMakerConstant.createAreaEventConfig.showShake.targetDraw.customize
                    customTargetIds = customTargets.split(",") as MutableList<String>
                    // Each custom id, in order, appends every targetList entry with that index.
                    // targetBeans therefore follows the id order of the customize string: for
                    // "3,1", the entry with index 3 comes first.
                    customTargetIds.forEach { target ->
                        QcMakerConstant.createAreaEventConfig.showShake.targetList.forEach { item ->
                            if (item.index == target.toInt()) {
                                targetBeans.add(item)
                            }
                        }
                    }

                } else if (chartperExpression.isChest) {
                    //胸像
                    //可选择 普通显示、全屏显示、自定义显示

                    //获取普通显示
                    commonTargets = QcMakerConstant.createAreaEventConfig.showShake.targetBust.common
                    //普通显示可能为空字符串，为空时不拆分
                    if (!TextUtils.isEmpty(commonTargets)) {
                        // Splitting an empty string gives one empty entry, which toInt in
                        // applyCommonTargets cannot parse. Skipping the split leaves the list
                        // empty instead.
                        commonTargetIds = commonTargets.split(",") as MutableList<String>
                    }

                    //获取全屏显示
                    fullscreenTargets = QcMakerConstant.createAreaEventConfig.showShake.targetBust.fullscreen
                    fullscreenTargetIds = fullscreenTargets.split(",") as MutableList<String>


                    //获取自定义显示
                    customTargets = QcMakerConstant.createAreaEventConfig.showShake.targetBust.customize
                    customTargetIds = customTargets.split(",") as MutableList<String>
                    customTargetIds.forEach { target ->
                        QcMakerConstant.createAreaEventConfig.showShake.targetList.forEach { item ->
                            if (item.index == target.toInt()) {
                                targetBeans.add(item)
                            }
                        }
                    }

                } else if (chartperExpression.isHalf) {
                    //半身像
                    //普通显示、全屏显示、自定义显示

                    //获取普通显示
                    commonTargets = QcMakerConstant.createAreaEventConfig.showShake.targetHalf.common
                    commonTargetIds = commonTargets.split(",") as MutableList<String>

                    //获取全屏显示
                    fullscreenTargets = QcMakerConstant.createAreaEventConfig.showShake.targetHalf.fullscreen
                    fullscreenTargetIds = fullscreenTargets.split(",") as MutableList<String>

                    //获取自定义显示
                    customTargets = QcMakerConstant.createAreaEventConfig.showShake.targetHalf.customize
                    customTargetIds = customTargets.split(",") as MutableList<String>

                    customTargetIds.forEach { target ->
                        QcMakerConstant.createAreaEventConfig.showShake.targetList.forEach { item ->
                            if (item.index == target.toInt()) {
                                targetBeans.add(item)
                            }
                        }
                    }
                }
            }
        }

        // The adapter receives targetBeans itself. resetCheckedStates runs before restoreSelection
        // writes into checkedStates.
        shakeTargetAdapter = ShowShakeTargetAdapter(targetBeans)
        shakeTargetAdapter.resetCheckedStates()
        shakeTargetAdapter.listener = object : ShowShakeTargetAdapter.TargetItemClickListener {
            override fun onItemClick(position: Int) {
                // Counts the checked targets. If exactly one is checked and it is the tapped one,
                // the tap is refused with a toast, so this tap never leaves zero targets checked.
                // Example: with targets 1 and 2 checked, tapping 1 unchecks it; tapping 2 next
                // shows the toast and leaves 2 checked.
                var checkedCount = 0
                shakeTargetAdapter.targets.forEach {
                    // The !! expects checkedStates to hold an entry for the index of every shown
                    // target.
                    if (shakeTargetAdapter.checkedStates[it.index]!!) {
                        checkedCount++
                    }
                }
                if (checkedCount == 1) {
                    if (shakeTargetAdapter.checkedStates[shakeTargetAdapter.targets[position].index]!!) {
                        ToastUtils.show(this@ShowShakeSetActivity, "至少选择1个震动目标")
                        return
                    }
                }
                // Flips the tapped target's state, looked up by its index rather than its list
                // position.
                shakeTargetAdapter.checkedStates[shakeTargetAdapter.targets[position].index] = !shakeTargetAdapter.checkedStates[shakeTargetAdapter.targets[position].index]!!
                shakeTargetAdapter.notifyDataSetChanged()
            }
        }
        val targetLayoutManager = FlowLayoutManager()
        show_shake_custom_target_select_rv.addItemDecoration(SpaceItemDecoration(15))
        show_shake_custom_target_select_rv.layoutManager = targetLayoutManager
        show_shake_custom_target_select_rv.adapter = shakeTargetAdapter

        // Must run last, because it reads the items and selections of every adapter created above.
        restoreSelection()
    }

    // Picks the panel for the incoming command. A command whose v.index is -1 was built by confirm
    // in the custom panel and reopens it. Anything else, including no command at all, opens the
    // often panel.
    private fun restoreSelection() {

        if (currentShake == null || currentShake?.v == null || currentShake?.v!!.index != -1) {
            //恢复常用
            showOftenPanel(true)
            // Selects the preset whose cmd.v.index equals the incoming index. With no incoming
            // command, every iteration is skipped and the adapter keeps its initial selection. If
            // several presets share the index, the last match stays selected.
            for (i in 0 until shakeOftenAdapter.items!!.size) {
                val item = shakeOftenAdapter.items!![i].cmd.v.index
                if (currentShake == null || currentShake?.v == null) {
                    continue
                }
                if (item == currentShake!!.v.index) {
                    shakeOftenAdapter.setSelectedPosition(i)
                    shakeOftenAdapter.notifyDataSetChanged()
                }
            }
        } else {
            showOftenPanel(false)
            //恢复自定义
            //恢复maxDis
            for (i in 0 until shakeCustomMaxDisAdapter.items!!.size) {
                // The three loops below match by value: distance and rate by item value, time by
                // item index. An incoming value that is not in the list leaves that adapter's
                // selection unchanged.
                val maxDis = shakeCustomMaxDisAdapter.items!![i].value
                if (currentShake == null || currentShake?.v == null) {
                    continue
                }
                if (maxDis == currentShake?.v?.maxDis) {
                    shakeCustomMaxDisAdapter.setSelectedPosition(i)
                    shakeCustomMaxDisAdapter.notifyDataSetChanged()
                }
            }
            //恢复rate
            for (i in 0 until shakeCustomRateAdapter.items!!.size) {
                val rate = shakeCustomRateAdapter.items!![i].value
                if (currentShake == null || currentShake?.v == null) {
                    continue
                }
                if (rate == currentShake?.v?.rate) {
                    shakeCustomRateAdapter.setSelectedPosition(i)
                    shakeCustomRateAdapter.notifyDataSetChanged()
                }
            }
            //恢复time
            for (i in 0 until shakeCustomTimeAdapter.items!!.size) {
                val timeIndex = shakeCustomTimeAdapter.items!![i].index
                if (currentShake == null || currentShake?.v == null) {
                    continue
                }
                if (timeIndex == currentShake?.v?.timeIndex) {
                    shakeCustomTimeAdapter.setSelectedPosition(i)
                    shakeCustomTimeAdapter.notifyDataSetChanged()
                }
            }
            //恢复time设置
            if (currentShake?.v?.timeIndex == 2) {
                shake_regular_time_set_ll.visibility = View.GONE
                // Fixed-duration commands keep no typed duration. The text field is prefilled from
                // the first time item's value and the wait box is checked.
                shake_custom_second_et.text = Editable.Factory.getInstance().newEditable(shakeCustomTimeAdapter.items!![0].value)
                shake_wait_time_out_cb.isChecked = true
            } else {
                shake_regular_time_set_ll.visibility = View.VISIBLE
                // Typed durations restore the stored text. The wait box follows waitTimeout: 1
                // checks it, and any other value unchecks it.
                shake_custom_second_et.text = Editable.Factory.getInstance().newEditable(currentShake?.v?.time)
                shake_wait_time_out_cb.isChecked = currentShake?.v?.waitTimeout == 1
            }

            //恢复direction
            shakeDirectionAdapter.setSelectedPosition(currentShake?.v?.direction!!)
            // The stored direction is used directly as the list position, matching how confirm
            // stores selectedPosition as direction.
            shakeDirectionAdapter.notifyDataSetChanged()

            //恢复目标对象
            if (currentShake?.v != null && currentShake?.v?.targetIndex == 0) {
                // Target codes are 0 for common, 1 for fullscreen and -1 for custom, as written by
                // confirm. No listeners are attached yet, so the matching apply method is called
                // directly and the picker is hidden here.
                show_shake_custom_target_common_rb.isChecked = true
                applyCommonTargets()
                show_shake_custom_target_select_rv.visibility = View.GONE
            } else if (currentShake?.v != null && currentShake?.v?.targetIndex == 1) {
                show_shake_custom_target_full_rb.isChecked = true
                applyFullscreenTargets()
                show_shake_custom_target_select_rv.visibility = View.GONE
            } else if (currentShake?.v != null && currentShake?.v?.targetIndex == -1) {
                show_shake_custom_target_custom_rb.isChecked = true
                val targetValues = currentShake?.v?.targetValues
                // Each stored target index is marked true in checkedStates, using the same keys
                // confirm reads when it saves custom targets.
                targetValues!!.forEach {
                    shakeTargetAdapter.checkedStates[it] = true
                }
                shakeTargetAdapter.notifyDataSetChanged()
                show_shake_custom_target_select_rv.visibility = View.VISIBLE
            }
        }
    }

    // Sets each shown target's state from commonTargetIds. The inner loop writes false for every
    // non-matching id until a match writes true and breaks. Example with ids ["1","3"]: target 3
    // gets false, then true; target 2 ends false. With an empty id list, no state is written at
    // all.
    private fun applyCommonTargets() {
        shakeTargetAdapter.targets.forEach {
            for (targetIndex in commonTargetIds) {
                if (it.index == targetIndex.toInt()) {
                    shakeTargetAdapter.checkedStates[it.index] = true
                    break
                }
                shakeTargetAdapter.checkedStates[it.index] = false
            }
        }
        shakeTargetAdapter.notifyDataSetChanged()
    }

    // Uses the same matching as applyCommonTargets, against the fullscreen id list.
    private fun applyFullscreenTargets() {
        shakeTargetAdapter.targets.forEach {
            for (targetIndex in fullscreenTargetIds) {
                if (it.index == targetIndex.toInt()) {
                    shakeTargetAdapter.checkedStates[it.index] = true
                    break
                }
                shakeTargetAdapter.checkedStates[it.index] = false
            }
        }
        shakeTargetAdapter.notifyDataSetChanged()
    }

    // Shows one panel, hides the other and moves the theme colour to the active tab title. Confirm
    // and both tab clicks read the panels' visibility to tell which mode is active.
    private fun showOftenPanel(show: Boolean) {
        if (show) {
            show_shake_often_rl.visibility = View.VISIBLE
            show_shake_often_select_view.visibility = View.VISIBLE
            show_shake_often_tv.setTextColor(CommonUtils.getColorRes(R.color.color_theme))
            show_shake_custom_nsv.visibility = View.GONE
            show_shake_custom_select_view.visibility = View.GONE
            show_shake_custom_tv.setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
        } else {
            show_shake_often_rl.visibility = View.GONE
            show_shake_often_select_view.visibility = View.GONE
            show_shake_often_tv.setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            show_shake_custom_nsv.visibility = View.VISIBLE
            show_shake_custom_select_view.visibility = View.VISIBLE
            show_shake_custom_tv.setTextColor(CommonUtils.getColorRes(R.color.color_theme))
        }
    }

    // Wires tab switching, the target radio buttons, the duration watcher, close and confirm. It
    // runs after restoreSelection, so none of these handlers fire during the initial restore.
    private fun bindListeners() {
        show_shake_often_select_rl.setOnClickListener {
            // Acts only when switching away from the custom panel, so tapping the tab that is
            // already open changes nothing.
            if (show_shake_often_rl.visibility == View.GONE) {
                showOftenPanel(true)
                //自定义选项与当前选中的常用选项不一致时，常用选项重置为第一项
                val maxDis = shakeCustomMaxDisAdapter.items?.get(shakeCustomMaxDisAdapter.selectedPosition)?.value
                val rate = shakeCustomRateAdapter.items?.get(shakeCustomRateAdapter.selectedPosition)?.value
                val timeIndex = shakeCustomTimeAdapter.items?.get(shakeCustomTimeAdapter.selectedPosition)?.index
                val time: String?
                if (timeIndex == 2) {
                    time = shakeCustomTimeAdapter.items?.get(shakeCustomTimeAdapter.selectedPosition)?.value
                } else {
                    // A typed duration is compared as raw text, so "2" and a preset time of "2.0"
                    // count as different.
                    time = shake_custom_second_et.text.toString()
                }
                val waitTimeout = if (shake_wait_time_out_cb.isChecked) 1 else 0
                val oftenShake = shakeOftenAdapter.items?.get(shakeOftenAdapter.selectedPosition)!!
                if (timeIndex != 2) {
                    if (oftenShake.cmd.v.maxDis != maxDis
                            || oftenShake.cmd.v.rate != rate
                            || oftenShake.cmd.v.timeIndex != timeIndex
                            || oftenShake.cmd.v.time != time
                            || oftenShake.cmd.v.waitTimeout != waitTimeout
                            || shakeDirectionAdapter.selectedPosition != 0
                            || !show_shake_custom_target_common_rb.isChecked
                    ) {
                        shakeOftenAdapter.setSelectedPosition(0)
                    }
                } else {
                    //固定时长不比较时间和等待设置
                    if (oftenShake.cmd.v.maxDis != maxDis
                            || oftenShake.cmd.v.rate != rate
                            || oftenShake.cmd.v.timeIndex != timeIndex
                            || shakeDirectionAdapter.selectedPosition != 0
                            || !show_shake_custom_target_common_rb.isChecked
                    ) {
                        shakeOftenAdapter.setSelectedPosition(0)
                    }
                }

                shakeOftenAdapter.notifyDataSetChanged()
            }
        }

        show_shake_custom_select_rl.setOnClickListener {
            if (show_shake_custom_nsv.visibility == View.GONE) {
                // Runs only when switching away from the often panel, and copies the selected
                // preset into every custom control.
                showOftenPanel(false)

                //重置常用选项到自定义界面
                val oftenCmd = shakeOftenAdapter.items?.get(shakeOftenAdapter.selectedPosition)
                //重置maxDis
                for (i in 0 until shakeCustomMaxDisAdapter.items!!.size) {
                    val maxDis = shakeCustomMaxDisAdapter.items!![i].value
                    // If the preset, its cmd or its v is null, every iteration of the three loops
                    // is skipped and those custom selections stay as they were.
                    if (oftenCmd == null || oftenCmd.cmd == null || oftenCmd.cmd.v == null) {
                        continue
                    }
                    if (maxDis == oftenCmd.cmd.v.maxDis) {
                        shakeCustomMaxDisAdapter.setSelectedPosition(i)
                        shakeCustomMaxDisAdapter.notifyDataSetChanged()
                    }
                }
                //重置rate
                for (i in 0 until shakeCustomRateAdapter.items!!.size) {
                    val rate = shakeCustomRateAdapter.items!![i].value
                    if (oftenCmd == null || oftenCmd.cmd == null || oftenCmd.cmd.v == null) {
                        continue
                    }
                    if (rate == oftenCmd.cmd.v.rate) {
                        shakeCustomRateAdapter.setSelectedPosition(i)
                        shakeCustomRateAdapter.notifyDataSetChanged()
                    }
                }
                //重置time
                for (i in 0 until shakeCustomTimeAdapter.items!!.size) {
                    val timeIndex = shakeCustomTimeAdapter.items!![i].index
                    if (oftenCmd == null || oftenCmd.cmd == null || oftenCmd.cmd.v == null) {
                        continue
                    }
                    if (timeIndex == oftenCmd.cmd.v.timeIndex) {
                        shakeCustomTimeAdapter.setSelectedPosition(i)
                        shakeCustomTimeAdapter.notifyDataSetChanged()
                    }
                }
                //重置timeIndex
                if (oftenCmd?.cmd?.v?.timeIndex == 2) {
                    // A fixed-duration preset hides the typed row and prefills the text from the
                    // first time item's value.
                    shake_regular_time_set_ll.visibility = View.GONE
                    shake_custom_second_et.text = Editable.Factory.getInstance().newEditable(shakeCustomTimeAdapter.items!![0].value)
                    shake_custom_second_et.text = Editable.Factory.getInstance().newEditable(shakeCustomTimeAdapter.items!![0].value)
                    shake_wait_time_out_cb.isChecked = currentShake?.v?.waitTimeout == 1
                } else {
                    shake_regular_time_set_ll.visibility = View.VISIBLE
                    shake_custom_second_et.text = Editable.Factory.getInstance().newEditable(oftenCmd?.cmd?.v?.time)
                    shake_custom_second_et.text = Editable.Factory.getInstance().newEditable(oftenCmd?.cmd?.v?.time)
                    shake_wait_time_out_cb.isChecked = oftenCmd?.cmd?.v?.waitTimeout == 1
                }
                //重置direction
                shakeDirectionAdapter.setSelectedPosition(oftenCmd?.cmd?.v?.direction!!)
                // Direction is copied as the list position, the same as in restoreSelection.
                shakeDirectionAdapter.notifyDataSetChanged()
                //重置目标对象
                if (oftenCmd?.cmd?.v != null && oftenCmd?.cmd?.v?.targetIndex == 0) {
                    // The listeners are attached by now. Checking a button that was not already
                    // checked fires its listener, which applies the same id list and hides the
                    // picker as well.
                    show_shake_custom_target_common_rb.isChecked = true
                    applyCommonTargets()
                    show_shake_custom_target_select_rv.visibility = View.INVISIBLE
                } else if (oftenCmd?.cmd?.v != null && oftenCmd?.cmd?.v?.targetIndex == 1) {
                    show_shake_custom_target_full_rb.isChecked = true
                    applyFullscreenTargets()
                    show_shake_custom_target_select_rv.visibility = View.INVISIBLE
                } else if (oftenCmd?.cmd?.v != null && oftenCmd?.cmd?.v?.targetIndex == -1) {
                    show_shake_custom_target_custom_rb.isChecked = true
                    // A custom preset marks its stored target indices as checked and shows the
                    // picker.
                    val targetValues = oftenCmd?.cmd?.v?.targetValues
                    targetValues!!.forEach {
                        shakeTargetAdapter.checkedStates[it] = true
                    }
                    shakeTargetAdapter.notifyDataSetChanged()
                    show_shake_custom_target_select_rv.visibility = View.VISIBLE
                }
            }
        }

        //普通显示
        show_shake_custom_target_common_rb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Only the newly checked button acts; uncheck events are ignored. Common and
                // fullscreen overwrite the checked states from their id lists and hide the picker,
                // which keeps its space in the layout.
                applyCommonTargets()
                show_shake_custom_target_select_rv.visibility = View.INVISIBLE
            }
        }

        show_shake_custom_target_full_rb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                applyFullscreenTargets()
                show_shake_custom_target_select_rv.visibility = View.INVISIBLE
            }
        }

        show_shake_custom_target_custom_rb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Custom keeps the states already checked and scrolls the custom panel to its end
                // so the picker is in view.
                show_shake_custom_target_select_rv.visibility = View.VISIBLE
                show_shake_custom_nsv.fullScroll(View.FOCUS_DOWN)
            }
        }

        shake_custom_second_et.addTextChangedListener(LimitTextWatcher(shake_custom_second_et, 1, 1))

        //关闭
        show_shake_close_iv.setOnClickListener {
            // Finishes without setResult, so the caller gets the default canceled result and no
            // select_shake extra.
            finish()
        }
        //确定
        show_shake_confirm_tv.setOnClickListener {

            // The visible panel decides the mode. The often panel returns the selected preset's
            // cmd as it is. The custom panel validates the controls and writes them into
            // currentShake.
            if (show_shake_often_rl.visibility == View.VISIBLE) {
                //选择常用
                val oftenShake = shakeOftenAdapter.items?.get(shakeOftenAdapter.selectedPosition)!!
                // currentShake now refers to the preset's cmd object itself.
                currentShake = oftenShake.cmd
                val intent = Intent()
                intent.putExtra("select_shake", currentShake)
                setResult(600001, intent)
                finish()
            } else if (show_shake_custom_nsv.visibility == View.VISIBLE) {
                //选择自定义
                val maxDis = shakeCustomMaxDisAdapter.items?.get(shakeCustomMaxDisAdapter.selectedPosition)?.value
                val rate = shakeCustomRateAdapter.items?.get(shakeCustomRateAdapter.selectedPosition)?.value
                val timeIndex = shakeCustomTimeAdapter.items?.get(shakeCustomTimeAdapter.selectedPosition)?.index
                val time: String?
                if (timeIndex == 2) {
                    // A fixed duration takes its time text from the selected item. Every other
                    // mode takes the typed text.
                    time = shakeCustomTimeAdapter.items?.get(shakeCustomTimeAdapter.selectedPosition)?.value
                } else {
                    time = shake_custom_second_et.text.toString()
                }
                val waitTimeout = if (shake_wait_time_out_cb.isChecked) 1 else 0

                // With no incoming command, the selected preset's cmd object becomes the base, and
                // the writes below change that object's fields.
                if (currentShake == null) {
                    currentShake = shakeOftenAdapter.items?.get(shakeOftenAdapter.selectedPosition)?.cmd
                }
                // Each branch either writes the time fields and yields true, or shows a toast and
                // yields false, which ends the click without returning anything. Every branch
                // yields a Boolean, so the value is never null.
                val isRightTime: Boolean ?= when {
                    // Index -1 marks the result as custom, which is how restoreSelection knows to
                    // reopen the custom panel. A fixed duration stores waitTimeout 0 whatever the
                    // wait box shows.
                    timeIndex == 2 -> {
                        //固定时长，不等待
                        currentShake?.v?.index = -1
                        currentShake?.v?.maxDis = maxDis
                        currentShake?.v?.rate = rate
                        currentShake?.v?.timeIndex = 2
                        currentShake?.v?.time = time
                        currentShake?.v?.waitTimeout = 0
                         true
                    }
                    // Reached only for typed durations. Empty text is rejected before any number
                    // conversion.
                    time.isNullOrEmpty() -> {
                        ToastUtils.show(this@ShowShakeSetActivity, "请填写震动时间")
                        false
                    }
                    // Both bounds are inclusive. With a min_time of 1 and a max_time of 5, "1" and
                    // "5" pass, while "0.5" and "5.5" are rejected.
                    time.toDouble() < QcMakerConstant.createAreaEventConfig.showShake.customize.time.min_time.toDouble()
                            || time.toDouble() > QcMakerConstant.createAreaEventConfig.showShake.customize.time.max_time.toDouble() -> {
                        //时间超出允许范围
                        ToastUtils.show(this@ShowShakeSetActivity, "震动时间必须在${QcMakerConstant.createAreaEventConfig.showShake.customize.time.min_time}~${QcMakerConstant.createAreaEventConfig.showShake.customize.time.max_time}秒之间")
                        false
                    }
                    else -> {
                        //自定义时长
                        currentShake?.v?.index = -1
                        currentShake?.v?.maxDis = maxDis
                        currentShake?.v?.rate = rate
                        // Any selection other than fixed is stored with timeIndex 1. The time
                        // passes through Double, so "3" is stored as "3.0".
                        currentShake?.v?.timeIndex = 1
                        currentShake?.v?.time = time.toDouble().toString()
                        currentShake?.v?.waitTimeout = waitTimeout
                        true
                    }
                }
                if (!isRightTime!!) return@setOnClickListener

                //direction
                currentShake?.v?.direction = shakeDirectionAdapter.selectedPosition

                //target
                if (show_shake_custom_target_common_rb.isChecked) {
                    // Only custom mode saves explicit target values. Common and fullscreen store
                    // just the code 0 or 1, and their checked states are rebuilt later from the
                    // config ids.
                    currentShake?.v?.targetIndex = 0
                } else if (show_shake_custom_target_full_rb.isChecked) {
                    currentShake?.v?.targetIndex = 1
                } else if (show_shake_custom_target_custom_rb.isChecked) {
                    currentShake?.v?.targetIndex = -1
                    // The target list is reused when it has entries and replaced when it is null
                    // or empty. It is then refilled with every checkedStates key whose value is
                    // true, in the map's iteration order.
                    if (currentShake?.v?.targetValues.isNullOrEmpty()) {
                        currentShake?.v?.targetValues = mutableListOf()
                    } else {
                        currentShake?.v?.targetValues?.clear()
                    }
                    shakeTargetAdapter.checkedStates.forEach {
                        if (it.value) {
                            currentShake?.v?.targetValues?.add(it.key)
                        }
                    }
                }

                val intent = Intent()
                intent.putExtra("select_shake", currentShake)
                // Uses the same result code and extra name as the often path, so the caller
                // receives both modes the same way.
                setResult(600001, intent)
                finish()
            }
        }

    }

    // On each press, if an EditText has focus and the press lands outside its on-screen bounds,
    // the field loses focus and the keyboard is hidden. The event still goes through super, so the
    // tapped view handles it normally.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //按下点不在当前获得焦点的EditText内时，清除焦点并隐藏软键盘
            val view = currentFocus
            if (view is EditText) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                // rawX and rawY are screen coordinates, matching the global rect filled by
                // getGlobalVisibleRect.
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    // Turning focusable off drops the current focus. Turning focusable in touch
                    // mode back on lets the field take focus again on the next tap.
                    view.isFocusable = false
                    view.isFocusableInTouchMode = true
                    KeyboardUtils.hideKeyboard(this, view)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
