package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig
import com.renvafen.muxi.commonbase.utils.ScreenUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.watcher.LimitTextWatcher
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.adapter.ChangeBgAnimationAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.adapter.PlayMusicFadeAdapter
import kotlinx.android.synthetic.main.muccy_additional_events_dialog_layout.view.*
import org.json.JSONObject

class AdditionEventDialog(
        private val context: Context, private val bubbleBean: BubbleBean,
        private val chartperExpression: ChartperExpressionBean, private val baseEvent: BaseEvent?,
        private val chapterInfo: ChapterInfoBean
) {

    interface EventActionListener {
        fun addEvent(baseEvent: BaseEvent)
        fun confirmEvent(baseEvent: BaseEvent?, content: String)
        fun changeBg(changeBg: ChangeBg?, json: JSONObject?)
    }

    var listener: EventActionListener? = null
    private var dialog: Dialog

    val rootView: View

    private var actionList: List<BaseEvent>

    var bgPath = ""
    var bgJson: JSONObject? = null

    private var playEveryTime = true
    private var playFadeInSwitch = true
    private var playFadeOutSwitch = true

    var autoPlay = false
    var bgEffectHighLight = 1

    var fgPath = ""
    var duration = 0
    var fgJson: JSONObject? = null

    var musicPath = ""
    var musicDuration = 0
    var musicJson: JSONObject? = null

    private lateinit var bgEffectAdapter: ChangeBgAnimationAdapter
    private lateinit var musicEffectAdapter: PlayMusicFadeAdapter

    private var bgEffect = 0
    private var musicEffect = 0

    val changeBg: ChangeBg

    init {
        changeBg = ChangeBg()
        dialog = Dialog(context, R.style.Theme_dialog)
        rootView = LayoutInflater
                .from(context)
                .inflate(R.layout.muccy_additional_events_dialog_layout, null)
        dialog.addContentView(rootView, WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT))
        actionList = buildActionList()

        rootView.apply {
            // 特效列表
            initView()
            bgEffectAdapter = ChangeBgAnimationAdapter().apply {
                onAnimationItemClickListener = object : ChangeBgAnimationAdapter.AnimationItemClickListener {
                    override fun onItemClick(position: Int) {
                        if (bgEffectAdapter.animationSelected) {
                            bgEffectAdapter.highLight = position
                            bgEffectAdapter.notifyDataSetChanged()
                        } else {
                            bgEffectAdapter.altHighLight = position
                            bgEffectAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            bg_effect_rv.layoutManager = GridLayoutManager(rootView.context, 4)
            bg_effect_rv.adapter = bgEffectAdapter

            musicEffectAdapter = PlayMusicFadeAdapter().apply {
                onPlayMusicFadeItemClickListener = object : PlayMusicFadeAdapter.PlayMusicFadeItemClickListener {
                    override fun onItemClick(position: Int) {
                        if (musicEffectAdapter.musicSelected) {
                            musicEffectAdapter.highLight = (musicEffectAdapter.dataList[position] as CreateAreaEventConfig.PlayMusicV1Bean.OftenBean.FadeBean).index
                            musicEffectAdapter.notifyDataSetChanged()
                        } else {
                            musicEffectAdapter.altHighLight = (musicEffectAdapter.dataList[position] as CreateAreaEventConfig.PlayMusicV1Bean.OftenBean.FadeBean).index
                            musicEffectAdapter.notifyDataSetChanged()
                        }

                    }
                }
            }

            change_music_often_rv.layoutManager = GridLayoutManager(rootView.context, 4)
            change_music_often_rv.adapter = musicEffectAdapter

            //设置输入框属性
            music_effect_custom_second_et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            music_effect_custom_second_et.addTextChangedListener(LimitTextWatcher(music_effect_custom_second_et, 2, 1))

            //设置气泡列表
            if (bubbleBean.showType != 8) {
                initBubbleList(rootView)
                if (baseEvent != null) {
                    setupEvent(baseEvent, false)
                }
            } else {
                if (actionList.isNotEmpty()) {
                    initBubbleList(rootView)
                    setupEvent(actionList[0], false)
                }
            }


            //设置tab
            //素材
            val scEventsList = buildMaterialEvents()
            val scEventsAdapter = AdditionalEventsAdapter(scEventsList)
            material_rv.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
            scEventsAdapter.setListener { event -> setupEvent(event, false) }
            material_rv.adapter = scEventsAdapter
            //特效
            val effEventsList = buildEffectEvents()
            val effEventsAdapter = AdditionalEventsAdapter(effEventsList)
            effect_rv.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
            effEventsAdapter.setListener { event -> setupEvent(event, false) }
            effect_rv.adapter = effEventsAdapter
            //数值
            val valEventsList = buildValueEvents()
            val valEventsAdapter = AdditionalEventsAdapter(valEventsList)
            num_rv.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
            valEventsAdapter.setListener { event -> setupEvent(event, false) }
            num_rv.adapter = valEventsAdapter
        }


        val window = dialog.window
        window?.run {
            val wl = attributes
            wl?.run {
                width = ScreenUtils.getScreenWidth(dialog.context)
                gravity = Gravity.BOTTOM
                dialog.window.attributes = wl
                dialog.window.setWindowAnimations(R.style.dialogWindowBottomAnim)
            }
        }

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    private fun initBubbleList(view: View) {
        val bubbleList = ArrayList<BubbleBean>()
        bubbleList.add(bubbleBean)
        view.bubble_recycler.layoutManager = LinearLayoutManager(view.context)
        val adapter = BubbleAdapter(bubbleList)
        adapter.netTalk = chartperExpression.isNetTalk
        adapter.hasGifLabel = chartperExpression.isPic
        adapter.condensed = chartperExpression.isTalk
        adapter.isLock = true
        view.bubble_recycler.adapter = adapter
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.cancel()
        }
    }
}
