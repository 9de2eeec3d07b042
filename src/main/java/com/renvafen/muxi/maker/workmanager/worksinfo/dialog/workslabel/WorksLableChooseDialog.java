/*
 * Runs a modal, multi-step tag picker. The constructor shows the dialog with a loading indicator
 * and asks TagPresenter for the tag configuration; the load callback fills the step list and
 * builds a paged RecyclerView with one page per step. Adapter callbacks record the checked tag of
 * each step in selectedTags. The Next buttons move forward only once a required step has a pick,
 * and they use the relation table to set the next step's tid list from the current pick. On the
 * last step, Next gathers the picks in step order, hands them to the TagsChosenListener and closes
 * the dialog.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TagConfigBean;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.customview.LoadingDialog;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel.mvp.TagPresenter;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel.mvp.TagView;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel.adapter.WorksLableChooseDialogAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts both as the presenter's view and as the adapter's selection listener, so load results and
 * tag taps both arrive on this object.
 */
public class WorksLableChooseDialog implements TagView, WorksLableChooseDialogAdapter.TagSelectListener {
    @BindView(R.id.worklable_close_iv)
    ImageView imgClose;
    @BindView(R.id.worklable_last_tv)
    TextView txtLast;
    @BindView(R.id.worklable_next_tv)
    TextView txtNext;
    @BindView(R.id.worklable_next_one_tv)
    TextView txtNextOne;
    @BindView(R.id.worklable_rv)
    RecyclerView rvContent;

    private Context context;
    private Dialog dialog;

    private WorksLableChooseDialogAdapter adapter;
    private List<TagConfigBean.TagBean> tags;
    private TagConfigBean tagConfig;
    /**
     * Maps a tid to its tag bean. It is replaced by the loaded config and turns a checked tid into
     * the bean stored for the step.
     */
    private Map<String, TagConfigBean.TagBean> tagMap = new HashMap<>();
    /**
     * Maps a tid picked in one step to the tid list string given to the following step. An empty
     * or absent entry leaves the next step unchanged.
     */
    private Map<String, String> relationMap = new HashMap<>();
    private List<TagConfigBean.StepBean> steps = new ArrayList<TagConfigBean.StepBean>();//所有分步
    /**
     * Sized to the step count only when the config loads. Index n is true once step n holds at
     * least one tag.
     */
    private boolean stepSelected[];//当前步骤是否已经选择标签
    private TreeMap<Integer, List<TagConfigBean.TagBean>> selectedTags = new TreeMap<>();//key:步骤数，value:选中的标签
    /**
     * Filled only when Next is pressed on the last step, then passed to the listener.
     */
    private List<TagConfigBean.TagBean> result = new ArrayList<>();


    private TagPresenter presenter;
    private LoadingDialog progressDialog;

