/*
 * Lets the user pick which chapters an ending event jumps to, in one of two modes: up to three
 * normal or ending chapters, or a child chapter, each mode with its own fade settings. Chapters
 * come from the global QcMakerConstant.sChapterListInfo and are split by chapterType into an end
 * source list and a child source list. One bottom-sheet picker adapter is pointed at whichever
 * source and selection list matches the visible mode. An existing SwitchEndList passed in as
 * END_EVENT is read back into the selections and controls, and on confirm a new SwitchEndList is
 * built from the visible mode only and returned with result code 200. Every handler uses the
 * visible container, either the normal scroll view or the child layout, as the mode flag.
 */
package com.renvafen.muxi.maker.creatarea.jumpendset

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.Editable
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import butterknife.ButterKnife
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.EndSwitch
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchChapter
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEnd
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean
import com.renvafen.muxi.commonbase.customview.MessageDialog
import com.renvafen.muxi.commonbase.customview.drag.ItemMoveCallback
import com.renvafen.muxi.commonbase.customview.listener.LongPressDragListener
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt
import com.renvafen.muxi.commonbase.log.LogUtils
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.mvp.view.BaseView
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.ScreenUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.watcher.LimitTextWatcher
import kotlinx.android.synthetic.main.qc_maker_create_area_jump_end_set_activity.*

