/*
 * Fills the related-games section of a detail screen. It hides the section when there are no
 * related games; otherwise it shows them in a horizontal list that snaps to the centre and
 * requests the next page straight away. After that, each scroll that leaves the last item fully
 * visible calls loadPage, unless a request is pending or the adapter is finished. The fragment's
 * select callback appends the returned games, moves page on and decides when paging ends, sharing
 * loading and page with the scroll listener and loadPage.
 */
package com.renvafen.muxi.detail.detail.binder

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.renvafen.muxi.commonbase.custcontrol.CenterSnapHelper
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.detail.DetailActivity
import com.renvafen.muxi.detail.R
import com.renvafen.muxi.detail.detail.DetailFragment
import com.renvafen.muxi.detail.detail.adapter.DetailAdapter
import com.renvafen.muxi.detail.detail.adapter.DetailWorksAdapter
import com.renvafen.muxi.detail.detail.data.DetailBean
import com.renvafen.muxi.detail.detail.data.WorksBean

class RelationBinder(private val context: Context, private val width: Int, private val extra: Int) {

    var loading = false
    /**
     * Paging starts at 2, and page is only advanced from the page number in each response.
     */
    var page = 2
    private val fragment: DetailFragment = (context as DetailActivity).fragments[0] as DetailFragment

    fun bindRelation(holder: DetailAdapter.BasicRelationHolder, detailBean: DetailBean) {
        if (detailBean.relatedGame.isNullOrEmpty()) {
            ViewHelpersKt.showOrHideLayout(holder, false)
            return
        }
        ViewHelpersKt.showOrHideLayout(holder, true)
        val list = ArrayList<DetailBean.RelatedGameBean>()
        // The related games are copied into a new list, so appended pages do not change
        // detailBean.relatedGame.
        list.addAll(detailBean.relatedGame)
        val everyWidth = width - CommonUtils.dp2px(10f)
        val relationWorksAdapter = DetailWorksAdapter(list, everyWidth)
        val linearLayoutManager = LinearLayoutManager(holder.itemView.context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        holder.itemView.findViewById<RecyclerView>(R.id.detail_relation_rv).layoutManager = linearLayoutManager
        // Rebinding a holder would otherwise stack scroll listeners. Clearing onFlingListener lets
        // the new CenterSnapHelper attach, because attaching throws if one is already set.
        holder.itemView.findViewById<RecyclerView>(R.id.detail_relation_rv).clearOnScrollListeners()
        holder.itemView.findViewById<RecyclerView>(R.id.detail_relation_rv).onFlingListener = null
        val centerSnapHelper = CenterSnapHelper()
        centerSnapHelper.attachToRecyclerView(holder.itemView.findViewById(R.id.detail_relation_rv))
        holder.itemView.findViewById<RecyclerView>(R.id.detail_relation_rv).adapter = relationWorksAdapter
        holder.itemView.findViewById<RecyclerView>(R.id.detail_relation_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // onScrolled runs on every scroll step, so the loading flag is what keeps repeated
            // end-of-list events from sending duplicate requests.
            override fun onScrolled(recyclerView2: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView2, dx, dy)
                val lm = recyclerView2?.layoutManager as LinearLayoutManager
                val touchedLeft = lm.findLastCompletelyVisibleItemPosition()
                val touchedRight = lm.itemCount - 1
                // request the next page once the end of the list is reached
                if (touchedLeft >= touchedRight) {
                    if (loading || relationWorksAdapter.isFinished) {
                        return
                    }
                    loadPage(detailBean)
                }
            }
        })
        fragment.setWorksSelectListener(object : DetailFragment.WorksSelectListener {
            override fun onWorksSelected(worksBean: WorksBean?) {
                // loading is cleared on every callback, even a null one, so the next scroll to the
                // end can ask again for the same page.
                loading = false
                val games = worksBean?.list
                if (worksBean != null) {
                    if (games.isNullOrEmpty()) {
                        relationWorksAdapter.isFinished = true
                    } else {
                        relationWorksAdapter.appendGames(games)
                        // For example, a response for page 2 with totalPages 2 sets page to 3 and
                        // marks the adapter finished.
                        page = worksBean.page + 1
                        if (page > worksBean.totalPages) {
                            relationWorksAdapter.isFinished = true
                        }
                    }
                }
                relationWorksAdapter.notifyDataSetChanged()
            }
        })
        // This request is sent at bind time with page as it stands, 2 on the first bind, without
        // waiting for a scroll.
        loadPage(detailBean)
    }

    /**
     * This method sends whatever page holds, without checking loading or isFinished. Callers other
     * than the scroll listener must check those themselves.
     */
    fun loadPage(detailBean: DetailBean) {
        loading = true
        fragment.sendPagedRequest(detailBean.gindex, page)
    }
}
