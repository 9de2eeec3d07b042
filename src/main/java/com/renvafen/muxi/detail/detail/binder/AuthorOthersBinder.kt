/*
 * Fills the author section of a detail screen. It hides the section when the author has no listed
 * works; otherwise it shows the avatar, the name, a follow toggle and a horizontal list of the
 * works that snaps to the centre. Reaching the last item calls loadPage, which asks the hosting
 * DetailFragment for the next page. The fragment's works callback then appends the games, moves
 * page on and may mark the adapter finished. The scroll listener and that callback share loading
 * and page, so no new request is sent while one is still pending.
 */
package com.renvafen.muxi.detail.detail.binder

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.renvafen.muxi.commonbase.custcontrol.CenterSnapHelper
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.detail.DetailActivity
import com.renvafen.muxi.detail.R
import com.renvafen.muxi.detail.control.LeftIconButton
import com.renvafen.muxi.detail.detail.DetailFragment
import com.renvafen.muxi.detail.detail.adapter.DetailAdapter
import com.renvafen.muxi.detail.detail.adapter.DetailWorksAdapter
import com.renvafen.muxi.detail.detail.data.DetailBean
import com.renvafen.muxi.detail.detail.data.WorksBean

class AuthorOthersBinder(private val context: Context, private val width: Int, private val extra: Int) {

    var loading = false
    // the first page comes with the detail data, so paging continues from page 2
    var page = 2
    /**
     * The DetailFragment is taken from the activity's first fragment. The cast throws if the
     * context is not a DetailActivity or if that fragment is another type.
     */
    val fragment: DetailFragment = (context as DetailActivity).fragments[0] as DetailFragment

    fun bindAuthorOthers(holder: DetailAdapter.BasicAuthorOthersWorksHolder, detailBean: DetailBean) {
        val authorInfo = detailBean.authorInfo
        // The check covers both a null authorInfo and an empty or null list. In either case the
        // section is hidden and nothing else is bound.
        if (authorInfo?.list.isNullOrEmpty()) {
            ViewHelpersKt.showOrHideLayout(holder, false)
            return
        }
        ViewHelpersKt.showOrHideLayout(holder, true)
        ImageLoader.getInstance().displayImage(holder.itemView.context, 4, detailBean.authorInfo?.avatar, holder.authorHeadIv)
        holder.authorNameTv.text = detailBean.nickname
        holder.followLb.setMode(2)
        holder.followLb.setIconDrawable(CommonUtils.getDrawableRes(R.mipmap.detail_plus))
        holder.followLb.setTextSize(10)
        if (detailBean.isFollow == "1") {
            holder.followLb.setText(CommonUtils.getAppString(R.string.has_concer))
            holder.followLb.setCheck(true)
        } else {
            holder.followLb.setText(CommonUtils.getAppString(R.string.concer))
            holder.followLb.setCheck(false)
        }
        holder.followLb.setOnClick(object : LeftIconButton.ClickCallback {
            override fun onClick() {
                // The same toggle state that was set from isFollow picks the fragment call, so a
                // followed author goes to sendReply and any other author goes to sendComment.
                if (holder.followLb.checked) {
                    fragment.sendReply(detailBean.authorUid)
                } else {
                    fragment.sendComment(detailBean.authorUid)
                }
            }
        })
        // The works are copied into a new list, so appending pages later does not change
        // detailBean's own list.
        val beans = ArrayList<DetailBean.RelatedGameBean>()
        beans.addAll(detailBean.authorInfo.list)
        val everyWidth = width - CommonUtils.dp2px(10f)
        val authorWorksAdapter = DetailWorksAdapter(beans, everyWidth)
        // A first batch of fewer than 10 works is taken as the only page. For example, 7 works
        // mark the adapter finished and no request is ever made.
        if (beans.size < 10) {
            authorWorksAdapter.isFinished = true
        }
        val linearLayoutManager = LinearLayoutManager(holder.itemView.context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        holder.itemView.findViewById<RecyclerView>(R.id.detail_author_others_rv).layoutManager = linearLayoutManager
        // Old scroll listeners and the fling listener are removed first because holders are
        // rebound. Without this, listeners would stack up, and SnapHelper.attachToRecyclerView
        // would throw if an OnFlingListener were already set.
        holder.itemView.findViewById<RecyclerView>(R.id.detail_author_others_rv).clearOnScrollListeners()
        holder.itemView.findViewById<RecyclerView>(R.id.detail_author_others_rv).onFlingListener = null
        CenterSnapHelper().attachToRecyclerView(holder.itemView.findViewById(R.id.detail_author_others_rv))
        holder.itemView.findViewById<RecyclerView>(R.id.detail_author_others_rv).adapter = authorWorksAdapter
        holder.itemView.findViewById<RecyclerView>(R.id.detail_author_others_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView2: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView2, newState)
                val lm = recyclerView2?.layoutManager as LinearLayoutManager
                val touchedLeft = lm.findLastCompletelyVisibleItemPosition()
                val touchedRight = lm.itemCount - 1
                // request the next page once the end of the list is reached
                if (touchedLeft >= touchedRight) {
                    // This check stops a second request while one is in flight, and stops all
                    // requests once paging is finished.
                    if (loading || authorWorksAdapter.isFinished) {
                        return
                    }
                    loadPage(detailBean)
                }
            }

        })
        fragment.setWorksActionListener(object : DetailFragment.WorksActionListener {
            override fun onWorksAction(worksBean: WorksBean?) {
                // loading is cleared even when the response is null, so a later scroll can retry.
                // page and isFinished stay unchanged in that case.
                loading = false
                val games = worksBean?.list
                if (worksBean != null) {
                    if (games.isNullOrEmpty()) {
                        authorWorksAdapter.isFinished = true
                    } else {
                        authorWorksAdapter.appendGames(games)
                        // page follows the page number in the response, not a local counter. For
                        // example, page 3 of 3 sets page to 4, which is above totalPages, so
                        // paging ends.
                        page = worksBean.page + 1
                        if (page > worksBean.totalPages) {
                            authorWorksAdapter.isFinished = true
                        }
                    }
                }
                // The adapter is refreshed after every callback, including null or empty responses
                // that only change isFinished.
                authorWorksAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * loading is set before the request so scroll events during it send nothing. page only moves
     * forward when the response arrives.
     */
    fun loadPage(detailBean: DetailBean) {
        loading = true
        fragment.requestWorksPage(detailBean.gindex, page)
    }
}