class JumpEndSetActivity :
    BaseMakeActivity<BasePresenter<BaseView<*>, Model>, ViewDataBinding>() {

    // Project id read from the launch intent and forwarded to every create-chapter route.
    var projectId = ""

    // Bottom-sheet chapter picker shared by both modes. addChapter, addChildChapter,
    // changeJumpType and onActivityResult swap its chapters and selected lists.
    lateinit var mSelectChapterAdapter: SelectEndChapterAdapter

    // Shows and reorders selectedEndChapters. It is built on that same list instance, so edits to
    // the list appear after a notify call.
    lateinit var mJumpEndChapterAdapter: JumpEndChapterAdapter

    // Chosen targets for each mode. These instances are shared with the adapters, so they are
    // mutated in place and never reassigned. Both lists survive mode switches, but finishActivity
    // writes only the visible mode's list.
    var selectedEndChapters: MutableList<ChapterInfoBean> = mutableListOf()
    var selectedChildChapters: MutableList<ChapterInfoBean> = mutableListOf()
    // Picker sources: chapterType 3 goes to childChapters and every other type to endChapters.
    // Both are cleared and refilled in place when a create-chapter result arrives.
    var endChapters: MutableList<ChapterInfoBean> = mutableListOf()
    var childChapters: MutableList<ChapterInfoBean> = mutableListOf()

    // Index passed in as EDIT_POSITION, or -1 when absent, and returned unchanged with the result.
    var editPosition = 0

    // Controls the picker sheet. It starts hidden, is collapsed to open it, and is hidden again
    // after a pick, a mode switch, a close, or a touch above it.
    lateinit var mBottomSheetBehavior: BottomSheetBehavior<*>

    // Bottom dialog offering a new normal or ending chapter. It is initialised first in setupViews
    // because several handlers show or cancel it.
    lateinit var mCreateChapterDialog: Dialog
    // Shown by addChapter when there is no end chapter to pick; its cancel callback opens
    // mCreateChapterDialog.
    lateinit var mCustomTextDialog: MessageDialog

    // Assigned in setupViews after the long-press listener is registered. This works because the
    // listener reads it only when a long press happens, after setup has finished.
    lateinit var itemTouchHelper: ItemTouchHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qc_maker_create_area_jump_end_set_activity)
        setStatusBarColor(CommonUtils.getColorRes(R.color.white))
        ButterKnife.bind(this)
        // Both extras are read with !!, so a non-null extras bundle is expected. project_id falls
        // back to an empty string and EDIT_POSITION to -1.
        projectId = intent.extras!!.getString("project_id", "")
        editPosition = intent.extras!!.getInt("EDIT_POSITION", -1)
        // setupViews must run before anything uses the dialogs, adapters or sheet behaviour, since
        // loadChapters and the listeners it installs depend on all three.
        setupViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        // Dialogs are built before anything else because the prompt dialog's callback refers to
        // the create-chapter dialog.
        initCreateChapterDialog()
        initCustomTextDialog()
        // The live selectedEndChapters list is handed to both adapters, so the picker can mark
        // chosen rows and the top list can show them without copying.
        mJumpEndChapterAdapter = JumpEndChapterAdapter(selectedEndChapters, this)
        qc_maker_createArea_jumpEnd_rv.layoutManager = LinearLayoutManager(this)
        qc_maker_createArea_jumpEnd_rv.adapter = mJumpEndChapterAdapter

        // The picker starts on endChapters with the end selection and is repointed later for each
        // mode.
        mSelectChapterAdapter = SelectEndChapterAdapter(endChapters, selectedEndChapters, this)
        qc_maker_createArea_jumpEnd_chapterSelect_rv.layoutManager = LinearLayoutManager(this)
        qc_maker_createArea_jumpEnd_chapterSelect_rv.adapter = mSelectChapterAdapter
        mBottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet)
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // After each state change the shadow is hidden only in STATE_EXPANDED and shown in every
        // other state, including collapsed and dragging.
        mBottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    jump_shadow.visibility = View.GONE
                } else {
                    jump_shadow.visibility = View.VISIBLE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        // The default fade is preselected for both modes before bindClickListeners runs, so these
        // writes do not trigger the change handlers; the later writes in loadChapters do.
        chapter_animation_default_rb.isChecked = true
        chapter_animation_custom_rb.isChecked = false
        // Decimal numeric input. The 0.8 default is written after the LimitTextWatcher is
        // attached, so that value passes through the watcher too.
        chapter_out_second_et.setInputType(
            InputType.TYPE_NUMBER_FLAG_DECIMAL
                or InputType.TYPE_CLASS_NUMBER
        )
        chapter_out_second_et.addTextChangedListener(
            LimitTextWatcher(
                chapter_out_second_et,
                1, 1
            )
        )
        chapter_out_second_et.text = Editable.Factory.getInstance().newEditable("0.8")
        chapter_in_second_et.setInputType(
            InputType.TYPE_NUMBER_FLAG_DECIMAL
                or InputType.TYPE_CLASS_NUMBER
        )
        chapter_in_second_et.addTextChangedListener(
            LimitTextWatcher(
                chapter_in_second_et,
                1, 1
            )
        )
        chapter_in_second_et.text = Editable.Factory.getInstance().newEditable("0.8")

        // Same default setup as above, applied to the child-mode fade fields, which are kept
        // separate from the normal-mode ones.
        child_chapter_animation_default_rb.isChecked = true
        child_chapter_animation_custom_rb.isChecked = false
        child_chapter_out_second_et.setInputType(
            InputType.TYPE_NUMBER_FLAG_DECIMAL
                or InputType.TYPE_CLASS_NUMBER
        )
        child_chapter_out_second_et.addTextChangedListener(
            LimitTextWatcher(
                child_chapter_out_second_et,
                1, 1
            )
        )
        child_chapter_out_second_et.text = Editable.Factory.getInstance().newEditable("0.8")
        child_chapter_in_second_et.setInputType(
            InputType.TYPE_NUMBER_FLAG_DECIMAL
                or InputType.TYPE_CLASS_NUMBER
        )
        child_chapter_in_second_et.addTextChangedListener(
            LimitTextWatcher(
                child_chapter_in_second_et,
                1, 1
            )
        )
        child_chapter_in_second_et.text = Editable.Factory.getInstance().newEditable("0.8")
        // Listeners are bound before loadChapters so that its radio-button writes run the
        // animation handlers.
        bindClickListeners()
        loadChapters()
        ViewHelpersKt.bindTutorialPrompt(prompt_iv, 5)
    }

    @SuppressLint("SetTextI18n")
    private fun loadChapters() {
        // Splits the global chapter list, keeping global order: chapterType 3 goes into
        // childChapters and all others into endChapters.
        for (i in 0 until QcMakerConstant.sChapterListInfo.chapterInfoBeans.size) {
            if (QcMakerConstant.sChapterListInfo.chapterInfoBeans[i].chapterType == 3) {
                childChapters.add(QcMakerConstant.sChapterListInfo.chapterInfoBeans[i])
            } else {
                endChapters.add(QcMakerConstant.sChapterListInfo.chapterInfoBeans[i])
            }
        }
        // Restores a previous event when editing. END_EVENT is cast directly, while SWITCH_CHAPTER
        // is optional and may be null.
        if (intent.extras != null) {
            val endEvent = intent.extras!!.getSerializable("END_EVENT") as SwitchEndList
            var selectChapter: SwitchChapter? = null
            if (intent.extras!!.getSerializable("SWITCH_CHAPTER") != null) {
                selectChapter =
                    intent.extras!!.getSerializable("SWITCH_CHAPTER") as SwitchChapter
            }
            // Each data entry is matched to a global chapter through the id of its first command,
            // so every entry is expected to carry at least one command. A type 3 match switches
            // the screen to child mode and restores the child fade fields. Any other match is
            // added to selectedEndChapters and shows normal mode. The last matched entry decides
            // the mode: entries [end A, child B] end in child mode while A stays in
            // selectedEndChapters.
            if (endEvent.v != null) {
                for (i in 0 until endEvent.v.data.size) {
                    val chapterId = endEvent.v.data[i].cmds[0].v.id
                    for (j in 0 until QcMakerConstant.sChapterListInfo.chapterInfoBeans.size) {
                        if (QcMakerConstant.sChapterListInfo.chapterInfoBeans[j].chapterId == chapterId) {
                            if (QcMakerConstant.sChapterListInfo.chapterInfoBeans[j].chapterType == 3) {
                                selectedChildChapters.add(QcMakerConstant.sChapterListInfo.chapterInfoBeans[j])
                                qc_maker_jump_child_select_name_tv.text =
                                    QcMakerConstant.sChapterListInfo.chapterInfoBeans[j].chapterName
                                qc_maker_jump_child_ll.visibility = View.VISIBLE
                                qc_maker_jump_normal_nsv.visibility = View.GONE
                                qc_maker_jump_child_select_tv.visibility = View.GONE
                                qc_maker_jump_child_select_rl.visibility = View.VISIBLE
                                qc_maker_jump_type_change_tv.text =
                                    CommonUtils.getAppString(R.string.qc_maker_create_area_jump_end)
                                qc_maker_createArea_jump_title_tv.text =
                                    CommonUtils.getAppString(R.string.qc_maker_create_area_select_child_title)

                                // effectType 0 means the default fade with 0.8 second values. Any
                                // other value shows the custom fields, filled from the stored
                                // fadeOutTime and fadeInTime strings.
                                if (endEvent.v.effectType == 0) {
                                    child_chapter_animation_default_rb.isChecked = true
                                    child_chapter_animation_custom_ll.visibility = View.GONE
                                    child_chapter_out_second_et.text =
                                        Editable.Factory.getInstance().newEditable("0.8")
                                    child_chapter_in_second_et.text =
                                        Editable.Factory.getInstance().newEditable("0.8")
                                } else {
                                    child_chapter_animation_custom_rb.isChecked = true
                                    child_chapter_animation_custom_ll.visibility = View.VISIBLE
                                    child_chapter_out_second_et.text =
                                        Editable.Factory.getInstance()
                                            .newEditable(endEvent.v.fadeOutTime)
                                    child_chapter_in_second_et.text =
                                        Editable.Factory.getInstance()
                                            .newEditable(endEvent.v.fadeInTime)
                                }
                            } else {
                                selectedEndChapters.add(QcMakerConstant.sChapterListInfo.chapterInfoBeans[j])
                                qc_maker_jump_child_ll.visibility = View.GONE
                                qc_maker_jump_normal_nsv.visibility = View.VISIBLE
                                qc_maker_jump_type_change_tv.text =
                                    CommonUtils.getAppString(R.string.qc_maker_create_area_jump_child)
                                qc_maker_createArea_jump_title_tv.text =
                                    CommonUtils.getAppString(R.string.qc_maker_create_area_select_end_title)
                            }
                        }
                    }
                }
                // Stored flags become switch states, with any non-zero value counting as on. The
                // gating checks below can still force them off.
                qc_maker_createArea_jumpEnd_endSelect_sb.isChecked =
                    endEvent.v.isFreeSelect != 0
                show_jump_end_chapter_animation_button.isChecked =
                    endEvent.v.isShowEndChapterTips != 0
                // Normal-mode fade fields are restored only when normal mode ended up visible, so
                // a child-mode event leaves them at 0.8.
                if (qc_maker_jump_normal_nsv.visibility === View.VISIBLE) {
                    if (endEvent.v.effectType == 0) {
                        chapter_animation_default_rb.isChecked = true
                        chapter_animation_custom_ll.visibility = View.GONE
                        chapter_out_second_et.text =
                            Editable.Factory.getInstance().newEditable("0.8")
                        chapter_in_second_et.text =
                            Editable.Factory.getInstance().newEditable("0.8")
                    } else {
                        chapter_animation_custom_rb.isChecked = true
                        chapter_animation_custom_ll.visibility = View.VISIBLE
                        chapter_out_second_et.text =
                            Editable.Factory.getInstance().newEditable(endEvent.v.fadeOutTime)
                        chapter_in_second_et.text =
                            Editable.Factory.getInstance().newEditable(endEvent.v.fadeInTime)
                    }
                }
            }
            // A chapter passed as SWITCH_CHAPTER is matched by id and added to the end selection
            // after the END_EVENT entries.
            if (selectChapter?.v != null) {
                for (i in 0 until QcMakerConstant.sChapterListInfo.chapterInfoBeans.size) {
                    if (QcMakerConstant.sChapterListInfo.chapterInfoBeans[i].chapterId == selectChapter.v.id) {
                        selectedEndChapters.add(QcMakerConstant.sChapterListInfo.chapterInfoBeans[i])
                    }
                }
            }
        }

        // These gating rules are repeated after every add and remove. Free select and the sort
        // hint need at least 2 chosen chapters, the end tips switch needs at least 1, and the add
        // button hides at 3. Example: with 1 chosen, free select is forced off and disabled, tips
        // are enabled, and the add button stays visible.
        if (selectedEndChapters.size < 2) {
            qc_maker_createArea_jumpEnd_endSelect_sb.isChecked = false
            qc_maker_createArea_jumpEnd_endSelect_sb.isEnabled = false
            qc_maker_createArea_jumpEnd_sort_tv.visibility = View.GONE
        } else {
            qc_maker_createArea_jumpEnd_endSelect_sb.isEnabled = true
            qc_maker_createArea_jumpEnd_sort_tv.visibility = View.VISIBLE
        }
        if (selectedEndChapters.isEmpty()) {
            show_jump_end_chapter_animation_button.isChecked = false
            show_jump_end_chapter_animation_button.isEnabled = false
        } else {
            show_jump_end_chapter_animation_button.isEnabled = true
        }
        if (selectedEndChapters.size < 3) {
            qc_maker_createArea_jumpEnd_select_tv.visibility = View.VISIBLE
        } else {
            qc_maker_createArea_jumpEnd_select_tv.visibility = View.GONE
        }

        // Picker clicks depend on the mode. In child mode the pick is appended to
        // selectedChildChapters and shown in the chosen-child row. In normal mode a pick is
        // appended only while fewer than 3 are chosen; otherwise a toast is shown and the
        // selection is unchanged.
        mSelectChapterAdapter.setClickListener(object :
            SelectEndChapterAdapter.SelectEndChapterListener {
            @SuppressLint("SetTextI18n")
            override fun onChapterClick(chapterInfo: ChapterInfoBean) {
                if (qc_maker_jump_child_ll.visibility === View.VISIBLE) {
                    selectedChildChapters.add(chapterInfo)
                    qc_maker_jump_child_select_name_tv.text = chapterInfo.chapterName
                    qc_maker_jump_child_select_tv.visibility = View.GONE
                    qc_maker_jump_child_select_rl.visibility = View.VISIBLE
                    mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                } else if (qc_maker_jump_normal_nsv.visibility === View.VISIBLE) {
                    if (selectedEndChapters.size < 3) {
                        selectedEndChapters.add(chapterInfo)
                        mJumpEndChapterAdapter.notifyDataSetChanged()
                        mSelectChapterAdapter.notifyDataSetChanged()
                    } else {
                        ToastUtils.show(
                            this@JumpEndSetActivity,
                            resources.getString(R.string.qc_maker_create_area_mostselect)
                        )
                    }
                    // Re-applies the gating rules for the new count; for example, going from 2 to
                    // 3 hides the add button while free select stays enabled.
                    if (selectedEndChapters.size < 3) {
                        qc_maker_createArea_jumpEnd_select_tv.visibility =
                            View.VISIBLE
                    } else {
                        qc_maker_createArea_jumpEnd_select_tv.visibility =
                            View.GONE
                    }
                    if (selectedEndChapters.size < 2) {
                        qc_maker_createArea_jumpEnd_endSelect_sb.isChecked =
                            false
                        qc_maker_createArea_jumpEnd_endSelect_sb.isEnabled =
                            false
                        qc_maker_createArea_jumpEnd_sort_tv.visibility = View.GONE
                    } else {
                        qc_maker_createArea_jumpEnd_endSelect_sb.isEnabled = true
                        qc_maker_createArea_jumpEnd_sort_tv.visibility = View.VISIBLE
                    }
                    if (selectedEndChapters.isEmpty()) {
                        show_jump_end_chapter_animation_button.isChecked = false
                        show_jump_end_chapter_animation_button.isEnabled = false
                    } else {
                        show_jump_end_chapter_animation_button.isEnabled = true
                    }
                    // The sheet is hidden after any normal-mode click, including one rejected at
                    // the three-chapter limit.
                    mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        })

        // Clicking a chosen chapter removes the first entry whose chapterId matches, stops
        // searching, and then re-applies the gating rules. For example, removing one of 2 unchecks
        // and disables free select.
        mJumpEndChapterAdapter.setClickListener(object : JumpEndChapterAdapter.JumpEndChapterListener {
            override fun onChapterClick(chapterInfo: ChapterInfoBean) {
                for (i in 0 until selectedEndChapters.size) {
                    if (selectedEndChapters[i].chapterId === chapterInfo.chapterId) {
                        selectedEndChapters.removeAt(i)
                        mJumpEndChapterAdapter.notifyDataSetChanged()
                        mSelectChapterAdapter.notifyDataSetChanged()
                        break
                    }
                }
                if (selectedEndChapters.size < 3) {
                    qc_maker_createArea_jumpEnd_select_tv.visibility = View.VISIBLE
                } else {
                    qc_maker_createArea_jumpEnd_select_tv.visibility = View.GONE
                }
                if (selectedEndChapters.size < 2) {
                    qc_maker_createArea_jumpEnd_endSelect_sb.isChecked = false
                    qc_maker_createArea_jumpEnd_endSelect_sb.isEnabled = false
                    qc_maker_createArea_jumpEnd_sort_tv.visibility = View.GONE
                } else {
                    qc_maker_createArea_jumpEnd_endSelect_sb.isEnabled = true
                    qc_maker_createArea_jumpEnd_sort_tv.visibility = View.VISIBLE
                }
                if (selectedEndChapters.isEmpty()) {
                    show_jump_end_chapter_animation_button.isChecked = false
                    show_jump_end_chapter_animation_button.isEnabled = false
                } else {
                    show_jump_end_chapter_animation_button.isEnabled = true
                }
            }
        })
        // A long press on a row of the chosen list starts a drag through itemTouchHelper; plain
        // clicks are ignored here.
        qc_maker_createArea_jumpEnd_rv.addOnItemTouchListener(object :
            LongPressDragListener(qc_maker_createArea_jumpEnd_rv) {
            override fun onItemLongClick(vh: RecyclerView.ViewHolder) {
                vh.layoutPosition
                if (vh is JumpEndChapterAdapter.JumpEndChapterHolder) {
                    itemTouchHelper.startDrag(vh)
                }
            }

            override fun onItemClick(vh: RecyclerView.ViewHolder) {
            }
        })
        // Drag callbacks: onMove hands the two positions to the adapter's swapChapters, and
        // onMoved tells the RecyclerView the row moved. Swipes and drag end do nothing, and every
        // drop target is accepted.
        itemTouchHelper =
                ItemTouchHelper(object : ItemMoveCallback() {

                    override fun onDragFinished(viewHolder: RecyclerView.ViewHolder) {

                    }

                    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                    }

                    override fun canDrop(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                        return true
                    }

                    override fun onMove(fromPos: Int, toPos: Int) {
                        mJumpEndChapterAdapter.swapChapters(fromPos, toPos)
                    }

                    @SuppressLint("NotifyDataSetChanged")
                    override fun onMoved(fromPos: Int, toPos: Int) {
                        mJumpEndChapterAdapter.notifyItemMoved(fromPos, toPos)
                    }
                })
        itemTouchHelper.attachToRecyclerView(qc_maker_createArea_jumpEnd_rv)
    }


    fun setTitle(title: String) {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // On each ACTION_DOWN, a touch whose raw screen y lies above the sheet's on-screen top
        // hides the sheet; both values are screen coordinates. The event is still passed to super,
        // so normal dispatch continues.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.rawX
            val y = ev.rawY

            // 获取内部View对象
            val f = bottom_sheet

            //声明一个数组，确定内部视图的坐标位置
            val locations = IntArray(2)
            f.getLocationOnScreen(locations)
            val left = locations[0]
            val top = locations[1]
            if (y < top) {
                // 点击在底部弹窗上方时收起弹窗
                if (mBottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                    mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10011 创建章节返回
        if (requestCode == 10011) {
            when (resultCode) {
                1 -> {
                    endChapters.clear()
                    childChapters.clear()
                    for (i in 0 until QcMakerConstant.sChapterListInfo.chapterInfoBeans.size) {
                        if (QcMakerConstant.sChapterListInfo.chapterInfoBeans[i].chapterType == 3) {
                            childChapters.add(QcMakerConstant.sChapterListInfo.chapterInfoBeans[i])
                        } else {
                            endChapters.add(QcMakerConstant.sChapterListInfo.chapterInfoBeans[i])
                        }
                    }
                    if (qc_maker_jump_normal_nsv.visibility === View.VISIBLE) {
                        // 普通章节
                        mSelectChapterAdapter.chapters = endChapters
                    } else if (qc_maker_jump_child_ll.visibility === View.VISIBLE) {
                        // 子剧情章节
                        mSelectChapterAdapter.chapters = childChapters
                    }
                    // Clears the empty placeholder that addChildChapter shows when there are no
                    // child chapters.
                    if (!mSelectChapterAdapter.chapters.isNullOrEmpty()) {
                        qc_maker_jump_child_empty.visibility = View.GONE
                        qc_maker_createArea_jumpEnd_chapterSelect_rv.visibility = View.VISIBLE
                    }
                    mSelectChapterAdapter.notifyDataSetChanged()
                    mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }

    }

    private fun bindClickListeners() {
        // Wires each control to its handler. The radio handlers act only when their button becomes
        // checked.
        qc_maker_createArea_jumpEnd_close_iv.setOnClickListener { back() }
        back_tv.setOnClickListener { back() }
        qc_maker_createArea_jumpEnd_select_tv.setOnClickListener { addChapter() }
        qc_maker_jump_child_select_tv.setOnClickListener { addChildChapter() }
        qc_maker_jump_child_select_remove_iv.setOnClickListener { removeJumpChildChapter() }
        qc_maker_jump_type_change_tv.setOnClickListener { changeJumpType() }
        chapter_animation_default_rb.setOnCheckedChangeListener { _, isChecked ->
            changeChapterAnimationDefault(isChecked)
        }
        chapter_animation_custom_rb.setOnCheckedChangeListener { _, isChecked ->
            changeChapterAnimationCustom(isChecked)
        }
        child_chapter_animation_default_rb.setOnCheckedChangeListener { _, isChecked ->
            changeChildChapterAnimationDefault(isChecked)
        }
        child_chapter_animation_custom_rb.setOnCheckedChangeListener { _, isChecked ->
            changeChildChapterAnimationCustom(isChecked)
        }
        qc_maker_createArea_jumpEnd_confirm_tvLL.setOnClickListener { finishActivity() }
        qc_maker_createArea_jumpEnd_create_tv.setOnClickListener { createNewChapter() }
        qc_maker_createArea_jump_close_iv.setOnClickListener { closeChapterList() }
    }

    private fun back() {
        finish()
    }

    // With no end chapters the prompt dialog is shown. Otherwise the picker gets endChapters and
    // the current end selection and opens collapsed.
    private fun addChapter() {
        if (endChapters.isNullOrEmpty()) {
            mCustomTextDialog.show()
        } else {
            mSelectChapterAdapter.chapters = endChapters
            mSelectChapterAdapter.setSelectedChapters(selectedEndChapters)
            mSelectChapterAdapter.notifyDataSetChanged()
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addChildChapter() {
        if (childChapters.isNullOrEmpty()) {
            qc_maker_jump_child_empty.visibility = View.VISIBLE
            qc_maker_createArea_jumpEnd_chapterSelect_rv.visibility = View.GONE
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            qc_maker_jump_child_empty.visibility = View.GONE
            qc_maker_createArea_jumpEnd_chapterSelect_rv.visibility = View.VISIBLE
            mSelectChapterAdapter.chapters = childChapters
            mSelectChapterAdapter.setSelectedChapters(selectedChildChapters)
            mSelectChapterAdapter.notifyDataSetChanged()
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    @SuppressLint("SetTextI18n")
    private fun removeJumpChildChapter() {
        selectedChildChapters.removeAt(0)
        qc_maker_jump_child_select_tv.visibility = View.VISIBLE
        qc_maker_jump_child_select_rl.visibility = View.GONE
        mSelectChapterAdapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun changeJumpType() {
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        if (qc_maker_jump_normal_nsv.visibility === View.VISIBLE) {
            qc_maker_jump_type_change_tv.text =
                CommonUtils.getAppString(R.string.qc_maker_create_area_jump_end)
            qc_maker_createArea_jump_title_tv.text =
                CommonUtils.getAppString(R.string.qc_maker_create_area_select_child_title)

            qc_maker_jump_normal_nsv.visibility = View.GONE
            qc_maker_jump_child_ll.visibility = View.VISIBLE
            mSelectChapterAdapter.chapters = childChapters
            mSelectChapterAdapter.setSelectedChapters(selectedChildChapters)
            mSelectChapterAdapter.notifyDataSetChanged()
        } else if (qc_maker_jump_child_ll.visibility === View.VISIBLE) {
            qc_maker_jump_type_change_tv.text =
                CommonUtils.getAppString(R.string.qc_maker_create_area_jump_child)
            qc_maker_createArea_jump_title_tv.text =
                CommonUtils.getAppString(R.string.qc_maker_create_area_select_end_title)

            qc_maker_jump_normal_nsv.visibility = View.VISIBLE
            qc_maker_jump_child_ll.visibility = View.GONE
            mSelectChapterAdapter.chapters = endChapters
            mSelectChapterAdapter.setSelectedChapters(selectedEndChapters)
            mSelectChapterAdapter.notifyDataSetChanged()
        }
    }

    // Checking the default fade hides the custom fields and resets both times to 0.8, so switching
    // back to custom starts from 0.8.
    private fun changeChapterAnimationDefault(isChecked: Boolean) {
        if (isChecked) {
            chapter_animation_custom_ll.visibility = View.GONE
            chapter_out_second_et.text = Editable.Factory.getInstance().newEditable("0.8")
            chapter_in_second_et.text = Editable.Factory.getInstance().newEditable("0.8")
        }
    }

    // Checking custom only reveals the fields and keeps whatever values they hold.
    private fun changeChapterAnimationCustom(isChecked: Boolean) {
        if (isChecked) {
            chapter_animation_custom_ll.visibility = View.VISIBLE
        }
    }

    // Child-mode counterpart of changeChapterAnimationDefault, acting on the child fade fields.
    private fun changeChildChapterAnimationDefault(isChecked: Boolean) {
        if (isChecked) {
            child_chapter_animation_custom_ll.visibility = View.GONE
            child_chapter_out_second_et.text = Editable.Factory.getInstance().newEditable("0.8")
            child_chapter_in_second_et.text = Editable.Factory.getInstance().newEditable("0.8")
        }
    }

    private fun changeChildChapterAnimationCustom(isChecked: Boolean) {
        if (isChecked) {
            child_chapter_animation_custom_ll.visibility = View.VISIBLE
        }
    }


    // Builds the result from the visible mode only. With custom fade, both times must be filled
    // and at most 5 seconds; otherwise a toast is shown and nothing is returned. Only the upper
    // bound is checked here. The times are parsed and written back as Double strings, so a typed
    // "1" is stored as "1.0".
    private fun finishActivity() {
        if (qc_maker_jump_normal_nsv.visibility == View.VISIBLE) {
            //普通章节
            if (selectedEndChapters.size != 0) {
                val switchEndList =
                    SwitchEndList()
                if (chapter_animation_custom_rb.isChecked) {
                    if (chapter_out_second_et.text.isNullOrEmpty()) {
                        ToastUtils.show(this, "请填写淡出时间")
                        return
                    }
                    if (chapter_in_second_et.text.isNullOrEmpty()) {
                        ToastUtils.show(this, "请填写淡入时间")
                        return
                    }
                    if (chapter_out_second_et.text.toString().toDouble() > 5.0
                    ) {
                        ToastUtils.show(this, "淡出时间须在0-5秒之间")
                        return
                    }
                    if (chapter_in_second_et.text.toString().toDouble() > 5
                    ) {
                        ToastUtils.show(this, "淡入时间须在0-5秒之间")
                        return
                    }
                    switchEndList.v.effectType = 1
                    switchEndList.v.fadeInTime =
                        chapter_in_second_et.text.toString().toDouble().toString()
                    switchEndList.v
                        .fadeOutTime =
                        chapter_out_second_et.text.toString().toDouble().toString()
                } else if (chapter_animation_default_rb.isChecked) {
                    // The default fade stores only effectType 0; no fade times are written here.
                    switchEndList.v.effectType = 0
                }
                // Switch states become 0/1 flags. Free select can only be on with at least 2
                // chapters because of the gating rules.
                if (qc_maker_createArea_jumpEnd_endSelect_sb.isChecked) {
                    switchEndList.v.isFreeSelect = 1
                } else {
                    switchEndList.v.isFreeSelect = 0
                }
                if (show_jump_end_chapter_animation_button.isChecked) {
                    switchEndList.v.isShowEndChapterTips = 1
                } else {
                    switchEndList.v.isShowEndChapterTips = 0
                }
                // Adds one EndSwitch per chosen chapter, in list order. Each holds the chapter
                // name, its end command list (null when endSetting is null) and a single SwitchEnd
                // whose id is the chapter id. Here only chapters whose chapterType is not 2 get
                // code 116 and the switch_chapter key.
                for (i in 0 until selectedEndChapters.size) {
                    val endCmd = SwitchEnd()
                    val endCmds: MutableList<SwitchEnd> = ArrayList()
                    //添加cmds
                    if (selectedEndChapters[i].chapterType != 2) {
                        endCmd.code = 116
                        endCmd.cmdKey = "switch_chapter"
                    }
                    endCmd.v.id = selectedEndChapters[i].chapterId
                    endCmds.add(endCmd)
                    val cmdData = EndSwitch(
                        selectedEndChapters[i].chapterName,
                        selectedEndChapters[i].endSetting?.endCmdList,
                        endCmds
                    )
                    switchEndList.v.data.add(cmdData)
                }
                // Result code 200 carries the event under END_EVENT together with the original
                // EDIT_POSITION; loadChapters reads this same END_EVENT layout back in.
                LogUtils.d("--------------->EndSwitch", Gson().toJson(switchEndList))
                val intent = Intent()
                val bundle = Bundle()
                bundle.putSerializable("END_EVENT", switchEndList)
                bundle.putInt("EDIT_POSITION", editPosition)
                intent.putExtras(bundle)
                setResult(200, intent)
                finish()
            } else {
                // When no chapter is chosen nothing is returned, and a toast asks for one.
                ToastUtils.show(this, "请选择跳转章节")
            }
        } else if (qc_maker_jump_child_ll.visibility === View.VISIBLE) {
            //子剧情
            if (selectedChildChapters.size != 0) {
                // Child mode mirrors the normal branch using its own fade fields. It sets no
                // free-select or tips flags and gives every entry code 116 and the switch_chapter
                // key.
                val switchEndList = SwitchEndList()
                if (child_chapter_animation_custom_rb.isChecked) {
                    if (child_chapter_out_second_et.text.isNullOrEmpty()) {
                        ToastUtils.show(this, "请填写淡出时间")
                        return
                    }
                    if (child_chapter_in_second_et.text.isNullOrEmpty()) {
                        ToastUtils.show(this, "请填写淡入时间")
                        return
                    }
                    if (child_chapter_out_second_et.text.toString().toDouble() > 5.0
                    ) {
                        ToastUtils.show(this, "淡出时间须在0-5秒之间")
                        return
                    }
                    if (child_chapter_in_second_et.text.toString().toDouble() > 5.0
                    ) {
                        ToastUtils.show(this, "淡入时间须在0-5秒之间")
                        return
                    }
                    switchEndList.v.effectType = 1
                    switchEndList.v.fadeInTime =
                        child_chapter_in_second_et.text.toString().toDouble().toString()
                    switchEndList.v.fadeOutTime =
                        child_chapter_out_second_et.text.toString().toDouble().toString()
                } else if (child_chapter_animation_default_rb.isChecked) {
                    switchEndList.v.effectType = 0

                }
                for (i in 0 until selectedChildChapters.size) {
                    val endCmd = SwitchEnd()
                    val endCmds: MutableList<SwitchEnd> = ArrayList()
                    //添加cmds
                    endCmd.code = 116
                    endCmd.cmdKey = "switch_chapter"
                    endCmd.v.id = selectedChildChapters[i].chapterId
                    endCmds.add(endCmd)
                    val cmdData = EndSwitch(
                        selectedChildChapters[i].chapterName,
                        selectedChildChapters[i].endSetting?.endCmdList,
                        endCmds
                    )
                    switchEndList.v.data.add(cmdData)
                }
                LogUtils.d("--------------->EndSwitch", Gson().toJson(switchEndList))
                val intent = Intent()
                val bundle = Bundle()
                bundle.putSerializable("END_EVENT", switchEndList)
                bundle.putInt("EDIT_POSITION", editPosition)
                intent.putExtras(bundle)
                setResult(200, intent)
                finish()
            } else {
                ToastUtils.show(this, "请选择子剧情章节")
            }
        }
    }

    private fun createNewChapter() {
        // Normal mode offers a choice of normal or ending chapter through the dialog, while child
        // mode goes straight to the create route with type 3. Every route call reads
        // chartperExpression from the first global chapter, so the global list must not be empty.
        // Each call uses request code 10011, which onActivityResult handles.
        if (qc_maker_jump_normal_nsv.visibility == View.VISIBLE) {
            if (mCreateChapterDialog != null) {
                mCreateChapterDialog.show()
            }
        } else if (qc_maker_jump_child_ll.visibility == View.VISIBLE) {
            ARouter.getInstance()
                .build("/qc_maker/qingcheng/maker/create_new_chapter")
                .withString("project_id", projectId)
                //子剧情
                .withString(
                    "title", CommonUtils.getAppString(R.string.qc_maker_chapter_make_child)
                )
                .withInt("type", 3)
                .withSerializable(
                    "chapter_expression",
                    QcMakerConstant.sChapterListInfo.chapterInfoBeans[0]
                        .chartperExpression
                )
                .withString(
                    "back_page_name",
                    CommonUtils.getAppString(R.string.qc_maker_create_area_jumpend_set)
                )
                .navigation(
                    this@JumpEndSetActivity,
                    10011
                )
        }
    }

    private fun closeChapterList() {
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun initCustomTextDialog() {
        mCustomTextDialog = MessageDialog(
            false,
            this,
            null,
            "暂无可设置跳转的章节",
            CommonUtils.getAppString(R.string.cancel),
            "创建章节",
            object : MessageDialog.MessageDialogListener {
                override fun onTwoButtonClick() {
                }

                // Confirm only closes the prompt, while the cancel callback opens the
                // create-chapter dialog.
                override fun onConfirmClick() {
                    mCustomTextDialog.dismiss()
                }

                override fun onCancelClick() {
                    //创建章节
                    if (mCreateChapterDialog != null) {
                        mCreateChapterDialog.show()
                    }
                }

                override fun onExtraAction() {
                }

                override fun onCanceled() {
                }
            })
    }

    // Reuses a four-button bottom layout. The cover button and its view are hidden, the remaining
    // two buttons are relabelled as new normal and new ending chapter, and the end button gets the
    // bottom-rounded background.
    private fun initCreateChapterDialog() {
        mCreateChapterDialog = Dialog(this@JumpEndSetActivity, R.style.Theme_dialog)
        val root = LayoutInflater.from(this@JumpEndSetActivity)
            .inflate(R.layout.muccy_maker_release_layout, null)
        val normalChapter = root.findViewById<Button>(R.id.muxi_take_photo_bt)
        val endChapter = root.findViewById<Button>(R.id.muxi_album_bt)
        val cancelButton = root.findViewById<Button>(R.id.muxi_cancel_bt)
        val cover = root.findViewById<Button>(R.id.muxi_take_cover_bt)
        val coverView = root.findViewById<View>(R.id.muxi_cover_view)
        cover.visibility = View.GONE
        coverView.visibility = View.GONE
        endChapter.background = CommonUtils.getDrawableRes(R.drawable
            .muxi_maker_conor_10_bg_bottom_shape)
        mCreateChapterDialog.addContentView(
            root,
            WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // The window is stretched to the full screen width, anchored to the bottom and given the
        // bottom slide animation. Back or a touch outside cancels it.
        val lp: WindowManager.LayoutParams
        val dialogWindow = mCreateChapterDialog.window
        lp = dialogWindow!!.attributes
        lp.width = ScreenUtils.getScreenWidth(this@JumpEndSetActivity)
        lp.gravity = Gravity.BOTTOM
        mCreateChapterDialog.setCancelable(true)
        mCreateChapterDialog.setCanceledOnTouchOutside(true)
        mCreateChapterDialog.window!!.attributes = lp
        mCreateChapterDialog.window!!.setWindowAnimations(com.renvafen.muxi.commonbase.R.style.dialogWindowBottomAnim)
        normalChapter.text = "新建普通章节"
        endChapter.text = "新建结局章节"
        normalChapter.setOnClickListener { createNormalChapter() }
        endChapter.setOnClickListener { createEndChapter() }
        cancelButton.setOnClickListener {
            if (mCreateChapterDialog != null) {
                mCreateChapterDialog.cancel()
            }
        }
    }

    // Hides the sheet and the dialog, then opens the create route with type 1 and an empty title;
    // the result returns through onActivityResult.
    private fun createNormalChapter() {
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        if (mCreateChapterDialog != null) {
            mCreateChapterDialog.cancel()
        }
        ARouter
            .getInstance()
            .build("/qc_maker/qingcheng/maker/create_new_chapter")
            .withString("project_id", projectId)
            .withString("title", "")
            .withInt("type", 1)
            .withSerializable(
                "chapter_expression",
                QcMakerConstant.sChapterListInfo.chapterInfoBeans[0]
                    .chartperExpression
            )
            .withString(
                "back_page_name",
                CommonUtils.getAppString(R.string.qc_maker_create_area_jumpend_set)
            )
            .navigation(
                this@JumpEndSetActivity,
                10011
            )
    }

    // Same as createNormalChapter, but with type 2 and the ending-chapter title.
    private fun createEndChapter() {
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        if (mCreateChapterDialog != null) {
            mCreateChapterDialog.cancel()
        }
        ARouter.getInstance()
            .build("/qc_maker/qingcheng/maker/create_new_chapter")
            .withString("project_id", projectId)
            //结局
            .withString("title", CommonUtils.getAppString(R.string.qc_maker_chapte_make_end))
            .withInt("type", 2)
            .withSerializable(
                "chapter_expression",
                QcMakerConstant.sChapterListInfo.chapterInfoBeans[0]
                    .chartperExpression
            )
            .withString(
                "back_page_name",
                CommonUtils.getAppString(R.string.qc_maker_create_area_jumpend_set)
            )
            .navigation(
                this@JumpEndSetActivity,
                10011
            )
    }
}
