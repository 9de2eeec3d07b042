/*
 * Shows a paged list of notice messages with pull-to-refresh, load-on-scroll and an edit mode for
 * deleting several messages at once. loadMessages sends the current page and the refreshing flag
 * to NoticePresenter, which answers through onDataLoaded. That callback either replaces or appends
 * the rows, marks the last page and advances the page counter. Selection lives in each bean's
 * isSelect flag plus the selectAll field, which updateWholeBoxImage copies into the adapter.
 * Deleting reports the choice to the presenter and drops the rows from the adapter locally,
 * without reloading.
 */
package com.renvafen.muxi.main.self.systemmessage.notice

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.bumptech.glide.Glide
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.fragment.BaseFragment
import com.renvafen.muxi.commonbase.request.Loggable
import com.renvafen.muxi.commonbase.customview.PromptDialog
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.self.childfunc.mymessage.adapter.MessageAdapter
import com.renvafen.muxi.main.self.childfunc.mymessage.bean.MyMessageListData
import com.renvafen.muxi.main.self.systemmessage.MessageActivity
import com.renvafen.muxi.main.self.systemmessage.comment.api.CommentListener
import com.renvafen.muxi.main.self.systemmessage.notice.presenter.NoticePresenter
import kotlinx.android.synthetic.main.fragment_system_notice_layout.*

class NoticeFragment : BaseFragment(), CommentListener {

    // Created on first use; onViewCreated attaches this fragment as its view before the first
    // load, so results come back through onDataLoaded.
    val noticePresenter by lazy {
        NoticePresenter()
    }

    lateinit var adapter: MessageAdapter
    // Set only by refresh() and cleared only when a non-null refresh result arrives, so that
    // response replaces the list instead of appending to it.
    private var refreshing = false
    private var editable = false

