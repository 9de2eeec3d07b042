/*
 * Builds a bottom-sheet dialog that attaches an extra command event to one story bubble. It shows
 * the bubble, three horizontal tabs and three grid panels of event types, and either confirms a
 * simple event at once or opens an editing panel for music and sound, background or foreground.
 * setupEvent is the hub. It clones the incoming event into an AtomicReference that the panel's
 * click handlers share, prefills the panel from the bubble's first existing event of the same id,
 * and the panel's confirm button writes the choices into that copy. saveAndFinish then stores any
 * chosen resource JSON in QcMakerConstant.sFileMapBean.fileList and reports it through listener.
 * Mutable fields such as bgType, bgKey, bgKey2, bgEnabled, fgResId and the fade flags carry state
 * between the click handlers and the setters setBgName, setBgName2, setConfig and setTitle, so
 * those setters must run before the matching confirm button is pressed.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeFg
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayBgmV1
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlaySeV1
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayVoiceV1
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.RoleFadeOut
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetRoleStory
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetString
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetVar
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowFlash
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.VarSuspensionSwitch
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.commonbase.utils.ScreenUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.adapter.ChangeBgAnimationAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.adapter.PlayMusicFadeAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.watcher.LimitTextWatcher
import com.renvafen.muxi.maker.creatarea.dialog.showevent.ShowEventBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.muccy_additional_events_dialog_layout.view.*
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

/**
 * The constructor inflates, wires and shows the dialog at once, so creating an instance is enough
 * to display it. bubbleBean.showType selects which cmds list becomes eventList. baseEvent is the
 * event to open when the bubble is not of showType 8. chartperExpression.isHalf decides whether
 * the role-back item is offered. chapterInfo.chapterType 3 removes the chapter-jump item.
 */
