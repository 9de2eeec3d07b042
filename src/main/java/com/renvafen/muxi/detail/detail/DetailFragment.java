/*
 * Shows the detail of one work: loadDetail sends a DetailParam built from the user token and
 * worksIndex to the presenter, and onData hides the loading view, tells detailListener, then hands
 * the DetailBean to the adapter. The bean stored in adapter.detail is the single shared record.
 * Reward, share and applyActionResult change its counters in place and refresh the affected rows
 * rather than reloading. worksIndex must be set through withWorksIndex before the view is created,
 * because initView starts the first load at once. It is written out under the key "windex" and
 * read back in onCreate.
 */
package com.renvafen.muxi.detail.detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindArray;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.share.ShareDialog;
import com.renvafen.muxi.commonbase.share.bean.ShareBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.detail.DetailActivity;
import com.renvafen.muxi.detail.LoadingStateView;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.detail.adapter.DetailAdapter;
import com.renvafen.muxi.detail.detail.data.DetailBean;
import com.renvafen.muxi.detail.detail.data.DetailParam;
import com.renvafen.muxi.detail.detail.data.WorksBean;
import com.renvafen.muxi.detail.detail.dialog.RewardCrystalDialog;
import com.renvafen.muxi.detail.detail.request.ActionView;
import com.renvafen.muxi.detail.detail.request.DetailPresenter;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 详情
 */
public class DetailFragment extends BaseFragment implements ActionView {

    @BindArray(com.renvafen.muxi.R.array.check_level_key)
    String[] checkKey;
    @BindArray(com.renvafen.muxi.R.array.check_level_value)
    String[] checkVal;
    @BindArray(com.renvafen.muxi.R.array.complete_flag_key)
    String[] completeFlagKey;
    @BindArray(com.renvafen.muxi.R.array.complete_flag_value)
    String[] completeFlagVal;
    /**
     * Lookup tables filled by registerEventBus from the parallel key and value arrays, so a key
     * maps to the value at the same index.
     */
    public HashMap<String, String> checkLevelMap;
    public HashMap<String, String> completeFlagMap;
    /**
     * Identifies the work to load; it is the only request input kept across recreation.
     */
    public String worksIndex;

    public DetailAdapter adapter;
    LoadingStateView commonInController;
    DetailPresenter presenter;
    RecyclerView recyclerView;
    RelativeLayout container;
    private ShareDialog shareHelper;

    WorksSelectListener worksSelectListener;
    WorksActionListener worksActionListener;

    public void setWorksSelectListener(WorksSelectListener worksSelectListener) {
        this.worksSelectListener = worksSelectListener;
    }

    /**
     * Returns this so it can be chained right after construction, before the fragment is attached.
     */
    public DetailFragment withWorksIndex(String index) {
        this.worksIndex= index;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved index takes priority, and the current value is only the fallback when the bundle
        // has no "windex" entry.
        if(savedInstanceState != null) {
            worksIndex =savedInstanceState.getString("windex",worksIndex);
        }
        // The presenter is attached here, before initView runs, because initView already calls
        // loadDetail through it.
        presenter = new DetailPresenter(webConfig);
        presenter.attachView(this);
        registerEventBus();
    }

    @Override
    public void registerEventBus() {
        // Re-reads all four arrays from resources, so the injected array fields are replaced
        // before the maps are built.
        checkLevelMap = new HashMap<>();
        completeFlagMap = new HashMap<>();

        checkKey = CommonUtils.getStringArray2(R.array.check_level_key);
        checkVal = CommonUtils.getStringArray2(R.array.check_level_value);
        completeFlagKey = CommonUtils.getStringArray2(R.array.complete_flag_key);
        completeFlagVal = CommonUtils.getStringArray2(R.array.complete_flag_value);

        // The loop runs over checkVal's length, so checkKey needs at least as many entries or the
        // lookup throws ArrayIndexOutOfBoundsException.
        for (int i = 0, n = checkVal.length; i < n; i++) {
            checkLevelMap.put(checkKey[i], checkVal[i]);
        }

        for (int i = 0, n = completeFlagKey.length; i < n; i++) {
            completeFlagMap.put(completeFlagKey[i], completeFlagVal[i]);
        }
    }

