/*
 * Shows the update log as a list that grows page by page, fetching 10 entries per request from the
 * community API. Requests run as coroutines in this activity's main scope, with the blocking HTTP
 * call moved to the IO dispatcher. Both onCreate and the scroll listener call requestUpdate, which
 * skips the call while an earlier job is active. The page counter moves forward after each
 * successful response body, and the adapter's loadingOver flag stops further loads once a page
 * comes back empty or short. onDestroy cancels the scope.
 */
package com.renvafen.muxi.main.self.updatelog

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.renvafen.muxi.commonbase.activity.BaseActivity
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.mvp.view.BaseView
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.minitutorialcomponents.CommunityApi
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.self.updatelog.adapter.UpdateLogAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import java.io.IOException

class UpdateLogActivity : BaseActivity<BasePresenter<BaseView<ViewDataBinding>, Model>, ViewDataBinding>(), CoroutineScope {

    private val scope = MainScope()
    /**
     * Because the activity uses MainScope's context, launch starts on the main thread, and
     * cancel() in onDestroy stops any running job.
     */
    override val coroutineContext = scope.coroutineContext
    val api by lazy {
        // The trailing slash is added to the base URL; the !! throws if communityUrl cannot be
        // parsed.
        CommunityApi.HOLDER.createApi(HttpUrl.parse("${webConfig.communityUrl}/")!!)
    }

    val adapter by lazy {
        UpdateLogAdapter(ArrayList(), false)
    }

    /**
     * One-based page number, read through jumpToHomePage and advanced through setPage.
     */
    private var page = 1

    private var loadJob: Job? = null

    fun setPage(page: Int) {
        this.page = page
    }

    fun jumpToHomePage() = page

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(CommonUtils.getColorRes(R.color.white))
        setContentView(R.layout.activity_update_log)
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.update_recycler).apply {
            layoutManager = LinearLayoutManager(this@UpdateLogActivity)
        }

        findViewById<RecyclerView>(R.id.update_recycler).apply {
            adapter = this@UpdateLogActivity.adapter
        }

        // Load the next page once the last item is visible
        findViewById<RecyclerView>(R.id.update_recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // With 25 items, the last index is 24, so a load starts when position 24 is
                // visible. With no items, findLastVisibleItemPosition gives -1, which also passes
                // the check.
                if (lastVisibleItemPosition >= layoutManager.itemCount - 1) {
                    if (!adapter.loadingOver) {
                        requestUpdate()
                    }
                }
            }
        })
        requestUpdate()
    }

    fun requestUpdate() {
        if (loadJob?.isActive == true) return
        loadJob = launch {
            val request = try {
                // execute() blocks, so it runs on the IO dispatcher and the result is returned to
                // the main thread.
                withContext(Dispatchers.IO) {
                    api.requestUpdateInfo(user.token, "1", jumpToHomePage(), 10, BaseApplication.getAppInfo().versionCode, BaseApplication.getAppInfo().versionName).execute()
                }
            } catch (e: IOException) {
                return@launch
            }

            if (request.isSuccessful) {
                val response = request.body()
                response?.run {
                    // A null or empty page marks the list finished and shows the empty layout,
                    // even if earlier pages were already shown.
                    if (this.data.isNullOrEmpty()) {
                        adapter.setLoadingOver(true)
                        val emptyViewBack = findViewById<RelativeLayout>(R.id.update_empty_layout)
                        emptyViewBack.run {
                            visibility = View.VISIBLE
                        }
                    } else {
                        adapter.dataList.addAll(this.data!!)
                        // Pages hold up to 10 entries, matching the request size. For example,
                        // receiving 7 items means this was the last page.
                        if (this.data!!.size < 10) {
                            adapter.setLoadingOver(true)
                        }
                    }
                    adapter.notifyDataSetChanged()
                    // The page advances after any non-null body, including an empty one.
                    setPage(jumpToHomePage().plus(1))
                }
            } else {
                // For a response that is not a success, only a toast is shown and the page stays
                // the same.
                ToastUtils.show(this@UpdateLogActivity, request.message())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun showMessage2(msg: String?) {
    }
}
