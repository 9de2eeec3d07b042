/*
 * Shows one project's chapters in a draggable list and lets the user copy, delete, retype,
 * reorder, preview and open chapters in other screens. ChapterListPresenter loads the list and
 * calls back into showData, which builds the adapter, the drag helper and every click handler.
 * Most list changes end in addChapter or saveChapterList. These renumber chapterSort where needed,
 * mirror the list into the static QcMakerConstant.sChapterListInfo cache and upload it. Screens
 * opened for a result report back through onActivityResult, matched on the request code each
 * navigation passed. The project id must be set through setProjectId before onCreate runs, or come
 * back from saved state.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterCmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterListInfo;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean;
import com.renvafen.muxi.commonbase.customview.ChapterListPanel;
import com.renvafen.muxi.commonbase.customview.drag.ItemMoveCallback;
import com.renvafen.muxi.commonbase.customview.listener.LongPressDragListener;
import com.renvafen.muxi.commonbase.fragment.BaseViewPagerFragment;
import com.renvafen.muxi.commonbase.router.RouterHelper;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.workmanager.WorksManagerActivity;
import com.renvafen.muxi.maker.workmanager.chapterlist.adapter.ChapterListAdapter;
import com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.ChapterCollectionActivity;
import com.renvafen.muxi.maker.workmanager.chapterlist.dialog.ChapterOperationDialog;
import com.renvafen.muxi.maker.workmanager.chapterlist.mvp.ChapterListPresenter;
import com.renvafen.muxi.maker.workmanager.chapterlist.mvp.ChapterListView;
import com.renvafen.muxi.maker.workmanager.worksinfo.WorksInfoFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the presenter's ChapterListView. The presenter calls showData after a load,
 * onChapterCmdListLoaded while copying a chapter and onChapterCopyResult when the copy is written.
 */
public class ChapterListFragment extends BaseViewPagerFragment implements ChapterListView {

    @BindView(R2.id.id_chapter_create_tv)
    TextView mChapterCreateTv;
    @BindView(R2.id.id_chapter_list_rv)
    RecyclerView chapterListRv;
    @BindView(R2.id.id_chapters_num_tv)
    TextView chapterNumTv;
    @BindView(R2.id.id_works_words_num_tv)
    TextView worksWordsNumTv;

    /**
     * Created and attached in onCreate. loadUserInfo builds a new one if this is still null.
     */
    ChapterListPresenter presenter;
    /**
     * Until the first load this holds an empty placeholder for projectId. After that it is the
     * presenter's result, and addChapter and onActivityResult point its chapterInfoBeans at the
     * adapter's list.
     */
    private ChapterListInfo chapterListInfo;
    private String projectId;

    ItemTouchHelper itemTouchHelper;
    ChapterListAdapter chapterListAdapter;

    /**
     * Index where a result from the modify screen (request code 3) is written, and the index after
     * which a copied chapter is inserted. Callers set it before opening those flows.
     */
    private int editPosition;
    /**
     * List position that showData and the create result scroll back to, taken from the last
     * chapter or edit click.
     */
    private int scrollPosition;
    private boolean chapterCollectionChanged = false;

    /**
     * Set only when the host activity is a WorksManagerActivity. When it is null, onEditClick
     * leaves the is_money_play flag false.
     */
    private WorksManagerActivity worksManagerActivity;