class AdditionEventDialog(
        private val context: Context, private val bubbleBean: BubbleBean,
        private val chartperExpression: ChartperExpressionBean, private val baseEvent: BaseEvent?,
        private val chapterInfo: ChapterInfoBean
) {

    /**
     * 弹窗事件监听器
     */
    interface EventActionListener {
        /**
         * Receives the final event. saveAndFinish and most panel buttons call it and then cancel
         * the dialog right away.
         */
        fun onEventSelected(event: BaseEvent)

        /**
         * Receives an event when a thumbnail, name or pick item is tapped; the dialog stays open.
         * fileJson is the resource's JSON text, or the literal text "null" when fileList has no
         * entry for the key, because the callers fall back with ?: "null" or format a null through
         * a string template.
         */
        fun onEventConfirmed(event: BaseEvent, fileJson: String)

        /**
         * Receives a background event with its resource JSON. fileJson is null when no dynamic key
         * is chosen or when the looked-up "bg" text is empty, as decided by parseJsonOrNull.
         */
        fun onBgChanged(event: ChangeBg, fileJson: JSONObject?)
    }

    /**
     * 只关心添加结果的回调
     */
    abstract class Callback : EventActionListener {
        /**
         * The empty bodies let a subclass override only onEventSelected and ignore the
         * intermediate confirmations and background previews.
         */
        override fun onEventConfirmed(event: BaseEvent, fileJson: String) {}

        /**
         * No-op by default, so a Callback subclass never sees the background preview calls.
         */
        override fun onBgChanged(event: ChangeBg, fileJson: JSONObject?) {}
    }

    /**
     * Single receiver for all three callbacks. When it is null, every report is skipped but the
     * buttons still cancel the dialog.
     */
    var listener: EventActionListener? = null
    /**
     * Alias backed by listener; reading or writing callback reads or replaces the same object, so
     * only one receiver exists at a time.
     */
    var callback: EventActionListener?
        get() = listener
        set(value) {
            listener = value
        }
    /**
     * The dialog is created in init with the Theme_dialog style and is cancelled, not dismissed,
     * by every closing path shown here.
     */
    private var dialog: Dialog

    /**
     * Inflated once in init; every findViewById and synthetic view lookup in this class goes
     * through this view.
     */
    val rootView: View


    var bgPath = ""
    /**
     * In new mode, filled from the fileList entry of the prefilled dynamic background. It supplies
     * configUrl for the preset names and tween settings, and saveAndFinish stores it under bgKey2
     * when bgType is 2.
     */
    var bgJson: JSONObject? = null // map中动态背景文件内容

    private var playEveryTime = true
    private var playFadeInSwitch = true
    private var playFadeOutSwitch = true

    /**
     * When true, the close icons of the music, background and foreground panels cancel the whole
     * dialog. Otherwise they go back to the event list and reset the selection flags.
     */
    var isAutoPlay = false
    var bgEffectHighLight = 1

    var fgPath = ""
    /**
     * Written during background prefill when status is 1. For example, a matching value at the
     * third entry of animationFadein sets it to 2.
     */
    var duration = 0 // 静态背景渐显动画在列表中的索引
    var fgJson: JSONObject? = null

    var musicPath = ""
    var musicDuration = 0
    var musicJson: JSONObject? = null

    /**
     * Internal so the BgEffect listener classes, which receive this dialog, can reach it. Its
     * isHighlightEnabled flag decides whether a tap lands in selectedPosition or
     * altSelectedPosition.
     */
    internal lateinit var bgEffectAdapter: ChangeBgAnimationAdapter
    /**
     * Holds the fade presets of the music panel. selectedPosition keeps the fade-in choice and
     * altSelectedPosition the fade-out choice, and both store a preset's own index rather than its
     * adapter position.
     */
    private lateinit var musicEffectAdapter: PlayMusicFadeAdapter

    private var bgEffect = 0
    private var musicEffect = 0

    /**
     * Fresh event used as the last fallback by currentEvent when there is no baseEvent and
     * eventList is empty.
     */
    val changeBg: ChangeBg

    private val expressionBean = chartperExpression

    /**
     * Remembered fade-out preset index of the music or sound event; -1 means custom values. It
     * decides whether the fade-out picker opens on the preset tab or the custom tab.
     */
    var fgSlot: Int = 0

    /**
     * Written by the three background row clicks, by the thumbnail clicks and by the prefill from
     * an existing event. It then selects both the highlighted row in refreshBgTabs and the branch
     * taken by the background confirm button and by saveAndFinish.
     */
    var bgType = 0 // 0:删除背景, 1静态背景, 2动态背景
    /**
     * Shared by the music panel and the foreground panel. true selects the add or show side and
     * becomes status 1 on confirm; false selects the remove or hide side and becomes status 0 with
     * a null resId.
     */
    private var bgEnabled = true //添加（音乐/前景），false 为移除
    /**
     * Resource key of the chosen static background. While it is empty, the background confirm
     * button is disabled for bgType 1.
     */
    private var bgKey = ""//模板背景key
    private var fadeInOneSecond: Boolean = false // 显示前景时 animation 是否为 1000
    private var bubbleEnabled: Boolean = false // 隐藏前景时 animation 是否为 1000
    private var animationListHolder: ChangeBgAnimationAdapter? = null

    // Edit State
    /**
     * 选中的库内文件
     */
    var eventJson: JSONObject? = null          // map中前景文件内容


    // change bg configs
    var bgConfigJson: JSONObject? = null // map中静态背景文件内容
    /**
     * Read when the dynamic fade-in row is tapped to pick bgEvent's animationFadein, so it must
     * stay within the animationFadein list. setFgType writes it, and prefill sets it to the
     * matching list position.
     */
    var bgSlot = 0 // 动态背景渐显动画在列表中的索引

    /**
     * Resource key for music, sound or a foreground, written by setTitle or by prefill.
     * saveAndFinish also uses it as the fileList key under which eventJson is stored for events
     * that are not ChangeBg.
     */
    var fgResId = ""
    /**
     * Resource key of the chosen dynamic background. An empty value disables the dynamic confirm
     * and makes the fade-in row report onBgChanged with null.
     */
    var bgKey2 = ""
    /**
     * Separate working copy for dynamic backgrounds. It is replaced by a clone only when the
     * incoming ChangeBg has status 2, so the dynamic thumbnail, fade-in row and confirm write into
     * it instead of into the eventRef copy.
     */
    var bgEvent: ChangeBg
    /**
     * Cmds of the bubble picked by getCurrentCmds. The showType 8 branch and every prefill read it
     * through findEventByIndex, so it is filled before any view setup.
     */
    private var eventList: List<BaseEvent>

    /**
     * Remembered fade-in preset index of the music or sound event; -1 means custom. It decides
     * which tab the fade-in picker opens on.
     */
    private var addOftenIndex: Int = 0

    /**
     * Order matters: the dialog and rootView must exist before initView and clicks look up views,
     * and both adapters are assigned before setupEvent, so every handler it wires finds them
     * initialised.
     */
    init {
        changeBg = ChangeBg()
        bgEvent = ChangeBg()
        dialog = Dialog(context, R.style.Theme_dialog)
        rootView = LayoutInflater
                .from(context)
                .inflate(R.layout.muccy_additional_events_dialog_layout, null)
        dialog.addContentView(rootView, WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT))
        // Read before the views are set up because the showType 8 branch below opens the bubble's
        // first cmd.
        eventList = getCurrentCmds()

        rootView.apply {
            // 特效列表
            initView()
            clicks()
            // A tap stores the position in selectedPosition while highlighting is on, and in
            // altSelectedPosition otherwise. The fade-in and fade-out choices are kept apart, so
            // switching between them keeps both.
            bgEffectAdapter = ChangeBgAnimationAdapter().apply {
                itemClickListener = object : ChangeBgAnimationAdapter.AnimationItemClickListener {
                    override fun onItemClick(position: Int) {
                        if (bgEffectAdapter.isHighlightEnabled) {
                            bgEffectAdapter.selectedPosition = position
                            bgEffectAdapter.notifyDataSetChanged()
                        } else {
                            bgEffectAdapter.altSelectedPosition = position
                            bgEffectAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            // Four-column grid for the background transition animations; the BgEffect listeners
            // fill it.
            bg_effect_rv.layoutManager = GridLayoutManager(rootView.context, 4)
            bg_effect_rv.adapter = bgEffectAdapter

            musicEffectAdapter = PlayMusicFadeAdapter().apply {
                itemClickListener = object : PlayMusicFadeAdapter.PlayMusicFadeItemClickListener {
                    override fun onItemClick(position: Int) {
                        if (musicEffectAdapter.isHighlightEnabled) {
                            // Stores the preset's own index, not the tapped position. For example,
                            // tapping the third item whose index is 5 sets selectedPosition to 5,
                            // which getFadeInByIndex later resolves back to that preset.
                            musicEffectAdapter.selectedPosition = (musicEffectAdapter.items[position] as CreateAreaEventConfig.PlayMusicV1Bean.OftenBean.FadeBean).index
                            musicEffectAdapter.notifyDataSetChanged()
                        } else {
                            musicEffectAdapter.altSelectedPosition = (musicEffectAdapter.items[position] as CreateAreaEventConfig.PlayMusicV1Bean.OftenBean.FadeBean).index
                            musicEffectAdapter.notifyDataSetChanged()
                        }

                    }
                }
            }

            // Four-column grid of music fade presets, loaded by the fade-in or fade-out row clicks
            // in bindEventView.
            change_music_often_rv.layoutManager = GridLayoutManager(rootView.context, 4)
            change_music_often_rv.adapter = musicEffectAdapter

            //设置输入框属性
            music_effect_custom_second_et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            music_effect_custom_second_et.addTextChangedListener(LimitTextWatcher(music_effect_custom_second_et, 2, 1))

            //设置气泡列表
            if (bubbleBean.showType != 8) {
                // For showType 8 the bubble has no separate baseEvent: its first cmd is opened,
                // and with no cmds neither the bubble preview nor any panel is set up. Other types
                // open baseEvent when it is given.
                initBubbleList(rootView)
                if (baseEvent != null) {
                    setupEvent(baseEvent, false)
                }
            } else {
                if (eventList.isNotEmpty()) {
                    initBubbleList(rootView)
                    setupEvent(eventList[0], false)
                }
            }


            //设置tab
            //素材
            val scEventsList = buildMediaItems()
            // Each tab item carries a template event; tapping it calls setupEvent in new mode,
            // which either opens the matching panel or confirms the event at once.
            val scEventsAdapter = AdditionalEventsAdapter(scEventsList)
            material_rv.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
            scEventsAdapter.setListener { event -> setupEvent(event, false) }
            material_rv.adapter = scEventsAdapter
            //特效
            val effEventsList = buildEffectItems()
            // Effects tab. Its items depend on isHalf and on whether any suspension bars exist.
            val effEventsAdapter = AdditionalEventsAdapter(effEventsList)
            effect_rv.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
            effEventsAdapter.setListener { event -> setupEvent(event, false) }
            effect_rv.adapter = effEventsAdapter
            //数值
            val valEventsList = buildChapterItems()
            // Values tab; the chapter-jump item is missing for chapterType 3.
            val valEventsAdapter = AdditionalEventsAdapter(valEventsList)
            num_rv.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
            valEventsAdapter.setListener { event -> setupEvent(event, false) }
            num_rv.adapter = valEventsAdapter
        }


        // Full screen width at the bottom with a slide animation. The show listener set in
        // initView later recomputes the width as nine tenths of the screen once the dialog is
        // shown.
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

        // Back and outside touches cancel; the container click handler in clicks cancels as well.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Builds a one-item list holding only this bubble, with the expression bean, so the dialog
     * shows the bubble being edited.
     */
    private fun initBubbleList(view: View) {
        val bubbleList = ArrayList<BubbleBean>()
        bubbleList.add(bubbleBean)
        view.bubble_recycler.layoutManager = LinearLayoutManager(view.context)
        val adapter = BubbleAdapter(bubbleList)
        adapter.setExpressionBean(chartperExpression)
        adapter.isLocked = true
        view.bubble_recycler.adapter = adapter
    }

    fun dismiss() {
        // The guard makes repeated calls harmless; cancel also triggers the empty dismiss listener
        // set in initView.
        if (dialog.isShowing) {
            dialog.cancel()
        }
    }

    // Wires the close buttons and the add/remove/fade options of each panel.
    private fun clicks() {
        val view = this.rootView
        view.findViewById<ImageView>(R.id.addition_close_iv).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.dialog.cancel()
        } })
        view.findViewById<FrameLayout>(R.id.container).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.dialog.cancel()
        } })
        // ItemAnimatorCancelListener receives the root view, the bubble list and this dialog.
        view.findViewById<RecyclerView>(R.id.bubble_recycler).addOnItemTouchListener(ItemAnimatorCancelListener(view, view.findViewById(R.id.bubble_recycler), this))
        view.findViewById<ImageView>(R.id.close_music_iv).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            // Leaving a panel either closes everything when isAutoPlay is set, or hides the
            // panels, shows the event list again and resets bgEnabled to true.
            if (this@AdditionEventDialog.isAutoPlay) {
                this@AdditionEventDialog.dialog.cancel()
            } else {
                this@AdditionEventDialog.setPanelVisibility(false)
                this@AdditionEventDialog.bgEnabled = true
            }
        } })
        // Besides going back, it resets both foreground fade flags to true, so the next panel
        // defaults to 1-second fades unless a prefill overwrites them.
        view.findViewById<ImageView>(R.id.change_bg_close__iv).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            if (this@AdditionEventDialog.isAutoPlay) {
                this@AdditionEventDialog.dialog.cancel()
            } else {
                this@AdditionEventDialog.setPanelVisibility(false)
                this@AdditionEventDialog.bgEnabled = true
                this@AdditionEventDialog.fadeInOneSecond = true
                this@AdditionEventDialog.bubbleEnabled = true
            }
        } })
        view.findViewById<ImageView>(R.id.close_fg_iv).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            if (this@AdditionEventDialog.isAutoPlay) {
                this@AdditionEventDialog.dialog.cancel()
            } else {
                this@AdditionEventDialog.setPanelVisibility(false)
                this@AdditionEventDialog.bgEnabled = true
                this@AdditionEventDialog.fadeInOneSecond = true
                this@AdditionEventDialog.bubbleEnabled = true
            }
        } })
        // The add and remove rows only flip bgEnabled and repaint; nothing is saved until
        // sure_add_music_tv is pressed.
        view.findViewById<RelativeLayout>(R.id.add_music_RRL).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bgEnabled = true
            this@AdditionEventDialog.refreshMusicViews()
        } })
        view.findViewById<RelativeLayout>(R.id.remove_music_RRL).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bgEnabled = false
            this@AdditionEventDialog.refreshMusicViews()
        } })
        // Choosing add also selects the 1-second fade-in, while remove selects the 1-second
        // fade-out below.
        view.findViewById<RelativeLayout>(R.id.add_fg_RRL).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bgEnabled = true
            this@AdditionEventDialog.fadeInOneSecond = true
            this@AdditionEventDialog.refreshFgTabs()
        } })
        view.findViewById<RelativeLayout>(R.id.remove_fg_RRL).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bgEnabled = false
            this@AdditionEventDialog.bubbleEnabled = true
            this@AdditionEventDialog.refreshFgTabs()
        } })
        // The fade-in chips imply the add side, and the fade-out chips below imply the remove
        // side, so a chip tap also switches bgEnabled.
        view.findViewById<TextView>(R.id.fg_fade_in_1_second).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.fadeInOneSecond = true
            this@AdditionEventDialog.bgEnabled = true
            this@AdditionEventDialog.refreshFgTabs()
        } })
        view.findViewById<TextView>(R.id.fg_fade_in_immediately).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.fadeInOneSecond = false
            this@AdditionEventDialog.bgEnabled = true
            this@AdditionEventDialog.refreshFgTabs()
        } })
        view.findViewById<TextView>(R.id.fg_fade_out_1_second).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bubbleEnabled = true
            this@AdditionEventDialog.bgEnabled = false
            this@AdditionEventDialog.refreshFgTabs()
        } })
        view.findViewById<TextView>(R.id.fg_fade_out_immediately).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bubbleEnabled = false
            this@AdditionEventDialog.bgEnabled = false
            this@AdditionEventDialog.refreshFgTabs()
        } })
        // The three background rows only set bgType and repaint; the confirm button reads bgType
        // later.
        view.findViewById<RelativeLayout>(R.id.static_bg_add_rl).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bgType = 1
            this@AdditionEventDialog.refreshBgTabs()
        } })
        view.findViewById<RelativeLayout>(R.id.dynamic_bg_add_rl).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bgType = 2
            this@AdditionEventDialog.refreshBgTabs()
        } })
        view.findViewById<RelativeLayout>(R.id.bg_remove_rl).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bgType = 0
            this@AdditionEventDialog.refreshBgTabs()
        } })
    }

    // Highlights the chosen add/remove music option and updates the confirm button.
    private fun refreshMusicViews() {
        val view = this.rootView

        // Repaints the add and remove rows and their fade rows as one pair, so exactly one side
        // looks selected.
        if (this.bgEnabled) {
            view.findViewById<RelativeLayout>(R.id.add_music_RRL).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape))
            view.findViewById<TextView>(R.id.music_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_D2D5DE))
            view.findViewById<TextView>(R.id.music_add_tv).setTextColor(CommonUtils.getColorRes(R.color.white))
            view.findViewById<RelativeLayout>(R.id.music_add_anim_select_ll).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_checked_shape))
            view.findViewById<TextView>(R.id.music_add_anim_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))

            view.findViewById<RelativeLayout>(R.id.remove_music_RRL).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape))
            view.findViewById<TextView>(R.id.music_remove_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))

            view.findViewById<RelativeLayout>(R.id.music_remove_anim_select_ll).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape))
            view.findViewById<TextView>(R.id.music_remove_anim_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
        } else {
            view.findViewById<RelativeLayout>(R.id.add_music_RRL).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape))
            view.findViewById<TextView>(R.id.music_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            view.findViewById<TextView>(R.id.music_add_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))

            view.findViewById<RelativeLayout>(R.id.music_add_anim_select_ll).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape))
            view.findViewById<TextView>(R.id.music_add_anim_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

            view.findViewById<RelativeLayout>(R.id.remove_music_RRL).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape))
            view.findViewById<TextView>(R.id.music_remove_tv).setTextColor(CommonUtils.getColorRes(R.color.white))

            view.findViewById<RelativeLayout>(R.id.music_remove_anim_select_ll).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_checked_shape))
            view.findViewById<TextView>(R.id.music_remove_anim_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))
        }

     // In add mode the confirm button works only while a music name is shown; removing needs no
     // resource, so it is always enabled.
     if (this.bgEnabled) {
            view.findViewById<TextView>(R.id.sure_add_music_tv).setBackground(CommonUtils.getDrawableRes(if (view.findViewById<TextView>(R.id.music_name_tv).getText().length > 0) R.drawable.muccy_able_sure_bg_shap else R.drawable.muccy_unable_sure_bg_shap))
            view.findViewById<TextView>(R.id.sure_add_music_tv).isClickable = view.findViewById<TextView>(R.id.music_name_tv).getText().length > 0
        } else {
            view.findViewById<TextView>(R.id.sure_add_music_tv).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_able_sure_bg_shap))
            view.findViewById<TextView>(R.id.sure_add_music_tv).isClickable =  true
        }
    }

    /**
     * Highlights exactly one of the static, dynamic and remove rows and greys the other two.
     * Confirm needs bgKey for static and bgKey2 for dynamic, and is always enabled for removal. A
     * bgType outside 0 to 2 changes nothing.
     */
    internal fun refreshBgTabs() {
        if (bgType == 1) {
            //展示静态背景WAYS
            rootView.findViewById<RelativeLayout>(R.id.static_bg_add_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape)
            rootView.findViewById<TextView>(R.id.static_bg_add_tv).setTextColor(
                CommonUtils.getColorRes(R.color.white)
            )
            rootView.findViewById<RelativeLayout>(R.id.static_bg_add_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_checked_shape)
            rootView.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )

            rootView.findViewById<RelativeLayout>(R.id.dynamic_bg_add_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.dynamic_bg_add_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )
            rootView.findViewById<ConstraintLayout>(R.id.dynamic_bg_add_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_919BB0)
            )

            rootView.findViewById<RelativeLayout>(R.id.bg_remove_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.bg_remove_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )
            rootView.findViewById<RelativeLayout>(R.id.bg_remove_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.bg_remove_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_919BB0)
            )

            // bgKey arrives through setBgName or the prefill; while it is empty the static confirm
            // cannot be clicked.
            rootView.findViewById<TextView>(R.id.sure_add_bg_tv).background = CommonUtils.getDrawableRes(if (bgKey.isNotEmpty()) R.drawable.muccy_able_sure_bg_shap else R.drawable.muccy_unable_sure_bg_shap)
            rootView.findViewById<TextView>(R.id.sure_add_bg_tv).isClickable = bgKey.isNotEmpty()

        } else if (bgType == 2) {
            //展示动态背景WAYS
            rootView.findViewById<RelativeLayout>(R.id.dynamic_bg_add_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape)
            rootView.findViewById<TextView>(R.id.dynamic_bg_add_tv).setTextColor(
                CommonUtils.getColorRes(R.color.white)
            )
            rootView.findViewById<ConstraintLayout>(R.id.dynamic_bg_add_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_checked_shape)
            rootView.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )

            rootView.findViewById<RelativeLayout>(R.id.static_bg_add_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.static_bg_add_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )
            rootView.findViewById<RelativeLayout>(R.id.static_bg_add_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_919BB0)
            )

            rootView.findViewById<RelativeLayout>(R.id.bg_remove_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.bg_remove_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )
            rootView.findViewById<RelativeLayout>(R.id.bg_remove_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.bg_remove_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_919BB0)
            )

            rootView.findViewById<TextView>(R.id.sure_add_bg_tv).background = CommonUtils.getDrawableRes(if (bgKey2.isNotEmpty()) R.drawable.muccy_able_sure_bg_shap else R.drawable.muccy_unable_sure_bg_shap)
            rootView.findViewById<TextView>(R.id.sure_add_bg_tv).isClickable = bgKey2.isNotEmpty()

        } else if (bgType == 0) {
            //展示删除背景
            rootView.findViewById<RelativeLayout>(R.id.bg_remove_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape)
            rootView.findViewById<TextView>(R.id.bg_remove_tv).setTextColor(
                CommonUtils.getColorRes(R.color.white)
            )
            rootView.findViewById<RelativeLayout>(R.id.bg_remove_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_checked_shape)
            rootView.findViewById<TextView>(R.id.bg_remove_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )

            rootView.findViewById<RelativeLayout>(R.id.static_bg_add_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.static_bg_add_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )
            rootView.findViewById<RelativeLayout>(R.id.static_bg_add_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_919BB0)
            )

            rootView.findViewById<RelativeLayout>(R.id.dynamic_bg_add_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.dynamic_bg_add_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )
            rootView.findViewById<ConstraintLayout>(R.id.dynamic_bg_add_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_919BB0)
            )
            rootView.findViewById<TextView>(R.id.sure_add_bg_tv).background = CommonUtils.getDrawableRes(R.drawable.muccy_able_sure_bg_shap)
            rootView.findViewById<TextView>(R.id.sure_add_bg_tv).isClickable = true
        }
    }

    /**
     * bgEnabled picks the add or remove side. On the active side fadeInOneSecond or bubbleEnabled
     * picks which fade chip is checked, and the inactive side's chips are all greyed. Confirm
     * needs fgResId only when adding.
     */
    private fun refreshFgTabs() {
        rootView.findViewById<RelativeLayout>(R.id.add_fg_RRL).background =
            CommonUtils.getDrawableRes(if (bgEnabled) R.drawable.muccy_add_event_select_shape else R.drawable.muccy_add_event_unselect_shape)
        rootView.findViewById<RelativeLayout>(R.id.remove_fg_RRL).background =
            CommonUtils.getDrawableRes(if (bgEnabled) R.drawable.muccy_add_event_unselect_shape else R.drawable.muccy_add_event_select_shape)

        if (bgEnabled) {
            rootView.findViewById<TextView>(R.id.fg_add_tv).setTextColor(CommonUtils.getColorRes(R.color.white))
        } else {
            rootView.findViewById<TextView>(R.id.fg_add_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))
        }
        if (!bgEnabled) {
            rootView.findViewById<TextView>(R.id.fg_remove_tv).setTextColor(CommonUtils.getColorRes(R.color.white))
        } else {
            rootView.findViewById<TextView>(R.id.fg_remove_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))
        }
        if (bgEnabled) {
            rootView.findViewById<TextView>(R.id.fg_fade_in_1_second).background = CommonUtils.getDrawableRes(if (fadeInOneSecond) R.drawable.muccy_bg_fade_ways_checked_shape else R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_in_1_second).setTextColor(CommonUtils.getColorRes(if (fadeInOneSecond) R.color.color_697492 else R.color.white))

            rootView.findViewById<TextView>(R.id.fg_fade_in_immediately).background = CommonUtils.getDrawableRes(if (!fadeInOneSecond) R.drawable.muccy_bg_fade_ways_checked_shape else R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_in_immediately).setTextColor(CommonUtils.getColorRes(if (!fadeInOneSecond) R.color.color_697492 else R.color.white))

            rootView.findViewById<TextView>(R.id.fg_fade_out_1_second).background = CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_out_1_second).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

            rootView.findViewById<TextView>(R.id.fg_fade_out_immediately).background = CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_out_immediately).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

            // Showing a foreground needs a resource, so confirm is enabled only once fgResId is
            // set.
            rootView.findViewById<TextView>(R.id.sure_add_fg_tv).background = CommonUtils.getDrawableRes(if (fgResId.isNotEmpty()) R.drawable.muccy_able_sure_bg_shap else R.drawable.muccy_unable_sure_bg_shap)
            rootView.findViewById<TextView>(R.id.sure_add_fg_tv).isClickable = fgResId.isNotEmpty()

        } else {
            rootView.findViewById<TextView>(R.id.fg_fade_in_1_second).background = CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_in_1_second).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

            rootView.findViewById<TextView>(R.id.fg_fade_in_immediately).background = CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_in_immediately).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

            rootView.findViewById<TextView>(R.id.fg_fade_out_1_second).background = CommonUtils.getDrawableRes(if (bubbleEnabled) R.drawable.muccy_bg_fade_ways_checked_shape else R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_out_1_second).setTextColor(CommonUtils.getColorRes(if (bubbleEnabled) R.color.color_697492 else R.color.white))

            rootView.findViewById<TextView>(R.id.fg_fade_out_immediately).background = CommonUtils.getDrawableRes(if (!bubbleEnabled) R.drawable.muccy_bg_fade_ways_checked_shape else R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_out_immediately).setTextColor(CommonUtils.getColorRes(if (!bubbleEnabled) R.color.color_697492 else R.color.white))

            // Hiding needs no resource, so confirm is always enabled on the remove side.
            rootView.findViewById<TextView>(R.id.sure_add_fg_tv).background = CommonUtils.getDrawableRes(R.drawable.muccy_able_sure_bg_shap)
            rootView.findViewById<TextView>(R.id.sure_add_fg_tv).isClickable = true
        }
    }

    /**
     * isEditMode false, as passed by the tabs and the constructor, prefills from the bubble's
     * existing event of the same kind. true keeps the state already held in the fields and JSON
     * members. Music and sound go to bindEventView, background and foreground build their panels
     * here, and any other type is confirmed and closes the dialog.
     */
    fun setupEvent(baseEvent: BaseEvent, isEditMode: Boolean) {
        // 监听器之间共享的事件副本
        val eventRef = AtomicReference<BaseEvent?>(baseEvent.clone() as BaseEvent)
        // The clone keeps the caller's event untouched until a confirm button writes into the
        // copy; the AtomicReference is the one holder shared by the lambdas and the BgEffect
        // listener classes.
        val rl = rootView
        val event = eventRef.get() as BaseEvent

        // A status-2 ChangeBg also becomes bgEvent, so dynamic edits go there, while static and
        // remove edits go into the eventRef copy.
        when (event) {
            is PlayBgmV1, is PlaySeV1 -> {
                // 音频类事件：直接绑定并显示
                bindEventView(rl, event, isEditMode)
            }

            is ChangeBg -> {
                // 如果动作状态为动态背景（status == 2）
                if (event.v.status == 2) {
                    // 深拷贝一份当前背景动作
                    bgEvent = event.clone() as ChangeBg
                }
                // Hides every panel and the list; this branch shows change_bg_event_LL again at
                // its end.
                setPanelVisibility(true)
                //如果是新建
                if (!isEditMode) {
                    //重置所有页签
                    rl.findViewById<ImageView>(R.id.static_bg_pic_iv).setImageResource(R.mipmap.bg_add_icon)
                    // New mode starts from blank thumbnails and empty keys, so a stale selection
                    // from an earlier opening cannot enable confirm.
                    rl.findViewById<ImageView>(R.id.dynamic_bg_pic_iv).setImageResource(R.mipmap.bg_add_icon)
                    // Entry 0 is the default animation, so both animation lists must hold at least
                    // one entry.
                    val index = 0
                    //重置动画为第一项
                    rl.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).text =
                        QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[index].title
                    rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text =
                        QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[index].title
                    rl.findViewById<TextView>(R.id.bg_remove_anim_name_tv).text =
                        QcMakerConstant.createAreaEventConfig.changeBg.animationFadeout[index].title
                    // Cleared before the prefill so that only an existing background event can
                    // enable the static or dynamic confirm.
                    bgKey = ""
                    bgKey2 = ""
                    // 查找第一条“变更背景”事件（eventId == 201）并转型为 ChangeBg
                    val bgChangeEvent = findEventByIndex(eventList, 201) as ChangeBg?
                    // 只有当找到背景事件时，才执行后续逻辑
                    bgChangeEvent?.let { bg ->
                        // 读取缓存当前背景事件的状态字段
                        val status = bg.v.status
                        // Copying the status selects the matching row when refreshBgTabs runs at
                        // the end of this branch.
                        bgType = status

                        //动态背景的步骤列表
                        var list: List<DynamicBgConfigBean> = ArrayList()
                        // 背景资源 ID
                        val resId = bg.resId
                        // A null resId skips the thumbnails and keys; the status still drives the
                        // animation titles below.
                        if (resId != null) {
                            // 拿到缩略图 URL
                            val url = getFileJsonString(resId, "image_thumbnail_url")
                            // 拿到动态背景各帧配置
                            //动态背景状态/*1静态 2动态 0 隐藏*/
                            list = getBgConfigList(resId, "configUrl")
                            // 根据不同状态填充不同缓存图
                            when (bgType) {
                                // The thumbnail URL is makerResourceHost followed by the entry's
                                // image_thumbnail_url, and an empty field leaves the add icon in
                                // place.
                                1 -> { // 静态背景
                                    if (url.isNotEmpty()) {
                                        ImageLoader.getInstance().displayBlurredImage(
                                            rl.context,
                                            2,
                                            BaseApplication.getMainApplication().config.makerResourceHost + url,
                                            rl.findViewById<ImageView>(R.id.static_bg_pic_iv),
                                            CommonUtils.dp2px(6f)
                                        )
                                    }
                                    // 缓存资源 ID
                                    bgKey = resId
                                }

                                // Dynamic backgrounds also keep the parsed fileList entry in
                                // bgJson, because the confirm button later reads its configUrl
                                // presets.
                                2 -> { // 动态背景
                                    if (url.isNotEmpty()) {
                                        ImageLoader.getInstance().displayBlurredImage(
                                            rl.context, 2,
                                            BaseApplication.getMainApplication().config.makerResourceHost + url,
                                            rl.findViewById<ImageView>(R.id.dynamic_bg_pic_iv),
                                            CommonUtils.dp2px(6f)
                                        )
                                    }
                                    // 缓存资源 ID
                                    bgKey2 = resId
                                    // 缓存 JSON 文件内容
                                    bgJson = QcMakerConstant.sFileMapBean.fileList.get(resId)?.let { JSONObject(it.toString()) }
                                }
                            }
                        }

                        // Status 0 shows the removal animation and resets both add labels to the
                        // default; any other status shows the fade-in and resets the removal
                        // label.
                        when (bg.v.status) {
                            0 -> { // 隐藏逻辑
                                // 遍历渐隐动画列表查找对应项
                                var title = ""
                                // The title stays empty when no configured fade-out value equals
                                // the event's value.
                                for (item in QcMakerConstant.createAreaEventConfig.changeBg.animationFadeout) {
                                    // 找到动作值相同的动画时，更新缓存标题
                                    if (item.value == bg.v.animationFadeout) {
                                        title = item.title
                                        break
                                    }
                                }
                                // 填充隐藏动画名称
                                rl.findViewById<TextView>(R.id.bg_remove_anim_name_tv).text = title
                                //显示默认动画
                                rl.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).text =
                                    QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[0].title
                                rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text =
                                    QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[0].title
                            }

                            else -> { // 静态或动态背景
                                // 查找对应的渐显动画标题
                                var title = ""
                                // The loop finds the fade-in whose value equals the event's value.
                                // For example, if the event's value matches the second entry, the
                                // title becomes that entry's title and duration (static) or bgSlot
                                // (dynamic) becomes 1.
                                for (i in QcMakerConstant.createAreaEventConfig.changeBg.animationFadein.indices) {
                                    // 一一比对动画值，找到后记录索引与标题

                                    if (QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[i].value != bg.v.animationFadein) continue
                                    title =
                                        QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[i].title

                                    when (bg.v.status) {
                                        1 -> duration = i
                                        2 -> bgSlot = i
                                    }

                                    break
                                }

                                // The row of the existing kind shows the found title, and the
                                // other add row shows the default title.
                                when (bg.v.status) {
                                    1 -> { // 静态背景分支
                                        // 显示动画名称到对应 TextView
                                        rl.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).text = title
                                        rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text =
                                            QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[0].title
                                    }

                                    2 -> { // 动态背景分支
                                        rl.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).text =
                                            QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[0].title
                                        rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text = title
                                        // 常用动画索引不等于 -1 时显示常用动画名称，否则为自定义
                                        if (bg.v.oftenIndex != -1) {

                                            // oftenIndex -1 means custom; otherwise the preset
                                            // from configUrl with the same index supplies the name
                                            // appended after a full-width comma. If none matches,
                                            // the label keeps only the title.
                                            for (bean in list) {
                                                if (bean.index == bg.v.oftenIndex) {
                                                    val name = bean.name
                                                    // 将动画和常用动画名称拼接显示
                                                    rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text =
                                                        "$title，$name"
                                                    break
                                                }
                                            }
                                        } else {
                                            // 使用默认自定义标签
                                            rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text = "$title，自定义"
                                        }
                                    }
                                }

                                // With an existing static or dynamic background, the removal row
                                // falls back to the first fade-out title.
                                rl.findViewById<TextView>(R.id.bg_remove_anim_name_tv).text =
                                    QcMakerConstant.createAreaEventConfig.changeBg.animationFadeout[0].title
                            }
                        }

                    }
                } else if (bgType == 1) { // 编辑状态：静态背景
                    // Edit mode keeps the chosen keys and shows the static thumbnail from
                    // bgConfigJson, which setConfig supplied.
                    ImageLoader.getInstance().displayBlurredImage(
                        rl.context, 2,
                        BaseApplication.getMainApplication().config.makerResourceHost + bgConfigJson?.optString(
                            "image_thumbnail_url"
                        ), rl.findViewById<ImageView>(R.id.static_bg_pic_iv),
                        CommonUtils.dp2px(6f)
                    )
                } else if (bgType == 2) { // 编辑状态：动态背景
                    // 显示动态背景缩略图
                    if (bgJson != null) {
                        // The dynamic thumbnail is drawn only when bgJson is present.
                        ImageLoader.getInstance().displayBlurredImage(
                            rl.context, 2,
                            BaseApplication.getMainApplication().config.makerResourceHost + bgJson?.optString(
                                "image_thumbnail_url"
                            ),
                            rl.findViewById<ImageView>(R.id.dynamic_bg_pic_iv),
                            CommonUtils.dp2px(6f)
                        )
                    }
                    // 遍历渐显动画定义，根据事件值查找对应的动画标题
                    var title = ""
                    // Labels come from bgEvent, the dynamic working copy, rather than from the
                    // eventRef copy.
                    for (item in QcMakerConstant.createAreaEventConfig.changeBg.animationFadein) {
                        // 当配置中的动画值与当前事件相匹配时
                        if (item.value == bgEvent.v.animationFadein) {
                            title += item.title
                            break
                        }
                    }
                    // 未找到时使用第一个动画
                    if (title.isNullOrEmpty()) {
                        // The fallback is written back into bgEvent, so a later confirm saves an
                        // animation value that exists in the list.
                        bgEvent.v.animationFadein = QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[0].value
                        title += QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[0].title
                    }
                    // Preset names need bgJson's configUrl; without it the label shows only the
                    // animation title.
                    if (bgJson != null) {
                        val list: List<DynamicBgConfigBean> = Gson().fromJson(
                            bgJson?.optString("configUrl"),
                            DynamicBgListTypeTokenTwo().type
                        )
                        // 遍历配置列表查找索引匹配项，拼接常用动画名称
                        if (bgEvent.v.oftenIndex != -1) {
                            // Same labelling rule as the new-mode prefill: a matching preset index
                            // appends its name, and -1 appends the custom label.
                            for (bean in list) {
                                if (bean.index == bgEvent.v.oftenIndex) {
                                    title = "$title，${bean.name}"
                                    break
                                }
                            }
                        } else {
                            title = "$title，自定义"
                        }
                    }
                    rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text =
                        title
                }

                //静态背景、添加点击事件
                rl.findViewById<ImageView>(R.id.static_bg_pic_iv).setOnClickListener { v: View? ->
                    bgType = 1
                    // 重置选中状态
                    refreshBgTabs()
                    //如果不是编辑状态
                    if (!isEditMode) {
                        // Tapping the static thumbnail selects the static row and reports the copy
                        // with the file of bgKey in new mode, or with bgConfigJson in edit mode.
                        listener?.onEventConfirmed(
                            eventRef.get() as BaseEvent, QcMakerConstant.sFileMapBean.fileList?.get(
                                bgKey
                            )?.toString() ?: "null")

                    } else {
                        // In edit mode bgConfigJson is formatted as text, which gives "null" when
                        // setConfig was never called.
                        listener?.onEventConfirmed(eventRef.get() as BaseEvent, bgConfigJson.toString())
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                //静态背景、添加动画 点击事件
                rl.findViewById<RelativeLayout>(R.id.static_bg_add_anim_select_ll)
                    .setOnClickListener(
                        BgEffectShowClickListener(
                            rl, this, eventRef,
                            isEditMode
                        )
                    )

                //动态背景、添加点击事件
                rl.findViewById<ImageView>(R.id.dynamic_bg_pic_iv).setOnClickListener { v: View? ->
                    bgType = 2

                    // 重置选中状态
                    refreshBgTabs()
                    // The dynamic thumbnail reports bgEvent, not the eventRef copy, because
                    // dynamic settings live in bgEvent.
                    if (!isEditMode) {
                        listener?.onEventConfirmed(
                            bgEvent as BaseEvent, QcMakerConstant.sFileMapBean.fileList?.get(bgKey2)?.toString() ?: "null"
                        )
                    } else {
                        listener?.onEventConfirmed(
                            bgEvent as BaseEvent,
                            bgJson.toString()
                        )
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                //动态背景、添加动画 点击事件
                rl.findViewById<ConstraintLayout>(R.id.dynamic_bg_add_anim_select_ll) // 背景切换动画选择点击事件
                    .setOnClickListener { view: View? ->
                        bgType = 2
                        // 重置选中状态
                        refreshBgTabs()
                        // Reloads the grid with a deep copy of the fade-in list, so selection
                        // changes in the adapter do not touch the shared config.
                        bgEffectAdapter.setItems(CommonUtils.deepCopyList(QcMakerConstant.createAreaEventConfig.changeBg.animationFadein))
                        // Writes the animation at bgSlot into bgEvent; bgSlot must be a valid
                        // index of the list just loaded.
                        bgEvent.v.animationFadein =
                            (bgEffectAdapter.getItems()[bgSlot] as CreateAreaEventConfig.ChangeBgBean.AnimationFadeBean).value
                        // With no dynamic key chosen the preview carries no file JSON; otherwise
                        // bgJson is passed and must be set by then.
                        if (bgKey2.isNullOrEmpty()) {
                            listener?.onBgChanged(bgEvent, null)
                        } else {
                            listener?.onBgChanged(bgEvent, bgJson!!)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                //移除动画 点击事件
                rl.findViewById<RelativeLayout>(R.id.bg_remove_anim_select_ll).setOnClickListener(
                    BgEffectRemoveClickListener(
                        rl, this,
                        eventRef, isEditMode
                    )
                )
                //确定按钮
                rl.findViewById<TextView>(R.id.sure_bg_effect_tv)
                    .setOnClickListener(
                        BgEffectConfirmClickListener(
                            rl, this,
                            eventRef, isEditMode
                        )
                    )
                //背景动画选择布局背景关闭按钮
                rl.findViewById<ImageView>(R.id.bg_effect_close_iv).setOnClickListener(
                    BgChangeBackClickListener(
                        rl
                    )
                )
                //确定按钮：确定当前背景动作
                rl.findViewById<TextView>(R.id.sure_add_bg_tv)
                    .setOnClickListener(object : View.OnClickListener {
                        // Confirm dispatches on bgType: static and remove edit the eventRef copy,
                        // dynamic edits bgEvent, and each path ends in saveAndFinish, which closes
                        // the dialog.
                        @SensorsDataInstrumented
                        override fun onClick(v: View) {
                            //添加静态背景
                            if (bgType == 1) {
                                // A static background always saves status 1 with oftenIndex 0,
                                // whatever oftenIndex the copy held.
                                val changeBg = eventRef.get() as ChangeBg
                                changeBg.resId = bgKey
                                changeBg.v.oftenIndex = 0
                                changeBg.v.status = 1
                                saveAndFinish(changeBg)
                            }
                            else {
                                //添加动态背景
                                if (bgType == 2) {
                                    //创建背景动作 ["v"]["status"] 为 2
                                    bgEvent.resId = bgKey2
                                    // The tween is rebuilt only for a preset; with oftenIndex -1
                                    // the custom tween already in bgEvent is saved as it is.
                                    bgEvent.v.status = 2
                                    if (bgEvent.v.oftenIndex != -1) {
                                        //遍历常用的动画
                                        val lists: List<DynamicBgConfigBean> = Gson().fromJson(bgJson?.optString("configUrl"), DynamicBgListTypeTokenOne().type)
                                        var stringJson=""
                                        for (list in lists) {
                                            if (list.index==bgEvent.v.oftenIndex) {
                                                stringJson=list.configJson
                                            }
                                        }

                                        // An empty preset becomes "{}", so moveType falls back to
                                        // "0" and no branch below changes the tween.
                                        val bgAnimJson = JSONObject(if (stringJson.isEmpty()) "{}" else stringJson)
                                        val type: Int = bgAnimJson.optString("moveType", "0").toInt()
                                        when (type) {
                                            // moveType 1 only sets moveStyle, with no direction or
                                            // timing.
                                            1 -> {
                                                //直线动画
                                                bgEvent?.v?.animationTween?.moveStyle=1
                                            }
                                            // moveType 2 fills moveSingle. top, bottom, left and
                                            // right map to 1 to 4, and any other direction leaves
                                            // moveDirection as it was. Speed defaults to "1" when
                                            // missing.
                                            2 -> {
                                                bgEvent?.v?.animationTween?.moveStyle=2
                                                when (bgAnimJson.optString("direction")) {
                                                    "top" -> bgEvent?.v?.animationTween?.moveSingle?.moveDirection = 1
                                                    "bottom" -> bgEvent?.v?.animationTween?.moveSingle?.moveDirection = 2
                                                    "left" -> bgEvent?.v?.animationTween?.moveSingle?.moveDirection = 3
                                                    "right" -> bgEvent?.v?.animationTween?.moveSingle?.moveDirection = 4
                                                }
                                                bgEvent?.v?.animationTween?.moveSingle?.moveTime = bgAnimJson.optString("duration")
                                                bgEvent?.v?.animationTween?.moveSingle?.moveSpeedType = bgAnimJson.optString("moveSpeed","1").toInt()
                                                // A delay of "1" maps to waitTimeout 0, and any
                                                // other value or a missing delay maps to 1.
                                                when (bgAnimJson.optString("delay")) {
                                                    "1" -> bgEvent?.v?.animationTween?.moveSingle?.waitTimeout = 0
                                                    else -> bgEvent?.v?.animationTween?.moveSingle?.waitTimeout = 1
                                                }
                                            }
                                            // moveType 3 and 4 fill moveDouble with go and back
                                            // times and speeds; only type 3 also reads moveRepeat,
                                            // defaulting to 1.
                                            3,4 -> {
                                                bgEvent?.v?.animationTween?.moveStyle=type
                                                if (type==3) {
                                                    bgEvent?.v?.animationTween?.moveNValue=bgAnimJson.optString("moveRepeat","1").toInt()
                                                }
                                                // Two-way directions map top-bottom to 1, bottom-top
                                                // to 2, left-right to 3 and right-left to 4; others
                                                // leave the direction unchanged.
                                                when (bgAnimJson.optString("direction")) {
                                                    "left-right" -> bgEvent?.v?.animationTween?.moveDouble?.moveDirection = 3
                                                    "right-left" -> bgEvent?.v?.animationTween?.moveDouble?.moveDirection = 4
                                                    "top-bottom" -> bgEvent?.v?.animationTween?.moveDouble?.moveDirection = 1
                                                    "bottom-top" -> bgEvent?.v?.animationTween?.moveDouble?.moveDirection = 2
                                                }
                                                bgEvent?.v?.animationTween?.moveDouble?.toTime = bgAnimJson.optString("goDuration")
                                                bgEvent?.v?.animationTween?.moveDouble?.toSpeedType = bgAnimJson.optString("goSpeed","1").toInt()
                                                bgEvent?.v?.animationTween?.moveDouble?.backTime = bgAnimJson.optString("backDuration")
                                                bgEvent?.v?.animationTween?.moveDouble?.backSpeedType = bgAnimJson.optString("backSpeed","1").toInt()

                                                // Same delay rule as the single move: "1" maps to 0
                                                // and anything else to 1.
                                                when (bgAnimJson.optString("delay")) {
                                                    "1" -> bgEvent?.v?.animationTween?.moveDouble?.waitTimeout = 0
                                                    else -> bgEvent?.v?.animationTween?.moveDouble?.waitTimeout = 1
                                                }
                                            }

                                        }
                                    }
                                    // bgEvent is saved with its new resId and status 2;
                                    // saveAndFinish stores bgJson under bgKey2 when it is present.
                                    saveAndFinish(bgEvent)
                                } else {
                                    //隐藏背景 "status": 0
                                    if (bgType == 0) {
                                        // Removing clears resId, sets status 0 and oftenIndex 0,
                                        // and turns a fade-out of 0 into 1, so a removal always
                                        // carries an animation.
                                        val changeBg = eventRef.get() as ChangeBg
                                        changeBg.resId = ""
                                        changeBg.v.oftenIndex = 0
                                        changeBg.v.status = 0
                                        //未设置移除动画时默认为 1
                                        if (changeBg.v.animationFadeout == 0) {
                                            changeBg.v.animationFadeout = 1
                                        }
                                        saveAndFinish(changeBg)
                                    }

                                }

                            }
                            // Tracking runs for every click, including one with a bgType outside 0
                            // to 2 that saves nothing.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    })
                //刷新切换按钮状态
                refreshBgTabs()
                // The panel is shown last, after refreshBgTabs has painted the rows for the
                // current bgType.
                rl.findViewById<RelativeLayout>(R.id.change_bg_event_LL).visibility = View.VISIBLE
            }

            is ChangeFg -> {
                // Same start as the background panel: hide everything, then reset the thumbnail to
                // the add icon.
                setPanelVisibility(true)
                rl.findViewById<ImageView>(R.id.event_fg_iv).setImageResource(R.mipmap.bg_add_icon)
                // In new mode fgResId is cleared and the first foreground event with id 202 in
                // eventList prefills the thumbnail, key, side and fade flag.
                if (!isEditMode) {
                    //新建
                    //将缓存前景的resId的值为空
                    fgResId = ""
                    //查找第一条“变更前景”事件（eventId == 202）
                    val fgEvent = findEventByIndex(eventList, 202) as ChangeFg?
                    // 查找到前景事件且不为空时执行后续操作
                    fgEvent?.let { fg ->
                        // 读取 fgEvent 的资源 ID
                        val resId = fg.resId
                        // 如果资源 ID 不为空则处理
                        if (resId != null) {
                            // 取出该资源 JSON 中“image_thumbnail_url”字段的内容（即缩略图地址）
                            val url = getFileJsonString(resId, "image_thumbnail_url")
                            // 如果缩略图 URL 非空（长度 > 0）
                            if (url.isNotEmpty() == true) {
                                // 加载缩略图，dp2px(6) 为圆角半径
                                ImageLoader.getInstance()
                                    .displayBlurredImage(
                                        rl.context,
                                        2,
                                        BaseApplication.getMainApplication()
                                            .config.makerResourceHost + url,
                                        rl.findViewById(R.id.event_fg_iv),
                                        CommonUtils.dp2px(6f)
                                    )
                            }
                            //缓存资源 ID，供后续逻辑使用
                            fgResId = resId
                        }
                        // status 为 1 表示显示前景
                        bgEnabled = fg.v.status == 1
                        // status 1 sets the fade-in flag and anything else sets the fade-out flag,
                        // each true when the animation equals 1000; the other flag keeps its
                        // previous value.
                        if (fg.v.status == 1) {
                            fadeInOneSecond =
                                fg.v.animation == 1000
                        } else {
                            bubbleEnabled = fg.v.animation == 1000
                        }
                    }
                } else { //编辑状态
                    //添加前景的缩略图
                    ImageLoader.getInstance().displayBlurredImage(
                        rl.context,
                        2,
                        BaseApplication.getMainApplication()
                            .config.makerResourceHost + eventJson?.optString("image_thumbnail_url"),
                        rl.findViewById<ImageView>(R.id.event_fg_iv),
                        CommonUtils.dp2px(6f)
                    )
                }
                // Tapping the thumbnail selects the show side and reports the copy with fgResId's
                // file in new mode, or with eventJson in edit mode.
                rl.findViewById<ImageView>(R.id.event_fg_iv).setOnClickListener { v: View? ->
                    bgEnabled = true
                    // 重置选中状态
                    refreshFgTabs()
                    // 如果不是编辑模式
                    if (!isEditMode) {
                        listener?.onEventConfirmed(
                            eventRef.get() as BaseEvent,
                            QcMakerConstant.sFileMapBean.fileList?.get(fgResId)?.toString() ?: "null"
                        )
                    } else
                        listener?.onEventConfirmed(eventRef.get() as BaseEvent, eventJson.toString())
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                //确定添加前景动作
                rl.findViewById<TextView>(R.id.sure_add_fg_tv).setOnClickListener(object : View.OnClickListener {
                    // Builds the saved foreground from the selection. For example, with bgEnabled
                    // false and bubbleEnabled true the result is resId null, status 0 and
                    // animation 1000; with bgEnabled true and fadeInOneSecond false it is fgResId,
                    // status 1 and animation 0.
                    @SensorsDataInstrumented
                    override fun onClick(v: View) {val fgEvent = (eventRef.get() as ChangeFg)
                        fgEvent.resId = fgResId
                        if (!bgEnabled) {
                            fgEvent.resId =null
                        }
                        fgEvent.v.status=if(bgEnabled) 1 else 0

                        fgEvent.v.animation=(if(bgEnabled) fadeInOneSecond else bubbleEnabled).let { if(it)1000 else 0 }
                        saveAndFinish(fgEvent)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                // 刷新切换按钮状态
                refreshFgTabs()
                // Shown after refreshFgTabs so the chips already reflect the prefilled flags.
                rl.findViewById<LinearLayout>(R.id.change_fg_event_LL).setVisibility(View.VISIBLE)
            }
            else -> {
                // SetString reports the bubble's first event with id 121 when one exists,
                // otherwise the new template. The file text comes from fgResId, which nothing else
                // on this path sets.
                if (event is SetString) {
                    //替换文字优先返回列表中已有的事件
                    listener?.onEventConfirmed(
                        findEventByIndex(eventList, 121) ?: event,
                        QcMakerConstant.sFileMapBean.fileList?.get(fgResId)?.toString() ?: "null"
                    )
                } else {
                    listener?.onEventConfirmed(
                        event,
                        QcMakerConstant.sFileMapBean.fileList?.get(fgResId)?.toString() ?: "null"
                    )
                }//执行操作后关闭弹窗
                // Events without a panel end here: one report, then the dialog closes.
                dialog.cancel()
            }
        }
    }

    /**
     * Installs rootView as content and wires the grid panels and done buttons. The show listener
     * narrows the width to nine tenths of the screen and wires confirm_change_bg_TV only after the
     * dialog appears.
     */
    private fun initView() {
        dialog.setContentView(rootView)

        dialog.setOnShowListener {
            if (dialog.window == null) {
                return@setOnShowListener
            }
            val dialogWindow = dialog.window
            val lp = dialogWindow?.attributes

            dialogWindow?.setGravity(Gravity.BOTTOM)
            lp?.width = ScreenUtils.getScreenWidth(context) * 9 / 10
            dialogWindow?.attributes = lp

            rootView.confirm_change_bg_TV.setOnClickListener {
                // showType 81 reports the current ChangeBg with the "bg" field of bgKey's file,
                // parsed or null; any other bubble reports a fresh ChangeBg.
                if (bubbleBean.showType == 81) {
                    val eventBean = currentEvent()
                    if (eventBean is ChangeBg) {
                        listener?.onBgChanged(eventBean, parseJsonOrNull(getFileJsonString(bgKey, "bg")));
                    }
                } else {
                    listener?.onEventSelected(ChangeBg())
                }
                dialog.cancel()
            }
        }

        dialog.setOnDismissListener { }

        rootView.music_event_RV.layoutManager = GridLayoutManager(dialog.context, 4)
        // Callback for the media grid. A null JSON selects the current event and closes the
        // dialog; otherwise its "rtf" name picks the class that Gson parses the JSON into.
        val musicPanel = AdditionEventPanel(object : OnCallEvent {
            override fun callEvent(event: String, eventJson: JSONObject?) {
                this@AdditionEventDialog.eventJson = eventJson
                if (eventJson == null) {
                    listener?.onEventSelected(currentEvent())
                    dialog.cancel()
                    return
                }

                val eventBean: BaseEvent
                val eventJsonString = eventJson.toString()
                when (eventJson.optString("rtf")) {
                    PlayBgmV1.PLAY_BGMV1_FUNC_NAME -> eventBean = Gson().fromJson<PlayBgmV1>(eventJsonString,
                        PlayBgmV1::class.java)
                    ChangeBg.CHANGE_BGV1_FUNC_NAME -> eventBean = Gson().fromJson<ChangeBg>(eventJsonString,
                        ChangeBg::class.java)
                    ChangeFg.CHANGE_FGV1_FUNC_NAME -> eventBean = Gson().fromJson<ChangeFg>(eventJsonString,
                        ChangeFg::class.java)
                    ShowFlash.SHOW_FLASH_NAME -> eventBean = Gson().fromJson<ShowFlash>(eventJsonString,
                        ShowFlash::class.java)
                    ShowShake.SHOW_SHAKE_NAME -> eventBean = Gson().fromJson<ShowShake>(eventJsonString,
                        ShowShake::class.java)
                    SwitchEndList.SWITCH_END_LIST_FUNC_NAME -> eventBean = Gson().fromJson<SwitchEndList>(eventJsonString,
                        SwitchEndList::class.java)
                    RoleFadeOut.PLAY_VOICEV1_FUNC_NAME -> eventBean = Gson().fromJson<RoleFadeOut>(eventJsonString,
                        RoleFadeOut::class.java)
                    SetRoleStory.SET_ROLE_STORY_NAME -> eventBean = Gson().fromJson<SetRoleStory>(eventJsonString,
                        SetRoleStory::class.java)
                    SetVar.SET_VAR_FUNC_NAME -> eventBean = Gson().fromJson<SetVar>(eventJsonString,
                        SetVar::class.java)
                    SetString.SET_STRING_FUNCTION_NAME -> eventBean = Gson().fromJson<SetString>(eventJsonString,
                        SetString::class.java)
                    VarSuspensionSwitch.VAR_SUSPENSION_SWITCH -> eventBean = Gson().fromJson<VarSuspensionSwitch>(eventJsonString,
                        VarSuspensionSwitch::class.java)
                    // The name PlayVoiceV1.PLAY_VOICEV1_FUNC_NAME is parsed as PlaySeV1, not as
                    // PlayVoiceV1.
                    PlayVoiceV1.PLAY_VOICEV1_FUNC_NAME -> eventBean = Gson().fromJson<PlaySeV1>(eventJsonString,
                        PlaySeV1::class.java)
                    else -> eventBean = currentEvent()
                }
                // Only reports and keeps the dialog open; an unknown rtf reports currentEvent
                // instead of a parsed event.
                listener?.onEventConfirmed(eventBean, event)
            }

            override fun callTipWrong() {
                // A wrong selection only shows a toast, with no report and no closing.
                ToastUtils.show(context, CommonUtils.getAppString(R.string.qc_event_not_right))
            }
        })
        rootView.music_event_RV.adapter = musicPanel
        musicPanel.setList(buildMediaItems())

        // 动画特效
        rootView.effect_event_RV.layoutManager = GridLayoutManager(dialog.context, 4)
        // Same mapping as the media grid without the music, background and sound names. Here a
        // null JSON also reports currentEvent, but the dialog stays open.
        val effectPanel = AdditionEventPanel(object : OnCallEvent {
            override fun callEvent(event: String, eventJson: JSONObject?) {
                this@AdditionEventDialog.eventJson = eventJson
                val eventBean: BaseEvent
                if (eventJson == null) {
                    eventBean = currentEvent()
                } else {
                    val eventJsonString = eventJson.toString()
                    when (eventJson.optString("rtf")) {
                        ChangeFg.CHANGE_FGV1_FUNC_NAME -> eventBean = Gson().fromJson(eventJsonString,
                            ChangeFg::class.java)
                        SetString.SET_STRING_FUNCTION_NAME -> eventBean = Gson().fromJson(eventJsonString,
                            SetString::class.java)
                        SwitchEndList.SWITCH_END_LIST_FUNC_NAME -> eventBean = Gson().fromJson(eventJsonString,
                            SwitchEndList::class.java)
                        ShowFlash.SHOW_FLASH_NAME -> eventBean = Gson().fromJson(eventJsonString,
                            ShowFlash::class.java)
                        ShowShake.SHOW_SHAKE_NAME -> eventBean = Gson().fromJson(eventJsonString,
                            ShowShake::class.java)
                        SetRoleStory.SET_ROLE_STORY_NAME -> eventBean = Gson().fromJson(eventJsonString,
                            SetRoleStory::class.java)
                        SetVar.SET_VAR_FUNC_NAME -> eventBean = Gson().fromJson(eventJsonString,
                            SetVar::class.java)
                        RoleFadeOut.PLAY_VOICEV1_FUNC_NAME -> eventBean = Gson().fromJson(eventJsonString,
                            RoleFadeOut::class.java)
                        VarSuspensionSwitch.VAR_SUSPENSION_SWITCH -> eventBean = Gson().fromJson(eventJsonString,
                            VarSuspensionSwitch::class.java)
                        else -> eventBean = currentEvent()
                    }
                }
                listener?.onEventConfirmed(eventBean, event)
            }

            override fun callTipWrong() {
                ToastUtils.show(context, CommonUtils.getAppString(R.string.qc_event_not_right))
            }
        })
        rootView.effect_event_RV.adapter = effectPanel
        effectPanel.setList(buildEffectItems())

        // 章节与逻辑
        rootView.chapter_event_RV.layoutManager = GridLayoutManager(dialog.context, 4)
        // Chapter and logic items ignore the chosen name and always select currentEvent and close.
        val logicPanel = AdditionEventPanel(object : OnCallEvent{
            override fun callEvent(event: String, eventJson: JSONObject?) {
                this@AdditionEventDialog.eventJson = eventJson
                listener?.onEventSelected(currentEvent())
                dialog.cancel()
            }

            override fun callTipWrong() {
                ToastUtils.show(context, CommonUtils.getAppString(R.string.qc_event_not_right))
            }
        })
        rootView.chapter_event_RV.adapter = logicPanel
        logicPanel.setList(buildChapterItems())

        // With library JSON present it is stored under fgResId as a Gson JsonObject and the
        // session resource count is set to the map size before reporting, so the host sees the
        // updated map.
        rootView.mc_event_confirm.setOnClickListener {
            if (eventJson != null) {
                QcMakerConstant.sFileMapBean.fileList.put(
                    fgResId,
                    Gson().fromJson(eventJson!!.toString(), JsonObject::class.java)
                )
                val appInfoBean = BaseApplication.getMainApplication().makerSession
                appInfoBean.setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size)
                listener?.onEventSelected(currentEvent())
                dialog.cancel()
            } else {
                listener?.onEventSelected(currentEvent())
                dialog.cancel()
            }
        }
        // Only a ChangeBg current event is handled. Types 1 and 2 store their JSON under bgKey or
        // bgKey2 when present, and otherwise pass the parsed "bg" field of that key's file.
        rootView.change_bg_done_TV.setOnClickListener {
            //事件，保存事件
            val eventBean = currentEvent()
            if (eventBean is ChangeBg) {
                if (bgType == 0) {
                    listener?.onBgChanged(eventBean, parseJsonOrNull(getFileJsonString(bgKey, "bg")));
                } else if (bgType == 1) {
                    if (bgConfigJson != null) {
                        QcMakerConstant.sFileMapBean.fileList.put(
                            bgKey,
                            Gson().fromJson(bgConfigJson.toString(), JsonObject::class.java)
                        )
                        val appInfoBean = BaseApplication.getMainApplication().makerSession
                        appInfoBean.setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size)
                        listener?.onBgChanged(eventBean, bgConfigJson!!);
                    } else {
                        listener?.onBgChanged(eventBean, parseJsonOrNull(getFileJsonString(bgKey, "bg")));
                    }
                    dialog.cancel()
                } else if (bgType == 2) {
                    if (bgJson != null) {
                        QcMakerConstant.sFileMapBean.fileList.put(
                            bgKey2,
                            Gson().fromJson(bgJson.toString(), JsonObject::class.java)
                        )
                        val appInfoBean = BaseApplication.getMainApplication().makerSession
                        appInfoBean.setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size)
                        listener?.onBgChanged(eventBean, bgJson!!);
                    } else {
                        listener?.onBgChanged(eventBean, parseJsonOrNull(getFileJsonString(bgKey2, "bg")));
                    }
                    dialog.cancel()
                }
            }
        }

        // Same store-then-report sequence as mc_event_confirm, keyed by fgResId.
        rootView.change_fg_done_TV.setOnClickListener {
            if (eventJson != null) {
                QcMakerConstant.sFileMapBean.fileList.put(
                    fgResId,
                    Gson().fromJson(eventJson!!.toString(), JsonObject::class.java)
                )
                val appInfoBean = BaseApplication.getMainApplication().makerSession
                appInfoBean.setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size)
                listener?.onEventSelected(currentEvent())
                dialog.cancel()
            } else {
                listener?.onEventSelected(currentEvent())
                dialog.cancel()
            }
        }

        rootView.change_fg_confirm_TV.setOnClickListener {
            listener?.onEventSelected(currentEvent())
            dialog.cancel()
        }

        rootView.change_bg_confirm_TV.setOnClickListener {
            listener?.onEventSelected(currentEvent())
            dialog.cancel()
        }

        rootView.music_new_TV.setOnClickListener {
            dialog.cancel()
        }

        rootView.music_library_TV.setOnClickListener {
        }
    }

    /**
     * 保存选中的文件并回调事件，然后关闭弹窗
     */
    private fun saveAndFinish(event: BaseEvent) {
        // Stores the chosen resource JSON before reporting, so the host reads an updated fileList
        // and resource count. A ChangeBg uses bgType: 0 stores nothing, 1 stores bgConfigJson
        // under bgKey and 2 stores bgJson under bgKey2. Any other event stores eventJson under
        // fgResId. A ChangeBg with a bgType outside 0 to 2 is neither reported nor closed.
        if (event is ChangeBg) {
            when (bgType) {
                0 -> {
                    listener?.onEventSelected(event)
                    dialog.cancel()
                }
                1 -> {
                    // When no JSON was chosen the event is still reported and the dialog closed;
                    // only the map update is skipped.
                    val json = bgConfigJson
                    if (json != null) {
                        QcMakerConstant.sFileMapBean.fileList.put(
                            bgKey,
                            Gson().fromJson(json.toString(), JsonObject::class.java)
                        )
                        val appInfoBean = BaseApplication.getMainApplication().makerSession
                        appInfoBean.setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size)
                        listener?.onEventSelected(event)
                        dialog.cancel()
                        return
                    }
                    listener?.onEventSelected(event)
                    dialog.cancel()
                }
                2 -> {
                    val json = bgJson
                    if (json != null) {
                        QcMakerConstant.sFileMapBean.fileList.put(
                            bgKey2,
                            Gson().fromJson(json.toString(), JsonObject::class.java)
                        )
                        val appInfoBean = BaseApplication.getMainApplication().makerSession
                        appInfoBean.setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size)
                        listener?.onEventSelected(event)
                        dialog.cancel()
                        return
                    }
                    listener?.onEventSelected(event)
                    dialog.cancel()
                }
            }
        } else {
            // A null eventJson skips the store, so a confirmed event keeps whatever entry fgResId
            // already had.
            val json = eventJson
            if (json != null) {
                QcMakerConstant.sFileMapBean.fileList.put(
                    fgResId,
                    Gson().fromJson(json.toString(), JsonObject::class.java)
                )
                val appInfoBean = BaseApplication.getMainApplication().makerSession
                appInfoBean.setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size)
                listener?.onEventSelected(event)
                dialog.cancel()
                return
            }
            listener?.onEventSelected(event)
            dialog.cancel()
        }
    }

    /**
     * 隐藏悬浮面板
     */
    private fun setPanelVisibility(hidden: Boolean) {
        // Despite the parameter, the three panels are always hidden and only the event list
        // follows hidden, so each caller makes its own panel visible afterwards.
        rootView.add_event_music_LL.visibility = View.GONE
        rootView.recycler.visibility = if (hidden) View.GONE else View.VISIBLE
        rootView.change_bg_event_LL.visibility = View.GONE
        rootView.change_fg_event_LL.visibility = View.GONE
    }

    /** 素材库返回：静态背景的资源 key */
    fun setBgName(name: String) {
        // Does not repaint; refreshBgTabs must run before the static confirm shows as enabled.
        bgKey = name
    }

    /** 素材库返回：静态背景文件内容 */
    fun setConfig(json: JSONObject?) {
        // saveAndFinish stores this under bgKey, and the edit-mode thumbnail reads its
        // image_thumbnail_url.
        bgConfigJson = json
    }

    /** 素材库返回：动态背景的资源 key */
    fun setBgName2(name: String) {
        // Like setBgName, it needs a following refreshBgTabs before the dynamic confirm becomes
        // clickable.
        bgKey2 = name
    }

    /** 动态背景渐显动画在列表中的索引 */
    fun setFgType(position: Int) {
        // The next tap on the dynamic fade-in row reads this index into bgEvent.
        bgSlot = position
    }

    /**
     * Returns bgSlot, the dynamic fade-in index set by setFgType or the prefill.
     */
    fun getPosition(): Int = bgSlot

    /** 素材库返回：音乐、音效、前景的资源 key */
    fun setTitle(title: String) {
        // Sets fgResId, the key that the music, sound and foreground confirms save and that
        // saveAndFinish stores eventJson under.
        fgResId = title
    }

    /** 正在编辑的事件（新建时为本气泡的第一条事件） */
    private fun currentEvent(): BaseEvent = baseEvent ?: eventList.firstOrNull() ?: changeBg

    private fun getCurrentCmds(): List<BaseEvent> {
        // showType 0 and 8 read the message cmds, 2 the middle cmds and 4 the cg cmds; any other
        // type gets a new empty list, which disables every prefill.
        val list: List<BaseEvent> = when (bubbleBean.showType) {
            0, 8 -> bubbleBean.bubbleMsg.cmds
            2 -> bubbleBean.bubbleMiddle.cmds
            4 -> bubbleBean.cg.cmds
            else -> ArrayList()
        }
        return list
    }

    /**
     * Lazy sequence, so filtering stops at the first event accepted by CodeMatchPredicate(index);
     * null when none matches.
     */
    private fun findEventByIndex(list: List<BaseEvent>, index: Int): BaseEvent? {
        val filteredEvents = list.asSequence()
                .filter(CodeMatchPredicate(index))
        return filteredEvents.firstOrNull()
    }

    /**
     * Returns an empty string when fileList has no entry or the entry lacks the field, since
     * optString defaults to empty. An entry whose text is not a JSON object throws JSONException.
     */
    @Throws(JSONException::class)
    private fun getFileJsonString(filekey: String , keyValue: String): String {
        val s = if (QcMakerConstant.sFileMapBean.fileList[filekey] != null) {
            JSONObject(QcMakerConstant.sFileMapBean.fileList[filekey].toString()).optString(keyValue)
        } else {
            ""
        }
        return s
    }

    /**
     * An empty string maps to null, so callers pass null rather than an empty object when no file
     * field exists.
     */
    @Throws(JSONException::class)
    private fun parseJsonOrNull(text: String): JSONObject? {
        return if (text.isEmpty()) null else JSONObject(text)
    }

    /**
     * A missing entry or an empty field gives an empty list; otherwise the field's text is parsed
     * by Gson into the preset list.
     */
    @Throws(JSONException::class)
    private fun getBgConfigList(filekey: String , key: String): List<DynamicBgConfigBean> {
        val string = if (QcMakerConstant.sFileMapBean.fileList[filekey] != null) {
            JSONObject(QcMakerConstant.sFileMapBean.fileList[filekey].toString()).optString(key)
        } else {
            ""
        }
        val list: List<DynamicBgConfigBean> = if (string.isNullOrEmpty()) ArrayList() else
            Gson().fromJson(string, DynamicBgListTypeToken().type)
        return list
    }

    /**
     * 多媒体
     */
    private fun buildMediaItems(): List<AdditionalEventsBean> {
        // Always the same four items in order: music, sound, background and foreground, each
        // carrying a fresh template event.
        val list: MutableList<AdditionalEventsBean> = ArrayList()

        var showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_create_music), R.mipmap.music_icon, PlayBgmV1())
        list.add(AdditionalEventsBean(1, showEventBean))

        showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_create_audio), R.mipmap.audio_icon, PlaySeV1())
        list.add(AdditionalEventsBean(1, showEventBean))

        showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_create_bg), R.mipmap.bg_icon, ChangeBg())
        list.add(AdditionalEventsBean(1, showEventBean))

        showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_create_fg), R.mipmap.fg_icon, ChangeFg())
        list.add(AdditionalEventsBean(1, showEventBean))

        return list
    }

    /**
     * 动画特效
     */
    private fun buildEffectItems(): List<AdditionalEventsBean> {
        // Flash, shake and role intro are always listed, so the list holds three to five items.
        val list: MutableList<AdditionalEventsBean> = ArrayList()
        var showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.show_flash), R.mipmap.show_flash_icon, ShowFlash())
        list.add(AdditionalEventsBean(1, showEventBean))

        showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.show_shake), R.mipmap.show_shake_icon, ShowShake())
        list.add(AdditionalEventsBean(1, showEventBean))

        showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_role_intro), R.mipmap.role_intro_icon, SetRoleStory())
        list.add(AdditionalEventsBean(1, showEventBean))

        // 只有立绘时显示
        if (expressionBean.isHalf) {
            // Role back is offered only when isHalf is true.
            showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_role_back), R.mipmap.role_back_icon, RoleFadeOut())
            list.add(AdditionalEventsBean(1, showEventBean))
        }

        // The suspension switch is offered only when at least one suspension bar exists.
        val suspensionBeanList = QcMakerConstant.suspensionBeanList
        if (suspensionBeanList.isNotEmpty()) {
            showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.number_bar_suspension), R.mipmap.number_bar_suspension_add_icon, VarSuspensionSwitch())
            list.add(AdditionalEventsBean(1, showEventBean))
        }
        return list
    }

    /**
     * 章节与逻辑
     */
    private fun buildChapterItems(): List<AdditionalEventsBean> {
        val list: MutableList<AdditionalEventsBean> = ArrayList()
        // Chapter type 3 omits the jump item, leaving two or three items.
        if (chapterInfo.chapterType != 3) {
            val showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_jump_chapter), R.mipmap.chapter_jump_icon, SwitchEndList())
            list.add(AdditionalEventsBean(1, showEventBean))
        }

        var showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_numeric_calculation), R.mipmap.math_icon, SetVar())
        list.add(AdditionalEventsBean(1, showEventBean))

        showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.string_operate), R.mipmap.event_string_operate, SetString())
        list.add(AdditionalEventsBean(1, showEventBean))

        return list
    }

    /**
     * Sets up the shared music panel for background music or sound. setupEvent passes its
     * isEditMode as isNew: when false, the panel prefills from the first event with id 301 or 302,
     * and when true, the name comes from eventJson. The handlers then edit event's v fields
     * directly, and sure_add_music_tv saves it.
     */
    private fun bindEventView(dialogView: View, event: BaseEvent, isNew: Boolean) {
        var musicName = ""
        setPanelVisibility(true)
        // Cleared first, so a name from an earlier opening never stays when the prefill finds
        // nothing.
        dialogView.music_name_tv.text = musicName

        when (event) {
            is PlayBgmV1 -> {
//                取出背景音乐显示的名字
                if (!isNew) {
                    // Prefill starts from the default fade titles and an empty key, and only an
                    // existing event overrides them.
                    fgResId = ""
                    dialogView.music_add_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.defaultFadeIn?.title
                    dialogView.music_remove_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.defaultFadeOut?.title
                    // The existing event's status decides the side. Its resource supplies the name
                    // and key, while the preset index shown is read from the incoming event.
                    val vm = findEventByIndex(eventList, 301)
                    if (vm != null) {
                        if ((vm as PlayBgmV1).v!!.status == 1) {
                            bgEnabled = true
                            musicName = getFileJsonString(vm.v!!.resId!!, "goods_name")
                            // An oftenIndex of -1 shows the custom label and keeps -1, so the
                            // fade-in picker later opens on the custom tab.
                            if (event.v!!.oftenIndex == -1) {
                                 addOftenIndex = -1
                                 dialogView.music_add_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)
                            } else {
                                 addOftenIndex = event.v!!.oftenIndex!!
                                 dialogView.music_add_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeInByIndex(event.v!!.oftenIndex)?.title
                            }
                            fgResId = vm.v!!.resId!!
                        } else {
                            // On the remove side the fade-out choice is kept in fgSlot, with the
                            // same -1 meaning custom.
                            bgEnabled = false
                            if (event.v!!.oftenIndex == -1) {
                                fgSlot = -1
                                dialogView.music_remove_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)
                            } else {
                                fgSlot = event.v!!.oftenIndex
                                dialogView.music_remove_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeOutByIndex(event.v!!.oftenIndex)?.title
                            }
                        }
                    }
                } else {
                    // Edit mode takes goods_name from library JSON, or shows no name when none was
                    // chosen.
                    musicName = if (eventJson != null) (eventJson!!.optString("goods_name") ?: "") else ""
                }
                dialogView.music_title_name.text = CommonUtils.getAppString(R.string.qc_create_music)
                // The icon spacing passed is 0 dp with no name and 12 dp with a name.
                if (musicName.isEmpty()) {
                    TextViewDrawableKt.setTextDrawable(dialogView.music_name_tv, CommonUtils.getDrawableRes(R.mipmap.grey_additional_event_icon), 2, CommonUtils.dp2px(0f))
                } else {
                    TextViewDrawableKt.setTextDrawable(dialogView.music_name_tv, CommonUtils.getDrawableRes(R.mipmap.grey_additional_event_icon), 2, CommonUtils.dp2px(12f))
                }

                // Labels for background music; the PlaySeV1 branch below uses the sound effect
                // labels on the same views.
                dialogView.music_add_tv.text = CommonUtils.getAppString(R.string.add_event_music)
                dialogView.music_remove_tv.text = CommonUtils.getAppString(R.string.remove_event_music)
            }
            is PlaySeV1 -> {
                // Same prefill as background music, with the playSeV1Bean presets and event id
                // 302.
                if (!isNew) {
                    fgResId = ""
                    dialogView.music_add_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.defaultFadeIn?.title
                    dialogView.music_remove_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.defaultFadeOut?.title
                    val vm = findEventByIndex(eventList, 302)
                    if (vm != null) {
                        if ((vm as PlaySeV1).v!!.status == 1) {
                            bgEnabled = true
                            musicName = getFileJsonString(vm.v!!.resId!!, "goods_name")
                            if (event.v!!.oftenIndex == -1) {
                                 addOftenIndex = -1
                                 dialogView.music_add_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)
                            } else {
                                 addOftenIndex = event.v!!.oftenIndex!!
                                 dialogView.music_add_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeInByIndex(event.v!!.oftenIndex)?.title
                            }
                            fgResId = vm.v!!.resId!!
                        } else {
                            bgEnabled = false
                            if (event.v!!.oftenIndex == -1) {
                                fgSlot = -1
                                dialogView.music_remove_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)
                            } else {
                                fgSlot = event.v!!.oftenIndex
                                dialogView.music_remove_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeOutByIndex(event.v!!.oftenIndex)?.title
                            }
                        }
                    }
                } else {
                    musicName = if (eventJson != null) (eventJson!!.optString("goods_name") ?: "") else ""
                }
                dialogView.music_title_name.text = CommonUtils.getAppString(R.string.qc_create_audio)
                if (musicName.isEmpty()) {
                    TextViewDrawableKt.setTextDrawable(dialogView.music_name_tv, CommonUtils.getDrawableRes(R.mipmap.grey_additional_event_icon), 2, CommonUtils.dp2px(0f))
                } else {
                    TextViewDrawableKt.setTextDrawable(dialogView.music_name_tv, CommonUtils.getDrawableRes(R.mipmap.grey_additional_event_icon), 2, CommonUtils.dp2px(12f))
                }
                dialogView.music_add_tv.text = CommonUtils.getAppString(R.string.add_event_sound_effects)
                dialogView.music_remove_tv.text = CommonUtils.getAppString(R.string.remove_event_sound_effects)
            }
        }
