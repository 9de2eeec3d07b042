/*
 * Shows up to three crystal tasks as RecyclerView rows, each filled by the nested view holder from
 * one task bean plus the shared continuous-login bean. The adapter holds the task list, the login
 * bean and an optional click callback, and hands all three to bind on each bind. bind clears the
 * row's old click handler, fills the name, reward and progress views, picks a layout by scope and
 * then by attribute, and wires the callback with code 0 from the row and code 1 from the
 * receive_awards view. updateCompleteState switches the three status views shared by the attribute
 * branches.
 */
package com.renvafen.muxi.main.self.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.self.bean.ContinuousLoginBean
import com.renvafen.muxi.main.self.bean.CrystalTaskBean

class CrystalTaskAdapter(
    dataList: List<CrystalTaskBean>,
    continuousLoginBean: ContinuousLoginBean?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Called with an action code and the task; the shown calls discard its Int return value.
     */
    private var onTaskClickListener: ((Int, CrystalTaskBean) -> Int)? = null
    private var tasks: List<CrystalTaskBean> = dataList
    private var continuousLogin = continuousLoginBean

    fun setOnTaskClickListener(l: ((Int, CrystalTaskBean) -> Int)?) {
        this.onTaskClickListener = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CrystalTaskViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_crystal_task_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // Caps the row count at three: 5 tasks give 3 rows and 2 tasks give 2, so onBindViewHolder
        // never reads past the third task.
        return if (tasks.size <= 3) tasks.size else 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CrystalTaskViewHolder).bind(tasks[position], continuousLogin, onTaskClickListener)
    }

    class CrystalTaskViewHolder(private val container: View) : RecyclerView.ViewHolder(container) {
        @SuppressLint("SetTextI18n")
        fun bind(
            crystalTaskBean: CrystalTaskBean,
            continuousLogin: ContinuousLoginBean?, onTaskClick: ((Int, CrystalTaskBean) -> Int)?
        ) {
            container.apply {
                // Rows are recycled, so the previous task's click listener is cleared first; only
                // attribute 1 with trigger 14 and attribute 2 set a new one.
                setOnClickListener(null)
                findViewById<TextView>(R.id.task_name).text = crystalTaskBean.mark
                findViewById<ImageView>(R.id.task_type).visibility = if (crystalTaskBean.parentTask == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                findViewById<TextView>(R.id.crystal_count).text = crystalTaskBean.dueCryscount.toString()
                // The reward count is shown only when rewardType is 1.
                findViewById<TextView>(R.id.crystal_count).visibility = if(crystalTaskBean.rewardType==1) {
                    View.VISIBLE
                } else{
                    View.GONE
                }
                // Scope 3 replaces the progress area with a login-day text built from
                // continuousLogin.req; with a null bean the template prints "null".
                if (crystalTaskBean.scope == 3) {    //连续登录
                    findViewById<LinearLayout>(R.id.container_progress).apply {
                        removeAllViews()
                        addView(TextView(container.context).apply {
                            textSize = 14f
                            setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
                            text = "已连续登录${continuousLogin?.req}天"
                        })
                    }
                } else {
                    when (crystalTaskBean.attribute) {
                        1 -> {
                            (if (crystalTaskBean.taskDeviceDetails[0].taskTrigger == 14) {//打开账号安全页面
                                this.setOnClickListener {
                                    val forWord =
                                        ARouter.getInstance().build("/login/qingcheng/login/account_safe")
                                    // Request code 2 returns the result to the hosting Activity's
                                    // onActivityResult; the cast needs the view's context to be an
                                    // Activity.
                                    forWord.navigation(this.context as Activity, 2)
                                }
                                true
                            } else {
                                false
                            }).also {
                                updateCompleteState(container, it)
                            }
                            (container.findViewById<LinearLayout>(R.id.container_progress)).removeAllViews()
                        }
                        2 -> {
                            (container.findViewById<LinearLayout>(R.id.container_progress)).removeAllViews()
                            (container.findViewById<LinearLayout>(R.id.container_progress)).addView(
                                TextView(this.context).apply {
                                    textSize = 14f
                                    setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
                                    // The finished count is shown against the number of device
                                    // details, e.g. finishedCount 2 with 3 details gives "（2/3）".
                                    text =
                                        "（${crystalTaskBean.finishedCount}/${crystalTaskBean.taskDeviceDetails.size}）"
                                }
                            )
                            updateCompleteState(container, true)
                            this.setOnClickListener {
                                // A row tap reports code 0 only while finishResult is 0; taps on
                                // finished tasks do nothing.
                                if(crystalTaskBean.finishResult==0){
                                    onTaskClick?.invoke(0,crystalTaskBean)
                                }
                            }

                        }
                        else -> {
                            updateCompleteState(container, false)
                            (container.findViewById<LinearLayout>(R.id.container_progress)).removeAllViews()
                        }
                    }
                }

                // finishResult 0 shows the incomplete layout and any other value shows the
                // complete one, so exactly one of the two is visible.
                findViewById<LinearLayout>(R.id.task_complete_layout).visibility = if (crystalTaskBean.finishResult == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.task_incomplete_layout).visibility = if (crystalTaskBean.finishResult == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The claim view reports code 1 on every bind, whatever the task's state.
                findViewById<TextView>(R.id.receive_awards).setOnClickListener {
                    onTaskClick?.invoke(1, crystalTaskBean)
                }
            }
        }

        /**
         * true shows to_complete and the grey arrow and hides incomplete; false does the reverse.
         */
        private fun updateCompleteState(view: View, complete: Boolean) {
            view.apply {
                findViewById<TextView>(R.id.to_complete).visibility = if (complete) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                findViewById<ImageView>(R.id.right_grey).visibility = if (complete) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                findViewById<TextView>(R.id.incomplete).visibility = if (complete) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

        }

    }
}
