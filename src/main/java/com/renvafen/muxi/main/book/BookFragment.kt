/*
 * Shows two BookCommonFragment pages, with indices 0 and 1, in a view pager whose tabs take their
 * titles from two string resources. setupViews runs from onViewCreated and builds the fragments
 * list. initWebConfig and initUser read that list, so they must not run before the view exists, or
 * the lateinit access throws. Selecting a tab, or calling initUser, refreshes the page being
 * shown.
 */
package com.renvafen.muxi.main.book

import android.os.Bundle
import android.view.View
import com.renvafen.muxi.commonbase.customview.tablayout.TabLayout
import com.renvafen.muxi.commonbase.fragment.BaseFragment
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.createworkslist.WorksListPagerAdapter
import kotlinx.android.synthetic.main.book_fragment_layout.*

class BookFragment : BaseFragment() {
    //子页
    lateinit var fragments: List<BaseFragment>

    fun initWebConfig(): List<BaseFragment> {
        return fragments
    }

    override fun getLayoutId(): Int {
        return R.layout.book_fragment_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun initView(view: View?) {

    }

    override fun handleEventData(event: String?) {
    }

    private fun setupViews() {
        // Top padding equals the status bar height, so the content starts below the status bar.
        book_main_layout?.setPadding(0, context!!.getStatusBarHeight(), 0, 0)
        // The same list, in the same order, is handed to the adapter, so a tab position can index
        // it directly.
        fragments = listOf(
            BookCommonFragment().setIndex(0),
            BookCommonFragment().setIndex(1)
        )
        val titles = listOf(
            CommonUtils.getAppString(R.string.muxi_book_recent_read),
            CommonUtils.getAppString(R.string.muxi_book_colect)
        )
        val adapter =
            WorksListPagerAdapter(childFragmentManager, fragments, titles)
        book_viewpager.adapter = adapter
        book_tab_layout.setupWithViewPager(book_viewpager)
        book_tab_layout.setSelectedTabIndicatorWidth(CommonUtils.dp2px(42f).toInt())
        // With only two pages, a limit of 2 keeps both pages alive while the user switches between
        // them.
        book_viewpager.offscreenPageLimit = 2
        book_tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position maps to the list index here: position 1 picks the page built
                // with setIndex(1).
                val fragment = this@BookFragment.initWebConfig()[tab!!.position] as BookCommonFragment
                fragment.refreshAll()
            }

        })
    }

    fun initUser() {
        val index = book_viewpager.currentItem
        // The safe cast gives null for any other fragment type, and then no refresh happens.
        val currentFragment = this.initWebConfig()[index] as? BookCommonFragment
        currentFragment?.refreshAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
