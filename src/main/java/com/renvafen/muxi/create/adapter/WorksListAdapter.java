/*
 * Backs a list of the user's works. Each work is one row with cover, name, review status labels,
 * word count and action buttons, followed by one footer row that shows loading progress or, in
 * edit mode, create and collection entries. The layout resource id doubles as the view type, so
 * getItemViewType picks a layout and onCreateViewHolder inflates it directly before choosing the
 * holder class. Clicks inside a row or the footer go to the optional WorksActionListener and are
 * then logged by the analytics helper. Holders read works, adBanners, editMode and listener from
 * the outer adapter at bind time, and no setter notifies the RecyclerView, so callers must refresh
 * it after changing them.
 */
package com.renvafen.muxi.create.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.customview.recyclerviewbanner.ScaleLayoutManager;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.create.bean.AdBannerData;
import com.renvafen.muxi.create.bean.WorksInfoListBean;
import com.renvafen.muxi.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class WorksListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Chooses what the footer shows; it is read only inside FootViewHolder.updateVisibility, so a
     * change appears once the footer is bound again.
     */
    private boolean editMode = false;

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    private Context context;
    /**
     * Row data; starts as an empty list so getItemCount works before any load.
     */
    private List<WorksInfoListBean> works;
    /**
     * Banner items handed to AdBannerAdapter by BannerViewHolder; while this is null, setupBanner
     * returns before setting a layout manager or adapter.
     */
    public List<AdBannerData> adBanners;

    public WorksListAdapter(Context context) {
        this.context = context;
        works = new ArrayList<>();
    }


    public List<WorksInfoListBean> getWorks() {
        return works;
    }

    /**
     * Replaces the list reference rather than copying items; the null check tests the current
     * list, not the argument.
     */
    public void setWorks(List<WorksInfoListBean> works) {
        if (this.works == null) {
            return;
        }
        this.works = works;
    }

    /**
     * Appends a page of works to the current list; existing rows keep their positions, so the
     * caller can notify an inserted range starting at the old size.
     */
    public void addWorks(List<WorksInfoListBean> worksData) {
        if (this.works == null) {
            return;
        }
        works.addAll(worksData);
    }

    /**
     * Callbacks for row and footer actions; every handler below checks for null, so an adapter
     * without a listener still binds and logs clicks.
     */
    public interface WorksActionListener {
        void onCreateWorkClick();

        void onContinueClick(int position, WorksInfoListBean work);

        void onNameClick(WorksInfoListBean work);

        void onCollectionClick();

        void onCoverClick(int position, WorksInfoListBean work);

        void onModifyBrief(String projectId);

        void onOptionLogClick(WorksInfoListBean work);

    }

    private WorksActionListener listener;

    public void setListener(WorksActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is a layout resource id from getItemViewType, so it can be inflated as is.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        RecyclerView.ViewHolder viewHolder;

        if (viewType == R.layout.create_work_list_banner_layout) {
            viewHolder = new BannerViewHolder(view);
        } else if (viewType == R.layout.qc_maker_project_list_item_layout) {
            viewHolder = new WorksViewHolder(view);
        } else {
            // Any other id falls to the footer holder; this is how the foot loading layout is
            // matched.
            viewHolder = new FootViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Keeps RecyclerView from putting this holder in its pool for reuse at another position,
        // so each bound row keeps the listeners and visibility set for its own work.
        holder.setIsRecyclable(false);

        if (holder instanceof WorksViewHolder) {
            WorksViewHolder vh = (WorksViewHolder) holder;
            vh.bind(position);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder vh = (FootViewHolder) holder;
            vh.updateVisibility();
        } else if (holder instanceof BannerViewHolder) {
            BannerViewHolder vh = (BannerViewHolder) holder;
            vh.setupBanner();
        }

    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer when there is at least one work; an empty list shows
        // nothing, footer included. For 5 works the count is 6 and the footer sits at position 5.
        return works.isEmpty() ? 0 : works.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets the footer layout; with 5 works, positions 0 to 4 are work
        // rows.
        if (position == getItemCount() - 1) {

            return R.layout.muxi_default_foot_loading_layout;
        } else {

            return R.layout.qc_maker_project_list_item_layout;
        }
    }


    class BannerViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView bannerList;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerList = (RecyclerView) itemView.findViewById(R.id.recycler_ad_banner);
        }

        /**
         * Each time the row binds, attaches a scaling layout manager that shows at most three
         * banners and a fresh AdBannerAdapter over the shared adBanners list.
         */
        public void setupBanner() {

            if (adBanners == null) {
                return;
            }
            ScaleLayoutManager bannerManager = new ScaleLayoutManager(context, CommonUtils.dp2px(10.0f));
            bannerManager.setMaxVisibleItemCount(3);

            LinearLayoutManager orientation = new LinearLayoutManager(context);
            orientation.setOrientation(LinearLayoutManager.HORIZONTAL);
            bannerList.setLayoutManager(bannerManager);

            AdBannerAdapter adapter = new AdBannerAdapter(adBanners);
            bannerList.setAdapter(adapter);

        }
    }



    /**
     * Holds the views of one work row; bind fills them from works and wires each clickable view to
     * a listener method.
     */
    class WorksViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;

        TextView name;

        TextView status;

        TextView cgStatus;

        ImageView createStatusIcon;

        TextView wordNumber;

        TextView createTime;

        TextView continueCreate;

        TextView modifyBrief;

        TextView optionLog;

        public WorksViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews();
        }

        public void bindViews() {
            cover = itemView.findViewById(R.id.qc_maker_works_cover_iv);
            name = itemView.findViewById(R.id.qc_maker_works_name_tv);
            status = itemView.findViewById(R.id.qc_maker_works_status_tv);
            cgStatus = itemView.findViewById(R.id.qc_maker_works_cg_status_tv);
            createStatusIcon = itemView.findViewById(R.id.qc_maker_create_status_iv);
            wordNumber = itemView.findViewById(R.id.qc_maker_words_number_tv);
            createTime = itemView.findViewById(R.id.qc_maker_works_create_time_tv);
            continueCreate = itemView.findViewById(R.id.mx_continue_create_tv);
            modifyBrief = itemView.findViewById(R.id.mx_modify_brief_tv);
            optionLog = itemView.findViewById(R.id.muccy_option_log_tv);
        }


        /**
         * position is both the index into works and the value passed to onCoverClick and
         * onContinueClick, so it must match this row's adapter position.
         */
        public void bind(final int position) {

            final WorksInfoListBean work = works.get(position);

            ImageLoader.getInstance().displayBlurredImage(context, 15, work.getThumb(), cover, CommonUtils.dp2px(8.0f));

            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCoverClick(position, work);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            name.setText(work.getGname());
            // Names under 10 characters are shown whole; longer ones are cut to their first 8 and
            // given an ellipsis. A 12-character name shows 8 characters plus "...", while a
            // 9-character name shows in full.
            if (work.getGname().length() < 10) {
                name.setText(work.getGname());
            } else {
                String gameName = MessageFormat.format("{0}...", work.getGname().substring(0, 8));
                name.setText(gameName);
            }
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNameClick(work);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The main review label and the separate cg label both come from getCheckLevelText; an
            // unmapped level gives an empty string and hides its label.
            String statusValue = getCheckLevelText(work.getCheckLevel());
            if (!TextUtils.isEmpty(statusValue)) {
                status.setVisibility(View.VISIBLE);
                status.setText(statusValue);
            } else {
                status.setVisibility(View.GONE);
            }

            String cgStatusValue = getCheckLevelText(work.getCgCheckLevel());
            if (!TextUtils.isEmpty(cgStatusValue)) {
                cgStatus.setVisibility(View.VISIBLE);
                cgStatus.setText(cgStatusValue);
            } else {
                cgStatus.setVisibility(View.GONE);
            }


            // The completion icon shows only for check levels -2, 2, 3 and 4; its image comes from
            // the completion flag, not from the level.
            if (work.getCheckLevel() == -2 || work.getCheckLevel() == 2 || work.getCheckLevel() == 3 || work.getCheckLevel() == 4) {
                createStatusIcon.setVisibility(View.VISIBLE);
                createStatusIcon.setImageResource(getCoverResource(work.getCompleteFlag()));
            } else {
                createStatusIcon.setVisibility(View.GONE);
            }

            wordNumber.setText(String.valueOf(work.getReleaseWordSum()));
            // Shows the creation time followed by an app string resource as a suffix.
            createTime.setText(MessageFormat.format("{0}{1}", work.getCreateTime(), CommonUtils.getAppString(R.string.muxi_maker_establish)));

            continueCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContinueClick(position, work);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            modifyBrief.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onModifyBrief(work.getProjectId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            optionLog.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionLogClick(work);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Tapping elsewhere on the row acts like tapping the name, via WorkItemClickListener
            // and notifyItemClick.
            itemView.setOnClickListener(new WorkItemClickListener(this, work));
            // 已过审的作品没有删除菜单
            ((SwipeMenuLayout) itemView).setSwipeEnable(work.getCheckLevel() != 2);
        }

        /**
         * Reports a whole-row click through onNameClick, the same callback the name view uses.
         */
        final void notifyItemClick(WorksInfoListBean work, View v) {
            if (listener != null) {
                listener.onNameClick(work);
            }
        }

        /**
         * Maps completion flags 0 to 3 to their badge images; any other flag returns 0.
         */
        public int getCoverResource(int completeFlag) {

            int img = 0;
            switch (completeFlag) {

                case 0:
                    img = R.mipmap.book_works_partial_closure;
                    break;
                case 1:
                    img = R.mipmap.book_works_complete;
                    break;
                case 2:
                    img = R.mipmap.book_works_serialization;
                    break;
                case 3:
                    img = R.mipmap.book_works_refinement;
                    break;
                default:
            }
            return img;
        }


        /**
         * Maps each check level from -6 to 4 to its display label. Level -5, like any level
         * outside that range, yields an empty string, and -6 and 1 share the same label.
         */
        public String getCheckLevelText(int checkLevel) {
            String checkLevelValue = "";
            switch (checkLevel) {
                case -6:
                    checkLevelValue = "待审核";
                    break;
                case -4:
                    checkLevelValue = "未发布";
                    break;
                case -3:
                    checkLevelValue = "测试版";
                    break;
                case -2:
                    checkLevelValue = "已下架";
                    break;
                case -1:
                    checkLevelValue = "未过审";
                    break;
                case 0:
                    checkLevelValue = "未审核";
                    break;
                case 1:
                    checkLevelValue = "待审核";
                    break;
                case 2:
                    checkLevelValue = "已过审";
                    break;
                case 3:
                    checkLevelValue = "精品";
                    break;
                case 4:
                    checkLevelValue = "优选";
                    break;
            }

            return checkLevelValue;
        }
    }


    /**
     * Footer row; its layouts switch between the loading state and the edit mode entries each time
     * it binds.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        TextView hintText;

        LinearLayout createWorkLayout;

        LinearLayout findEditorLayout;

        LinearLayout createFootLayout;

        LinearLayout collectionWorkLayout;


        FootViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            progressBar = itemView.findViewById(R.id.default_foot_pb);
            hintText = itemView.findViewById(R.id.default_foot_tv);

            createWorkLayout = itemView.findViewById(R.id.mx_maker_foot_create_work_ll);
            findEditorLayout = itemView.findViewById(R.id.mx_maker_find_editor_ll);
            createFootLayout = itemView.findViewById(R.id.mx_maker_create_foot_ll);
            collectionWorkLayout = itemView.findViewById(R.id.mx_maker_foot_collection_work_ll);
        }


        /**
         * In edit mode the progress bar and hint are hidden and the create and collection layouts
         * are shown; otherwise the reverse.
         */
        public void updateVisibility() {
            if (editMode) {
                progressBar.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                createFootLayout.setVisibility(View.VISIBLE);
                collectionWorkLayout.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                createFootLayout.setVisibility(View.GONE);
                collectionWorkLayout.setVisibility(View.GONE);

            }

            // Click handlers are set on every bind regardless of mode, but they fire only while
            // their layout is visible.
            createWorkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCreateWorkClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            collectionWorkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCollectionClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

}
