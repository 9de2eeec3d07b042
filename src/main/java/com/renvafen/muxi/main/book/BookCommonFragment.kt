/*
 * Shows works in a three-column grid, grouped under date headers, and fetches them page by page
 * through BookPresenter. Results come back through the BookService callbacks onBooksLoaded,
 * onCollectResult and setTidList. initView builds the adapter and grid manager. onViewCreated then
 * attaches them, creates queryCondition and starts the first load, so initWebConfig cannot run
 * before it. Each loaded BookBean is kept in bookBeans and flattened into header and work rows.
 * initUser sets reloadPending so the next response replaces the rows instead of appending. When
 * index2 is 1, a channel popup and two local sort toggles are enabled.
 */
package com.renvafen.muxi.main.book

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.fragment.BaseFragment
import com.renvafen.muxi.commonbase.utils.PrefsDelegate
import com.renvafen.muxi.commonbase.request.Loggable
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.main.QcMainActivity
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.book.adapter.BookAdapter
import com.renvafen.muxi.main.book.bean.BookBean
import com.renvafen.muxi.main.book.bean.BookTidBean
import com.renvafen.muxi.main.book.bean.ShowBookBean
import com.renvafen.muxi.main.book.bean.WorksBean
import com.renvafen.muxi.main.book.net.BookPresenter
import com.renvafen.muxi.main.book.net.BookService
import com.renvafen.muxi.main.book.popup.TidSelectPopup
import com.renvafen.muxi.main.webactivity.WebMianActivity
import kotlinx.android.synthetic.main.fragment_book_recent_browse_layout.*

class BookCommonFragment : BaseFragment(), BookService {

    // Resolved on first use, which needs the fragment to be attached. The cast throws if the host
    // is not a QcMainActivity; only its user token is read here.
    private val qcMainActivity by lazy { activity as QcMainActivity }
    private val bookPresenter by lazy {
        BookPresenter()
    }

    private lateinit var bookAdapter: BookAdapter

    private lateinit var bookTidPickerScreen: TidSelectPopup

    // Set by initUser and cleared in appendBook. While true, the next response replaces the
    // adapter rows and kept pages, and stops the pull-to-refresh spinner.
    private var reloadPending = false
    private var tidList: List<BookTidBean> = mutableListOf()
    // Persisted through PrefsDelegate under "BROWSE_REPEAT" with "1" as default; a blank stored
    // value is replaced by "1" wherever it is read.
    private var browseRepeat: String by PrefsDelegate("BROWSE_REPEAT", "1")

    // Every page received since the last reset, in arrival order; rebuildList re-flattens these
    // when the sort changes.
    private val bookBeans: MutableList<BookBean?> = mutableListOf()

    // Created in onViewCreated; initUser, initWebConfig or the click handlers touching it earlier
    // would throw UninitializedPropertyAccessException.
    private lateinit var queryCondition: BookFilter

    private lateinit var manager: GridLayoutManager

    // Resets paging without loading: clears the cursor stored in keyword and re-enables
    // initWebConfig by clearing the adapter's show-repeat flag. Callers follow it with
    // initWebConfig.
    fun initUser(){
        queryCondition.keyword = null
        bookAdapter.setShowRepeat(false)
        reloadPending = true
    }

    // Only builds objects; the views are not wired here because the RecyclerView is attached in
    // onViewCreated.
    override fun initView(view: View?) {
        bookAdapter =
            BookAdapter(
                mutableListOf(),
                false,
                index2,
                if (browseRepeat.isNotBlank()) {
                    browseRepeat
                } else {
                    "1"
                }
            )
        manager = GridLayoutManager(context, 3)
        // Headers (type 0) and type 2 rows span all three columns; works (type 1) take one cell.
        // For example, a header followed by four works lays out as a header row, a row of three
        // and a row of one.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (bookAdapter.getItemViewType(position)) {
                    0 -> 3
                    1 -> 1
                    2 -> 3
                    else -> 0
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // index2 0 shows the browse empty text and hides the collect header; any other value shows
        // the collect header with its own empty text and image.
        if (index2 == 0) {
            empty_tips.text = CommonUtils.getAppString(R.string.muxi_book_browse_works_empty)
            book_collect_head_layout.visibility = View.GONE
            book_default_graph.setImageResource(R.mipmap.book_read_default_graph)
        } else {
            empty_tips.text = CommonUtils.getAppString(R.string.muxi_book_collect_works_empty)
            book_collect_head_layout.visibility = View.VISIBLE
            book_default_graph.setImageResource(R.mipmap.book_collect_default_graph)
        }
        book_swipe_refreshlayout.setColorSchemeResources(R.color.color_theme)
        // Pull-to-refresh restarts from the first page; the spinner is stopped in onBooksLoaded
        // because initUser sets reloadPending.
        book_swipe_refreshlayout.setOnRefreshListener {
            initUser()
            initWebConfig()
        }
        recycleview.run {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Image loads are paused while a fling settles and resumed once scrolling
                    // stops, so fast scrolling does not start requests for rows flying past.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            Glide.with(this@BookCommonFragment).resumeRequests()
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            Glide.with(this@BookCommonFragment).pauseRequests()
                        }
                    }

