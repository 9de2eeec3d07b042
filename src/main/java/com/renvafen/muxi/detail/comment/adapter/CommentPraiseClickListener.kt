/*
 * Routes a tap on a comment's praise control: logged-out users go to the login screen, otherwise
 * the adapter's listener gets the comment id, row position and author uid, with the callback
 * chosen by isPraise.
 */
package com.renvafen.muxi.detail.comment.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.detail.comment.data.CommentsBean
import java.util.concurrent.atomic.AtomicReference

internal class CommentPraiseClickListener(
    private val comment: CommentsBean.NewestBean.Comment,
    private val adapter: CommentAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val ref: AtomicReference<View?>,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        //是否登录
        val user = BaseApplication.getMainApplication().user
        if (!user.isLogin()) {
            // Request code 1 lets the host Activity get the login result; the cast throws unless
            // the view's context is an Activity.
            ARouter.getInstance().build("/login/qingcheng/login").navigation(v.context as Activity, 1)
            return
        }

        //是否点赞
        if (comment.isPraise == 1) {//  取消点赞
            adapter.listener?.onPraiseComment(comment.commentId, position, comment.uid)
        } else adapter.listener?.onReplyComment(comment.commentId, position, comment.uid)
    }

}
