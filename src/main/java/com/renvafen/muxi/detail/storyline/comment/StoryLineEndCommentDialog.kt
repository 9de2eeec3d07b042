/*
 * A bottom-anchored dialog that lists the comments on one story ending chapter, page by page,
 * shows a row of visitor avatars, and sends new comments or replies. The init block does all the
 * setup. It inflates and sizes the layout, attaches the dialog to a StoryLineCommentPresenter,
 * requests visitors and the first page, and then shows itself, so callers never call show. Results
 * come back through the StoryLineCommentView callbacks: showEndComments fills the list and
 * advances page, showVisitors builds the avatar row, and onCommentSent resets paging so the next
 * result replaces the list.
 */
package com.renvafen.muxi.detail.storyline.comment

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.renvafen.muxi.detail.R
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.bean.User
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.utils.PrefsDelegate
import com.renvafen.muxi.commonbase.customview.PromptDialog
import com.renvafen.muxi.commonbase.request.Loggable
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.commonbase.utils.ScreenUtils
import com.renvafen.muxi.detail.comment.adapter.CommentAdapter
import com.renvafen.muxi.detail.comment.adapter.VisitorAdapter
import com.renvafen.muxi.detail.comment.data.CommentVisitorBean
import com.renvafen.muxi.detail.comment.data.CommentsBean
import com.renvafen.muxi.detail.comment.dialog.CommentInputDialog
import com.renvafen.muxi.detail.storyline.contract.StoryLineCommentPresenter
import com.renvafen.muxi.detail.storyline.contract.StoryLineCommentView
import com.renvafen.muxi.detail.storyline.data.StoryLineBean
import com.renvafen.muxi.detail.storyline.data.WorkEndCommentBean
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView

import java.util.HashMap

/**
 * windex is sent as the gindex value in every presenter request made from this dialog.
 */
