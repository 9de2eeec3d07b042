/*
 * Shows a story line's end chapters in a RecyclerView and lets a logged-in user comment on or
 * praise each one. setData must be called before the view is created, since onViewCreated builds
 * StoryLineEndAdapter from totalList and endList and uses gIndex in both listeners. Praise taps go
 * to StoryLinePresenter.submitPraise, which calls back into onPraiseResult on the main thread. A
 * true result flips the item's praise in the adapter and redraws that row. Comment taps open a
 * StoryLineEndCommentDialog, whose count callback writes the new comment count into the adapter's
 * list.
 */
package com.renvafen.muxi.detail.storyline.endfragment

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renvafen.muxi.commonbase.fragment.BaseFragment
import com.renvafen.muxi.commonbase.request.Loggable
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.detail.R
import com.renvafen.muxi.detail.storyline.comment.StoryLineEndCommentDialog
import com.renvafen.muxi.detail.storyline.data.StoryLineBean
import com.renvafen.muxi.detail.storyline.endfragment.adapter.StoryLineEndAdapter
import com.renvafen.muxi.detail.storyline.api.StoryLinePresenter
import com.renvafen.muxi.detail.storyline.api.StoryLineRepositoryContract
import kotlinx.android.synthetic.main.fragment_end.*

class EndFragment : BaseFragment(), StoryLineRepositoryContract {
    // Built in onViewCreated from the community base url and the praise path in webConfig.
    private lateinit var priseUrl: String
    // Set only by setData; reading it before that throws UninitializedPropertyAccessException.
    private lateinit var gIndex: String
    private val storyLinePresenter : StoryLinePresenter by lazy { StoryLinePresenter() }
    private var totalList: List<StoryLineBean.EndListBean> = ArrayList()
    private var endList: List<StoryLineBean.EndListBean> = ArrayList()
    private var commentDialog: StoryLineEndCommentDialog? = null
    private lateinit var endChapterAdapter: StoryLineEndAdapter


    // Returns this so it can be chained after construction. It only stores the lists, so calling
    // it after onViewCreated does not change the adapter already built from the old ones.
    fun setData(
        totalList: List<StoryLineBean.EndListBean>,
        endList: List<StoryLineBean.EndListBean>,
        gIndex: String
    ): EndFragment {
        this.totalList = totalList
        this.endList = endList
        this.gIndex = gIndex
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        priseUrl = webConfig.communityUrl + webConfig.workEndPrise
        endChapterAdapter = StoryLineEndAdapter(totalList, endList)
        endChapterAdapter.listener = object : StoryLineEndAdapter.EndItemListener {
            override fun onRemarkClick(position: Int, endChapterBean: StoryLineBean.EndListBean) {
                if (redirectToLoginIfNeeded())
                    return
                // A new dialog replaces any earlier one held in commentDialog; context!! throws if
                // the fragment is not attached.
                commentDialog =
                    StoryLineEndCommentDialog(context!!, R.style.Theme_dialog, endChapterBean, user, gIndex)
                commentDialog?.setListener(object : StoryLineEndCommentDialog.CommentCountListener {
                    override fun onCountChanged(count: Int) {
                        // Writes the count into the adapter's own list at the tapped position and
                        // redraws just that row.
                        endChapterAdapter.endChapterList[position].commentNum = count
                        endChapterAdapter.notifyItemChanged(position)
                    }
                })
            }

            override fun onTagClick(chapterId: String, index: Int, isPraise: String) {
                if (redirectToLoginIfNeeded())
                    return
                // Sends the opposite of the current state: empty or "0" posts "1", "1" posts "0",
                // and any other value sends nothing.
                when {
                    isPraise.isEmpty() || isPraise == "0" -> {
                        storyLinePresenter.submitPraise(
                            priseUrl,
                            user.uid.toString(),
                            gIndex,
                            chapterId,
                            "1",
                            user.token,
                            index
                        )
                    }
                    isPraise == "1" -> {
                        storyLinePresenter.submitPraise(
                            priseUrl,
                            user.uid.toString(),
                            gIndex,
                            chapterId,
                            "0",
                            user.token,
                            index
                        )
                    }
                }
            }
        }
        val manager = LinearLayoutManager(context)
        end_chapter_rv.layoutManager = manager
        end_chapter_rv.adapter =
            endChapterAdapter
        (end_chapter_rv.itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
            false
        // Attached last, after the adapter exists, because onPraiseResult uses the adapter.
        storyLinePresenter.attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_end

    override fun initView(root: View) {

    }

    override fun onData(loggable: Loggable?) {}

    override fun handleEventData(s: String) {
    }

    override fun showMessage(msg: String?) {
        ToastUtils.show(context, msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // result is result?.isOk from the presenter on success, or false on error; false shows a
    // failure toast.
    fun onPraiseResult(result: Boolean?, index: Int) {
        if (result!!) {
            if (endChapterAdapter != null) {
                endChapterAdapter.togglePraise(index)
                endChapterAdapter.notifyItemChanged(index)
            }
        } else {
            showMessage("点赞失败")
        }
    }

    /**
     * 当未登录时，跳转到登录界面
     *
     * @return 如果跳转到登录界面，则返回true，否则返回false
     */
    private fun redirectToLoginIfNeeded(): Boolean {
        if (user != null && user.isLogin)
            return false
        // Opens the login route with request code 1, so the activity receives the login result in
        // onActivityResult.
        ARouter.getInstance().build("/login/qingcheng/login")
            .navigation(activity, 1)
        return true
    }
}
