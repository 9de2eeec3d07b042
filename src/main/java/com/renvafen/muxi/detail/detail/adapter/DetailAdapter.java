/*
 * Renders a work's detail page as a fixed sequence of seven sections from one DetailBean: basic
 * info, channels, short intro, update log, the author's other works, related works and a bottom
 * row. getItemViewType returns the position itself, so onCreateViewHolder picks the layout and
 * holder by position. onBindViewHolder passes each holder and the shared detail to a matching
 * binder created on that call. Each holder wires its views with ButterKnife in its constructor.
 * Nothing shows until setDetail supplies a bean.
 */
package com.renvafen.muxi.detail.detail.adapter;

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

import com.renvafen.muxi.commonbase.custcontrol.MaxHeightRecyclerView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.control.LeftIconButton;
import com.renvafen.muxi.detail.detail.binder.AuthorOthersBinder;
import com.renvafen.muxi.detail.detail.binder.ChannelBinder;
import com.renvafen.muxi.detail.detail.binder.DetailInfoBinder;
import com.renvafen.muxi.detail.detail.binder.IntroBinder;
import com.renvafen.muxi.detail.detail.binder.RelationBinder;
import com.renvafen.muxi.detail.detail.binder.UpdateLogBinder;
import com.renvafen.muxi.detail.detail.data.DetailBean;
import com.makeramen.roundedimageview.RoundedImageView;

public class DetailAdapter extends RecyclerView.Adapter {
    public Context context;
    public DetailBean detail;
    /**
     * Cell width for the works grids: a third of the screen width after a 35 dp margin. It is
     * computed once and passed to the binders of the author-others and related sections.
     */
    int itemWidth;
    /**
     * Cell height derived from itemWidth, keeping a 4:3 height-to-width image area plus room for
     * text below it.
     */
    int itemHeight;

