/*
 * Shows a paged list of the user's emails and keeps it up to date. Data comes from EmailPresenter
 * and returns through showEmails. Requests start from loadData, from scrolling to the last item,
 * or from pull-to-refresh, and every path goes through loadUserInfo. The shared fields page and
 * refreshing decide whether a response replaces or extends the adapter's items. The presenter is
 * attached in onViewCreated and detached in onDestroyView.
 */
package com.renvafen.muxi.main.self.systemmessage.email

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.renvafen.muxi.commonbase.request.Loggable
import com.renvafen.muxi.commonbase.fragment.BaseViewPagerFragment
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.self.systemmessage.email.adapter.EmailAdapter
import com.renvafen.muxi.main.self.systemmessage.email.bean.UserEmailBean
import com.renvafen.muxi.main.self.systemmessage.email.api.EmailPresenter
import com.renvafen.muxi.main.self.systemmessage.email.api.EmailService
import kotlinx.android.synthetic.main.fragment_email_layout.*

class EmailFragment : BaseViewPagerFragment(), EmailService {
    private val emailPresenter: EmailPresenter by lazy { EmailPresenter() }
    private lateinit var adapter: EmailAdapter
    // Next page to request: it starts at 1, rises after each non-null response, and refresh resets
    // it.
    private var page = 1
    // Set by refresh and cleared only by a non-empty response; while set, results replace the list
    // instead of being appended.
    private  var refreshing=false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = EmailAdapter(arrayListOf())
        emailPresenter.attachView(this)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    //停止滚动
                    RecyclerView.SCROLL_STATE_IDLE -> Glide.with(this@EmailFragment).resumeRequests()
                    //飞速滚动
                    RecyclerView.SCROLL_STATE_SETTLING -> Glide.with(this@EmailFragment).pauseRequests()
                }
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                // Runs on every scroll-state change, so any change while the last item is visible
                // asks for the next page.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
                    loadUserInfo()
                }
            }
        })
        swipe_refreshlayout.setColorSchemeResources(R.color.color_theme)
        swipe_refreshlayout.setOnRefreshListener { refresh() }
    }

    override fun loadData() {
        loadUserInfo()
    }

    fun loadUserInfo() {
        // footerVisible also marks that the last page was reached, which blocks requests until
        // refresh clears it.
        if (!adapter.footerVisible) {
            emailPresenter.fetchEmails(webConfig.communityUrl + webConfig.userEmail, page)
        }
    }

    override fun onMessageReceived(message: String?) {

    }

    override fun onData(data: Loggable?) {
    }

    override fun createContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.fragment_email_layout, null)

    }

    override fun onDestroyView() {
        emailPresenter.detachView()
        super.onDestroyView()
    }

    override fun showEmails(b: UserEmailBean?) {
        swipe_refreshlayout.isRefreshing = false
        b?.let {
            if (refreshing) {
                // An empty refresh result keeps the old items and leaves refreshing set, so the
                // next response still replaces the list.
                if (it.list.isNotEmpty()) {
                    adapter.items = it.list
                    refreshing = false
                }
            } else {
                adapter.items.addAll(it.list)
            }
            // For example, with page 3 and totalPages 3 the footer shows and further loads stop.
            adapter.footerVisible = page >= it.totalPages
            //当前页增加
            page++
        }
        adapter.notifyDataSetChanged()
        email_empty_layout.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    /**
     * 刷新首页的数据
     */
    fun refresh() {
        // Page and footer must be reset before loadUserInfo, or the footer check would skip the
        // request.
        page = 1
        adapter.footerVisible = false
        refreshing = true
        loadUserInfo()
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(context, message)
    }

}
