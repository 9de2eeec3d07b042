/*
 * Shows a list of update-log entries in a RecyclerView, with one footer row after the entries that
 * reports whether loading has finished. The adapter maps each position to a layout resource id in
 * getItemViewType, and onCreateViewHolder inflates that id and picks the holder type from it.
 * onBindViewHolder then either fills an entry row from dataList or sets the footer's spinner and
 * text from the loadingOver flag. When the list is empty there are no rows at all, not even the
 * footer.
 */
package com.renvafen.muxi.main.self.updatelog.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.UpdateInfoBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.book.BookViewExtensionsKt;

import java.util.List;

public final class UpdateLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Only the reference passed to the constructor is stored, and getDataList hands back that same
   * list. Changes made to it show up only after the RecyclerView is told to refresh.
   */
  private List<UpdateInfoBean> dataList;
  /**
   * Read only when the footer is bound, so calling setLoadingOver does not change an already
   * visible footer until that row is bound again.
   */
  private boolean loadingOver;

  public final List<UpdateInfoBean> getDataList() {
    return dataList;
  }

  public final void setLoadingOver(boolean loadingOver) {
    this.loadingOver = loadingOver;
  }

  @Override
  public int getItemViewType(int position) {
    // The last position is always the footer. For example, 3 entries give a count of 4, so
    // positions 0–2 use the entry layout and position 3 uses the footer layout.
    return position == this.getItemCount() - 1 ? R.layout.book_page_foot_layout : R.layout.item_update_log_layout;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    RecyclerView.ViewHolder holder = null;
    Context context = BookViewExtensionsKt.getViewContext((View)parent);
    // The view type is itself a layout id, so it is inflated directly. Passing false lets the
    // RecyclerView attach the view itself while still using the parent's layout params.
    View view = LayoutInflater.from(context).inflate(viewType, parent, false);
    // Any view type other than the entry layout becomes a footer holder.
    if (viewType == R.layout.item_update_log_layout) {
      Intrinsics.checkExpressionValueIsNotNull(view, "view");
      holder = new UpdateItemViewHolder(view);
    } else {
      Intrinsics.checkExpressionValueIsNotNull(view, "view");
      holder = new FootViewHolder(view);
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    // Chooses the work by holder class rather than by position. Footer binding needs only the
    // flag, not the data.
    if (holder instanceof UpdateLogAdapter.UpdateItemViewHolder) {
      ((UpdateLogAdapter.UpdateItemViewHolder)holder).bind(position);
    } else if (holder instanceof UpdateLogAdapter.FootViewHolder) {
      ((UpdateLogAdapter.FootViewHolder)holder).showLoadingState(this.loadingOver);
    }

  }

  // One extra row for the footer when there is data
  @Override
  public int getItemCount() {
    return this.dataList.isEmpty() ? 0 : this.dataList.size() + 1;
  }

  public final boolean getLoadingOver() {
    return this.loadingOver;
  }

  public UpdateLogAdapter(List<UpdateInfoBean> dataList, boolean loadingOver) {
    super();
    Intrinsics.checkParameterIsNotNull(dataList, "dataList");
    this.dataList = dataList;
    this.loadingOver = loadingOver;
  }

  // Default-argument constructor: bit 2 of the mask makes loadingOver false
  public UpdateLogAdapter(List dataList, boolean loadingOver, int mask, DefaultConstructorMarker marker) {
    this(dataList, (mask & 2) != 0 ? false : loadingOver);
  }

  public static final class FootViewHolder extends RecyclerView.ViewHolder {
    private final View containerView;

    public FootViewHolder(View container) {
      super(container);
      Intrinsics.checkParameterIsNotNull(container, "container");

      this.containerView = container;
    }

    /**
     * Both branches set the spinner visibility and the text. This way a recycled footer never
     * keeps the state from an earlier bind.
     */
    public final void showLoadingState(boolean loadingOver) {
      View container;
      TextView loadingText;
      // True hides the spinner and shows the loading-over string. False shows the spinner with the
      // loading string.
      if (loadingOver) {

        ProgressBar progressBar = (ProgressBar)this.containerView.findViewById(R.id.foot_progress_bar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "foot_progress_bar");
        progressBar.setVisibility(View.GONE);
        container = this.containerView;

        loadingText = (TextView)container.findViewById(R.id.foot_loading_tv);
        Intrinsics.checkExpressionValueIsNotNull(loadingText, "foot_loading_tv");
        loadingText.setText((CharSequence)CommonUtils.getAppString(R.string.muxi_loading_over));
      } else {

        container = this.containerView;

        ProgressBar progressBar = (ProgressBar)container.findViewById(R.id.foot_progress_bar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "foot_progress_bar");
        progressBar.setVisibility(View.VISIBLE);
        container = this.containerView;

        loadingText = (TextView)container.findViewById(R.id.foot_loading_tv);
        Intrinsics.checkExpressionValueIsNotNull(loadingText, "foot_loading_tv");
        loadingText.setText((CharSequence)CommonUtils.getAppString(R.string.loading));
      }

    }
  }

  /**
   * Not static, so it can read the adapter's current list through UpdateLogAdapter.this.
   */
  public final class UpdateItemViewHolder extends RecyclerView.ViewHolder {

    public final void bind(int position) {

      View itemRoot = this.itemView;

      // The position is always below dataList.size() here, because the only larger position is the
      // footer, which is bound by FootViewHolder.
      UpdateInfoBean bean = (UpdateInfoBean) UpdateLogAdapter.this.getDataList().get(position);
      TextView textView = (TextView)itemRoot.findViewById(R.id.update_name);
      Intrinsics.checkExpressionValueIsNotNull(textView, "update_name");
      textView.setText((CharSequence)bean.getVerName());
      textView = (TextView)itemRoot.findViewById(R.id.update_time);
      Intrinsics.checkExpressionValueIsNotNull(textView, "update_time");
      textView.setText((CharSequence)bean.getCreateTime());
      // Each of the three fields is looked up again by id on every bind, since the holder keeps no
      // view references.
      textView = (TextView)((View)itemRoot.findViewById(R.id.update_content));
      Intrinsics.checkExpressionValueIsNotNull(textView, "update_content");
      textView.setText((CharSequence)bean.getUpdateTip());
    }

    public UpdateItemViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkParameterIsNotNull(itemView,
              "itemView"
      );

    }
  }

}