    /**
     * Example: with a screen width of 1080 and dp2px returning 105, 30 and 90 for 35, 10 and 30,
     * the width is (int)(975 * 0.33333) = 324. The height is (int)((324 - 30) * 1.3333) + 90 = 391
     * + 90 = 481.
     */
    public DetailAdapter(Context context) {
        this.context = context;
        itemWidth = (int) ((ScreenUtils.getScreenWidth(context) - CommonUtils.dp2px(35.0F)) * 0.33333f);
        itemHeight = (int) ((itemWidth - CommonUtils.dp2px(10.0F)) * 1.3333f) + CommonUtils.dp2px(30.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the view type equals the position, each branch inflates exactly one section.
        // Types 0 to 5 are explicit, and everything else, in practice position 6, gets the bottom
        // layout.
        if (viewType == 0) {//作品基本信息
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_detail_basic_info,
                    parent, false);
            return new BasicInfoHolder(view);
        } else if (viewType == 1) {//频道信息
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_detail_channel_item,
                    parent, false);
            return new BasicChannelHolder(view);
        } else if (viewType == 2) {//详情展示
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_detail_mini_intro_item,
                    parent, false);
            return new BasicIntroHolder(view);
        } else if (viewType == 3) {//更新日志
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_detail_update_log_item,
                    parent, false);
            return new BasicUpdateLogHolder(view);
        } else if (viewType == 4) {//作者其他作品
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_detail_author_others_words_item,
                    parent, false);
            return new BasicAuthorOthersWorksHolder(view);
        } else if (viewType == 5) {//相关游戏
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_detail_relation_works_item,
                    parent, false);
            return new BasicRelationHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_detail_bottom_item,
                    parent, false);
            return new BasicBottomHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on position. Binders are created on each
        // bind, so nothing carries over between binds. BasicBottomHolder matches none of these
        // branches, so nothing is set on it here.
        if (holder instanceof BasicInfoHolder) {
            DetailInfoBinder basicInfoBinder = new DetailInfoBinder(context);
            basicInfoBinder.bindInfo((BasicInfoHolder) holder, detail);
        } else if (holder instanceof BasicChannelHolder) {
            ChannelBinder channelBinder = new ChannelBinder();
            channelBinder.bindChannel((BasicChannelHolder) holder, detail);
        } else if (holder instanceof BasicIntroHolder) {
            IntroBinder introBinder = new IntroBinder();
            introBinder.bindIntro((BasicIntroHolder) holder, detail);
        } else if (holder instanceof BasicUpdateLogHolder) {
            UpdateLogBinder updateLogBinder = new UpdateLogBinder();
            updateLogBinder.bindUpdateLog((BasicUpdateLogHolder) holder, detail);
        } else if (holder instanceof BasicAuthorOthersWorksHolder) {
            // Passes the same itemWidth and itemHeight to RelationBinder below, so both grids use
            // the same cell size.
            AuthorOthersBinder authorOtherBinder = new AuthorOthersBinder(context, itemWidth, itemHeight);
            authorOtherBinder.bindAuthorOthers((BasicAuthorOthersWorksHolder) holder, detail);
        } else if (holder instanceof BasicRelationHolder) {
            RelationBinder relationBinder = new RelationBinder(context, itemWidth, itemHeight);
            relationBinder.bindRelation((BasicRelationHolder) holder, detail);

        }
    }

    /**
     * Only stores the bean; the RecyclerView is not notified, so the caller must trigger a refresh
     * for the new data or the item count to show.
     */
    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    @Override
    public int getItemCount() {
        // Zero items until a bean is set, then always all seven sections, whatever the bean holds.
        return detail == null ? 0 : 7;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position gives each section its own recycling pool, so a holder
        // is never reused for a different section.
        return position;
    }

    /**
     * 游戏作品基本信息
     */
    public static class BasicInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.game_title_tv)
        public TextView gameTitleTv;
        @BindView(R.id.game_image_iv)
        public ImageView gameImageIv;
        @BindView(R.id.game_sign)
        public ImageView gameSign;
        @BindView(R.id.follow_lb)
        public LeftIconButton followLb;
        @BindView(R.id.zuthor_name_tv)
        public TextView zuthorNameTv;
        @BindView(R.id.game_info_mini_tv)
        public TextView gameInfoMiniTv;
        @BindView(R.id.game_tag_tv)
        public TextView gameTagTv;
        @BindView(R.id.reward_lb)
        public LeftIconButton rewardLb;
        @BindView(R.id.praice_lb)
        public LeftIconButton praiceLb;
        @BindView(R.id.collect_lb)
        public LeftIconButton collecLb;
        @BindView(R.id.share_lb)
        public LeftIconButton shareLb;
        @BindView(R.id.detail_month_crystalnum_tv)
        public TextView detailMonthCrystalnumTv;
        @BindView(R.id.detail_parise_tv)
        public TextView detailPariseTv;
        @BindView(R.id.praice_anim_tv)
        public TextView praiceAnimTv;
        @BindView(R.id.detail_colloct_num_tv)
        public TextView detailColloctNumTv;
        @BindView(R.id.detail_share_num_tv)
        public TextView detailShareNumTv;

        public BasicInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 游戏作品频道信息
     */
    public static class BasicChannelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chennels_rv)
        public RecyclerView chennelsRv;

        public BasicChannelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 游戏作品作品介绍信息
     */
    public static class BasicIntroHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.intro_show_iv)
        public ImageView introShowIv;
        @BindView(R.id.detail_mini_intro_tv)
        public TextView detailMiniIntroTv;
        @BindView(R.id.detail_intro_tv)
        public TextView detailIntroTv;
        @BindView(R.id.detail_intro_ll)
        public LinearLayout detailIntroLl;

        public BasicIntroHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the update-log list, limited by MaxHeightRecyclerView, and the image used to expand
     * it; both come from the layout inflated for position 3.
     */
    public static class BasicUpdateLogHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detail_update_log_rv)
        public MaxHeightRecyclerView detailUpdateLogRv;
        @BindView(R.id.detail_more_update_iv)
        public ImageView detailMoreUpdateIv;

        public BasicUpdateLogHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the author header views and the grid of that author's other works. Its follow button
     * shares an id with the info section's, but it is looked up only within this item.
     */
    public static class BasicAuthorOthersWorksHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.author_head_iv)
        public RoundedImageView authorHeadIv;
        @BindView(R.id.author_name_tv)
        public TextView authorNameTv;
        @BindView(R.id.follow_lb)
        public LeftIconButton followLb;
        @BindView(R.id.detail_author_others_rv)
        public RecyclerView detailAuthorOthersRv;
        @BindView(R.id.author_info_ll)
        public LinearLayout authorInfoLl;

        public BasicAuthorOthersWorksHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the RecyclerView that RelationBinder fills with related works, using the adapter's
     * cell size.
     */
    public static class BasicRelationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detail_relation_rv)
        public RecyclerView detailRelationRv;

        public BasicRelationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class BasicBottomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.works_name_tv)
        TextView worksNameTv;

        public BasicBottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
