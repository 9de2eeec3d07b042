/*
 * Shows a project's chapter recycle bin and lets the user restore or remove entries. On creation
 * it reads the project id, asks the presenter to load the list, and sets up the RecyclerView,
 * whose adapter shares the chapters list with this activity. Restore and delete taps from the
 * adapter go to the presenter and record the tapped row in selectedPosition. The presenter later
 * calls back into the view methods here, which remove that row and switch between the empty
 * placeholder and the bottom text.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.customview.BottomDialog;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.workmanager.chapterlist.bean.ChapterCollectionListBean;
import com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.api.ChapterCollectionPresenter;
import com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.api.ChapterCollectionView;
import com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.adapter.ChapterCollectionAdapter;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 结构回收站
 */

public class ChapterCollectionActivity extends BaseMakeActivity implements ChapterCollectionView {

    @BindView(R.id.common_back_iv)
    ImageView mCommonBackIv;
    @BindView(R.id.common_back_tv)
    TextView mCommonBackTv;
    @BindView(R.id.common_back_rl)
    RelativeLayout mCommonBackRl;
    @BindView(R.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R.id.common_save_tv)
    TextView mCommonSaveTv;
    @BindView(R.id.common_title_rl)
    RelativeLayout mCommonTitleRl;
    @BindView(R.id.chapter_list_collection_rv)
    RecyclerView mChapterListCollectionRv;
    @BindView(R.id.bottom_collection_tv)
    TextView mBottomCollectionTv;
    @BindView(R.id.empty_collection_rl)
    LinearLayout mEmptyCollectionRl;
    private ChapterCollectionPresenter presenter;
    private ChapterCollectionAdapter adapter;

    /**
     * Read from the launching intent's projectId extra and left null if the extra is missing; it
     * is passed with every presenter request made here.
     */
    private String projectId;

    //用于标记当前选中的折叠对象
    private int selectedPosition;
    //用于描述折叠匹配的对象
    private List<ChapterCollectionListBean> chapters = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_chapter_collection_activity);
        ButterKnife.bind(this);
        setStatusBarColor(-1);
        // Must run before the load request so projectId is set. The list result is delivered on
        // the main thread after onCreate returns, so the adapter built in initView exists by the
        // time showChapters runs.
        initIntentData();
        ((ChapterCollectionPresenter) getChapterPresenter()).loadChapterList(webConfig.aipToolUrl + webConfig.getDeleteChapter, projectId, user.token);
        initView();
    }

    private void initView() {
        mCommonBackTv.setText("作品管理");
        mCommonTitleTv.setText("章节回收站");
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(CommonUtils.getColorRes(R.color.color_e9edf6));
        mChapterListCollectionRv.setLayoutManager(new LinearLayoutManager(this));
        mChapterListCollectionRv.addItemDecoration(itemDecoration);
        // The adapter gets the same list instance that showChapters and the remove methods mutate,
        // so those methods edit it in place and only notify.
        adapter = new ChapterCollectionAdapter(chapters, this);
        adapter.setListener(new ChapterCollectionAdapter.OnChapterActionListener() {
            @Override
            public void onChapterRestore(ChapterCollectionListBean bean, int position) {
                ((ChapterCollectionPresenter) getChapterPresenter()).restoreChapter(user.token, bean, projectId);
                // Recorded after the request starts, but the result arrives later on the main
                // thread, so removeRestoredChapter reads this index. Example: with three rows,
                // restoring row 1 stores 1 and success removes chapters.get(1), leaving two.
                selectedPosition = position;
            }

            @Override
            public void onChapterDelete(final String structureName, final int position, final ChapterInfoBean chapterInfo) {

                final BottomDialog dialog = new BottomDialog(ChapterCollectionActivity.this, R.layout.qc_maker_works_manager_chapter_collection_dialog, Gravity.CENTER, true);

                final TextView rightChooseTv = (TextView) dialog.findViewById(R.id.rightchoose_tv);
                TextView leftChooseTv = (TextView) dialog.findViewById(R.id.leftchoose_tv);
                TextView chapterDeleteTip = (TextView) dialog.findViewById(R.id.chapter_delete_tip);
                // Type 3 only swaps the prompt text; other types keep the layout's default prompt.
                if(chapterInfo.chapterType==3){
                    chapterDeleteTip.setText("确定清除该子剧情章节吗？");
                }
                // The right button only dismisses the dialog; the left one confirms.
                rightChooseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                leftChooseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ChapterCollectionPresenter) getChapterPresenter())
                                .moveChapterToRecycle(user.token, structureName, projectId);
                        // Stored only on confirmation, so cancelling leaves the previous index
                        // untouched for removeDeletedChapter.
                        selectedPosition = position;
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
        mChapterListCollectionRv.setAdapter(adapter);
    }


    private void initIntentData() {
        if (getIntent() != null) {
            projectId = getIntent().getStringExtra("projectId");
        }
    }

    @OnClick(R.id.common_back_rl)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.common_back_rl) {
            finish();
        }
    }

    @Override
    public void onData(Loggable data) {

    }

    @Override
    public void showChapters(List<ChapterCollectionListBean> chapters) {
        // A null list comes from the presenter's failure path; treating it as empty shows the
        // placeholder.
        if (chapters == null) {
            chapters = new ArrayList<>();
        }
        if (chapters.size() == 0) {
            mEmptyCollectionRl.setVisibility(View.VISIBLE);
            mBottomCollectionTv.setVisibility(View.GONE);
        } else {
            mEmptyCollectionRl.setVisibility(View.GONE);
            mBottomCollectionTv.setVisibility(View.VISIBLE);
        }
        // Reverses the incoming list in place so the server's last entry appears first, then
        // copies it into the adapter's list rather than replacing the reference the adapter holds.
        Collections.reverse(chapters);
        this.chapters.clear();
        this.chapters.addAll(chapters);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage2(String message) {
    }

    @Override
    public void removeRestoredChapter() {
        // Removes the row saved in selectedPosition when restore was tapped, then updates the
        // empty placeholder the same way showChapters does.
        chapters.remove(selectedPosition);
        adapter.notifyDataSetChanged();
        if (chapters.size() == 0) {
            mEmptyCollectionRl.setVisibility(View.VISIBLE);
            mBottomCollectionTv.setVisibility(View.GONE);
        } else {
            mEmptyCollectionRl.setVisibility(View.GONE);
            mBottomCollectionTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeDeletedChapter() {
        // Same as the restore case, but for the index saved when the delete dialog was confirmed.
        chapters.remove(selectedPosition);
        adapter.notifyDataSetChanged();
        if (chapters.size() == 0) {
            mEmptyCollectionRl.setVisibility(View.VISIBLE);
            mBottomCollectionTv.setVisibility(View.GONE);
        } else {
            mEmptyCollectionRl.setVisibility(View.GONE);
            mBottomCollectionTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates and attaches the presenter on first use, so every later call shares one instance;
     * callers cast the BasePresenter return to ChapterCollectionPresenter.
     */
    public BasePresenter getChapterPresenter() {
        if (presenter == null) {
            presenter = new ChapterCollectionPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

}
