/*
 * Shows a paged list of comment replies in a swipe-to-refresh RecyclerView, asking the presenter
 * for pages and receiving them through the CommentActionListener callbacks. The initial load,
 * scrolling to the end and pull-to-refresh all go through loadUserInfo, which requests the current
 * pageNumber unless the adapter's footer flag says no pages remain. showComments then either
 * replaces the list (after a refresh) or appends to it, and advances the page. Replies typed in
 * the adapter are posted back through the same presenter.
 */
package com.renvafen.muxi.main.self.systemmessage.comment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.base.bean.ResultBean
import com.renvafen.muxi.commonbase.customview.PromptDialog
import com.renvafen.muxi.commonbase.fragment.BaseViewPagerFragment
import com.renvafen.muxi.commonbase.utils.PrefsDelegate
import com.renvafen.muxi.commonbase.request.Loggable
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.self.systemmessage.MessageActivity
import com.renvafen.muxi.main.self.systemmessage.comment.adapter.CommentReplyAdapter
import com.renvafen.muxi.main.self.systemmessage.comment.bean.AddReplyBean
import com.renvafen.muxi.main.self.systemmessage.comment.bean.ReplyBean
import com.renvafen.muxi.main.self.systemmessage.comment.api.CommentActionListener
import com.renvafen.muxi.main.self.systemmessage.comment.api.ReplyPresenter
import kotlinx.android.synthetic.main.fragment_comment_reply_layout.*

class MessageCommentFragment : BaseViewPagerFragment(), CommentActionListener {

    // Created on first use, which is the attachView call in onViewCreated.
    private val replyPresenter by lazy { ReplyPresenter() }

    private val adapter = CommentReplyAdapter(mutableListOf(), false)

    // One-based page to request next; it advances only when a non-null page arrives and is reset
    // to 1 by refresh.
    private var pageNumber = 1

    // True from refresh until the first non-empty page arrives; it makes showComments replace the
    // list instead of appending.
    private var refreshing = false

    // Draft text kept in preferences under the SAVE_COMMENT key, defaulting to empty; onDestroy
    // clears it.
    var saveContent: String by PrefsDelegate("SAVE_COMMENT", "")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach before any load so presenter callbacks reach this fragment.
        replyPresenter.attachView(this)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, state: Int) {
                super.onScrollStateChanged(view, state)

                // Pause image loading while settling, resume once idle
                when (state) {
                    0 -> {
                        Glide.with(this@MessageCommentFragment).resumeRequests()
                    }

                    2 -> {
                        Glide.with(this@MessageCommentFragment).pauseRequests()
                    }
                }

                // Load the next page once the end of the list is reached
                val layoutManager = view?.layoutManager as LinearLayoutManager
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // With 20 items, seeing position 19 triggers a load; this runs on every scroll
                // state change at the end, so loadUserInfo's footer check is what stops requests
                // past the last page.
                if (lastVisiblePosition >= layoutManager.itemCount - 1) {
                    loadUserInfo()
                }
            }
        })
        swipe_refreshlayout.setColorSchemeResources(R.color.color_theme)

        swipe_refreshlayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })
        // The adapter passes the comment being answered and the typed text; gindex, commentId, the
        // platform string and the comment's nickname go with it.
        adapter.setAddReplyListener { commentBean, s ->
            replyPresenter.replyComment(
                BaseApplication.getMainApplication().urlConfig.communityUrl + BaseApplication.getMainApplication().urlConfig.addReply,
                commentBean.gindex.toString(), commentBean.commentId.toString(), s,
                "android", commentBean.nickname)
        }
    }


    override fun createContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.fragment_comment_reply_layout,null)
    }

    override fun loadData() {
        loadUserInfo()
    }

    fun loadUserInfo(){
        // isShowFoot doubles as the "no more pages" flag; once set, loads are skipped until
        // refresh clears it.
        if (!adapter.isShowFoot) {
            replyPresenter.loadComments(
                BaseApplication.getMainApplication().urlConfig.communityUrl + BaseApplication.getMainApplication().urlConfig.messageOfComment,
                pageNumber
            )
        }
    }

    override fun showComments(replyListBean: ReplyBean?) {
        swipe_refreshlayout.isRefreshing = false
        if (replyListBean != null) {
            if (refreshing) {
                // An empty first page after a refresh keeps the old list and leaves refreshing
                // true, so the next page will still replace it.
                if (replyListBean.list.isNotEmpty()) {
                    adapter.dataList = replyListBean.list
                    refreshing = false
                }
            } else {
                adapter.dataList.addAll(replyListBean.list)
            }
            // With totalPages 3, receiving page 3 shows the footer and moves pageNumber to 4.
            adapter.isShowFoot = pageNumber >= replyListBean.totalPages
            pageNumber++
        }
        adapter.notifyDataSetChanged()
        // The empty-state layout appears whenever the adapter ends with no items, including after
        // a null result.
        comment_empty_layout.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    override fun onLoginEvent(addReplyBean: AddReplyBean?) {
        if (addReplyBean != null) {
            val uid = addReplyBean.uid
            val user = (context as? MessageActivity)?.user
            // Only a reply whose uid matches the hosting MessageActivity's user reloads the list;
            // other hosts or users are ignored.
            if (user != null && uid == user.uid.toLong()) {
                refresh()
            }
        }
    }

    fun showRealNameDialog() {
        val dialog = PromptDialog(context!!, R.style.update_dialog, "您还未完成实名认证，完成实名认证后即可发布评论", "实名认证")
        // The positive button routes through ARouter to the account safety page for real-name
        // verification.
        dialog.setPositiveCallback {
            ARouter.getInstance().build("/login/qingcheng/login/account_safe").navigation()
        }
    }

    fun refresh() {
        // Reset paging so the next response replaces the list from page 1.
        pageNumber = 1
        adapter.isShowFoot = false
        refreshing = true
        loadUserInfo()
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(context, message)
    }

    // The remaining listener callbacks have no handling in this fragment.
    override fun onRequestSuccess(result: ResultBean?) {
    }

    override fun onRequestError(message: String?) {
    }

    override fun onMessageReceived(event: String?) {
    }

    override fun onData(data: Loggable?) {
    }

    override fun onDestroy() {
        // The stored draft is cleared before the base class tears down.
        saveContent = ""
        super.onDestroy()
    }
}