    var selectAll = false
    // One-based page to request next; it advances only after non-null data, so a null result
    // leaves the same page to be asked for again.
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_system_notice_layout
    }

    override fun initView(rootView: View?) {
        // The adapter is lateinit and must be built here before onViewCreated uses it; both flags
        // are still false at this point.
        adapter = MessageAdapter(editable, selectAll)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        noticePresenter.attachView(this)
        recycler.layoutManager =
                LinearLayoutManager(context)

        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Image requests pause while a fling settles and resume once scrolling is
                    // idle.
                    RecyclerView.SCROLL_STATE_SETTLING -> Glide.with(this@NoticeFragment).pauseRequests()
                    RecyclerView.SCROLL_STATE_IDLE -> Glide.with(this@NoticeFragment).resumeRequests()
                }
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Loads when the last row is visible: with 20 rows and last visible position 19,
                // 19 >= 19 triggers loadMessages, which itself stops once the adapter reports the
                // last page.
                if (lastVisibleItemPosition >= layoutManager.itemCount - 1) {
                    loadMessages()
                }
            }
        })

        adapter.setSelectionListener(object : MessageAdapter.SelectionListener {
            override fun onSelectionChanged() {
                val checkedSize = adapter.messageBeans.count { it.isSelect }
                // Unchecking any row turns the select-all box off; checking every row by hand
                // never turns it back on.
                if (selectAll && checkedSize < adapter.messageBeans.size) {
                    selectAll = false
                    updateWholeBoxImage()
                }
                // The delete text takes the theme colour while at least one row is checked.
                updateDeleteTextColor(checkedSize > 0)
            }
        })

        choice_whole_layout
                .setOnClickListener {
                    selectAll = !selectAll
                    updateWholeBoxImage()
                    setAllItemsSelected(selectAll)
                    updateDeleteTextColor(selectAll)
                }

        delete.setOnClickListener {
            val checkedMessages = adapter.messageBeans.filter { it.isSelect }
            if (checkedMessages.isEmpty()) return@setOnClickListener

            // With select-all on, code "0" is sent with no ids, but only after the dialog is
            // confirmed. Otherwise code "2" is sent at once with the checked ids.
            if (selectAll) {
                PromptDialog(context!!, R.style.Theme_dialog, "确定删除所有通知消息吗？", "确定").setPositiveCallback {
                    noticePresenter.reportComment("0")
                    exitEditMode()
                    // 在UI层面清除掉
                    adapter.messageBeans.clear()
                    adapter.notifyDataSetChanged()
                }
            } else {
                // Joins ids with commas and no trailing comma: ids 5, 8 and 13 give "5,8,13".
                val stringBuilder = StringBuilder()
                for (i in checkedMessages.indices) {
                    if (i == checkedMessages.size - 1) {
                        stringBuilder.append(checkedMessages[i].id)
                    } else {
                        stringBuilder.append(checkedMessages[i].id).append(",")
                    }
                }
                noticePresenter.reportComment("2", stringBuilder.toString())
                exitEditMode()
                // 在UI层面清除掉
                adapter.messageBeans.removeAll(checkedMessages)
                adapter.notifyDataSetChanged()

            }

        }
        swipe_refreshlayout
                .setColorSchemeResources(R.color.color_theme)
        swipe_refreshlayout
                .setOnRefreshListener {
                    refresh()
                }
        loadMessages()
    }

    fun loadMessages() {
        // Once the adapter reports loading is over, no more requests go out until refresh() resets
        // it.
        if (!adapter.isLoadingOver()) {
            noticePresenter.loadMessages(
                    BaseApplication.getMainApplication().config.communityUrl + "/v1/qingcheng/community/mine/message_page",
                    page, isRefresh = refreshing
            )
        }
    }

    override fun onDataLoaded(data: MyMessageListData?, refresh: Boolean) {
        // The spinner stops even when data is null.
        swipe_refreshlayout.isRefreshing =
                false
        if (data != null) {
            if (refresh) {
                adapter.replaceMessages(data.list, data.total)
                refreshing = false
            } else {
                adapter.appendMessages(data.list, data.total)
            }
            // On page 3 of totalPages 3, loading is marked over and page becomes 4.
            adapter.setLoadingOver(page >= data.totalPages)
            page++
        }
        adapter.notifyDataSetChanged()
        // The empty view shows whenever the adapter has no items, including after a null first
        // load.
        comment_empty_layout.visibility =
                if (adapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    fun refresh() {
        // Resetting the page and the loading-over flag first keeps the last-page gate from
        // blocking the refresh request.
        page = 1
        adapter.setLoadingOver(false)
        refreshing = true
        loadMessages()
    }


    override fun showMessage(message: String?) {
        ToastUtils.show(context, message)
    }


    /**
     * 更新删除按钮的颜色
     */
    fun updateDeleteTextColor(toPress: Boolean = false) {
        delete.setTextColor(
                CommonUtils.getColorRes(
                        if (toPress) R.color.color_theme
                        else R.color.color_CFD6DD
                )
        )
    }

    /**
     * 更新全选复选框状态
     */
    fun updateWholeBoxImage() {
        message_whole_box
                .setImageResource(
                        if (selectAll) R.mipmap.term_checked else R.mipmap.term_unchecked
                )
        // Keeps the adapter's copy of selectAll in step with the fragment's.
        adapter.selectAll = selectAll
    }

    // Always clears every selection, whether the bar is being shown or hidden; the default
    // argument hides it.
    fun setBottomBarVisible(show: Boolean = false) {
        selectAll = false
        updateWholeBoxImage()
        setAllItemsSelected(false)
        notice_bottom_layout.visibility =
                if (show) View.VISIBLE else View.GONE
    }


    private fun setAllItemsSelected(isSelect: Boolean) {
        adapter.messageBeans?.forEach { it.isSelect = isSelect }
        adapter.notifyDataSetChanged()
    }


    fun exitEditMode() {
        (activity as? MessageActivity)?.setEditMode(false)
        adapter.showCheckbox = false
        setBottomBarVisible()
    }


    override fun handleEventData(eventData: String?) {

    }

    override fun onData(data: Loggable?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