    /**
     * Returns this so it can be chained after construction. onCreate reads projectId, so this must
     * come before the fragment is created.
     */
    public ChapterListFragment setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores projectId so that onCreate can restore it after the system recreates the
            // fragment, when setProjectId is not called again.
            outState.putString("project_id", projectId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to an empty id if the key is absent.
            projectId = savedInstanceState.getString("project_id", "");
        }
        presenter = new ChapterListPresenter();
        presenter.attachView(this);
        // Placeholder list so that saves have an object to work on before showData replaces it.
        chapterListInfo = new ChapterListInfo(projectId);
        chapterListInfo.setProjecrtId(projectId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.qc_maker_works_manager_chapter_list_fragment, null);
    }

    @Override
    protected void loadData() {
        // Binding happens on every load; the view fields stay null until this line runs.
        ButterKnife.bind(this, rootView);
        // Without a logged-in user nothing loads and the list stays empty.
        if (user != null) {
            ((ChapterListPresenter) loadUserInfo()).loadChapterList(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE, projectId, user.token);
            // Clearing the static flag means onVisibleToUser reloads only after other code sets
            // KEY_WORK_BACK to true again.
            QcMakerConstant.KEY_WORK_BACK = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WorksManagerActivity) {
            worksManagerActivity = (WorksManagerActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        if (user != null) {
            // Reloads on becoming visible only when the shared KEY_WORK_BACK flag asks for it, so
            // switching pages does not reload each time.
            if (QcMakerConstant.KEY_WORK_BACK) {
                ((ChapterListPresenter) loadUserInfo()).loadChapterList(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE, projectId, user.token);
            }
        }
    }

    @Override
    public void showData(IMakeBean chapterList) {
        // A null or empty result returns before the adapter, drag helper and create-button
        // listener are set up. The adapter stays null, so addChapter and refreshWordCount return
        // early after such a load.
        chapterListInfo = (ChapterListInfo) chapterList;
        if (chapterListInfo == null || chapterListInfo.chapterInfoBeans.size() == 0) {
            return;
        } else {
            // Sorts in place by ChapterInfoBean's own Comparable order before the adapter receives
            // the list.
            Collections.sort(chapterListInfo.chapterInfoBeans);
        }

        // Every successful load rebuilds the layout manager, adapter and touch handling from
        // scratch.
        chapterListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // MessageFormat applies locale grouping to numbers, so in an English locale a count of
        // 1234 shows as "1,234".
        showChapterNum(MessageFormat.format("{0}", chapterListInfo.chapterInfoBeans.size()));
        chapterListAdapter = new ChapterListAdapter(chapterListInfo.chapterInfoBeans);
        chapterListAdapter.setChapterItemListener(new ChapterListAdapter.ChapterItemListener() {
            @Override
            public void onChapterClick(final int position) {
                // The bean is read from the adapter at the clicked index. editPosition is stored
                // so that the modify screen's result (request code 3) replaces this same row.
                final ChapterInfoBean bean = chapterListAdapter.getItems().get(position);
                editPosition = position;
                scrollPosition = position;
                openModifyChapter(bean);
            }

            @Override
            public void onTryClick(final ChapterInfoBean bean) {
                openChapterPreview(bean);
            }

            @Override
            public void onCopyClick(final int position, final ChapterInfoBean bean) {
                // The name field is prefilled with the source name plus "(1)", so "Intro" becomes
                // "Intro(1)". The length limit of 30 is passed along with the name-limit message.
                final CommonOptionsDialog optionsDialog = new CommonOptionsDialog(getContext(), CommonUtils.getAppString(R.string.qc_maker_copy_chapter),
                        MessageFormat.format("{0}(1)", bean.chapterName), true, CommonUtils.getAppString(R.string.qc_maker_works_chapter_name_limit), 30);
                optionsDialog.setHint(CommonUtils.getAppString(R.string.qc_maker_write_chapter_name));
                optionsDialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {
                    @Override
                    public void onConfirm(String content) {
                        // One-shot flag that makes addChapter insert the copy right after the
                        // source row instead of appending it; addChapter clears it.
                        insertAfterEdit = true;
                        editPosition = position;
                        // a copy of the start chapter becomes a normal chapter
                        int copyType = bean.chapterType == 0 ? 1 : bean.chapterType;
                        // The copy gets a fresh id but keeps the source's sort value and settings.
                        // The path template passed to loadChapterCmdList uses String.replace,
                        // which appends the source id after every underscore in the template. The
                        // copy is added only when onChapterCmdListLoaded fires.
                        final ChapterInfoBean copyBean = new ChapterInfoBean(CommonUtils.generateId(), content, copyType,
                                bean.chapterSort, bean.chartperExpression, bean.roles, bean.endSetting, bean.chapterBgMusic, bean.chapterBgImage, 0, bean.showAnimation, bean.showBgMove);
                        ((ChapterListPresenter) loadUserInfo()).loadChapterCmdList(QcBaseFilePath.NewInstance().QINGCHENG__FILE_EX.replace("_", "_" + bean.chapterId), projectId, user.token, copyBean);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                optionsDialog.show();
            }

            @Override
            public void onDeleteClick(final int position, final ChapterInfoBean bean) {
                ChapterOperationDialog dialog = new ChapterOperationDialog(ChapterListFragment.this.getContext(),
                        ChapterListFragment.this.getResources().getString(R.string.qc_maker_prompt),
                        ChapterListFragment.this.getResources().getString(R.string.qc_maker_chapter_delete),
                        ChapterListFragment.this.getResources().getString(R.string.confirm),
                        ChapterListFragment.this.getResources().getString(R.string.cancel));
                dialog.setListener(new ChapterOperationDialog.OnChooseListener() {
                    @Override
                    public void onChoose(int choose) {
                        // Only choose value 1 deletes; any other value leaves the list as is.
                        if (choose == 1) {
                            ((ChapterListPresenter) loadUserInfo()).deleteChapter(projectId, (ChapterInfoBean) chapterListAdapter.getItems().get(position));
                            // The presenter receives the bean before the row is removed by index.
                            // Removal from the static cache matches on chapterId.
                            removeChapterFromCache(bean);
                            chapterListInfo.chapterInfoBeans.remove(position);
                            chapterListAdapter.notifyDataSetChanged();
                            showChapterNum(MessageFormat.format("{0}", chapterListInfo.chapterInfoBeans.size()));
                            // The count and word total are recomputed from the shortened list
                            // before it is saved and uploaded.
                            refreshWordCount();
                            saveChapterList(chapterListInfo);
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void onChangeClick(final int position, final ChapterInfoBean bean) {
                // Type 1 gets a panel whose second-alternate option is not used. Every other type
                // gets one whose second-alternate option turns the chapter back into type 1.
                boolean isNormal = bean.chapterType == 1;
                final ChapterListPanel chapterListPanel;
                if (isNormal) {
                    chapterListPanel = new ChapterListPanel(false, true, ChapterListFragment.this.getActivity(), "设为初始章节", "设为结局章节", "");
                } else {
                    chapterListPanel = new ChapterListPanel(false, false, ChapterListFragment.this.getActivity(), "设为初始章节", "设为普通章节", "");
                }
                chapterListPanel.setListener(new ChapterListPanel.ChapterListListener() {
                    @Override
                    public void onFirstClick() {
                        if (chapterListAdapter == null) {
                            return;
                        }
                        if (chapterListAdapter.getItems() == null) {
                            return;
                        }
                        // only one start chapter: demote the previous one to a normal chapter
                        for (int i = 0; i < chapterListAdapter.getItems().size(); i++) {
                            ChapterInfoBean beans = (ChapterInfoBean) chapterListAdapter.getItems().get(i);
                            if (beans.chapterType == 0) {
                                if (!beans.chapterId.equals(bean.chapterId)) {
                                    beans.chapterType = 1;
                                }
                            }
                        }
                        // After every other type-0 chapter has been set to 1, this one becomes the
                        // only type 0.
                        bean.chapterType = 0;
                        // Passing null inserts nothing; addChapter only renumbers chapterSort in
                        // displayed order, then saves and uploads.
                        ChapterListFragment.this.addChapter(null);
                        chapterListAdapter.notifyDataSetChanged();
                        chapterListPanel.dismiss();
                    }

                    @Override
                    public void onSecondClick() {
                        // Sets type 2, which is the same type the create panel opens under the
                        // qc_maker_chapte_make_end title. It then saves and offers a second dialog
                        // in which choice 1 opens the modify screen for this row.
                        bean.chapterType = 2;
                        ChapterListFragment.this.addChapter(null);
                        chapterListAdapter.notifyDataSetChanged();
                        chapterListPanel.dismiss();
                        ChapterOperationDialog dialog = new ChapterOperationDialog(ChapterListFragment.this.getContext(),
                                ChapterListFragment.this.getResources().getString(R.string.qc_maker_prompt),
                                ChapterListFragment.this.getResources().getString(R.string.qc_maker_endinfo_moveseting),
                                ChapterListFragment.this.getResources().getString(R.string.qc_maker_endinfo_leftseting),
                                ChapterListFragment.this.getResources().getString(R.string.qc_maker_endinfo_rightseting));

                        dialog.setListener(new ChapterOperationDialog.OnChooseListener() {
                            @Override
                            public void onChoose(int choose) {
                                if (choose == 1) {
                                    // Stores the row index so that the modify screen's result
                                    // replaces this row.
                                    editPosition = position;
                                    openModifyChapter(bean);
                                }
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onSecondAlternateClick() {
                        // Sets type 1 and saves, using the same renumber and upload path as the
                        // other options.
                        bean.chapterType = 1;
                        ChapterListFragment.this.addChapter(null);
                        chapterListAdapter.notifyDataSetChanged();
                        chapterListPanel.dismiss();
                    }

                    @Override
                    public void onTitleFirstClick() {

                    }

                    @Override
                    public void onTitleSecondClick() {

                    }

                    @Override
                    public void onTitleThirdClick() {

                    }
                });
                chapterListPanel.show();
            }

            @Override
            public void onEditClick(int position, ChapterInfoBean bean) {
                // The chapter is taken from the adapter by position rather than from the bean
                // parameter.
                ChapterInfoBean chapterInfoBean = (ChapterInfoBean) chapterListAdapter.getItems().get(position);
                scrollPosition = position;

                boolean isMoneyPlay = false;
                if (worksManagerActivity != null) {
                    // Requires the host's first fragment to be a WorksInfoFragment. A null
                    // anywhere along the works-info chain leaves the flag false.
                    WorksInfoBean worksInfoBean = ((WorksInfoFragment) worksManagerActivity.fragments[0]).getWorksInfo();
                    if (worksInfoBean != null && worksInfoBean.worksTemplateInfoBean != null) {
                        if (worksInfoBean.worksTemplateInfoBean.worksPlay != null) {
                            // Only a worksPlay sid of exactly 1 sets the is_money_play extra.
                            if (worksInfoBean.worksTemplateInfoBean.worksPlay.sid == 1) {
                                isMoneyPlay = true;
                            }
                        }
                    }
                }
                // Request code 36 makes onActivityResult reload the whole list when the editor
                // returns.
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/create_area").withSerializable("chapter_info",
                        chapterInfoBean).withString("project_id", projectId)
                        .withString("chapter_id", chapterInfoBean.chapterId).withBoolean("isFromManager", true)
                        .withBoolean("is_money_play", isMoneyPlay).navigation(ChapterListFragment.this
                        .getActivity(), 36);
            }

            @Override
            public void onAddClick() {
                // Request code 38 reloads the list on return and sets chapterCollectionChanged.
                Intent intent = new Intent(getContext(), ChapterCollectionActivity.class);
                intent.putExtra("projectId", projectId);
                startActivityForResult(intent, 38);
            }
        });
        // Dragging swaps adapter entries on each reported move and notifies the adapter. When the
        // drag ends, the new order is renumbered and saved.
        itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback() {
            @Override
            public void onMove(int srcPosition, int targetPosition) {
                // Positions past the end of the list are ignored so that Collections.swap cannot
                // throw IndexOutOfBoundsException.
                if (srcPosition >= chapterListAdapter.getItems().size() || targetPosition >= chapterListAdapter.getItems().size()) {
                    return;
                }

                // Each reported move swaps just two entries of the adapter's list. A row dragged
                // from 0 to 2 through two steps ends as B, C, A from A, B, C.
                Collections.swap(chapterListAdapter.getItems(), srcPosition, targetPosition);
            }

            @Override
            public void onMoved(int srcPosition, int targetPosition) {
                if (srcPosition >= chapterListAdapter.getItems().size() || targetPosition >= chapterListAdapter.getItems().size()) {
                    return;
                }

                chapterListAdapter.notifyItemMoved(srcPosition, targetPosition);
            }

            @Override
            public void onDragFinished(RecyclerView.ViewHolder viewHolder) {
                // Only here does the new order reach chapterSort and storage; the swaps during the
                // drag change the adapter's list alone.
                ChapterListFragment.this.addChapter(null);
                chapterListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean canDrop(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return true;
            }
        });

        itemTouchHelper.attachToRecyclerView(chapterListRv);
        // A long press starts a drag only on ChapterItemHolder rows; other view types in the list
        // cannot be dragged.
        chapterListRv.addOnItemTouchListener(new LongPressDragListener(chapterListRv) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                if (vh instanceof ChapterListAdapter.ChapterItemHolder) {
                    itemTouchHelper.startDrag(vh);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }
        });
        chapterListRv.setAdapter(chapterListAdapter);
        // Restores the position of the last clicked or edited chapter after the list is rebuilt.
        chapterListRv.scrollToPosition(scrollPosition);
        refreshWordCount();

        // The three title options open the create screen with type 1, 2 or 3. The new chapter
        // reuses the selected chapter's expression, and when no row is selected (position -1) the
        // panel just closes.
        mChapterCreateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                final ChapterListPanel chapterListPanel = new ChapterListPanel(true, false,
                        ChapterListFragment.this.getActivity(), "新建普通章节", "新建结局章节", "新建子剧情章节");
                chapterListPanel.setListener(new ChapterListPanel.ChapterListListener() {
                    @Override
                    public void onFirstClick() {

                    }

                    @Override
                    public void onSecondClick() {

                    }

                    @Override
                    public void onSecondAlternateClick() {

                    }

                    @Override
                    public void onTitleFirstClick() {
                        chapterListPanel.dismiss();
                        ChapterInfoBean chapterInfoBean = null;
                        if (chapterListAdapter != null) {
                            int position = chapterListAdapter.getSelectedPosition();
                            if (position != -1) {
                                chapterInfoBean = (ChapterInfoBean) chapterListAdapter.getItems().get(position);
                                openCreateChapter(CommonUtils.getAppString(R.string.qc_maker_chapte_make_normal), 1, chapterInfoBean.chartperExpression);
                            }
                        }
                    }

                    @Override
                    public void onTitleSecondClick() {
                        chapterListPanel.dismiss();
                        ChapterInfoBean chapterInfoBean = null;
                        if (chapterListAdapter != null) {
                            int position = chapterListAdapter.getSelectedPosition();
                            if (position != -1) {
                                chapterInfoBean = (ChapterInfoBean) chapterListAdapter.getItems().get(position);
                                openCreateChapter(CommonUtils.getAppString(R.string.qc_maker_chapte_make_end), 2, chapterInfoBean.chartperExpression);
                            }
                        }
                    }

                    @Override
                    public void onTitleThirdClick() {
                        chapterListPanel.dismiss();
                        ChapterInfoBean chapterInfoBean = null;
                        if (chapterListAdapter != null) {
                            int position = chapterListAdapter.getSelectedPosition();
                            if (position != -1) {
                                chapterInfoBean = (ChapterInfoBean) chapterListAdapter.getItems().get(position);
                                openCreateChapter(CommonUtils.getAppString(R.string.qc_maker_chapter_make_child), 3, chapterInfoBean.chartperExpression);
                            }
                        }
                    }
                });
                chapterListPanel.show();
                // Reports the click to Sensors analytics after the panel is shown.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Opens the modify screen with request code 3. onActivityResult writes the returned chapter at
     * editPosition, so callers set that field first.
     */
    public void openModifyChapter(final ChapterInfoBean bean) {
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/create_new_chapter")
                .withString("title", CommonUtils.getAppString(R.string.qc_maker_modify_chapter))
                .withString("project_id", projectId)
                .withInt("type", bean.chapterType)
                .withSerializable("chapter", bean)
                .withString("back_page_name", CommonUtils.getAppString(R.string.qc_maker_works_manager_title))
                .navigation(getActivity(), 3);

    }

    /**
     * Drops cache entries whose chapterId matches the given bean. It does nothing when the static
     * cache or its list is null.
     */
    public void removeChapterFromCache(final ChapterInfoBean bean) {
        if (QcMakerConstant.sChapterListInfo != null && QcMakerConstant.sChapterListInfo.chapterInfoBeans != null) {
            List<ChapterInfoBean> chapterInfoBeans = QcMakerConstant.sChapterListInfo.chapterInfoBeans;
            for (int i = 0; i < chapterInfoBeans.size(); i++) {
                ChapterInfoBean bean1 = chapterInfoBeans.get(i);
                if (bean.chapterId.equals(bean1.chapterId)) {
                    QcMakerConstant.sChapterListInfo.chapterInfoBeans.remove(i);
                }
            }
        }
    }

    /**
     * Opens the create screen with request code 1. onActivityResult passes the returned chapter to
     * addChapter, which appends it.
     */
    public void openCreateChapter(final String title, int type, ChartperExpressionBean chartperExpressionBean) {
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/create_new_chapter").withString("project_id", projectId)
                .withString("title", title).withInt("type", type).withSerializable("chapter_expression", chartperExpressionBean)
                .withString("back_page_name", CommonUtils.getAppString(R.string.qc_maker_works_manager_title))
                .navigation(getActivity(), 1);

    }

    /**
     * Opens the preview route with the chapter and project ids in a bundle. No result is expected
     * back.
     */
    private void openChapterPreview(final ChapterInfoBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("CHAPTER_ID", bean.chapterId);
        bundle.putString("project_id", projectId);
        RouterHelper.getInstance().navigate("/qc_maker/qingcheng/maker/create_area/pre", bundle);
    }

    /**
     * Returns the presenter and recreates it if needed. Callers cast the result back to
     * ChapterListPresenter to reach the list-specific calls.
     */
    public BasePresenter loadUserInfo() {
        if (presenter == null) {
            presenter = new ChapterListPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * The text is parsed back into an int for the maker info, so it must be a plain decimal
     * string; the callers pass String.valueOf sums. Text such as "1,234" would throw
     * NumberFormatException.
     */
    public void showWordsNum(final String wordsNum) {
        worksWordsNumTv.setText(wordsNum);
        BaseApplication.getInstance().getMakerInfo().setWordsNum(Integer.parseInt(wordsNum));
    }

    public void showChapterNum(final String chapterNum) {
        chapterNumTv.setText(chapterNum);
    }

    @Override
    public void onMessageReceived(String s) {

    }

    @Override
    public void onChapterCmdListLoaded(ChapterInfoBean bean, ChapterCmdListBean chapterCmdListBean) {
        // Runs during a copy once the source's command list has loaded. The copy takes the
        // source's word count, and the list's header fields are overwritten with the copy's values
        // so that the saved file describes the new chapter.
        bean.chapterWords = chapterCmdListBean.chapterWords;
        {
            chapterCmdListBean.chapterName = bean.chapterName;
            chapterCmdListBean.chapterId = bean.chapterId;
            chapterCmdListBean.chapterType = bean.chapterType;
            chapterCmdListBean.chapterSort = bean.chapterSort;
            chapterCmdListBean.endSetting = bean.endSetting;
            chapterCmdListBean.chartperExpression = bean.chartperExpression;
            chapterCmdListBean.chapterBgImage = bean.chapterBgImage;
            chapterCmdListBean.chapterBgMusic = bean.chapterBgMusic;
            chapterCmdListBean.showAnimation = bean.showAnimation;
            chapterCmdListBean.showBgMove = bean.showBgMove;
        }

        // Both the current and the history sequence lists are passed to BubbleIdAssigner together
        // with the copy's chapter id.
        BubbleIdAssigner.getInstance().assignIds(chapterCmdListBean.sequenceList, "-1", bean.chapterId);
        BubbleIdAssigner.getInstance().assignIds(chapterCmdListBean.historySequenceList, "-1", bean.chapterId);
        ((ChapterListPresenter) loadUserInfo()).copyChapter(QcBaseFilePath.NewInstance().QINGCHENG__FILE_EX.replace("_", "_" + bean.chapterId), projectId, chapterCmdListBean, user.token);
        // Raises the session's chapter count by one for the new copy.
        BaseApplication.getInstance().getMakerSession().setChapterNum(BaseApplication.getInstance().getMakerSession().chaptersNum + 1);
        // Because onConfirm set insertAfterEdit, the copy lands right after its source row.
        addChapter(bean);
    }

    /**
     * With a bean, the chapter is inserted, and in every case the list is renumbered, saved and
     * uploaded. A null bean only renumbers and saves. Nothing happens before the first successful
     * load, while the adapter is still null.
     */
    private void addChapter(final ChapterInfoBean bean) {
        if (chapterListAdapter == null) {
            return;
        }
        if (bean != null) {
            if (insertAfterEdit) {
                insertAfterEdit = false;
                // Copying the row at index 2 places the copy at index 3 and shifts later rows down
                // by one.
                chapterListInfo.chapterInfoBeans.add(editPosition + 1, bean);
            } else {
                chapterListInfo.chapterInfoBeans.add(bean);
            }
            chapterListAdapter.notifyDataSetChanged();
            showChapterNum(MessageFormat.format("{0}", chapterListInfo.chapterInfoBeans.size()));
            refreshWordCount();
            if (QcMakerConstant.sChapterListInfo != null) {
                // saveChapterList below rebuilds the cache from the full list anyway.
                QcMakerConstant.sChapterListInfo.chapterInfoBeans.add(bean);
            }
        }

        // renumber the chapters in their displayed order
        if (chapterListInfo != null) {
            // The adapter's list is taken as the source of truth because drags and edits change
            // that list. After a drag from A, B, C to C, A, B, the sort values become C=0, A=1,
            // B=2.
            chapterListInfo.chapterInfoBeans = chapterListAdapter.getItems();
            for (int i = 0; i < chapterListInfo.chapterInfoBeans.size(); i++) {
                chapterListInfo.chapterInfoBeans.get(i).chapterSort = i;
            }
        }
        saveChapterList(chapterListInfo);
    }

    /**
     * With a non-null list, it gives the list to the presenter, refills the shared static list in
     * place so that holders of that list object see the change, and then uploads. A null list does
     * nothing.
     */
    public void saveChapterList(ChapterListInfo chapterListInfo) {
        if (chapterListInfo != null) {
            loadUserInfo().setData(chapterListInfo);
            QcMakerConstant.sChapterListInfo.chapterInfoBeans.clear();
            QcMakerConstant.sChapterListInfo.chapterInfoBeans.addAll(chapterListInfo.chapterInfoBeans);
            ((ChapterListPresenter) loadUserInfo()).uploadChapterList(projectId, user.token);
        }
    }

    /**
     * Sums chapterWords over all chapters; for example, 120 and 300 show as "420". It returns
     * early while the adapter is null, which is before any successful load.
     */
    private void refreshWordCount() {
        if (chapterListAdapter == null) {
            return;
        }
        int wordsCount = 0;
        for (int i = 0; i < chapterListInfo.chapterInfoBeans.size(); i++) {
            wordsCount = wordsCount + chapterListInfo.chapterInfoBeans.get(i).chapterWords;
        }
        showWordsNum(String.valueOf(wordsCount));
    }

    /**
     * Only success shows a toast; a failed copy is silent here.
     */
    @Override
    public void onChapterCopyResult(boolean successful) {
        if (successful) {
            ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.qc_maker_chapte_copy_success));
        }
    }

    /**
     * Set by the copy confirmation and cleared the next time addChapter receives a bean.
     */
    private boolean insertAfterEdit = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches the request code used when the screen was opened: 3 for modify, 1 for
        // create, 36 for the editor and 38 for the chapter collection.
        switch (requestCode) {
            case 3:
                // Only resultCode 1 with a chapter extra changes the list. Any other result,
                // including a cancel, leaves it unchanged.
                if (resultCode == 1) {
                    if (data != null) {
                        Serializable chapterSerializable = data.getSerializableExtra("chapter");
                        if (chapterSerializable != null && chapterListAdapter != null) {
                            ChapterInfoBean bean = (ChapterInfoBean) chapterSerializable;
                            // Replaces the row at the stored editPosition and redraws just that
                            // row before saving.
                            this.chapterListAdapter.getItems().set(editPosition, bean);
                            this.chapterListAdapter.notifyItemChanged(editPosition);
                            if (this.chapterListInfo != null) {
                                this.chapterListInfo.chapterInfoBeans = this.chapterListAdapter.getItems();
                            }
                            saveChapterList(chapterListInfo);
                        }
                    }
                }
                break;
            case 1:
                if (resultCode == 1) {
                    if (data != null) {
                        Serializable chapterSerializable = data.getSerializableExtra("chapter");
                        if (chapterSerializable != null && chapterListAdapter != null) {
                            ChapterInfoBean bean = (ChapterInfoBean) chapterSerializable;
                            // A newly created chapter is appended, then the list scrolls to the
                            // position of the last click.
                            addChapter(bean);
                            chapterListRv.scrollToPosition(scrollPosition);
                        }
                    }
                }
                break;

            // Reloads the list through the presenter, and right away shows a word count summed
            // from the static cache.
            case 36:
            case 38:
                ((ChapterListPresenter) loadUserInfo()).loadChapterList(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE, projectId, user.token);
                if (requestCode == 38) {
                    // Only a return from the chapter collection screen sets this flag.
                    chapterCollectionChanged = true;
                }
                if (chapterListAdapter != null && QcMakerConstant.sChapterListInfo != null && QcMakerConstant.sChapterListInfo.chapterInfoBeans != null) {
                    List<ChapterInfoBean> chapterInfoBeans = QcMakerConstant.sChapterListInfo.chapterInfoBeans;
                    int wordsCount = 0;
                    for (int i = 0; i < chapterInfoBeans.size(); i++) {
                        wordsCount = wordsCount + chapterInfoBeans.get(i).chapterWords;
                    }
                    showWordsNum(String.valueOf(wordsCount));
                }
                break;
        }
    }
}
