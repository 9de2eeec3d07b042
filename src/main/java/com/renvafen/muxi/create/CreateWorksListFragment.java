/*
 * Shows the signed-in user's works as a paged list with pull-to-refresh, swipe-to-delete, cover
 * replacement and an optional ad banner header, acting as the view that WorksPresenter calls back.
 * initView creates the presenter, binds views and listeners, and requests banners, tutorials and
 * notices. onResume and onRefresh reset pageIndex to 1 and set refreshRequested, so the next
 * showWorks replaces the list instead of appending to it. Scrolling to the last row calls initUser
 * for the next page until the adapter's edit mode marks the last page. Cover changes come back
 * through onActivityResult by request code and use selectedPosition, set when a cover is tapped,
 * to find the work to update.
 */
package com.renvafen.muxi.create;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.customview.recyclerviewbanner.BannerSnapHelper;
import com.renvafen.muxi.commonbase.customview.recyclerviewbanner.ScaleLayoutManager;
import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.MiniTutorialCompentBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.imagepicker.CoverDialog;
import com.renvafen.muxi.commonbase.utils.imagepicker.ImagePicker;
import com.renvafen.muxi.commonbase.utils.imagepicker.bean.UpImageBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;
import com.renvafen.muxi.create.adapter.AdBannerAdapter;
import com.renvafen.muxi.create.adapter.WorksListAdapter;
import com.renvafen.muxi.create.bean.AdBannerData;
import com.renvafen.muxi.create.bean.CreateWorksBean;
import com.renvafen.muxi.create.bean.NoticeBean;
import com.renvafen.muxi.create.bean.WorksInfoListBean;
import com.renvafen.muxi.create.optionlog.OptionLogDialog;
import com.renvafen.muxi.create.notice.NoticeDialog;
import com.renvafen.muxi.create.mvp.WorksPresenter;
import com.renvafen.muxi.create.mvp.WorksView;
import com.renvafen.muxi.create.collection.WorksCollectionActivity;
import com.renvafen.muxi.main.QcMainActivity;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.webactivity.WebMianActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CreateWorksListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, WorksView {
    /**
     * Lays out the banner pages with a negative 20dp offset; showAdBanners turns infinite
     * scrolling on or off by item count.
     */
    private ScaleLayoutManager scaleLayoutManager;
    /**
     * Inflated once in initView and added to the works list as a header no more than once.
     */
    private View bannerView;
    private RecyclerView adBannerRecycler;
    private BannerSnapHelper bannerSnapHelper;

    public QcMainActivity mainActivity;
    /**
     * Next 1-based page to request; onRefresh resets it to 1 and showWorks advances it after
     * handling a page or an empty result.
     */
    public int pageIndex = 1;
    private SwipeMenuRecyclerView worksRecycler;
    private WorksListAdapter worksAdapter;
    private WorksPresenter presenter;
    private ConstraintLayout emptyLayout;
    private LinearLayout createWorksLayout;
    private ImageView editFloatButton;
    private RelativeLayout titleLayout;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Index into the adapter's works list of the work whose cover is being changed; set by
     * onCoverClick and read later when the picker, crop or cover-maker result arrives.
     */
    private int selectedPosition;
    private OptionLogDialog worksInfoDialog;
    private LottieAnimationView loadingAnimation;
    private FrameLayout loadingLayout;
    private LinearLayout loadErrorLayout;
    private TextView loadErrorText;
    /**
     * Set by onRefresh so that the next showWorks replaces the adapter's list; showWorks clears it
     * once a list arrives.
     */
    private boolean refreshRequested = false;
    /**
     * Set before opening the cover maker so that the onResume after returning skips one onRefresh;
     * onResume clears it.
     */
    private boolean skipResumeRefresh = false;
    /**
     * Set by onDeleteSucceeded or setLoadMorePending and cleared when showWorks receives a list.
     */
    private boolean loadMorePending = false;

    @Override
    public int getLayoutId() {
        return R.layout.create_area_fragment;
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onData(Loggable data) {
    }

    /**
     * Handles one page of works. With refreshRequested the page replaces the list, otherwise it is
     * appended. Example: after onRefresh pageIndex is 1; a response with totalPages 1 and three
     * works sets edit mode, replaces the list with the three works, and moves pageIndex to 2, so
     * initUser makes no further requests.
     */
    @Override
    public void showWorks(CreateWorksBean loggable) {
        editFloatButton.setVisibility(View.VISIBLE);
        hideLoading();
        // Reaching totalPages sets edit mode, which initUser reads as the signal to stop
        // requesting pages.
        if (pageIndex >= loggable.getTotalPages()) {
            if (worksAdapter != null) {
                worksAdapter.setEditMode(true);
            }
        }
        if (loggable.getWorksInfoList() != null) {
            loadMorePending = false;
            if (refreshRequested) {
                worksAdapter.setWorks(loggable.getWorksInfoList());
                refreshRequested = false;
                refreshLayout.setRefreshing(false);
                // An empty refresh shows the empty layout and returns early, so pageIndex is not
                // advanced.
                if (loggable.getWorksInfoList().isEmpty()) {
                    showEmptyState(true);
                    return;
                } else {
                    worksAdapter.notifyDataSetChanged();
                    showEmptyState(false);
                }
            } else {
                worksAdapter.addWorks(loggable.getWorksInfoList());
                worksAdapter.notifyDataSetChanged();
                showEmptyState(false);
            }
        } else if (worksAdapter.getWorks().isEmpty() || pageIndex == 2) {
            showEmptyState(true);
            refreshLayout.setRefreshing(false);
        } else if (loadMorePending) {
            worksAdapter.setWorks(loggable.getWorksInfoList());
            worksAdapter.notifyDataSetChanged();
            loadMorePending = false;
            showEmptyState(true);
            refreshLayout.setRefreshing(false);
        } else {
            // Any other null list changes nothing and leaves pageIndex where it was.
            return;
        }
        pageIndex++;
    }

    private void showNoticeManyDialog(List<NoticeBean> beanList) {
        new NoticeDialog(getContext(), R.style.Theme_dialog, beanList);
    }

    @Override
    public void onStatus(boolean success, String message) {
    }

    @Override
    public void showNotices(List<NoticeBean> beanList) {
        // An empty notice list opens no dialog.
        if (!beanList.isEmpty()) {
            showNoticeManyDialog(beanList);
        }
    }

    @Override
    public void showAdBanners(List<AdBannerData> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            // One banner scrolls without wrapping; two or more wrap around.
            scaleLayoutManager.setInfinite(dataList.size() != 1);
            bannerView.setVisibility(View.VISIBLE);
            // Banners reload on every refresh, so the header count check keeps the banner view
            // from being added twice.
            if (worksRecycler.getHeaderItemCount() == 0) {
                worksRecycler.addHeaderView(bannerView);
            }
            // Each call builds a new adapter, replacing whatever banner data was shown before.
            AdBannerAdapter adBannerAdapter = new AdBannerAdapter(dataList);
            adBannerRecycler.setAdapter(adBannerAdapter);
        } else {
            // With no banners the header stays in the list but is hidden.
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTutorials(List<MiniTutorialCompentBean> data) {
        // Tutorial data is kept on the application instance, not in this fragment.
        BaseApplication.getInstance().miniTutorialList = data;
    }

    /**
     * Sends the uploaded image URL to the modify-cover endpoint for the work at selectedPosition.
     * The row's thumbnail is updated locally at once, without waiting for the result that
     * onCoverModified receives.
     */
    public void onCoverUploaded(UpImageBean imageBean) {
        if (presenter != null && imageBean != null) {
            if (worksAdapter != null) {
                final WorksInfoListBean worksBean = (WorksInfoListBean) worksAdapter.getWorks().get(selectedPosition);
                presenter.uploadImageResult(mainActivity.webConfig.communityUrl + mainActivity.webConfig.modifyCreateCover, imageBean.getImageURL(), mainActivity.user.token, worksBean.getProjectId());
                worksBean.setThumb(imageBean.getImageURL());
                worksAdapter.notifyItemChanged(selectedPosition);
            }
        } else {
            ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.muxi_maker_modify_fail));
        }
    }

    public void onCoverModified(boolean success) {
        // Only success shows a toast; a failed modify shows nothing.
        if (success) {
            ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.muxi_maker_modify_success));
        }
    }

    @Override
    public void onDeleteSucceeded() {
        // The flag is set before the reload so that showWorks can tell the reload came from a
        // delete.
        loadMorePending = true;
        onRefresh();
    }

    public void setLoadMorePending(boolean loadMorePending) {
        this.loadMorePending = loadMorePending;
    }

    @Override
    public void handleEventData(String data) {
    }

    @Override
    protected void initView(final View rootView) {
        presenter = new WorksPresenter();
        presenter.attachView(this);
        worksRecycler = (SwipeMenuRecyclerView) rootView.findViewById(R.id.create_rv);
        loadingLayout = (FrameLayout) rootView.findViewById(R.id.muxi_common_loading_framelayout);
        loadErrorLayout = (LinearLayout) rootView.findViewById(R.id.muxi_common_loading_error_ll);
        loadErrorText = (TextView) rootView.findViewById(R.id.muxi_common_loading_error_tv);
        loadingAnimation = (LottieAnimationView) rootView.findViewById(R.id.muxi_common_loading_lav);
        editFloatButton = (ImageView) rootView.findViewById(R.id.muxi_create_float_edit_iv);
        emptyLayout = (ConstraintLayout) rootView.findViewById(R.id.muxi_maker_create_empty_layout);
        createWorksLayout = (LinearLayout) rootView.findViewById(R.id.muxi_maker_create_works_ll);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.create_works_refresh);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.muxi_create_title_rl);
        worksAdapter = new WorksListAdapter(getContext());
        // bindListeners uses the views and the adapter assigned above, so it has to run after
        // these lookups.
        bindListeners();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        worksRecycler.setLayoutManager(linearLayoutManager);
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each delete button is 100dp wide; a height of -1 makes it match the row height.
                int width = CommonUtils.dp2px(100f);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(CommonUtils.getColorRes(R.color.color_ff5c5d))
                        .setText("删除作品")
                        .setTextSize(16)
                        .setTextColor(CommonUtils.getColorRes(R.color.white))
                        .setWidth(width)
                        .setHeight(-1);

                // Footer and banner rows get no delete menu
                if (viewType == R.layout.muxi_default_foot_loading_layout
                        || viewType == R.layout.create_work_list_banner_layout) {
                    return;
                }
                // 已过审的作品不能删除：WorksListAdapter 绑定时关掉它的侧滑
                rightMenu.addMenuItem(deleteItem);
                LogUtils.d("------------>swip", viewType + "");
            }
        };

        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The swiped position is used directly as the index into the adapter's works list.
                int position = menuBridge.getAdapterPosition();
                menuBridge.closeMenu();
                // The list is not changed here; when the delete succeeds, onDeleteSucceeded
                // reloads it from page 1.
                presenter.deleteWork(mainActivity.user.token, "", ((WorksInfoListBean) worksAdapter.getWorks().get(position)).getProjectId());
            }
        };
        worksRecycler.setSwipeMenuCreator(mSwipeMenuCreator);
        worksRecycler.setSwipeMenuItemClickListener(mMenuItemClickListener);
        worksRecycler.setAdapter(worksAdapter);

        // Logged-out users see the empty layout at once.
        if (!BaseApplication.getInstance().getUserInfo().isLogin()) {
            showEmptyState(true);
        }
        bannerView = getLayoutInflater().inflate(R.layout.create_work_list_banner_layout, worksRecycler, false);
        adBannerRecycler = (RecyclerView) bannerView.findViewById(R.id.recycler_ad_banner);

        scaleLayoutManager = new ScaleLayoutManager(getContext(), -CommonUtils.dp2px(20f));
        bannerSnapHelper = new BannerSnapHelper();

        adBannerRecycler.setLayoutManager(scaleLayoutManager);
        bannerSnapHelper.attachToRecyclerView(adBannerRecycler);

        // Banners, tutorials and notices are requested here. The works themselves are first loaded
        // by onResume through onRefresh, which also reloads banners and tutorials.
        presenter.loadAdBanners(user.token);
        presenter.loadTutorials(user.token);
        loadNotices();
    }

    /**
     * Requests page pageIndex with a page size of "10". Once edit mode marks the last page, calls
     * from the scroll listener make no request until onRefresh clears it.
     */
    public void initUser() {
        if (presenter != null && worksAdapter != null) {
            if (!worksAdapter.isEditMode()) {
                presenter.loadWorks(mainActivity.webConfig.communityUrl + mainActivity.webConfig.userWorksList, pageIndex, "10", mainActivity.user.token);
            }
        }
    }

    public void loadNotices() {
        if (presenter != null) {
            presenter.loadNotices(user.token);
        }
    }

    public void bindListeners() {
        editFloatButton.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        createWorksLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.color_theme);

        worksAdapter.setListener(new WorksListAdapter.WorksActionListener() {

            @Override
            public void onContinueClick(int position, WorksInfoListBean info) {
                // Starts a new maker session with a fresh id and deletes the five cached maker
                // files before opening the project; onModifyBrief runs the same reset.
                BaseApplication.getInstance().getMakerSession().setActive(true);
                BaseApplication.getInstance().getMakerSession().setSessionId(CommonUtils.generateId());
                QcMakerConstant.deleteFile("fileMap.bin");
                QcMakerConstant.deleteFile("chapterList.bin");
                QcMakerConstant.deleteFile("roleList.bin");
                QcMakerConstant.deleteFile("values.bin");
                QcMakerConstant.deleteFile("worksInfo.bin");
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/create_area")
                        .withString("project_id", info.getProjectId())
                        .withBoolean("isFromManager", false)
                        .withBoolean("isFromProjectList", true)
                        .navigation();
            }

            @Override
            public void onNameClick(WorksInfoListBean bean) {
                // Name taps do nothing for works whose release flag is not 1.
                if (bean.getIsRelease() != 1) {
                    return;
                }
                // For works with checkLevel of 2 or more and completeFlag 4, the option type picks
                // the target; any other released work opens the detail page with its own version.
                if (bean.getCheckLevel() >= 2 && bean.getCompleteFlag() == 4) {
                    if (bean.gameStatusOption == null) {
                        return;
                    }
                    String w_ver = String.valueOf(bean.getVersion());
                    switch (bean.gameStatusOption.getType()) {
                        // Type 1 has no break. It swaps w_ver for the option content, then falls
                        // into case 2's navigation, where open_detail is 0 because the type is not
                        // 2. Type 2 keeps the version and passes open_detail 2.
                        case 1:
                            w_ver = bean.gameStatusOption.getType() == 1
                                    ? bean.gameStatusOption.getContent() : w_ver;
                        case 2:
                            int detail = bean.gameStatusOption.getType() == 2 ? 2 : 0;
                            ARouter.getInstance().build("/detail/qingcheng/detail")
                                    .withString("windex", String.valueOf(bean.getGindex()))
                                    .withString("w_ver", w_ver)
                                    .withInt("open_detail", detail)
                                    .navigation();
                            break;
                        case 3:
                            // Type 3 opens the option content as a URL in the web screen with
                            // style 1.
                            Bundle bundle = new Bundle();
                            bundle.putString("url", bean.gameStatusOption.getContent());
                            bundle.putInt("style", 1);
                            Intent goToWeb = new Intent(getContext(), WebMianActivity.class);
                            goToWeb.putExtras(bundle);
                            startActivity(goToWeb);
                            break;
                        default:
                            break;
                    }
                } else {
                    ARouter.getInstance().build("/detail/qingcheng/detail")
                            .withString("windex", String.valueOf(bean.getGindex()))
                            .withString("w_ver", String.valueOf(bean.getVersion()))
                            .navigation();
                }
            }

            @Override
            public void onCoverClick(int position, WorksInfoListBean info) {
                // The position is stored because the photo, album and cover-maker flows all return
                // later through onActivityResult, which needs to know which work to update.
                selectedPosition = position;
                final CoverDialog coverDialog = new CoverDialog(getContext());
                coverDialog.setListener(new CoverDialog.CoverDialogListener() {

                    @Override
                    public void onTakePhoto() {
                        com.renvafen.muxi.commonbase.utils.imagepicker.ImagePicker.getInstance().openCamera(getActivity());
                    }

                    @Override
                    public void onPickAlbum() {
                        com.renvafen.muxi.commonbase.utils.imagepicker.ImagePicker.getInstance().pickSingleImage(getContext(), CreateWorksListFragment.this);
                    }

                    @Override
                    public void onTakeCover(){
                        // Keeps the onResume that follows the cover maker from starting a refresh.
                        skipResumeRefresh = true;
                        ARouter.getInstance().build("/qc_maker/qingcheng/maker/cover")
                                .withString("Cover", info.getThumb())
                                .navigation(getActivity(), 515);
                    }
                });
                coverDialog.showDialog();
            }

            @Override
            public void onCreateWorkClick() {
                openCreateTemplate();
            }

            @Override
            public void onModifyBrief(String projectId) {
                BaseApplication.getInstance().getMakerSession().setActive(true);
                BaseApplication.getInstance().getMakerSession().setSessionId(CommonUtils.generateId());
                QcMakerConstant.deleteFile("fileMap.bin");
                QcMakerConstant.deleteFile("chapterList.bin");
                QcMakerConstant.deleteFile("roleList.bin");
                QcMakerConstant.deleteFile("values.bin");
                QcMakerConstant.deleteFile("worksInfo.bin");
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/worksmanager")
                        .withString("project_id", projectId)
                        .withBoolean("FROM_LIST", true)
                        .navigation();
            }

            @Override
            public void onCollectionClick() {
                Intent intent = new Intent(getContext(), WorksCollectionActivity.class);
                startActivityForResult(intent, 40000);
            }

            @Override
            public void onOptionLogClick(WorksInfoListBean listBean) {
                // The dialog is kept in worksInfoDialog and is not read anywhere else in this
                // fragment.
                worksInfoDialog = new OptionLogDialog(getContext(), R.style.Theme_dialog, listBean);
            }
        });

        worksRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Load the next page once the last item is reached
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                    // After the last page initUser makes no request, so reaching the bottom then
                    // only hides the edit button.
                    initUser();
                    if (editFloatButton != null && worksAdapter.isEditMode()) {
                        editFloatButton.setVisibility(View.GONE);
                    }
                } else if (editFloatButton != null && editFloatButton.getVisibility() == View.GONE) {
                    editFloatButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.muxi_create_float_edit_iv) {
            openCreateTemplate();
        } else if (v.getId() == R.id.muxi_maker_create_works_ll) {
            // The create-works area needs a login first. Click tracking is called before this
            // early return, so each click path is tracked exactly once.
            if (!BaseApplication.getInstance().getUserInfo().isLogin()) {
                this.navigateToLogin();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            openCreateTemplate();
        } else if (v.getId() == R.id.muxi_create_title_rl) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://tutorial.example/cms/course/t_9/1.shtml");
            Intent goToWeb = new Intent(getContext(), WebMianActivity.class);
            goToWeb.putExtras(bundle);
            mainActivity.startActivity(goToWeb);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openCreateTemplate() {
        // Without a network connection only a toast is shown. The result of request 0 is handled
        // in onActivityResult when the result code is 1.
        if (!NetworkStateUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.muxi_net_error));
            return;
        }
        if (!BaseApplication.getInstance().getUserInfo().isLogin()) {
            this.navigateToLogin();
        }

        BaseApplication.getInstance().getMakerSession().setActive(true);
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/createtemplate")
                .navigation(mainActivity, 0);
    }

    public void navigateToLogin() {
        // The login screen is opened from the host activity with request code 257.
        ARouter.getInstance().build("/login/qingcheng/login")
                .navigation(mainActivity, 257);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a QcMainActivity; any other host throws
        // ClassCastException here.
        this.mainActivity = (QcMainActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only redraws rows that are already loaded; it does not start a network
        // load.
        if (getUserVisibleHint()) {
            if (worksRecycler != null && worksAdapter != null) {
                notifyAdapterIfNotEmpty();
            }
        }
    }

    public void notifyAdapterIfNotEmpty() {
        if (worksRecycler != null && worksAdapter != null) {
            // Nothing is redrawn while the list is null or empty.
            if (worksAdapter.getWorks() == null || worksAdapter.getWorks().size() == 0) {
                return;
            }
            worksAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users get the empty state and no load. Otherwise each resume refreshes,
        // except the one right after the cover maker, which uses up skipResumeRefresh.
        if (!BaseApplication.getInstance().getUserInfo().isLogin()) {
            showEmptyState(true);
            return;
        }
        if (presenter != null && worksAdapter != null) {
            if (skipResumeRefresh) {
                skipResumeRefresh = false;
                return;
            }
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached here, when the fragment is destroyed.
        presenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new work returned from the template screen is put at the top of the list, and
        // updateEmptyState hides the empty layout.
        if (requestCode == 0 && resultCode == 1) {
            if (data != null) {
                Serializable bean = data.getSerializableExtra("works_bean");
                if (bean instanceof WorksInfoListBean) {
                    WorksInfoListBean workload = (WorksInfoListBean) bean;
                    if (worksAdapter != null) {
                        worksAdapter.getWorks().add(0, workload);
                        worksAdapter.notifyDataSetChanged();
                        updateEmptyState();
                    }
                }
            }
        } else if (requestCode == 513 && resultCode == -1) {
            // Album result (RESULT_OK is -1): image media use their thumbnail path, any other
            // media use their raw path, and the path is uploaded as the cover.
            final ArrayList<BaseMedia> images = Boxing.getResult(data);
            if (images == null || images.isEmpty()) {
                return;
            }
            final BaseMedia media = images.get(0);
            String path = media instanceof ImageMedia ? ((ImageMedia) media).getThumbnailPath() : media.getPath();
            uploadCoverImage(path);
        } else if (requestCode == 512 && resultCode == -1) {
            // The 512 result hands the fixed file work_cover.jpg in the cover directory to the
            // cropper.
            final File cover = new File(ImagePicker.COVER_DIR, MessageFormat.format("{0}.jpg", "work_cover"));
            com.renvafen.muxi.commonbase.utils.imagepicker.ImagePicker.getInstance().cropImageInFragment(cover, getContext(), this);
        } else if (requestCode == 514) {
            if (data != null) {
                // The 514 result is handled for any result code; a missing crop output is ignored.
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    uploadCoverImage(resultUri.getPath());
                }
            }
        }else if(requestCode == 515&&resultCode == 516){
            // The cover-maker result already carries a URL, so nothing is uploaded. The URL is
            // sent to the modify-cover endpoint and shown in the row at selectedPosition, as in
            // onCoverUploaded.
            if(data!=null&&!TextUtils.isEmpty(data.getStringExtra("CoverUrl"))){
                if (presenter != null) {
                    if (worksAdapter != null) {
                        final WorksInfoListBean worksBean = (WorksInfoListBean) worksAdapter.getWorks().get(selectedPosition);
                        presenter.uploadImageResult(mainActivity.webConfig.communityUrl + mainActivity.webConfig.modifyCreateCover, data.getStringExtra("CoverUrl"), mainActivity.user.token, worksBean.getProjectId());
                        worksBean.setThumb(data.getStringExtra("CoverUrl"));
                        worksAdapter.notifyItemChanged(selectedPosition);
                    }
                } else {
                    ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.muxi_maker_modify_fail));
                }
            }
        }
    }

    private void uploadCoverImage(String path) {
        if (worksAdapter != null) {
            // Uploads the image file with type 1 and the project id of the work at
            // selectedPosition.
            final WorksInfoListBean worksBean = (WorksInfoListBean) worksAdapter.getWorks().get(selectedPosition);
            presenter.uploadImage(mainActivity.webConfig.communityUrl + mainActivity.webConfig.createUpCover, path, 1, mainActivity.user.token, worksBean.getProjectId());
        }
    }

    public void updateEmptyState() {
        if (worksAdapter != null) {
            if (worksAdapter.getWorks().isEmpty()) {
                showEmptyState(true);
            } else {
                showEmptyState(false);
            }
        }
    }

    /**
     * Hides the loading view first, then shows either the empty layout or the list together with
     * the edit button, never both.
     */
    public void showEmptyState(final boolean isEmpty) {
        hideLoading();
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            editFloatButton.setVisibility(View.GONE);
            worksRecycler.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            editFloatButton.setVisibility(View.VISIBLE);
            worksRecycler.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        // Does nothing unless the loading layout is visible, and stops the animation only if it is
        // running.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            if (loadingAnimation.isAnimating())
                loadingAnimation.cancelAnimation();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        if (!NetworkStateUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.muxi_net_error));
            refreshLayout.setRefreshing(false);
            return;
        }
        if (!BaseApplication.getInstance().getUserInfo().isLogin()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        worksAdapter.setEditMode(false);
        pageIndex = 1;
        refreshRequested = true;
        initUser();
        presenter.loadAdBanners(user.token);
        presenter.loadTutorials(user.token);
    }


}