class StoryLineEndCommentDialog(
    private val mContext: Context,
    theme: Int,
    val endChapterBean: StoryLineBean.EndListBean,
    val user: User,
    val windex: String
) : Dialog(mContext, theme), StoryLineCommentView {

    /**
     * Receives the total comment count each time a non-null page result arrives.
     */
    private var listener: CommentCountListener? = null
    private val view: View
    /**
     * The presenter is created lazily on first access, which is the attachView call in init.
     */
    private val presenter by lazy { StoryLineCommentPresenter(BaseApplication.getMainApplication().getWebConfig()) }
    /**
     * Next page to request, starting at 1. showEndComments increments it after every non-null
     * result, and onCommentSent sets it back to 1.
     */
    private var page = 1
    private var preload: Int = 1
    private val pageSize = 20
    private lateinit var commentAdapter: CommentAdapter
    /**
     * Set by onCommentSent so the next result replaces the adapter's comments instead of appending
     * to them. It is cleared once the replacement is done.
     */
    private var clear: Boolean = false
    private var commentTag: String = ""

    interface CommentCountListener {
        fun onCountChanged(count: Int)
    }

    init {
        view = LayoutInflater.from(mContext).inflate(R.layout.story_line_end_comment_dialog_layout, null)
        this.addContentView(view, WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT))
        // The panel takes 595/700 of the screen height, so a 2000 px screen gives int(1700.0) =
        // 1700 px.
        val height = (ScreenUtils.getScreenHeight(context) * (595 / 700f)).toInt()
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        val endCommentLl = findViewById<LinearLayout>(R.id.end_comment_ll)
        endCommentLl.layoutParams = layoutParams
        val span = SpannableString("#${endChapterBean.chapterName}#的讨论")
        // The larger span covers the name plus its two '#' marks. For a four-character name it
        // covers characters 0 to 6, and the trailing suffix keeps the normal size.
        span.setSpan(RelativeSizeSpan(1.4f), 0, endChapterBean.chapterName.length + 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        val endNameTv = findViewById<TextView>(R.id.end_name_tv)
        endNameTv.text = span
        // Must run before initCommentList, which already calls the presenter to load visitors and
        // comments.
        presenter.attachView(this)
        initCommentList()
        initListener()
        val window = this@StoryLineEndCommentDialog.window
        if (window != null) {
            val params = window.attributes
            if (params != null) {
                params.width = ScreenUtils.getScreenWidth(context)
                params.gravity = Gravity.BOTTOM
                // The dialog is only shown when both the window and its attributes are non-null;
                // otherwise it is built but stays hidden.
                this@StoryLineEndCommentDialog.window.attributes = params
                this@StoryLineEndCommentDialog.window.setWindowAnimations(R.style.dialogWindowBottomAnim)
                this@StoryLineEndCommentDialog.setCancelable(true)
                this@StoryLineEndCommentDialog.setCanceledOnTouchOutside(true)
                this@StoryLineEndCommentDialog.show()
            }
        }
    }

    fun setListener(listener: CommentCountListener?) {
        this.listener = listener
    }

    //初始化评论列表
    private fun initCommentList() {
        // The adapter starts with empty lists and is filled later by showEndComments.
        commentAdapter = CommentAdapter(arrayListOf(), arrayListOf(), -1, -1)
        commentAdapter.setListener(object : CommentAdapter.CommentActionListener {
            override fun onReplyComment(w: Int, s: Int, nickname: String?) {
                praiseComment(windex, w.toString(), nickname, s)
            }

            override fun onPraiseComment(w: Int, s: Int, nickname: String?) {
                reportComment(windex, w.toString(), nickname, s)
            }

            override fun onSendComment(bean: CommentsBean.NewestBean.Comment) {
                showReplyInput(bean)
            }

            override fun onHotLoadMore() {}
        })
        findViewById<SwipeMenuRecyclerView>(R.id.comment_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager
                // The next page loads once the last item is visible when the scroll state changes.
                // With 20 items, a last visible position of 19 meets 19 >= 19.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
                    // These adapter flags prevent a second request while one is in flight or after
                    // everything is loaded.
                    if (commentAdapter.isLoadingComments || commentAdapter.isAllCommentsLoaded) return

                    requestComments()
                }
            }
        })
        findViewById<SwipeMenuRecyclerView>(R.id.comment_rv).adapter = commentAdapter
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<SwipeMenuRecyclerView>(R.id.comment_rv).layoutManager = layoutManager
        // The tag is reused as the input hint and passed to CommentInputDialog.
        commentTag = "#${endChapterBean.chapterName}#"
        findViewById<EditText>(R.id.send_comment_tv).hint = commentTag
        // The visitor and first-page requests both start while init is still running.
        presenter.loadVisitors(windex)
        requestComments()
    }

    private fun initListener() {
        // Each of these three views opens the input for a new top-level comment, because no
        // comment bean is passed.
        findViewById<RelativeLayout>(R.id.send_comment_rl).setOnClickListener { showReplyInput(null) }
        findViewById<EditText>(R.id.send_comment_tv).setOnClickListener { showReplyInput(null) }
        findViewById<LinearLayout>(R.id.wirte_comment_layout).setOnClickListener { showReplyInput(null) }
        findViewById<ImageView>(R.id.end_comment_close_iv).setOnClickListener { this@StoryLineEndCommentDialog.cancel() }
    }

    // 发送请求获取剧情点评列表
    private fun requestComments() {
        // Marking the adapter as loading first stops the scroll listener from firing a duplicate
        // request. showEndComments clears the flag when a non-null result arrives.
        commentAdapter.isLoadingComments = true
        presenter.loadEndComments(user.token, user.getUid().toString(), windex,
                endChapterBean.chapterId, endChapterBean.chapterName, page, pageSize)
    }

    fun praiseComment(gindex: String?, optype: String?, nickname: String?, s: Int) {
        presenter.praiseComment(user.token, gindex, nickname, optype, s)
    }

    fun reportComment(gindex: String?, optype: String?, nickname: String?, s: Int) {
        presenter.cancelPraise(user.token, gindex, nickname, optype, s)
    }

    override fun showEndComments(workEndCommentBean: WorkEndCommentBean?) {
        if (workEndCommentBean != null) {
            // Only the first page decides the empty state and stores the server total.
            if (page == 1) {
                showEmptyState(workEndCommentBean.total == 0)
                commentAdapter.setTotalCount(workEndCommentBean.total)
            }
            commentAdapter.isLoadingComments = false
            workEndCommentBean.commentList?.let {
                commentAdapter.setHotEnabled(false)
                // In the replacing branch, everything is loaded once the list size reaches the
                // total. For example, 5 comments against a total of 5 gives true.
                if (clear) {
                    commentAdapter.setComments(it.toMutableList())
                    val total = commentAdapter.comments.size
                    commentAdapter.isAllCommentsLoaded = total >= commentAdapter.totalCount
                    clear = false
                } else {
                    commentAdapter.appendComments(it)
                }
            }
            commentAdapter.notifyDataSetChanged()
            // page advances even when commentList is null, as long as the result itself is
            // non-null.
            page++
            listener?.onCountChanged(workEndCommentBean.total)
        } else {
            // A null result is treated like an empty discussion.
            showEmptyState(true)
        }
    }

    override fun showVisitors(bean: List<CommentVisitorBean>?) {
        // A null or empty list leaves the avatar row untouched.
        if (bean.isNullOrEmpty()) return
        bean.let {
            val tipsTV = findViewById<TextView>(R.id.visitor_tips)
            // More than three visitors get the "等" prefix, marking the row as only part of the
            // list.
            if (it.size > 3) tipsTV.text = "等来看过作品" else tipsTV.text = "来看过作品"
            val visitorAdapter = VisitorAdapter(it)
            // The loop walks the list returned by VisitorAdapter.getVisitors, not bean itself,
            // while the size checks below still use bean.
            val avatarList = visitorAdapter.getVisitors()
            // Clearing first keeps repeated results from stacking avatars.
            findViewById<LinearLayout>(R.id.visitor_container).removeAllViews()
            for (index in 0 until avatarList.size) {
                val itemView = LayoutInflater.from(context)
                        .inflate(R.layout.item_comment_visitor_layout, findViewById(R.id.visitor_container), false)
                val headParams = itemView.layoutParams
                val itemParams = headParams as LinearLayout.LayoutParams
                // With more than three visitors, every avatar after the first overlaps its
                // neighbour by 3 dp. Otherwise they sit 6 dp apart. The first avatar never gets a
                // margin.
                if (it.size > 3) {
                    if (index > 0) {
                        itemParams.setMargins(-CommonUtils.dp2px(3f), 0, 0, 0)
                    }
                } else {
                    if (index > 0) {
                        itemParams.setMargins(CommonUtils.dp2px(6f), 0, 0, 0)
                    }
                }
                with(ImageLoader.getInstance()) {
                    displayImage(context, 6, avatarList[index].getAvatar(),
                            itemView.findViewById<View>(R.id.comment_visitor_head_iv) as ImageView)
                }
                findViewById<LinearLayout>(R.id.visitor_container).addView(itemView)
            }
        }
    }

    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            findViewById<LinearLayout>(R.id.comment_empty_layout).visibility = View.VISIBLE
            findViewById<SwipeMenuRecyclerView>(R.id.comment_rv).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.comment_empty_layout).visibility = View.GONE
            findViewById<SwipeMenuRecyclerView>(R.id.comment_rv).visibility = View.VISIBLE
        }
    }

    override fun onPraiseChanged(praised: Int, position: Int) {
        // The presenter reports praise as an Int, and only 1 counts as praised; the row at
        // position is then redrawn.
        commentAdapter.updatePraise(praised == 1, position)
        commentAdapter.notifyItemChanged(position)
    }

    // 展示回复谁的输入框
    fun showReplyInput(bean: CommentsBean.NewestBean.Comment?) {
        // checkLoggedIn returns true when it has sent the user to login, so no input opens in that
        // case.
        if (checkLoggedIn()) return
        var nickname = ""
        // nickname stays empty for a new comment and holds the target's name for a reply.
        if (bean != null && bean.getNickname() != null) nickname = bean.getNickname()
        CommentInputDialog(context, nickname, true, commentTag).setSendCallback { comment ->
            if (bean != null) {
                val params = HashMap<String, String>()
                params["gindex"] = windex
                params["commentId"] = bean.getCommentId().toString()
                params["content"] = comment
                params["deviceType"] = "android"
                params["nickname"] = nickname
                params["token"] = user.token
                params["topicName"] = endChapterBean.chapterName
                presenter.sendReply(params)
            } else {
                // The chapter name is sent as the topic only if the typed text contains it.
                // Otherwise the topic argument is an empty string.
                if (comment.contains(endChapterBean.chapterName)) {
                    presenter.sendComment(user.token, windex, "android", comment,
                            user.getNickName(), endChapterBean.chapterName)
                } else {
                    presenter.sendComment(user.token, windex, "android", comment,
                            user.getNickName(), "")
                }
            }
        }
    }

    override fun onCommentSent() {
        // After a successful send, paging restarts at page 1 with clear set, so the refreshed
        // first page replaces the old list.
        page = 1
        preload = 1
        clear = true
        requestComments()
    }

    // 检查是否登录
    private fun checkLoggedIn(): Boolean {
        val mainApplication = BaseApplication.getMainApplication()
        // Returns false only when user info exists and reports isLogin. Every other case opens the
        // login route and returns true.
        if (mainApplication.getUserInfo() != null && mainApplication.getUserInfo().isLogin) {
            return false
        } else {
            // 立即登录
            ARouter.getInstance().build("/login/qingcheng/login").navigation()
            return true
        }
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(context, message)
    }

    override fun onData(presenter: Loggable?) {

    }

    override fun onStatus(status: Boolean, msg: String?) {

    }

    override fun dismiss() {
        // Hides the keyboard and resets the saved draft before the dialog is torn down.
        KeyboardUtils.hideKeyboard(mContext, view)
        saveContent = ""
        super.dismiss()
    }

    fun showRealNameDialog() {
        // The positive button routes to the account-safety page.
        PromptDialog(context, R.style.update_dialog, "您还未完成实名认证，完成实名认证后即可发布评论", "实名认证")
                .setPositiveCallback { ARouter.getInstance().build("/login/qingcheng/login/account_safe").navigation() }
    }

    /**
     * The draft text is a delegated property handled by PrefsDelegate under the key SAVE_COMMENT,
     * defaulting to an empty string.
     */
    var saveContent: String by PrefsDelegate("SAVE_COMMENT", "")
}