    public WorksLableChooseDialog(Context context, List<TagConfigBean.TagBean> tags) {
        this.context = context;
        this.tags = tags;

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.qc_maker_works_lable_show_dialog, null);
        ButterKnife.bind(this, root);
        initProgressDialog();
        presenter = new TagPresenter();
        presenter.setView(this);
        dialog = new Dialog(context, R.style.update_dialog);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // With a known screen size the content is inset. For example, a 1080 px wide screen where
        // 60 dp is 180 px gives a 900 px wide view. Otherwise the content wraps.
        if (screenWidth > 0) {
            contentWidth = screenWidth - CommonUtils.dp2px(60.0F);
            contentHeight = screenHeight - CommonUtils.dp2px(120.0F);
        }
        dialog.addContentView(root, new ViewGroup.LayoutParams(contentWidth, contentHeight));
        // The back key may cancel the dialog, but touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // The dialog is shown before loading starts, so the loading indicator opened by onStatus
        // sits above it.
        show();
        onStatus(false, "");
        // Without a network the load is skipped, and onLoadError closes both the indicator and the
        // dialog.
        if (!NetworkStateUtils.isNetworkAvailable(context)) {
            onLoadError(true);
        } else {
            presenter.loadTags();
        }

    }


    @OnClick({R.id.worklable_close_iv, R.id.worklable_last_tv, R.id.worklable_next_tv, R.id.worklable_next_one_tv})
    public void onViewClicked(View view) {
        //按钮的点击事件
        if (view.getId() == R.id.worklable_close_iv) {
            dismiss();
            //取消按钮
        } else if (view.getId() == R.id.worklable_last_tv) {
            //上一步按钮
            currentStep--;
            // Going back to the first page restores the separate first-step button.
            if (currentStep == 0) {
                txtNextOne.setVisibility(View.VISIBLE);
            }
            // Leaving the last step swaps the Finish label back to the next-step text.
            txtNext.setText(context.getResources().getString(R.string.qc_maker_works_lable_nextstep));
            rvContent.scrollToPosition(currentStep);

        } else if (view.getId() == R.id.worklable_next_tv) {
            //下一步
            if (currentStep == steps.size() - 1) {
                // TreeMap iterates keys in ascending order, so the result lists picks in step
                // order, e.g. step 0's tag before step 2's.
                for (Map.Entry<Integer, List<TagConfigBean.TagBean>> entry : selectedTags.entrySet()) {
                    List<TagConfigBean.TagBean> v = entry.getValue();
                    result.addAll(v);
                }
                if (listener != null) {
                    listener.onTagsChosen(result);
                }
                dismiss();
                return;
            }
            // A required step blocks moving on until it has a pick; optional steps pass with none.
            if (isCurrentStepComplete()) {
                //通过绑定的相识关证系，动态生成下一步

                if (selectedTags.get(currentStep) != null && selectedTags.get(currentStep).size() != 0) {
                    // Only the first tag of the step keys the relation lookup.
                    String currentTid = selectedTags.get(currentStep).get(0).getTid();
                    if (!TextUtils.isEmpty(relationMap.get(currentTid))) {
                        steps.get(currentStep + 1).setTidList(relationMap.get(currentTid));
                    }
                    // The next page is refreshed even without a relation entry.
                    adapter.notifyItemChanged(currentStep + 1);
                }

                currentStep++;

                // Paging happens only through the buttons, since the layout manager has scrolling
                // switched off.
                rvContent.scrollToPosition(currentStep);

                if (currentStep == steps.size() - 1) {
                    txtNext.setText(context.getResources().getString(R.string.finish));
                } else {
                    txtNext.setText(context.getResources().getString(R.string.qc_maker_works_lable_nextstep));
                }
            } else {
                showMessage(context.getResources().getString(R.string.qc_maker_works_manager_tags_hint));


            }
        } else if (view.getId() == R.id.worklable_next_one_tv) {
            //隐藏的第一次下一步按钮
            if (isCurrentStepComplete()) {
                // The first-step button repeats the Next logic, then hides itself so later pages
                // use txtNext.
                if (selectedTags.get(currentStep) != null && selectedTags.get(currentStep).size() != 0) {
                    String currentTid = selectedTags.get(currentStep).get(0)
                            .getTid();
                    if (!TextUtils.isEmpty(relationMap.get(currentTid))) {
                        steps.get(currentStep + 1).setTidList(relationMap.get(currentTid));
                    }
                    adapter.notifyItemChanged(currentStep + 1);
                }
                currentStep++;
                rvContent.scrollToPosition(currentStep);
                txtNextOne.setVisibility(View.GONE);
                // With only two steps the first advance already reaches the last page, so the
                // label becomes Finish here.
                if (currentStep == steps.size() - 1) {
                    txtNext.setText(context.getResources().getString(R.string.finish));
                }
            } else {
                showMessage(context.getResources().getString(R.string.qc_maker_works_manager_tags_hint));
            }

        }
    }


    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }


    @Override
    public void onTagConfigLoaded(TagConfigBean tagConfig) {
        // The indicator is hidden even when the config is null, which leaves the dialog open
        // without an adapter.
        hideLoading();
        if (tagConfig == null) {
            return;
        }

        this.tagConfig = tagConfig;
        tagMap = tagConfig.data;
        relationMap = tagConfig.relation;


        steps = tagConfig.step;
        // steps comes from the config and must be non-null, since its size sets the length of
        // stepSelected.
        stepSelected = new boolean[steps.size()];
        setupRecyclerView();
    }

    @Override
    public void onLoadError(boolean isNetError) {
        // Both failure kinds end with the indicator and the dialog closed.
        if (isNetError) {
            ToastUtils.show(context, "网络异常");
        } else {
            ToastUtils.show(context, "获取标签数据失败");
        }
        hideLoading();
        dismiss();
    }

    @Override
    public void onData(Loggable event) {

    }


    private void setupRecyclerView() {
        adapter = new WorksLableChooseDialogAdapter(tagMap, steps, tags, context);
        adapter.setListener(this);
        ProhibitScrollLayoutManager layout = new ProhibitScrollLayoutManager(context);
        layout.setOrientation(0);
        // Swiping is disabled, so pages change only through scrollToPosition calls from the
        // buttons.
        layout.setScrollEnabled(false);//取消滚动
        rvContent.setLayoutManager(layout);
        rvContent.setAdapter(adapter);
    }

    /**
     * 加载提示dialog的初始化
     */


    private void initProgressDialog() {
        progressDialog = new LoadingDialog(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setMessage(context.getResources().getString(R.string.loading));

        // The user cannot dismiss the indicator; only hideLoading closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void hideLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onStatus(boolean isOk, String Message) {
        // The arguments are ignored; the call only makes sure the indicator is visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    //提示语的显示

    @Override
    public void showMessage(String message) {
        ToastUtils.show(context, message);
    }


    /**
     * Optional. Without it, Finish still closes the dialog, but the picks are not passed on.
     */
    private TagsChosenListener listener;

    public interface TagsChosenListener {
        void onTagsChosen(List<TagConfigBean.TagBean> selectedTags);
    }

    public void setListener(TagsChosenListener listener) {
        this.listener = listener;
    }

    /**
     * Index of the page on screen, and also the key under which that page's selections are
     * recorded.
     */
    private int currentStep = 0;

    @Override
    public void onTagSelected(String tid, boolean isChecked) {
        updateSelection(tid, isChecked);
    }

    private void updateSelection(String tid, boolean isChecked) {
        // Selections arriving while currentStep is past the last step index are ignored.
        if (selectedTags == null || currentStep >= stepSelected.length) {
            return;
        }

        List<TagConfigBean.TagBean> data = selectedTags.get(currentStep);
        if (data == null) {
            data = new ArrayList<>();
        }
        // Checking replaces the step's list. For example, checking b after a leaves [b];
        // unchecking b then empties it and marks the step as unselected.
        if (isChecked) {
            data.clear();
            data.add(tagMap.get(tid));
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getTid().equals(tid)) {
                    data.remove(i);
                }
            }
        }
        stepSelected[currentStep] = data.size() > 0;
        // The list is stored back each time because a new one is created for a step's first pick.
        selectedTags.put(currentStep, data);
    }

    private boolean isCurrentStepComplete() {
        // A step is complete when its isSelected flag is anything other than "1", or when it has a
        // pick.
        return !steps.get(currentStep).getIsSelected().equals("1")
                || stepSelected[currentStep];
    }
}