//选择添加音乐时的淡入效果
        dialogView.music_add_anim_select_ll.setOnClickListener {

            // Opens the fade-in picker: loads the fade-in presets, picks the preset tab when
            // addOftenIndex is not -1, otherwise fills the custom inputs from the event.
            // Highlighting on routes taps into selectedPosition.
            bgEnabled = true

            refreshMusicViews()

            dialogView.music_show_content_ll.visibility = View.GONE
            dialogView.music_effect_select_ll.visibility = View.VISIBLE
            if (event is PlayBgmV1) {
                musicEffectAdapter.items = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.fadeIn!!

                if (addOftenIndex != -1) {
                    updateTabVisibility(dialogView, true)
                } else {
                    updateTabVisibility(dialogView, false)
                    // The custom tab is prefilled from the event's own volume and fade time, and
                    // the volume must parse as an integer.
                    dialogView.volume_seekBar.progress = (event as PlayBgmV1).v!!.volume!!.toInt()
                    dialogView.volume_num_tv.text = (event as PlayBgmV1).v!!.volume
                    dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable((event as PlayBgmV1).v!!.fadeTime)
                }
                // Volume applies only to fading in; the fade-out picker hides this row.
                dialogView.music_custom_volume_rl.visibility = View.VISIBLE
                dialogView.music_effect_second_title_tv.text = "淡入时间"
            } else if (event is PlaySeV1) {
                musicEffectAdapter.items = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.fadeIn!!

                if (addOftenIndex != -1) {
                    updateTabVisibility(dialogView, true)
                } else {
                    updateTabVisibility(dialogView, false)

                    dialogView.volume_seekBar.progress = (event as PlaySeV1).v!!.volume!!.toInt()

                    dialogView.volume_num_tv.text = (event as PlaySeV1).v!!.volume
                    dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable((event as PlaySeV1).v!!.fadeTime)
                }

                dialogView.music_custom_volume_rl.visibility = View.VISIBLE
                dialogView.music_effect_second_title_tv.text = "淡入时间"
            }
            musicEffectAdapter.isHighlightEnabled = true
            musicEffectAdapter.notifyDataSetChanged()
        }
