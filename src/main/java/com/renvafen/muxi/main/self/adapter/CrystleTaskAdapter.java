/*
 * Lists tasks in a RecyclerView using two row types: getItemViewType maps each task's state to a
 * layout id, onCreateViewHolder inflates that layout and picks the matching holder, and
 * onBindViewHolder hands the position to that holder's bindTask. Both inner holders read the
 * adapter's taskList, continuousLoginBean and listener, so they only work inside this adapter.
 * Each bindTask sets the name and sign, then rebuilds the progress area in task_process_container
 * by task id. Taps on the reward text of complete rows, and on some not-complete rows, are
 * forwarded to TaskListener when one is set.
 */
package com.renvafen.muxi.main.self.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.utils.ListUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.R2;
import com.renvafen.muxi.main.self.bean.ContinuousLoginBean;
import com.renvafen.muxi.main.self.bean.CrystleTaskBean;
import com.renvafen.muxi.main.self.bean.ShowTaskBean;

import java.text.MessageFormat;
import java.util.List;

public class CrystleTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by both holder types; each bindTask reads its row from here by position, so the list
     * must stay in step with the counts given to RecyclerView.
     */
    private List<ShowTaskBean> taskList;
    private Context context;
    private TaskListener listener;
    /**
     * May be null; then the consecutive-login row shows an empty text view.
     */
    private ContinuousLoginBean continuousLoginBean;

    public CrystleTaskAdapter(List<ShowTaskBean> taskList, Context context, ContinuousLoginBean continuousLoginBean) {
        this.taskList = taskList;
        this.context = context;
        this.continuousLoginBean = continuousLoginBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // the view type is the layout resource id
        View view = LayoutInflater.from(context).inflate(viewType, viewGroup, false);
        // Any other layout id, including the not-complete one, gets a CrystleTaskNotCompleteVH.
        if (viewType == R.layout.item_self_page_complete_task_layout) {
            return new CrystleCompleteTaskVH(view);
        } else {
            return new CrystleTaskNotCompleteVH(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof CrystleCompleteTaskVH) {
            ((CrystleCompleteTaskVH) holder).bindTask(i);
        } else if (holder instanceof CrystleTaskNotCompleteVH) {
            ((CrystleTaskNotCompleteVH) holder).bindTask(i);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A task state of 0 picks the not-complete layout; every other value, such as 1 or -1,
        // picks the complete one. The returned id is then reused as the layout to inflate.
        if (taskList.get(position).crystleTaskBean.getTaskState() == 0) {
            return R.layout.item_self_page_not_complete_task_layout;
        } else {
            return R.layout.item_self_page_complete_task_layout;
        }
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * The listener is read at click time, so setting it after rows are bound still takes effect;
     * until then clicks are dropped.
     */
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public class CrystleCompleteTaskVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.task_name_tv)
        TextView mTaskNameTv;
        @BindView(R2.id.task_sign)
        ImageView mTaskSign;
        @BindView(R2.id.task_crystle_count_tv)
        TextView mTaskCrystleCountTv;
        @BindView(R2.id.receive_reward_tv)
        TextView mReceiveRewardTv;
        @BindView(R2.id.task_process_container)
        LinearLayout mTaskProcessContainer;

        CrystleCompleteTaskVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("DefaultLocale")
        public void bindTask(int position) {
            ShowTaskBean showTaskBean = taskList.get(position);
            mTaskNameTv.setText(showTaskBean.taskName);
            // Only a parent task id of 1 shows the sign image.
            switch (showTaskBean.crystleTaskBean.getParentTaskId()) {
                case 1:
                    mTaskSign.setVisibility(View.VISIBLE);
                    break;
                default:
                    mTaskSign.setVisibility(View.GONE);
            }
            // A count of 0 hides the count view, but the text is still set, so a row rebound with
            // a nonzero count shows the right number.
            if (showTaskBean.crystleTaskBean.getDueCryscount() == 0) {
                mTaskCrystleCountTv.setVisibility(View.GONE);
            } else {
                mTaskCrystleCountTv.setVisibility(View.VISIBLE);
            }
            mTaskCrystleCountTv.setText(String.valueOf(showTaskBean.crystleTaskBean.getDueCryscount()));

            // The lambda captures the position and bean of this bind, which are what the listener
            // receives.
            mReceiveRewardTv.setOnClickListener(v -> onRewardClick(position, showTaskBean));

            // Tasks 20180016 and 20180015 draw one 24-by-24 icon per step up to taskMaxCount,
            // dimming steps past the completed count; e.g. taskMaxCount 3 and completeNum 1 gives
            // one full icon and two at alpha 0.26.
            if (showTaskBean.taskId == 20180016 || showTaskBean.taskId == 20180015) {
                // Recycled holders keep views from their last bind, so the container is emptied in
                // every branch before new ones are added.
                mTaskProcessContainer.removeAllViews();
                for (int i = 0; i < showTaskBean.taskMaxCount; i++) {
                    ImageView imageView = new ImageView(itemView.getContext());
                    if (i >= showTaskBean.crystleTaskBean.getCompleteNum()) {
                        imageView.setAlpha(0.26f);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ListUtils.dpToPx(24.0f),
                            ListUtils.dpToPx(24.0f));
                    imageView.setImageResource(R.mipmap.self_page_task_process);
                    mTaskProcessContainer.addView(imageView, params);
                }
            } else if (showTaskBean.taskId == 20180011) { //连续登录
                mTaskProcessContainer.removeAllViews();
                TextView textView = new TextView(itemView.getContext());
                textView.setTextSize(14);
                textView.setTextColor(ListUtils.getColor(R.color.color_919BB0));
                if (continuousLoginBean != null) {
                    textView.setText(MessageFormat.format("已连续登录{0}天", continuousLoginBean.getReq()));
                }
                mTaskProcessContainer.addView(textView);
            } else {
                mTaskProcessContainer.removeAllViews();
            }
        }

        final void onRewardClick(int position, ShowTaskBean showTaskBean) {
            if (listener != null) {
                listener.onReward(position, showTaskBean.crystleTaskBean);
            }
        }
    }

    public class CrystleTaskNotCompleteVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.task_name_tv)
        TextView mTaskNameTv;
        @BindView(R2.id.task_sign)
        ImageView mTaskSign;
        @BindView(R2.id.right_grey_iv)
        ImageView mRightGreyIv;
        @BindView(R2.id.to_complete_tv)
        TextView mToCompleteTv;
        @BindView(R2.id.no_complete_tv)
        TextView mNoCompleteTv;
        @BindView(R2.id.task_process_container)
        LinearLayout mTaskProcessContainer;

        CrystleTaskNotCompleteVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTask(int position) {
            ShowTaskBean showTaskBean = taskList.get(position);
            mTaskNameTv.setText(showTaskBean.taskName);
            switch (showTaskBean.crystleTaskBean.getParentTaskId()) {
                case 1:
                    mTaskSign.setVisibility(View.VISIBLE);
                    break;
                default:
                    mTaskSign.setVisibility(View.GONE);
            }
            // These five task ids get the go-to-complete text and arrow and a row click; any other
            // id shows the not-complete text and no click.
            switch (showTaskBean.taskId) {

                case 20180003:
                case 20180004:
                case 20180014:
                case 20180015:
                case 20180016:
                    mToCompleteTv.setVisibility(View.VISIBLE);
                    mRightGreyIv.setVisibility(View.VISIBLE);
                    mNoCompleteTv.setVisibility(View.GONE);
                    itemView.setOnClickListener(v -> onItemClick(itemView));
                    break;
                default:
                    mToCompleteTv.setVisibility(View.GONE);
                    mRightGreyIv.setVisibility(View.GONE);
                    mNoCompleteTv.setVisibility(View.VISIBLE);
                    // Clearing the listener keeps a recycled row from firing a click set during an
                    // earlier bind.
                    itemView.setOnClickListener(null);
            }
            // Same step icons as the complete row; with taskMaxCount 0 or less the container stays
            // empty.
            if (showTaskBean.taskId == 20180016 || showTaskBean.taskId == 20180015) {
                mTaskProcessContainer.removeAllViews();
                for (int i = 0; i < showTaskBean.taskMaxCount; i++) {
                    ImageView imageView = new ImageView(itemView.getContext());
                    if (i >= showTaskBean.crystleTaskBean.getCompleteNum()) {
                        imageView.setAlpha(0.26f);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ListUtils.dpToPx(24.0f),
                            ListUtils.dpToPx(24.0f));
                    imageView.setImageResource(R.mipmap.self_page_task_process);
                    mTaskProcessContainer.addView(imageView, params);
                }
            } else {
                mTaskProcessContainer.removeAllViews();
            }
        }

        final void onItemClick(View view) {
            if (listener != null) {
                listener.onTaskClick();
            }
        }
    }


    /**
     * Receives row clicks: onTaskClick for actionable not-complete rows, onReward with the
     * position and task for the complete row's reward text.
     */
    interface TaskListener {
        void onTaskClick();

        void onReward(int position, CrystleTaskBean crystleTaskBean);
    }
}