                    var manager: GridLayoutManager = recyclerView?.layoutManager as GridLayoutManager
                    var lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                    var itemCount = manager.getItemCount();
                    // Loads the next page when scrolling stops with the last row visible. For
                    // example, with 12 rows and the last visible position at 11, it loads. Once
                    // the end is reached, initWebConfig itself skips the request.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= itemCount - 1) {
                        initWebConfig()
                    }
                }
            })
        }
        bookAdapter.setBookCallBack(object : BookAdapter.BookCallBack {
            override fun onWorksOpen(worksBean: WorksBean) {
                // For complete_flag 4 the behaviour depends on gameStatusOption. Type 1 opens the
                // detail page with content as w_ver and open_detail 0. Type 2 uses the works
                // version with open_detail 2. Any other type opens content as a URL in
                // WebMianActivity. A null option does nothing.
                if (worksBean.complete_flag == 4) {//特殊游戏
                    var optionBean = worksBean.gameStatusOption
                    if (optionBean != null) {
                        var windows = worksBean.version.toString()
                        when (optionBean.type) {
                            1, 2 -> {
                                if (optionBean.type == 1) {
                                    windows = optionBean.content
                                }
                                ARouter.getInstance().build("/detail/qingcheng/detail")
                                    .withString("windex", worksBean.gindex.toString())
                                    .withString("w_ver", windows)
                                    .withInt("open_detail", if (optionBean.type == 1) 0 else 2)
                                    .navigation()
                            }
                            else -> {//打开链接
                                val bundle = Bundle()
                                bundle.putString("url", optionBean.content)
                                bundle.putInt("style", 1)
                                val localIntent = Intent(this@BookCommonFragment.context, WebMianActivity::class.java)
                                localIntent.putExtras(bundle)
                                this@BookCommonFragment.startActivity(localIntent)
                            }
                        }
                    }
                } else {//游戏
                    // Every other complete_flag opens the detail page with the works version and
                    // no open_detail extra.
                    ARouter.getInstance().build("/detail/qingcheng/detail")
                        .withString("windex", worksBean.gindex.toString())
                        .withString("w_ver", worksBean.version.toString())
                        .navigation()
                }
            }

            // Stores the choice in preferences and the filter, then reloads from the first page;
            // appendBook passes the new value to the adapter when the reset response arrives.
            override fun onBrowseRepeatChanged(type: String) {
                    browseRepeat = type
                    queryCondition.repeatFlag = type
                    initUser()
                    initWebConfig()
            }

            override fun onWorksCollect(bookBean: WorksBean, position: Int) {
                // is_fav 0 chooses the collect endpoint and any other value the cancel endpoint.
                // The same test sets collect, and position is echoed back to onCollectResult.
                var params = if (bookBean.is_fav == 0) {
                    BaseApplication.getMainApplication().webConfig.communityUrl +
                            BaseApplication.getMainApplication().webConfig.bookWokrsCollect
                } else {
                    BaseApplication.getMainApplication().webConfig.communityUrl +
                            BaseApplication.getMainApplication().webConfig.bookWokrsCancelCollect
                }

                bookPresenter.postBookInfo(
                    url = params,
                    tid = bookBean.tid,
                    gindex = bookBean.gindex,
                    version = bookBean.version,
                    user_authorize = qcMainActivity.user.token,
                    collect = bookBean.is_fav == 0,
                    position = position
                )
            }
        })
        recycleview.run {
            setLayoutManager(manager)
            setAdapter(bookAdapter)
        }

        // Created only here, after the callbacks are wired and before the first initWebConfig. A
        // non-blank stored preference overrides the filter's own repeatFlag.
        queryCondition = BookFilter()
        if (browseRepeat.isNotBlank()){
            queryCondition.repeatFlag = browseRepeat
        }

        // The view must be attached before the first request so its response reaches
        // onBooksLoaded.
        bookPresenter.attachView(this)
        initWebConfig()
        if (index2 == 1) {//收藏
            channle_select_layout.setOnClickListener {
                channel_sign_tv.setImageResource(R.mipmap.book_channel_light)
                channel_name_tv.setTextColor(CommonUtils.getColorRes(R.color.color_647DFF))
                channel_expand_iv.setImageResource(R.mipmap.book_up_light_tragle_icon)
                // Rebuilt on every tap with the current tidList and selection; tidList stays empty
                // until setTidList receives the loadTids result.
                bookTidPickerScreen = TidSelectPopup(tidList, queryCondition.selectedPage, qcMainActivity)
                bookTidPickerScreen.setListener(object : TidSelectPopup.TidSelectListener {
                    override fun onDismiss() {
                        channel_expand_iv.setImageResource(R.mipmap.book_down_tragle_icon)
                        // The highlight stays while a channel is chosen (startDate non-empty); the
                        // label shows the chosen tname held in endDate, or the default channel
                        // text.
                        if (queryCondition.startDate.isEmpty()) {
                            channel_sign_tv.setImageResource(R.mipmap.book_channel)
                            channel_name_tv.setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))
                        }
                        channel_name_tv.text = if (queryCondition.endDate.isEmpty()) {
                            CommonUtils.getAppString(R.string.muxi_book_channel)
                        } else {
                            queryCondition.endDate
                        }
                    }

                    override fun onTidSelected(channel: Int) {
                        // Keeps the part of tid before the first dot, so "12.3" becomes "12", and
                        // that value makes initWebConfig use the tid list URL. Reselecting the
                        // current entry only rewrites startDate and endDate, without reloading.
                        queryCondition.startDate = tidList[channel].tid.split(".")[0]
                        queryCondition.endDate = tidList[channel].tname
                        if (queryCondition.selectedPage != channel){
                            queryCondition.selectedPage = channel
                            initUser()
                            onStatus(true, "")
                            initWebConfig()
                        }

                    }
                })
                bookTidPickerScreen.show(book_collect_head_layout)
            }
            collect_time_tv.setOnClickListener {
                // The collect-time sort toggles between 0 and 1 (0, then 1, then 0); from 2 or 3
                // it switches to 0. Sorting is local: labels are repainted and kept pages
                // re-flattened with no request.
                if (queryCondition.pageCount == 2 || queryCondition.pageCount == 3)
                    queryCondition.pageCount = 0
                else if (queryCondition.pageCount == 0) {
                    queryCondition.pageCount = 1
                } else {
                    queryCondition.pageCount = 0
                }
                refreshList()
                rebuildList()
            }
            update_time_tv.setOnClickListener {
                if (queryCondition.pageCount == 0 || queryCondition.pageCount == 1)
                    // The update-time sort toggles between 2 and 3; from 0 or 1 it switches to 2.
                    queryCondition.pageCount = 2
                else if (queryCondition.pageCount == 2) {
                    queryCondition.pageCount = 3
                } else {
                    queryCondition.pageCount = 2
                }
                refreshList()
                rebuildList()
            }
            loadCollectWholeTid()
        }
        refreshList()
    }

    private fun refreshList(){
        // Modes 0 and 1 highlight the collect-time label, with a down arrow for 0 and an up arrow
        // for 1. Modes 2 and 3 highlight the update-time label, with down for 2 and up for 3. The
        // inactive label gets the neutral icon.
        if (queryCondition.pageCount == 0 || queryCondition.pageCount == 1) {
            collect_time_tv.setTextColor(CommonUtils.getColorRes(R.color.color_647DFF))
            collect_time_tv.setRightTextDrawable(
                if (queryCondition.pageCount == 0) {
                    CommonUtils.getDrawableRes(
                        R.mipmap.book_range_down_icon
                    )
                } else {
                    CommonUtils.getDrawableRes(
                        R.mipmap.book_range_up_icon
                    )
                }, 20f
            )
            update_time_tv.setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))
            update_time_tv.setRightTextDrawable(
                CommonUtils.getDrawableRes(
                    R.mipmap.book_range_no_icon
                ), 20f
            )
        } else {
            collect_time_tv.setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))
            collect_time_tv.setRightTextDrawable(
                CommonUtils.getDrawableRes(
                    R.mipmap.book_range_no_icon
                ), 20f
            )
            update_time_tv.setTextColor(CommonUtils.getColorRes(R.color.color_647DFF))
            update_time_tv.setRightTextDrawable(
                if (queryCondition.pageCount == 2) {
                    CommonUtils.getDrawableRes(
                        R.mipmap.book_range_down_icon
                    )
                } else {
                    CommonUtils.getDrawableRes(
                        R.mipmap.book_range_up_icon
                    )
                }, 20f
            )
        }
    }

    // Replaces the adapter rows with every kept page, sorted under the current mode and flattened
    // again, so rows loaded by scrolling survive a sort change.
    private fun rebuildList() {
        val list = mutableListOf<ShowBookBean>()
        bookBeans.forEach { booksBean ->
            sortGameLists(booksBean)
            list.addAll(buildShowItems(booksBean))
        }
        bookAdapter.setDataList(list)
        bookAdapter.notifyDataSetChanged()
    }

    // Sorts each group's gameList in place; the comparator is chosen by pageCount. Groups with
    // fewer than two works, or a pageCount outside 0 to 3, keep their order. It expects a non-null
    // BookBean with a non-null list.
    private fun sortGameLists(booksBean: BookBean?) {
        booksBean?.list!!.forEach { bookBean ->
            var gameList = bookBean.gameList
            when (queryCondition.pageCount) {
                0->{
                    if (gameList.size > 1)
                        gameList.sortWith(CreateTimeDescComparator())
                }
                1->{
                    if (gameList.size > 1)
                        gameList.sortWith(CreateTimeAscComparator())
                }
                2->{
                    if (gameList.size > 1)
                        gameList.sortWith(UpdateTimeDescComparator())
                }
                3->{
                    if (gameList.size > 1)
                        gameList.sortWith(UpdateTimeAscComparator())
                }
            }
        }
    }

    // Does nothing while the adapter's show-repeat flag is set; that flag marks the end of paging
    // until initUser clears it. An integer startDate switches to URL index 2; otherwise index2
    // picks the list. keyword carries the cursor from the previous page.
    fun initWebConfig() {
        if (!bookAdapter.isShowRepeat()) {
            var postIndex = if (queryCondition.startDate.checkIsInt()) 2 else index2
            bookPresenter.loadBook(
                BaseApplication.getMainApplication().webConfig.communityUrl + getListUrl(postIndex),
                queryCondition.keyword,
                queryCondition.sortType,
                qcMainActivity.user.token,
                queryCondition.repeatFlag,
                queryCondition.startDate
            )
        }
    }

    // Maps 0, 1 and 2 to the works, collect and tid-filtered collect paths; any other index leaves
    // url empty.
    private fun getListUrl(index: Int): String {
        var url = ""
        when (index) {
            0 -> url = BaseApplication.getMainApplication().webConfig.bookWorksList
            1 -> url = BaseApplication.getMainApplication().webConfig.bookCollectList
            2 -> url = BaseApplication.getMainApplication().webConfig.bookCollectListByTid
        }
        return url
    }

    override fun onData(loggable: Loggable?) {}

    override fun handleEventData(data: String?) {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_book_recent_browse_layout
    }

    // An empty page ends paging and refreshes the empty view. Outside a reset it returns, keeping
    // the existing rows. During a reset it falls through, so the empty page replaces the old rows.
    // A missing endTime also ends paging; otherwise endTime becomes the cursor for the next
    // request.
    override fun onBooksLoaded(bookBeans: BookBean?) {
        hideLoading()
        if (reloadPending) {
            book_swipe_refreshlayout.setRefreshing(false)
        }
        if (bookBeans != null) {
            if (bookBeans.list != null && bookBeans.list!!.isEmpty()) {
                bookAdapter.setShowRepeat(true)
                bookAdapter.notifyDataSetChanged()
                updateEmptyView()
                if (!reloadPending)
                    return
            }
        }
        this.appendBook(bookBeans)
        updateEmptyView()
        if (bookBeans?.endTime.isNullOrEmpty()){
            bookAdapter.setShowRepeat(true)
            return
        }
        queryCondition.keyword = bookBeans?.endTime

    }

    private fun hideLoading() {
        this.muxi_common_loading_framelayout.visibility = View.GONE
        this.muxi_common_loading_lav.cancelAnimation()
    }

    // Counts only work rows (type 1), so a list holding only date headers still shows the empty
    // layout.
    private fun updateEmptyView() {
        this.empty_layout.visibility =
            if (bookAdapter.getDataList().count { it.type == 1 } > 0) View.GONE else View.VISIBLE
    }

    // During a reset, the page replaces the adapter rows and becomes the only kept page, the
    // stored browseRepeat is pushed to the adapter and the flag is cleared. Otherwise its rows are
    // appended to the adapter's existing list.
    private fun appendBook(bookBeans: BookBean?) {
        this.bookBeans.add(bookBeans)
        val showBookData = buildShowItems(bookBeans)
        if (reloadPending) {
            bookAdapter.setDataList(showBookData)
            reloadPending = false
            bookAdapter.setBrowseRepeat(browseRepeat)
            this.bookBeans.clear()
            this.bookBeans.add(bookBeans)
        } else {
            bookAdapter.getDataList().addAll(showBookData)
        }
        bookAdapter.notifyDataSetChanged()
    }

    // Each group yields one type 0 header carrying its time, then one type 1 row per work; groups
    // of 2 and 3 works give 7 rows. A group with nine or fewer works sets show-repeat, which stops
    // further paging.
    private fun buildShowItems(bookBeans: BookBean?): List<ShowBookBean> {
        if (index2 == 1) {//收藏
            sortGameLists(bookBeans)
        }
        val list = mutableListOf<ShowBookBean>()
        bookBeans?.list!!.asIterable().forEach { bean ->
            if (bean.gameList.size <= 9) {
                if (!bookAdapter.isShowRepeat()) {
                    bookAdapter.setShowRepeat(true)
                }
            }
            list.add(
                ShowBookBean(
                    type = 0,
                    date = bean.time,
                    worksBean = null
                )
            )

            for (items in bean.gameList) {
                list.add(
                    ShowBookBean(
                        type = 1,
                        date = null,
                        worksBean = items
                    )
                )
            }
        }
        return list
    }

    // Called with the position that was passed to postBookInfo, so it still indexes the adapter
    // row that was tapped.
    override fun onCollectResult(isCollect: Boolean, position: Int) {
        if (isCollect) {
            showMessage(CommonUtils.getAppString(R.string.muxi_book_collect_success))
        } else {
            showMessage(CommonUtils.getAppString(R.string.muxi_book_cancel_collect))
        }
        if (index2 == 1) {//收藏状态下刷新
            // In collect mode the work is removed from the adapter rows and, by identity, from the
            // kept pages, so a later rebuildList does not bring it back. The range notify
            // refreshes the shifted positions; the date header stays even if its group empties.
            val removed = bookAdapter.getDataList()[position].worksBean
            this.bookBeans.forEach { it?.list?.forEach { bean -> bean.gameList.removeAll { w -> w === removed } } }
            bookAdapter.getDataList().removeAt(position)
            bookAdapter.notifyItemRemoved(position)
            bookAdapter.notifyItemRangeChanged(position, bookAdapter.itemCount)
            updateEmptyView()
        } else {//其他状态下只刷新当前item
            // Elsewhere is_fav is flipped in place and only that cell redrawn, so the next tap
            // picks the other endpoint.
            val it = bookAdapter.getDataList()[position].worksBean

            it?.is_fav = if (isCollect) 1 else 0
            bookAdapter.notifyItemChanged(position)

        }
    }

    // Replaces the channels offered by the next popup; a popup already open keeps its old list.
    override fun setTidList(tidList: List<BookTidBean>) {
        this.tidList = tidList
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(context, message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Public full reset: restarts paging from the first page, and in collect mode also reloads the
    // channel list.
    fun refreshAll() {
        initUser()
        initWebConfig()
        if (index2 == 1) {
            loadCollectWholeTid()
        }
    }

    // The result arrives through setTidList.
    private fun loadCollectWholeTid() {
        bookPresenter.loadTids(
            BaseApplication.getMainApplication().webConfig.communityUrl + BaseApplication.getMainApplication().webConfig.bookCollectWholeTid,
            qcMainActivity.user.token
        )
    }

}
