/*
 * Displays a book-reading list in a RecyclerView, where row type 0 is a date header and type 1 is
 * a work entry, followed by one extra footer row. getItemCount and getItemViewType map positions
 * onto dataList and put the footer at the last index. onCreateViewHolder inflates one layout per
 * type, and onBindViewHolder hands each holder its bean plus the adapter's shared viewMode,
 * browseRepeat flag and BookCallBack. Row actions (opening or collecting a work, toggling the
 * repeat switch) leave the adapter only through that callback, which stays null until
 * setBookCallBack is called. The setters only replace fields, so the caller must notify the
 * adapter before rows redraw.
 */
package com.renvafen.muxi.main.book.adapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.book.BookViewExtensionsKt;
import com.renvafen.muxi.main.book.bean.ShowBookBean;
import com.renvafen.muxi.main.book.bean.WorksBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.suke.widget.SwitchButton;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives row actions. It is not a constructor parameter, so it is null until setBookCallBack
     * runs, and every listener checks for null; clicks before then only reach the analytics
     * tracker.
     */
    private BookCallBack bookCallBack;

    /**
     * Rows in display order: adapter positions 0 to size-1 map straight onto this list, and the
     * footer position has no element here.
     */
    private List<ShowBookBean> dataList;

    public final List<ShowBookBean> getDataList() {
        return this.dataList;
    }

    /**
     * Passed to the footer as its loading state. true hides the spinner and shows the finished
     * text; false shows the spinner and the loading text.
     */
    private boolean showRepeat;

    /**
     * 0 makes work rows show cumulative read_time_all and lets the first date header show the
     * repeat switch; any other value shows read_time and hides the switch.
     */
    private int viewMode;

    /**
     * Only the string "1" checks the repeat switch on the first date header; any other value
     * leaves it unchecked.
     */
    private String browseRepeat;

    public final void setBrowseRepeat(String browseRepeat) {
        Intrinsics.checkParameterIsNotNull(browseRepeat, "<set-?>");
        this.browseRepeat = browseRepeat;
    }

    /**
     * Keeps the given list by reference and triggers no refresh, so the caller must notify the
     * adapter itself.
     */
    public final void setDataList(List<ShowBookBean> dataList) {
        Intrinsics.checkParameterIsNotNull(dataList, "<set-?>");
        this.dataList = dataList;
    }

    public final void setShowRepeat(boolean showRepeat) {
        this.showRepeat = showRepeat;
    }

    public final boolean isShowRepeat() {
        return this.showRepeat;
    }

    public final void setBookCallBack(BookCallBack bookCallBack) {
        Intrinsics.checkParameterIsNotNull(bookCallBack, "bookCallBack");
        this.bookCallBack = bookCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // viewType comes from getItemViewType: 0 gives a date header, 1 gives a work row, and
        // anything else, including the footer's 2, inflates the footer layout.
        switch (viewType) {
            case 0:
                viewHolder = new DateViewHolder(LayoutInflater.from(BookViewExtensionsKt.getViewContext((View)parent)).inflate(R.layout.item_book_works_date_layout, parent, false));
                break;
            case 1:
                viewHolder = new WorksViewHolder(LayoutInflater.from(BookViewExtensionsKt.getViewContext((View)parent)).inflate(R.layout.item_book_works_detail_layout, parent, false));
                break;
            default:
                viewHolder = new FootViewHolder(LayoutInflater.from(BookViewExtensionsKt.getViewContext((View)parent)).inflate(R.layout.book_page_foot_layout, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer; otherwise one slot is added for it, so
        // 5 beans give 6 items.
        return this.dataList.isEmpty() ? 0 : this.dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check must come first, because dataList.get(size) would throw. With 4 beans,
        // count is 5, position 4 returns 2, and positions 0 to 3 return the bean's own type.
        return position == this.getItemCount() - 1 ? 2 : (this.dataList.get(position)).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Dispatches on the holder's class, which onCreateViewHolder picked from the view type, so
        // each holder only gets the state it uses.
        if (holder instanceof DateViewHolder) {
            ((DateViewHolder)holder).bind((ShowBookBean)this.dataList.get(position), this.viewMode, this.bookCallBack, this.browseRepeat);
        } else if (holder instanceof WorksViewHolder) {
            ((WorksViewHolder)holder).bind((ShowBookBean)this.dataList.get(position), this.viewMode, this.bookCallBack);
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder)holder).setLoadingState(this.showRepeat);
            // The footer row's visibility is decided again on every bind from the current list
            // contents.
            View itemView = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            int worksNum = 0;
            Iterator iterator = CollectionsKt.asSequence((Iterable)this.dataList).iterator();

            // count the works items; the footer only shows when there are more than 6
            while (iterator.hasNext()) {
                int type = ((ShowBookBean)iterator.next()).getType();
                boolean isWorks = type == 1;
                if (isWorks) {
                    worksNum = ++worksNum;
                    // Same guard as Kotlin's count: if the counter wraps negative it throws
                    // instead of returning a wrong count.
                    if (worksNum < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }

            // Only type 1 rows are counted, so 6 works plus any number of headers hide the footer,
            // while 7 works show it.
            if (worksNum <= 6) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The callback is left null here and must be supplied later through setBookCallBack.
     */
    public BookAdapter(List<ShowBookBean> dataList, boolean showRepeat, int viewMode, String browseRepeat) {
        super();
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");
        Intrinsics.checkParameterIsNotNull(browseRepeat, "browseRepeat");
        this.dataList = dataList;
        this.showRepeat = showRepeat;
        this.viewMode = viewMode;
        this.browseRepeat = browseRepeat;
    }

    /**
     * 日期的 ViewHolder
     */
    public static final class DateViewHolder extends RecyclerView.ViewHolder {

        private final View containerView;

        /**
         * Fills one header row: the date text, a divider, and on the first row the repeat switch
         * with its label, whose changes go to callBack.
         */
        public final void bind(ShowBookBean showBookBean, int viewMode, final BookCallBack callBack, String repeatFlag) {
            Intrinsics.checkParameterIsNotNull(showBookBean, "showBookBean");
            Intrinsics.checkParameterIsNotNull(repeatFlag, "browseRepeat");
            View container = this.containerView;
            TextView dateRangeView = (TextView)container.findViewById(R.id.browse_date_range);
            Intrinsics.checkExpressionValueIsNotNull(dateRangeView, "browse_date_range");
            dateRangeView.setText(( CharSequence)showBookBean.getDate());
            View bgLine = container.findViewById(R.id.bg_line);
            Intrinsics.checkExpressionValueIsNotNull(bgLine, "bg_line");
            // The divider is hidden on the very first row so the list has no line above its top
            // header. The visibility values used here are 0 for VISIBLE and 8 for GONE.
            boolean visible = this.getLayoutPosition() != 0;
            int visibility = visible ? 0 : 8;
            bgLine.setVisibility(visibility);
            SwitchButton browseRepeatSb = (SwitchButton)container.findViewById(R.id.browse_repeat_sb);
            Intrinsics.checkExpressionValueIsNotNull(browseRepeatSb, "browse_repeat_sb");
            // Switch and label appear together only when both conditions hold; for example,
            // viewMode 1 at position 0, or viewMode 0 at position 3, hides both.
            visible = viewMode == 0 && this.getLayoutPosition() == 0;
            visibility = visible ? 0 : 8;
            browseRepeatSb.setVisibility(visibility);
            TextView noRepeatView = (TextView)container.findViewById(R.id.browse_no_repeat_tv);
            Intrinsics.checkExpressionValueIsNotNull(noRepeatView, "browse_no_repeat_tv");
            visible = viewMode == 0 && this.getLayoutPosition() == 0;
            visibility = visible ? 0 : 8;
            noRepeatView.setVisibility(visibility);
            // The new listener is attached only after this call, so setting the restored state is
            // not reported through it.
            browseRepeatSb.setChecked(Intrinsics.areEqual((Object)repeatFlag, (Object)"1"));
            ((SwitchButton)container.findViewById(R.id.browse_repeat_sb)).setOnCheckedChangeListener((SwitchButton.OnCheckedChangeListener)(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // Reports in the same "1"/"0" form that browseRepeat uses. The adapter's field
                    // is not updated here, so the caller must pass the new value to
                    // setBrowseRepeat for later rebinds to match.
                    if (isChecked) {
                        if (callBack != null) {
                            callBack.onBrowseRepeatChanged("1");
                        }
                    } else if (callBack != null) {
                        callBack.onBrowseRepeatChanged("0");
                    }
                }
            }));
        }

        public DateViewHolder(View containerView) {
            super(containerView);
            Intrinsics.checkParameterIsNotNull(containerView, "container");
            this.containerView = containerView;
        }
    }

    /**
     * 作品的 ViewHolder
     */
    public static final class WorksViewHolder extends RecyclerView.ViewHolder {

        private final View containerView;

        /**
         * Fills a work row from the bean's WorksBean: cover, name, a progress line (endings
         * reached or reading time), collect and like icons, and the update badge. It also wires
         * the click listeners to callBack.
         */
        @SuppressLint({"SetTextI18n"})
        public final void bind(ShowBookBean showBookBean, int viewMode,
                               final BookCallBack callBack) {
            Intrinsics.checkParameterIsNotNull(showBookBean, "showBookBean");
            View container = this.containerView;
            final WorksBean worksBean = showBookBean.getWorksBean();
            // When getWorksBean returns null, nothing in the row is set.
            if (worksBean != null) {
                ImageLoader.getInstance().displayImage(container.getContext(), 6, worksBean.getThumb(), (ImageView)container.findViewById(R.id.book_works_cover_iv));
                TextView textView = (TextView)container.findViewById(R.id.book_works_name_tv);
                Intrinsics.checkExpressionValueIsNotNull(textView, "book_works_name_tv");
                textView.setText(worksBean.getGname());
                // Ending progress replaces reading time only when both counts are positive; a zero
                // on either side falls through to the reading-time text.
                if (worksBean.getGame_node_all() > 0 && worksBean.getGame_node() > 0) {
                    // For example, 3 of 5 endings gives "到达3个结局", and 5 of 5 (or more reached than
                    // total) gives "到达全部结局".
                    if (worksBean.getGame_node() < worksBean.getGame_node_all()) {
                        textView = (TextView)container.findViewById(R.id.book_works_read_time_tv);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "book_works_read_time_tv");
                        textView.setText(("到达" + worksBean.getGame_node()) + "个结局");
                    } else {
                        textView = (TextView)container.findViewById(R.id.book_works_read_time_tv);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "book_works_read_time_tv");
                        textView.setText("到达全部结局");
                    }

                    textView = (TextView)container.findViewById(R.id.book_works_read_time_tv);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "book_works_read_time_tv");
                    Drawable endCountsDrawable = CommonUtils.getDrawableRes(R.mipmap.book_works_access_end_counts);
                    Intrinsics.checkExpressionValueIsNotNull(endCountsDrawable, "CommonUtils.getDrawableRes(R.mi…_works_access_end_counts)");
                    // Sets the end-counts icon on the progress text at size 16 through the shared
                    // view extension.
                    BookViewExtensionsKt.setTextDrawable(textView, endCountsDrawable, 16.0F);
                } else {
                    // The over-60 threshold always tests read_time_all, even when viewMode picks
                    // read_time. So with read_time_all 90 and read_time 30 in another mode, the
                    // row shows 0.5 hours.
                    if (worksBean.getRead_time_all() > 60) {
                        textView = (TextView)container.findViewById(R.id.book_works_read_time_tv);
                        Object[] formatArgs = new Object[1];
                        if (viewMode == 0) {
                            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                            // Minutes are turned into hours with one decimal; read_time_all 90
                            // gives 90 / 60.0 = 1.5 and "已阅读1.5个小时". String.format uses the
                            // default locale, so the decimal separator follows it.
                            formatArgs[0] = worksBean.getRead_time_all() / 60.0F;
                            String format = "%.1f";
                            String hours = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
                            Intrinsics.checkExpressionValueIsNotNull(hours, "java.lang.String.format(format, *args)");
                            textView.setText("已阅读" + hours + "个小时");
                        } else {
                            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                            // Same conversion using read_time instead, the value chosen for any
                            // viewMode other than 0.
                            formatArgs[0] = worksBean.getRead_time() / 60.0F;
                            String format = "%.1f";
                            String hours = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
                            Intrinsics.checkExpressionValueIsNotNull(hours, "java.lang.String.format(format, *args)");
                            textView.setText("已阅读" + hours + "个小时");
                        }
                    } else {
                        textView = (TextView)container.findViewById(R.id.book_works_read_time_tv);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "book_works_read_time_tv");
                        // At 60 minutes or less the raw minutes are shown; read_time_all 45 in
                        // mode 0 gives "已阅读45分钟".
                        textView.setText("已阅读" + (viewMode == 0 ? worksBean.getRead_time_all() : worksBean.getRead_time()) + "分钟");
                    }

                    textView = (TextView)container.findViewById(R.id.book_works_read_time_tv);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "book_works_read_time_tv");
                    Drawable readTimeDrawable = CommonUtils.getDrawableRes(R.mipmap.book_works_read_time);
                    Intrinsics.checkExpressionValueIsNotNull(readTimeDrawable, "CommonUtils.getDrawableRes(R.mipmap.book_works_read_time)");
                    BookViewExtensionsKt.setTextDrawable(textView, readTimeDrawable,
                            16.0F);
                }

                ImageView collectView = (ImageView)container.findViewById(R.id.book_works_collect_iv);
                int collectRes;
                // Only is_fav equal to 1 counts as collected; any other value shows the unselected
                // icon.
                if (worksBean.is_fav() == 1) {
                    collectRes = R.mipmap.collect_select;
                } else {
                    collectRes = R.mipmap.collect_unselect;
                }

                collectView.setImageResource(collectRes);
                ((ImageView)container.findViewById(R.id.book_works_collect_iv)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View v) {
                        if (callBack != null) {
                            // The layout position is read when the click happens, not at bind
                            // time, so it matches the row's current place, which counts header
                            // rows as well.
                            callBack.onWorksCollect(worksBean, WorksViewHolder.this.getLayoutPosition());
                        }
                        // Tracking runs after the callback and whether or not a callback is set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                }));
                int likeRes;
                ImageView likeView;
                // The like icon is shown only for praised works; unpraised rows hide it whatever
                // their read time is.
                if (worksBean.is_praise() == 1) {
                    likeView = (ImageView)container.findViewById(R.id.book_works_like_iv);
                    likeRes = R.mipmap.like_select;
                    likeView.setImageResource(likeRes);
                    likeView = (ImageView)container.findViewById(R.id.book_works_like_iv);
                    Intrinsics.checkExpressionValueIsNotNull(likeView, "book_works_like_iv");
                    // A praised work still stays hidden until read_time_all reaches 5: 4 hides it,
                    // 5 shows it.
                    boolean likeVisible = worksBean.getRead_time_all() >= 5;
                    int likeVisibility = likeVisible ? 0 : 8;
                    likeView.setVisibility(likeVisibility);
                } else {
                    likeView = (ImageView)container.findViewById(R.id.book_works_like_iv);
                    likeRes = R.mipmap.like_unselect;
                    likeView.setImageResource(likeRes);
                    likeView = (ImageView)container.findViewById(R.id.book_works_like_iv);
                    Intrinsics.checkExpressionValueIsNotNull(likeView, "book_works_like_iv");
                    likeView.setVisibility(View.GONE);
                }

                int statusVisibility;
                ImageView statusView = (ImageView)container.findViewById(R.id.book_works_status);
                Intrinsics.checkExpressionValueIsNotNull(statusView, "book_works_status");
                // The update badge follows update_flag alone: true shows it, false hides it.
                boolean updated = worksBean.getUpdate_flag();
                if (updated) {
                    statusVisibility = 0;
                } else {
                    statusVisibility = 8;
                }

                statusView.setVisibility(statusVisibility);
                ImageView coverView = (ImageView)container.findViewById(R.id.book_works_cover_iv);
                // Cover and name each get their own listener, and both call onWorksOpen with the
                // same bean.
                View.OnClickListener openListener = (View.OnClickListener)(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View v) {
                        if (callBack != null) {
                            callBack.onWorksOpen(worksBean);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });
                coverView.setOnClickListener(openListener);
                TextView nameView = (TextView)container.findViewById(R.id.book_works_name_tv);
                openListener = (View.OnClickListener)(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View v) {
                        if (callBack != null) {
                            callBack.onWorksOpen(worksBean);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });
                nameView.setOnClickListener(openListener);
            }
        }

        public WorksViewHolder(View containerView) {
            super(containerView);
            Intrinsics.checkParameterIsNotNull(containerView, "container");
            this.containerView = containerView;
        }
    }

    /**
     * Implemented by the screen that owns the adapter. Each method is called from a row listener,
     * and only after the adapter's callback field has been set.
     */
    public interface BookCallBack {
        /**
         * 作品点击事件
         */
        void onWorksOpen(WorksBean worksBean);

        /**
         * 作品收藏事件
         */
        void onWorksCollect(WorksBean worksBean, int layoutPosition);

        /**
         * 作品重复阅读事件
         */
        void onBrowseRepeatChanged(String checked);
    }

    /**
     * 加载更多的 ViewHolder
     */
    public static final class FootViewHolder extends RecyclerView.ViewHolder {

        private final View containerView;


        /**
         * overLoading comes from the adapter's showRepeat: true swaps the spinner for the
         * muxi_loading_over text, and false shows the spinner with the loading text.
         */
        public final void setLoadingState(boolean overLoading) {
            View container = this.containerView;
            if (overLoading) {
                ProgressBar progressBar = (ProgressBar)container.findViewById(R.id.foot_progress_bar);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "foot_progress_bar");
                progressBar.setVisibility(View.GONE);
                TextView loadingView = (TextView)container.findViewById(R.id.foot_loading_tv);
                Intrinsics.checkExpressionValueIsNotNull(loadingView, "foot_loading_tv");
                loadingView.setText( (CharSequence)CommonUtils.getAppString(R.string.muxi_loading_over));
            } else {
                ProgressBar progressBar = (ProgressBar)container.findViewById(R.id.foot_progress_bar);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "foot_progress_bar");
                progressBar.setVisibility(View.VISIBLE);
                TextView loadingView = (TextView)container.findViewById(R.id.foot_loading_tv);
                Intrinsics.checkExpressionValueIsNotNull(loadingView, "foot_loading_tv");
                loadingView.setText( (CharSequence)CommonUtils.getAppString(R.string.loading));
            }
        }

        public FootViewHolder(View containerView) {
            super(containerView);
            Intrinsics.checkParameterIsNotNull(containerView, "container");
            this.containerView = containerView;
        }
    }
}
