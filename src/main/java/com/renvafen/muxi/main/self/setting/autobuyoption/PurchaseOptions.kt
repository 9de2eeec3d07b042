/*
 * Shows a paged list of works in a RecyclerView, lets the user switch auto-buying per item through
 * the presenter, and requests the next page when the list is scrolled to its end. onCreate
 * attaches the presenter, then detachView wires the views and requests page 1. isLoading is set
 * before each request and cleared in showError, showMessage and showMessage2, so only one page
 * request runs at a time. page advances after each delivered WorkListBean.
 */
package com.renvafen.muxi.main.self.setting.autobuyoption

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.renvafen.muxi.commonbase.activity.BaseActivity
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.request.Loggable
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.self.setting.autobuyoption.adapter.AutoPurchaseAdapter
import com.renvafen.muxi.main.self.setting.autobuyoption.bean.WorkListBean
import com.renvafen.muxi.main.self.setting.autobuyoption.mvp.PurchaseOptionsPresenter
import com.renvafen.muxi.main.self.setting.autobuyoption.mvp.PurchaseOptionsView
import kotlinx.android.synthetic.main.activity_auto_purchase_options.*

class PurchaseOptions : BaseActivity<BasePresenter<PurchaseOptionsView, Model>, ViewDataBinding>(), PurchaseOptionsView {

    private lateinit var presenter: PurchaseOptionsPresenter
    private lateinit var adapter: AutoPurchaseAdapter
    private var isRefresh: Boolean = false
    // The next page number to request, starting at 1.
    private var page = 1
    private var isLoading: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(CommonUtils.getColorRes(R.color.white))
        setContentView(R.layout.activity_auto_purchase_options)
        presenter = PurchaseOptionsPresenter()
        presenter.attachView(this)
        // Runs after attachView, because the click and scroll handlers and the first load all use
        // presenter.
        detachView()
    }

    private fun detachView() {
        back_iv.setOnClickListener {
            finish()
        }
        adapter = AutoPurchaseAdapter(ArrayList(), false)
        // Each click sends the item's gindex and the chosen type together with the user's token.
        adapter.setItemClickListener { worksBean, type ->
            presenter.updateAutoBuying(user.token, worksBean.gindex, type)
        }
        recycler_list.layoutManager = LinearLayoutManager(this)
        recycler_list.adapter = adapter
        recycler_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val manger = recyclerView.layoutManager as LinearLayoutManager
                // With 10 items, a last visible index of 9 meets 9 >= 10 - 1 and triggers a load.
                if (manger.findLastVisibleItemPosition() >= manger.itemCount - 1) {
                    // Once the footer is hidden, scrolling to the end no longer requests pages.
                    if (!adapter.isHideFoot() && !isLoading) {
                        isLoading = true
                        presenter.loadAutoBuyingWorks(user.token, page)
                    }
                }
            }
        })
        isLoading = true
        presenter.loadAutoBuyingWorks(user.token, page)
    }

    override fun onData(t: Loggable?) {

    }

    fun showError(t: WorkListBean?) {
        isLoading = false
        if (t != null) {
            // Every received item is marked with autoBuying = 1 before it is shown.
            t.list.forEach { it -> it.autoBuying = 1 }
            if (isRefresh) {
                if (!t.list.isEmpty()) {
                    adapter.dataList = (t.list)
                }
            } else {
                adapter.dataList.addAll(t.list)
            }
            // With totalPages 3, receiving page 3 hides the footer, and page then becomes 4.
            if (page >= t.totalPages) {
                adapter.setHideFoot(true)
            }
            page++
            if (t.list.isNullOrEmpty()) {
                empty_layout.visibility = View.VISIBLE
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun showMessage(message: String?) {
        isLoading = false
        super.showMessage(message)
    }

    override fun showMessage2(str: String?) {
        isLoading = false
    }
}