//选择移除音乐时的淡出效果
        dialogView.music_remove_anim_select_ll.setOnClickListener {

            // Fade-out picker: same tab rule with fgSlot, no volume row, and highlighting off, so
            // taps go to altSelectedPosition.
            bgEnabled = false
            refreshMusicViews()
            dialogView.music_show_content_ll.visibility = View.GONE
            dialogView.music_effect_select_ll.visibility = View.VISIBLE
            if (event is PlayBgmV1) {
                musicEffectAdapter.items = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.fadeOut!!
                if (fgSlot != -1) {
                    updateTabVisibility(dialogView, true)
                } else {
                    updateTabVisibility(dialogView, false)
                    dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable((event as PlayBgmV1).v!!.fadeTime)
                }
                dialogView.music_custom_volume_rl.visibility = View.GONE
                dialogView.music_effect_second_title_tv.text = "淡出时间"
            } else if (event is PlaySeV1) {
                musicEffectAdapter.items = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.fadeOut!!
                if (fgSlot != -1) {
                    updateTabVisibility(dialogView, true)
                } else {
                    updateTabVisibility(dialogView, false)
                    dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable((event as PlaySeV1).v!!.fadeTime)
                }
                dialogView.music_custom_volume_rl.visibility = View.GONE

                dialogView.music_effect_second_title_tv.text = "淡出时间"


            }
            musicEffectAdapter.isHighlightEnabled = false
            musicEffectAdapter.notifyDataSetChanged()
        }


        // Entering the preset tab checks whether the custom inputs still equal the selected
        // preset. For example, preset volume "80" and time "1" against custom volume 80 and time
        // "2" differ, so the selection snaps to the default preset.
        dialogView.music_effect_often_select_rl.setOnClickListener {
            if (dialogView.change_music_often_rl.visibility == View.GONE) {
                KeyboardUtils.hideKeyboard(dialogView.context, rootView)
                if (event is PlayBgmV1) {
                    if (bgEnabled) {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeInByIndex(musicEffectAdapter.selectedPosition)
                        val volumeNum = dialogView.volume_seekBar.progress
                        val secondNum = dialogView.music_effect_custom_second_et.text.toString()
                        val volumeStr = volumeNum.toString()
                        val minStr = secondNum
                        // Comparison is on text, so "1.0" against a preset time of "1" also counts
                        // as changed.
                        if (!volumeStr.equals(selectItem!!.volume) || !minStr.equals(selectItem.time)) {
                            musicEffectAdapter.selectedPosition = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.defaultFadeIn!!.index!!
                            musicEffectAdapter.notifyDataSetChanged()
                        }
                    } else {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeOutByIndex(musicEffectAdapter.altSelectedPosition)
                        val secondNum = dialogView.music_effect_custom_second_et.text.toString()

                        if (!secondNum.equals(selectItem!!.time)) {
                           musicEffectAdapter.altSelectedPosition = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.defaultFadeOut!!.index!!
                            musicEffectAdapter.notifyDataSetChanged()
                        }

                    }
                } else if (event is PlaySeV1) {
                    if (bgEnabled) {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeInByIndex(musicEffectAdapter.selectedPosition)

                        val volumeNum = dialogView.volume_seekBar.progress
                        val secondNum = dialogView.music_effect_custom_second_et.text.toString()
                        val volumeStr = volumeNum.toString()
                        val minStr = secondNum
                        if (!volumeStr.equals(selectItem!!.volume) || !minStr.equals(selectItem.time)) {
                            musicEffectAdapter.selectedPosition =QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.defaultFadeIn!!.index!!
                            musicEffectAdapter.notifyDataSetChanged()
                        }
                    } else {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeOutByIndex(musicEffectAdapter.altSelectedPosition)
                        val secondNum = dialogView.music_effect_custom_second_et.text.toString()

                        if (!secondNum.equals(selectItem!!.time)) {
                            musicEffectAdapter.altSelectedPosition = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.defaultFadeOut!!.index!!
                            musicEffectAdapter.notifyDataSetChanged()
                        }
                    }
                }
                // The preset tab is shown whether or not the selection was reset.
                updateTabVisibility(dialogView, true)
            }
        }
        // Entering the custom tab copies the selected preset's volume and time into the inputs as
        // the starting point.
        dialogView.music_effect_custom_select_rl.setOnClickListener {
            if (dialogView.change_music_custom_rl.visibility == View.GONE) {
                if (event is PlayBgmV1) {
                    if (bgEnabled) {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeInByIndex(musicEffectAdapter.selectedPosition)
                        dialogView.volume_seekBar.progress = selectItem!!.volume!!.toInt()
                        dialogView.volume_num_tv.text = selectItem.volume
                        dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable(selectItem.time)
                    } else {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeOutByIndex(musicEffectAdapter.altSelectedPosition)
                        dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable(selectItem!!.time)
                    }
                } else if (event is PlaySeV1) {
                    if (bgEnabled) {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeInByIndex(musicEffectAdapter.selectedPosition)
                        dialogView.volume_seekBar.progress = selectItem!!.volume!!.toInt()

                        dialogView.volume_num_tv.text = selectItem.volume

                        dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable(selectItem.time)
                    } else {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeOutByIndex(musicEffectAdapter.altSelectedPosition)
                        dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable(selectItem!!.time)
                    }
                }
                // Shows the custom tab once its inputs are filled.
                updateTabVisibility(dialogView, false)
            }
        }

        // VolumeSeekBarListener receives the panel view, which holds volume_num_tv next to the
        // seek bar.
        dialogView.volume_seekBar.setOnSeekBarChangeListener(VolumeSeekBarListener(dialogView))
        // The keyboard is hidden whenever the time box loses focus.
        dialogView.music_effect_custom_second_et.onFocusChangeListener = (View.OnFocusChangeListener { view, isFocus ->
            if (!isFocus) {
                KeyboardUtils.hideKeyboard(dialogView.context, rootView)
            }
        })
        // Closing the picker keeps the event unchanged and returns to the content view.
        dialogView.music_effect_close_iv.setOnClickListener {
            KeyboardUtils.hideKeyboard(dialogView.context, rootView)
            dialogView.music_show_content_ll.visibility = View.VISIBLE
            dialogView.music_effect_select_ll.visibility = View.GONE
        }
        // The visible tab decides: the preset tab copies the selected preset's index, volume and
        // time into event.v, while the custom tab sets oftenIndex -1 and uses the typed values.
        // Fading out always saves volume "0".
        dialogView.music_effect_confirm_tv.setOnClickListener {
            KeyboardUtils.hideKeyboard(dialogView.context, rootView)
            if (event is PlayBgmV1) {
                if (dialogView.change_music_often_rl.visibility == View.VISIBLE) {

                    if (bgEnabled) {
                        (event as PlayBgmV1).v!!.oftenIndex = (musicEffectAdapter.selectedPosition)
                        val selectItem = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeInByIndex(musicEffectAdapter.selectedPosition)

                        (event as PlayBgmV1).v!!.volume = (selectItem!!.volume)
                        (event as PlayBgmV1).v!!.fadeTime = (selectItem.time)
                        addOftenIndex = (event as PlayBgmV1).v!!.oftenIndex!!
                        // Finds the label by each preset's own index, matching how the adapter
                        // stores selections.
                        musicEffectAdapter.items.forEach { it ->
                            if ((event as PlayBgmV1).v!!.oftenIndex == it.index) {
                                dialogView.music_add_anim_name_tv.text = it.title
                            }
                        }
                    } else {
                        (event as PlayBgmV1).v!!.oftenIndex = (musicEffectAdapter.altSelectedPosition)
                        val selectItem = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeOutByIndex(musicEffectAdapter.altSelectedPosition)

                        (event as PlayBgmV1).v!!.volume = ("0")
                        (event as PlayBgmV1).v!!.fadeTime = (selectItem!!.time)
                        fgSlot = (event as PlayBgmV1).v!!.oftenIndex!!
                        musicEffectAdapter.items.forEach { it ->
                            if ((event as PlayBgmV1).v!!.oftenIndex == it.index) {
                                dialogView.music_remove_anim_name_tv.text = it.title
                            }
                        }
                    }
                } else if (dialogView.change_music_custom_rl.visibility == View.VISIBLE) {
                    (event as PlayBgmV1).v!!.oftenIndex = (-1)
                    if (bgEnabled) {
                        // The custom time must be non-empty and at most 10; for example "10.5" is
                        // rejected with a toast and the picker stays open.
                        if (dialogView.music_effect_custom_second_et.text.isNullOrEmpty()) {
                            ToastUtils.show(dialogView.context, "请填写淡入时间")
                            return@setOnClickListener
                        }
                        if (dialogView.music_effect_custom_second_et.text.toString().toDouble() > 10) {
                            ToastUtils.show(dialogView.context, "淡入时间须在0-10秒之间")
                            return@setOnClickListener
                        }
                        (event as PlayBgmV1).v!!.fadeTime = (dialogView.music_effect_custom_second_et.text.toString())
                        (event as PlayBgmV1).v!!.volume = (dialogView.volume_seekBar.progress.toString())

                        // -1 marks custom values, so reopening the fade-in picker starts on the
                        // custom tab.
                        addOftenIndex = -1

                        dialogView.music_add_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)

                    } else {
                        if (dialogView.music_effect_custom_second_et.text.isNullOrEmpty()) {
                            ToastUtils.show(dialogView.context, "请填写淡出时间")
                            return@setOnClickListener
                        }
                        if (dialogView.music_effect_custom_second_et.text.toString().toDouble() > 10) {
                            ToastUtils.show(dialogView.context, "淡出时间须在0-10秒之间")
                            return@setOnClickListener
                        }
                        (event as PlayBgmV1).v!!.fadeTime = (dialogView.music_effect_custom_second_et.text.toString())
                        (event as PlayBgmV1).v!!.volume = ("0")
                        // Same meaning on the fade-out side, kept in fgSlot.
                        fgSlot = -1
                        dialogView.music_remove_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)
                    }
                }
            } else if (event is PlaySeV1) {
                // Identical rules for sound effects, using the playSeV1Bean presets.
                if (dialogView.change_music_often_rl.visibility == View.VISIBLE) {
                    if (bgEnabled) {
                        (event as PlaySeV1).v!!.oftenIndex = (musicEffectAdapter.selectedPosition)
                        val selectItem = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeInByIndex(musicEffectAdapter.selectedPosition)
                        (event as PlaySeV1).v!!.volume = (selectItem!!.volume)
                        (event as PlaySeV1).v!!.fadeTime = (selectItem.time)
                        addOftenIndex = (event as PlaySeV1).v!!.oftenIndex!!
                        musicEffectAdapter.items.forEach { it ->
                            if ((event as PlaySeV1).v!!.oftenIndex == it.index) {
                                 dialogView.music_add_anim_name_tv.text = it.title
                            }
                        }
                    } else {
                        (event as PlaySeV1).v!!.oftenIndex = (musicEffectAdapter.altSelectedPosition)
                        val selectItem = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeOutByIndex(musicEffectAdapter.altSelectedPosition)
                        (event as PlaySeV1).v!!.volume = ("0")
                        (event as PlaySeV1).v!!.fadeTime = (selectItem!!.time)
                        fgSlot = (event as PlaySeV1).v!!.oftenIndex
                        musicEffectAdapter.items.forEach { it ->
                            if ((event as PlaySeV1).v!!.oftenIndex == it.index) {
                                 dialogView.music_remove_anim_name_tv.text = it.title
                            }
                        }
                    }
                } else if (dialogView.change_music_custom_rl.visibility == View.VISIBLE) {
                    (event as PlaySeV1).v!!.oftenIndex = (-1)
                    if (bgEnabled) {
                        if (dialogView.music_effect_custom_second_et.text.isNullOrEmpty()) {
                            ToastUtils.show(dialogView.context, "请填写淡入时间")
                            return@setOnClickListener
                        }
                        if (dialogView.music_effect_custom_second_et.text.toString().toDouble() > 10) {
                            ToastUtils.show(dialogView.context, "淡入时间须在0-10秒之间")
                            return@setOnClickListener
                        }
                        (event as PlaySeV1).v!!.fadeTime = (dialogView.music_effect_custom_second_et.text.toString())
                        (event as PlaySeV1).v!!.volume = (dialogView.volume_seekBar.progress.toString())
                        addOftenIndex = -1
                        dialogView.music_add_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)

                    } else {
                        if (dialogView.music_effect_custom_second_et.text.isNullOrEmpty()) {
                            ToastUtils.show(dialogView.context, "请填写淡出时间")
                            return@setOnClickListener
                        }
                        if (dialogView.music_effect_custom_second_et.text.toString().toDouble() > 10) {
                            ToastUtils.show(dialogView.context, "淡出时间须在0-10秒之间")
                            return@setOnClickListener
                        }
                        (event as PlaySeV1).v!!.fadeTime = (dialogView.music_effect_custom_second_et.text.toString())
                        (event as PlaySeV1).v!!.volume = ("0")
                        fgSlot = -1
                        dialogView.music_remove_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)
                    }
                }
            }
            dialogView.music_show_content_ll.visibility = View.VISIBLE
            dialogView.music_effect_select_ll.visibility = View.GONE
        }
        // Tapping the add icon reports the event with fgResId's file text, which is "null" when
        // absent, and then selects the add side.
        dialogView.music_add_iv.setOnClickListener {

            if (callback is EventActionListener) {
                 callback!!.onEventConfirmed(event, "${QcMakerConstant.sFileMapBean!!.fileList?.get(fgResId)}")
            }

            bgEnabled = true
            refreshMusicViews()
        }
        // On the remove side a tap only switches back to adding. On the add side it reports the
        // event with fgResId's file in prefill mode, or with eventJson otherwise.
        dialogView.music_name_tv.setOnClickListener {
            if (!bgEnabled) {
                bgEnabled = !bgEnabled
                refreshMusicViews()
            } else {
                if (!isNew) {
                    if (callback is EventActionListener) {
                        callback!!.onEventConfirmed(event, "${QcMakerConstant.sFileMapBean!!.fileList?.get(fgResId)}")
                    }
                } else {
                    if (callback is EventActionListener) {
                        callback!!.onEventConfirmed(event, "${eventJson}")
                    }
                }
            }
        }
        // The add icon shows only while no name is set, and confirm works only with a name; the
        // final refreshMusicViews then re-derives confirm from the name text and the side.
        dialogView.music_add_iv.visibility = if (musicName.isNotEmpty()) View.GONE else View.VISIBLE
        dialogView.music_name_tv.text = musicName
        dialogView.sure_add_music_tv.background = CommonUtils.getDrawableRes(if (musicName.isNotEmpty()) R.drawable.muccy_able_sure_bg_shap else R.drawable.muccy_unable_sure_bg_shap)
        dialogView.sure_add_music_tv.isClickable = musicName.isNotEmpty()
        // Saves the side as status 1 with fgResId, or as status 0 with a null resource, then
        // stores and reports through saveAndFinish.
        dialogView.sure_add_music_tv.setOnClickListener {
            if (event is PlayBgmV1) {
                (event as PlayBgmV1).v!!.resId = if (bgEnabled) fgResId else null
                (event as PlayBgmV1).v!!.status = if (bgEnabled) 1 else 0
            } else if (event is PlaySeV1) {
                (event as PlaySeV1).v!!.resId = if (bgEnabled) fgResId else null
                (event as PlaySeV1).v!!.status = if (bgEnabled) 1 else 0
            }
            saveAndFinish(event)
        }
        refreshMusicViews()
        // Made visible last, after all labels and handlers are in place.
        dialogView.add_event_music_LL.visibility = View.VISIBLE
    }

    // Shows the "often" music tab and hides the "custom" one when isMusic is true, otherwise the reverse.
    private fun updateTabVisibility(contentView: View, isMusic: Boolean) {

        // The confirm handler decides between preset and custom by which of these layouts is
        // VISIBLE, so this method sets the state that confirm reads, not only the looks.
        if (isMusic) {
            contentView.findViewById<RelativeLayout>(R.id.change_music_often_rl).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.music_effect_often_select_view).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.music_effect_often_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
            contentView.findViewById<LinearLayout>(R.id.change_music_custom_rl).visibility = View.GONE
            contentView.findViewById<View>(R.id.music_effect_custom_select_view).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.music_effect_custom_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

        } else {
            contentView.findViewById<RelativeLayout>(R.id.change_music_often_rl).visibility = View.GONE
            contentView.findViewById<View>(R.id.music_effect_often_select_view).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.music_effect_often_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            contentView.findViewById<LinearLayout>(R.id.change_music_custom_rl).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.music_effect_custom_select_view).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.music_effect_custom_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
        }
    }
}