    public void initWebConfig() {
        commonInController.showError();
    }

    /**
     * Calls detailListener without a null check, so the host must have set it before this callback
     * arrives.
     */
    @Override
    public void initUser() {
        detailListener.onRefreshRequested();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("windex", worksIndex);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Builds the list, adapter and loading view, shows the loading state and starts the first
     * request; retry repeats the same request.
     */
    @Override
    protected void initView(View view) {
        recyclerView = ButterKnife.findById(view, R.id.detail_rv);
        container = (RelativeLayout) view.findViewById(R.id.container);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        commonInController = new LoadingStateView(ButterKnife.findById(view, R.id.common_in));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DetailAdapter(getContext());

        recyclerView.setAdapter(adapter);

        // A retry from the error view issues exactly the same request again, with the same token
        // and worksIndex.
        commonInController.setRetryListener(new LoadingStateView.RetryListener() {
            @Override
            public void onRetry() {
                loadDetail();
            }
        });
        commonInController.showLoading();
        loadDetail();
    }

    /**
     * Reads user.token and worksIndex at call time, so a later change to either is picked up by
     * the next retry.
     */
    public void loadDetail() {
        DetailParam param = new DetailParam(user.token, worksIndex, 10);
        presenter.loadDetail(param);
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_detail_fragment;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    /**
     * Only a DetailBean is handled; any other Loggable result is ignored and the loading view
     * stays as it was.
     */
    @Override
    public void onData(Loggable data) {
        if (data instanceof DetailBean) {
            data.log();
            commonInController.hide();
            if (detailListener != null) {
                detailListener.onDetailLoaded((DetailBean) data);
            }
            adapter.setDetail((DetailBean) data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleEventData(String event) {
    }

    public void sendComment(String comment) {
        if (presenter != null) {
            presenter.followAuthor(BaseApplication.getInstance().getUserInfo().token, comment);
        }
    }

    public void sendReply(String reply) {
        if (presenter != null) {
            presenter.cancelFollowAuthor(user.token, reply);
        }
    }

    /**
     * Without a context it does nothing. A user who is not logged in is routed to the login screen
     * with request code 1 instead of getting the dialog.
     */
    public void showRewardDialog() {
        if (getContext() == null) {
            return;
        }
        if (!user.isLogin()) {
            ARouter.getInstance().build("/login/qingcheng/login")
                    .navigation(getActivity(), 1);
            return;
        }


        // The dialog gets the current detail, and a chosen amount is added to crystalMonthNum with
        // row 0 redrawn; for example 20 plus 5 gives 25.
        new RewardCrystalDialog(getContext(), adapter.detail).setListener(new RewardCrystalDialog.CrystalAmountListener() {
            @Override
            public void onAmountSelected(int amount) {
                if (adapter != null && adapter.detail != null) {
                    adapter.detail.crystalMonthNum += amount;
                    adapter.notifyItemChanged(0);
                }
            }
        });
    }

    public void sendCheckRequest(String index, String version, String key) {
        if (presenter != null) {
            presenter.praiseGame(user.token, index, version, key);
        }
    }

    public void sendCheckRequestFlag(String index, String version, boolean flag) {
        if (presenter != null) {
            presenter.collectGame(user.token, index, version, flag);
        }
    }

    public void sendRequest(String index, String version) {
        if (presenter != null) {
            presenter.cancelCollection(user.token, index, version);
        }
    }

    /**
     * Copies the title, description, cover and ids of the current detail into a ShareBean; with no
     * loaded detail it returns without showing anything.
     */
    public void shareWork() {
        if (adapter == null || adapter.detail == null) return;
        final DetailBean detail = adapter.detail;
        final ShareBean shareBean = new ShareBean();
        shareBean.shareTitle = detail.gname;
        shareBean.gindex = detail.gindex;
        shareBean.shareDes = detail.descriptionShort;
        shareBean.shareCover = detail.thumb;
        shareBean.tid = detail.tid;
        shareBean.version = detail.version;
        // The link is the configured community share base followed by the detail path, the query
        // values gindex and version, and the current user's uid as share_uid.
        shareBean.shareUrl = BaseApplication.getInstance().getConfig().shareCommunityUrl + "detail?gindex=" +
                detail.gindex + "&version=" + detail.version + "&share_uid=" + user.getUid();
        shareHelper = new ShareDialog(getContext(), shareBean);
        // Only a result of 1 counts as a completed share; it adds one to shareNum and refreshes
        // row 0.
        shareHelper.setShareListener(new ShareDialog.ShareResultListener() {
            @Override
            public void onShareResult(int result) {
                if (result == 1) {
                    adapter.detail.shareNum += 1;
                    adapter.notifyItemChanged(0);
                }
            }

            // On cancel the share link is opened with an ACTION_VIEW intent, leaving the choice of
            // handler to the system.
            @Override
            public void onShareCancelled() {
                Uri uri = Uri.parse(shareBean.shareUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        });
        shareHelper.showDialog();
    }

    /**
     * Applies a finished action to the cached detail without reloading. actionType picks the
     * change: 1 is crystals, 2 praise, 3 and 4 collect and uncollect, 5 share, 6 and 7 follow and
     * unfollow. It does nothing when hasDataChanged is false or no detail is loaded.
     */
    public void applyActionResult(int actionType, int infoToChange, boolean hasDataChanged, int changedData) {
        if (hasDataChanged == false || adapter == null || adapter.detail == null) return;
        if (actionType == 1) {
            adapter.detail.crystalMonthNum += changedData;
        } else if (actionType == 2) {
            adapter.detail.isPraise = "1";
            // 已有用户点赞数时只加上与其的差值
            if (TextUtils.isEmpty(adapter.detail.userPraiseNum)) {
                adapter.detail.praiseNum += changedData;
            } else if (adapter.detail.userPraiseNum.equals("-1")) {
                adapter.detail.praiseNum += changedData;
            } else {
                // For example praiseNum 100, a stored "3" and a changedData of 5 give 100 + (5 -
                // 3) = 102. A stored value that is not a number throws NumberFormatException here.
                adapter.detail.praiseNum += (changedData -
                        Integer.valueOf(adapter.detail.userPraiseNum));
            }
            // A praise of 0 is stored as "-1" so that the next praise is again added in full.
            if (changedData == 0) {
                adapter.detail.userPraiseNum = "-1";
            } else {
                adapter.detail.userPraiseNum = "" + changedData;
            }

        } else if (actionType == 3) {
            adapter.detail.isFav = "1";
            adapter.detail.favNum++;
            // detailListener is called without a null check on both collect paths, so it must be
            // set before these action types arrive.
            detailListener.onCollectChanged(adapter.detail.isFav);
            showMessage(CommonUtils.getAppString(R.string.detail_has_collect));

        } else if (actionType == 4) {
            adapter.detail.isFav = "0";
            adapter.detail.favNum--;
            detailListener.onCollectChanged(adapter.detail.isFav);
            showMessage(CommonUtils.getAppString(R.string.detail_cancel_collect));
        } else if (actionType == 5) {
            adapter.detail.shareNum++;
        } else if (actionType == 6) {
            adapter.detail.isFollow = "1";
        } else if (actionType == 7) {
            adapter.detail.isFollow = "0";
        }

        // Only infoToChange values 0 and 5 trigger a redraw, and both redraw rows 0 and 5; any
        // other value changes the data without refreshing.
        if (infoToChange == 0 || infoToChange == 5) {
            adapter.notifyItemChanged(0);
            adapter.notifyItemChanged(5);
        }

        // When hosted by DetailActivity, the activity's jsBridge receives the updated detail so
        // that its copy matches the list.
        if (getContext() instanceof DetailActivity) {
            ((DetailActivity) getContext()).jsBridge.setDetailBean(adapter.detail);
        }
    }

    /**
     * Returns the holder only if the adapter position is currently laid out; otherwise it returns
     * null.
     */
    public RecyclerView.ViewHolder findViewHolderAt(int position) {

        if (position < 0 || position >= adapter.getItemCount()) {
            return null;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItemPos = layoutManager.findFirstVisibleItemPosition();

        // Converts an adapter position into a child index. With the first visible item at 3,
        // position 5 is child 2.
        int childPos = position - firstItemPos;

        if (childPos < 0) {
            return null;
        }

        View view = recyclerView.getChildAt(childPos);

        // getChildAt returns null for an index past the laid-out children, so positions below the
        // visible window end here as null.
        if (view != null) {
            return recyclerView.getChildViewHolder(view);
        }

        return null;
    }

    public void sendPagedRequest(String userUid, int page) {
        if (presenter != null) {
            presenter.loadRelatedWorks(user.token, userUid, page, 10);
        }
    }

    public void notifyWorksSelected(WorksBean bean) {
        if (worksSelectListener != null) {
            worksSelectListener.onWorksSelected(bean);
        }
    }

    public void requestWorksPage(String index, int page) {
        if (presenter != null) {
            presenter.loadWorksByAuthor(user.token, index, page, 10);
        }
    }

    public void notifyWorksChanged(WorksBean newWorks) {
        if (worksActionListener != null) {
            worksActionListener.onWorksAction(newWorks);
        }
    }

    /**
     * Adds flyView to the container and flies it to the praise count of row 0. At the end it
     * removes flyView and floats "+" plus praiseNumberStr above the count. If row 0 is not bound
     * it removes flyView at once.
     */
    public void playPraiseAnimation(final ImageView flyView, int[] startLocation, final String praiseNumberStr) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                CommonUtils.dp2px(53.0F), CommonUtils.dp2px(53.0F)
        );
        params.leftMargin = startLocation[0];
        // startLocation is in screen coordinates, so a fixed 92dp plus the status bar height is
        // subtracted to place the 53dp view inside the container.
        params.topMargin = startLocation[1] - CommonUtils.dp2px(92.0F) - getStatusBarHeight(getContext());

        container.addView(flyView, params);

        // The target exists only while row 0 is on screen and bound as a BasicInfoHolder.
        RecyclerView.ViewHolder vh = findViewHolderAt(0);
        if (vh instanceof DetailAdapter.BasicInfoHolder) {
            final DetailAdapter.BasicInfoHolder infoHolder = (DetailAdapter.BasicInfoHolder) vh;

            int[] endPos = new int[2];
            infoHolder.detailPariseTv.getLocationOnScreen(endPos);

            final PraiseAnimator animator = new PraiseAnimator();
            animator.setEndAction(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    container.removeView(flyView);
                    infoHolder.praiceAnimTv.setText("+" + praiseNumberStr);

                    // The rise distance is half the height gap plus the label height. For a 40px
                    // count and a 20px label that is 10 + 20 = 30px.
                    animator.playFadeAndRise(infoHolder.praiceAnimTv, (infoHolder.detailPariseTv.getMeasuredHeight() - infoHolder.praiceAnimTv.getMeasuredHeight()) / 2
                            + infoHolder.praiceAnimTv.getMeasuredHeight());
                    return null;
                }
            });
            animator.playFlyAnimation(flyView, startLocation, endPos, infoHolder.detailPariseTv.getMeasuredWidth() / 2
                    , infoHolder.detailPariseTv.getMeasuredHeight() / 2);
        } else {
            // With no visible target the view is removed without animating, so it never stays
            // behind in the container.
            container.removeView(flyView);
        }
    }

    /**
     * Reads the system dimension named status_bar_height. If the lookup returns 0,
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    public interface WorksSelectListener {
        void onWorksSelected(WorksBean bean);
    }

    public void setWorksActionListener(WorksActionListener worksActionListener) {
        this.worksActionListener = worksActionListener;
    }

    public interface WorksActionListener {
        void onWorksAction(WorksBean newWorks);
    }

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    DetailListener detailListener;

    public interface DetailListener {
        void onDetailLoaded(DetailBean detail);

        void onCollectChanged(String key);

        void onRefreshRequested();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
