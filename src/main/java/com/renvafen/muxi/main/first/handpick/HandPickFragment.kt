/*
 * Shows a vertical RecyclerView whose rows come from pickItems, which is handed to HandpickAdapter
 * when the view is created. After wiring the list, the fragment attaches itself to a lazily built
 * presenter. It then starts the banner, recommended and four category requests, each with the
 * user's token. addHandPickItem grows the list one header row at a time and refreshes the adapter.
 * Presenter messages reach the user through showMessage as a toast.
 */
package com.renvafen.muxi.main.first.handpick

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.renvafen.muxi.commonbase.fragment.BaseFragment
import com.renvafen.muxi.commonbase.request.Loggable
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.first.bean.HandPickItem
import com.renvafen.muxi.main.first.bean.HeadBean
import com.renvafen.muxi.main.first.mvp.HandPickPresenter
import com.renvafen.muxi.main.first.mvp.HandPickView
import com.renvafen.muxi.main.first.handpick.adapter.HandpickAdapter

class HandPickFragment : BaseFragment(), HandPickView {

    override fun onData(data: Loggable?) {

    }

    override fun initView(view: View?) {

    }

    override fun handleEventData(data: String?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hand_pick
    }




    private var pickItems = mutableListOf<HandPickItem>()

    /**
     * Assigned in onViewCreated, so calling addHandPickItem before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var handPickAdapter: HandpickAdapter

    /**
     * The factory object runs on first access only, and later reads return that same presenter.
     */
    private val presenterLazy: HandPickPresenter by lazy(HandPickPresenterFactory)

    private val presenter: HandPickPresenter
        get() = presenterLazy

    private object HandPickPresenterFactory : () -> HandPickPresenter {
        override fun invoke(): HandPickPresenter
                = HandPickPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handPickAdapter = HandpickAdapter(pickItems)
        val linearLayoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.hand_pick_rv).layoutManager = linearLayoutManager
        view.findViewById<RecyclerView>(R.id.hand_pick_rv).adapter = handPickAdapter
        // The cast needs the RecyclerView's default animator; turning off change animations stops
        // refreshed rows from cross-fading.
        val itemAnimator = view.findViewById<RecyclerView>(R.id.hand_pick_rv).itemAnimator as DefaultItemAnimator
        itemAnimator.supportsChangeAnimations = false

        // Attach comes before every load call, so the presenter already has this view when the
        // requests start.
        presenter.attachView(this)

        loadBanner()
        loadRecommended(1, 4)
        loadCategories()
    }

    private fun loadRecommended(i: Int, i1: Int) {
        // Sends the fixed values 0 and 10 ahead of the two arguments and the token; onViewCreated
        // supplies 1 and 4.
        presenter.loadRecommendList(0, 10, i, i1, user.token)
    }

    private fun loadCategories() {
        // One request per id from 101 to 104, all with the same token; nothing here orders their
        // replies.
        presenter.loadCategoryList(101, user.token)
        presenter.loadCategoryList(102, user.token)
        presenter.loadCategoryList(103, user.token)
        presenter.loadCategoryList(104, user.token)
    }

    private fun loadBanner() {
        presenter.loadHandPicks(0, user.token)

    }

    /**
     * Wraps b, even when null, in a type 1 item and appends it at the end; notifyDataSetChanged
     * redraws every row because no position is given.
     */
    fun addHandPickItem(b: HeadBean?) {
        val handPickItem = HandPickItem().apply {
            type = 1
            head = b
        }
        pickItems.add(handPickItem)
        handPickAdapter.notifyDataSetChanged()

    }

    override fun showMessage2(message: String?) {


    }

    override fun showMessage(message: String?) {
        ToastUtils.show(context, message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
