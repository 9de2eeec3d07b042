/*
 * Shows the user's deleted works as a paged swipe-menu list and lets each one be restored. On
 * create it binds the views and asks a lazily created CollectionPresenter for page 1. It then sets
 * up the list, whose adapter reads the shared works list by reference. The presenter calls
 * showWorks with each page, which replaces or appends to that list. After a successful restore it
 * calls onRefreshRequested, which resets paging to page 1 and reloads.
 */
package com.renvafen.muxi.create.collection;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.create.bean.CollectionWorksBean;
import com.renvafen.muxi.create.collection.adapter.CollectionAdapter;
import com.renvafen.muxi.create.collection.mvp.CollectionPresenter;
import com.renvafen.muxi.create.collection.mvp.CollectionView;
import com.renvafen.muxi.main.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WorksCollectionActivity extends BaseActivity implements CollectionView {

    @BindView(R.id.common_back_iv)
    ImageView commonBackIv;
    @BindView(R.id.common_back_rl)
    RelativeLayout commonBackRl;
    @BindView(R.id.common_back_tv)
    TextView commonBackTv;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.common_save_tv)
    TextView commonSaveTv;
    @BindView(R.id.common_title_rl)
    RelativeLayout commonTitleRl;
    @BindView(R.id.work_list_collection_rv)
    SwipeMenuRecyclerView workListCollectionRv;
    @BindView(R.id.bottom_collection_tv)
    TextView bottomCollectionTv;
    @BindView(R.id.empty_collection_rl)
    LinearLayout emptyCollectionRl;

    CollectionAdapter adapter;
    CollectionPresenter presenter;

    /**
     * pageSize is sent as a string. page is 1-based: load-more increments it and a refresh resets
     * it to 1. total and totalPages are copied from each non-empty response.
     */
    String pageSize = "10";
    int page = 1;
    int total;
    int totalPages;

    /**
     * The adapter receives this list by reference, so changing it and calling notifyDataSetChanged
     * is how pages reach the screen.
     */
    List<CollectionWorksBean.ListBean> works = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_collection_activity);
        ButterKnife.bind(this);

        // The first page is requested before initView runs. Results are delivered on the main
        // thread after onCreate returns, so adapter is already set by then.
        CollectionPresenter presenter = (CollectionPresenter) detachView();
        presenter.loadWorks(webConfig.communityUrl + webConfig.getCollectionWorks, page, pageSize, user.token);

        initView();
    }

    private void initView() {
        commonBackTv.setText("作品列表");
        commonTitleTv.setText("作品回收站");

        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(CommonUtils.getColorRes(R.color.color_e9edf6));
        workListCollectionRv.setLayoutManager(new LinearLayoutManager(this));
        workListCollectionRv.addItemDecoration(itemDecoration);
        adapter = new CollectionAdapter(works, this);

        adapter.setRestoreListener(new CollectionAdapter.OnRestoreListener() {
            @Override
            public void onRestore(String projectId) {
                // The restore request carries an empty sign. On success the presenter calls
                // onRefreshRequested to reload from page 1.
                CollectionPresenter presenter = (CollectionPresenter) detachView();
                presenter.restoreWork(user.token, "", projectId);
            }
        });

        workListCollectionRv.setAdapter(adapter);
        // Turns on the swipe library's default load-more footer. loadMoreFinish in showWorks tells
        // it whether more pages remain.
        workListCollectionRv.useDefaultLoadMore();


        SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request, so showWorks sees a page other
                // than 1 and appends instead of replacing.
                page++;
                CollectionPresenter presenter = (CollectionPresenter) detachView();
                presenter.loadWorks(webConfig.communityUrl + webConfig.getCollectionWorks, page, pageSize, user.token);
            }
        };

        workListCollectionRv.setLoadMoreListener(mLoadMoreListener);
    }

    /**
     * Creates one CollectionPresenter attached to this view on the first call and returns that
     * same instance afterwards. Callers cast the result back to CollectionPresenter.
     */
    public BasePresenter detachView() {
        if (presenter == null) {
            presenter = new CollectionPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void showWorks(CollectionWorksBean workBean) {
        // A null bean, which the presenter passes on a request error, or an empty list swaps the
        // list for the empty-state layout.
        if (workBean == null || workBean.getList() == null || workBean.getList().size() == 0) {
            emptyCollectionRl.setVisibility(View.VISIBLE);
            workListCollectionRv.setVisibility(View.GONE);
        } else {
            emptyCollectionRl.setVisibility(View.GONE);
            total = workBean.getTotal();
            totalPages = workBean.getTotalPages();
            // Page 1 means either the first load or a reload after a restore, so the old rows are
            // dropped before the new ones are added.
            if (page == 1){
                works.clear();
            }
            works.addAll(workBean.getList());
            adapter.notifyDataSetChanged();
            // More remain while the loaded count differs from total. With total 23 and pageSize
            // 10, pages 1 and 2 give 10 and 20 (more to load), and page 3 gives 23 (done).
            workListCollectionRv.loadMoreFinish(false, works.size() != total);
        }
    }

    @Override
    public void onRefreshRequested() {
        // Resetting to page 1 makes showWorks replace the list, and scrolling to the top keeps the
        // view on the reloaded first rows.
        page = 1;
        workListCollectionRv.scrollToPosition(0);
        showMessage("已还原");
        CollectionPresenter presenter = (CollectionPresenter) detachView();
        presenter.loadWorks(webConfig.communityUrl + webConfig.getCollectionWorks, page, pageSize, user.token);
    }

    /**
     * Wired to the back row by WorksCollectionActivity_ViewBinding, which filters rapid repeat
     * clicks.
     */
    @OnClick(R.id.common_back_rl)
    public void onViewClicked() {
        finish();
    }

    /**
     * These BaseView callbacks take no action on this screen.
     */
    @Override
    public void onData(Loggable observable) {

    }

    @Override
    public void showMessage2(String message) {

    }
}
