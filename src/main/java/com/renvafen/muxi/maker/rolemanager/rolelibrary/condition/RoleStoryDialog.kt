package com.renvafen.muxi.maker.rolemanager.rolelibrary.condition

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.adapter.ConditionDiffAdapter
import com.renvafen.muxi.maker.determinecondition.ConditionValidator
import com.yanzhenjie.recyclerview.swipe.SwipeMenu
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView

class RoleStoryDialog {

    internal class ConditionTouchListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : View.OnTouchListener {

        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            hideKeyboardOf(roleStoryDialog, dialog, dialog.context)
            if (roleStoryDialog.conditionAdapter?.editPosition != -1) {
                deleteConditionOf(
                    roleStoryDialog = roleStoryDialog,
                    dialog = dialog
                )
            }
            return false
        }

    }

    internal class ConditionInputFocusListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (roleStoryDialog.conditionAdapter?.editPosition != -1) {
                    deleteConditionOf(
                        roleStoryDialog = roleStoryDialog,
                        dialog = dialog
                    )
                }
            }
        }
    }

    internal class ConditionValueFocusListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (roleStoryDialog.conditionAdapter?.editPosition != -1) {
                    deleteConditionOf(
                        roleStoryDialog = roleStoryDialog,
                        dialog = dialog
                    )
                }
            }
        }
    }

    internal class ConditionMenuItemClickListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : SwipeMenuItemClickListener {
        override fun onItemClick(bridge: SwipeMenuBridge, adapterPosition: Int) {
            bridge.closeMenu()

            if (roleStoryDialog.conditionAdapter?.editPosition == -1) {
                if (bridge.position == 0) {
                    roleStoryDialog.conditions.removeAt(adapterPosition)
                    roleStoryDialog.conditionAdapter?.items = roleStoryDialog.conditions
                    roleStoryDialog.conditionAdapter?.notifyDataSetChanged()
                    if (roleStoryDialog.conditions.size >= 3) {
                        dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                            View.GONE
                    } else {
                        dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                            View.VISIBLE
                    }
                    refreshClearButtonOf(roleStoryDialog = roleStoryDialog)
                } else if (bridge.position == 1) {
                    roleStoryDialog.selectedCondition =
                        roleStoryDialog.conditions[adapterPosition].clone() as VarCompare
                    roleStoryDialog.conditionAdapter?.editPosition = adapterPosition
                    roleStoryDialog.conditionAdapter?.notifyDataSetChanged()
                    refreshClearButtonOf(roleStoryDialog = roleStoryDialog)
                }
            } else {
                deleteConditionOf(
                    roleStoryDialog = roleStoryDialog,
                    dialog = dialog
                )
            }
        }

    }

    internal class ConditionSwipeMenuCreator(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : SwipeMenuCreator {
        override fun onCreateMenu(
            leftMenu: SwipeMenu,
            rightMenu: SwipeMenu,
            adapterPosition: Int
        ) {
            val width = CommonUtils.dp2px(60f)

            val swipeRightMenu = SwipeMenuItem(dialog.context)
            swipeRightMenu.setBackgroundColor(CommonUtils.getColorRes(R.color.color_f5676a))
                .setText("删除")
                .setTextSize(14)
                .setTextColor(CommonUtils.getColorRes(R.color.white))
                .setWidth(width)
            swipeRightMenu.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)

            val swipeRightMenu2 = SwipeMenuItem(dialog.context)
            swipeRightMenu2.setBackgroundColor(CommonUtils.getColorRes(R.color.color_80000000))
                .setText("编辑")
                .setTextSize(14)
                .setTextColor(CommonUtils.getColorRes(R.color.white))
                .setWidth(width)
            swipeRightMenu2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)

            if (roleStoryDialog.conditionAdapter?.getItemViewType(adapterPosition) == R.layout.qc_maker_create_area_condition_edit_item || roleStoryDialog.conditionAdapter?.editPosition == adapterPosition) {
                rightMenu.removeMenuItem(swipeRightMenu)
                rightMenu.removeMenuItem(swipeRightMenu2)
            } else {
                rightMenu.addMenuItem(swipeRightMenu)
                rightMenu.addMenuItem(swipeRightMenu2)
            }
        }

    }

    class ConditionItemListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : ConditionDiffAdapter.ConditionListener {

        override fun onListRefresh() {
        }

        override fun onEditCancel(position: Int) {
            if (!ConditionValidator.isValid(roleStoryDialog.selectedCondition)) {
                roleStoryDialog.conditions.removeAt(position)
                roleStoryDialog.conditionAdapter?.items = roleStoryDialog.conditions
            } else {
                roleStoryDialog.conditions[position] = roleStoryDialog.selectedCondition!!
                roleStoryDialog.conditionAdapter?.items = roleStoryDialog.conditions
            }
            roleStoryDialog.conditionAdapter?.editPosition = -1
            roleStoryDialog.conditionAdapter?.notifyDataSetChanged()

            if (roleStoryDialog.conditions.size >= 3) {
                dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                    View.GONE
            } else {
                dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                    View.VISIBLE
            }
            refreshClearButtonOf(roleStoryDialog)
        }

        override fun onEditConfirm(position: Int) {
            if (null != roleStoryDialog.conditionAdapter) {
                val newCondition = roleStoryDialog.conditionAdapter?.items?.get(position)

                newCondition?.let {
                    if (!ConditionValidator.isValid(it)) {
                        if (roleStoryDialog.validateCondition(
                                newCondition,
                                dialog.context
                            )
                        ) {
                            return
                        }
                    } else {
                        roleStoryDialog.conditions[position] =
                            roleStoryDialog.conditionAdapter?.items?.get(position)!!
                        roleStoryDialog.conditionAdapter?.editPosition = -1
                        roleStoryDialog.conditionAdapter?.notifyDataSetChanged()

                        if (roleStoryDialog.conditions.size >= 3) {
                            dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                                View.GONE
                        } else {
                            dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                                View.VISIBLE
                        }
                    }
                }

                refreshClearButtonOf(roleStoryDialog = roleStoryDialog)
            }
        }

        override fun onOperationClick(which: Int) {
            roleStoryDialog.listener?.onConditionRemoved(which)
        }

        override fun onResultClick(which: Int) {
            roleStoryDialog.listener?.onImageSelected(which)
        }

        override fun onDecisionClick(which: Int) {
            roleStoryDialog.listener?.onConditionAdded(which)
        }

        override fun onMenuClick(position: Int) {
            if (roleStoryDialog.conditionAdapter?.editPosition != -1) {
                deleteConditionOf(
                    roleStoryDialog = roleStoryDialog,
                    dialog = dialog
                )
            }

            hideKeyboardOf(roleStoryDialog, dialog, dialog.context)
            dialog.findViewById<SwipeMenuRecyclerView>(R.id.role_story_condition_list_rv)
                .smoothOpenRightMenu(position)
        }

    }

    internal class ConfirmClickListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            saveStoryOf(roleStoryDialog, dialog, roleStoryDialog.roleBean)
        }

    }

    internal class ConditionCloseClickListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            hideKeyboardOf(roleStoryDialog, dialog, dialog.context)

            if (roleStoryDialog.conditionAdapter?.editPosition != -1) {
                deleteConditionOf(
                    roleStoryDialog = roleStoryDialog,
                    dialog = dialog
                )
            }

            showChapterPickerOf(roleStoryDialog, dialog.context, roleStoryDialog.roleBean)
        }

    }

    internal class AddVarCompareClickListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            hideKeyboardOf(roleStoryDialog, dialog, dialog.context)

            val varCompare = VarCompare()
            roleStoryDialog.conditions.add(varCompare)
            roleStoryDialog.selectedCondition = varCompare.clone() as VarCompare
            roleStoryDialog.conditionAdapter?.editPosition =
                roleStoryDialog.conditions.size - 1
            roleStoryDialog.conditionAdapter?.items = roleStoryDialog.conditions
            roleStoryDialog.conditionAdapter?.notifyDataSetChanged()
            dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                View.GONE
        }

    }

    internal class ConfirmSaveCallback(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : BottomDialog.BackPressListener {

        override fun onBack() {
            saveStoryOf(roleStoryDialog, dialog, roleStoryDialog.roleBean)
        }

    }

    //解决滑动冲突
    class ParentTouchInterceptListener : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_DOWN) {
                view?.parent?.requestDisallowInterceptTouchEvent(true)
            }
            if (event?.action == MotionEvent.ACTION_MOVE) {
                view?.parent?.requestDisallowInterceptTouchEvent(true)
            }
            if (event?.action == MotionEvent.ACTION_UP) {
                view?.parent?.requestDisallowInterceptTouchEvent(false)
            }
            return false
        }
    }
}
