/*
 * Adapter that shows tid entries as text cells, each labelled with its name, a space, its count
 * and 部. One selected position gets a selected background and color, and every other cell gets the
 * unselected style. A tap on a cell first reports the position to the registered
 * ItemClickListener, then moves the selection there and redraws the whole list. The selection is
 * kept only in this adapter, starting from the index given to the constructor.
 */
package com.renvafen.muxi.main.book.popup;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.book.BookViewExtensionsKt;
import com.renvafen.muxi.main.book.bean.BookTidBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class TidListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<BookTidBean> tidList;

  /**
   * Each bound position is compared against this value, so a value outside 0..size-1 leaves every
   * cell unselected.
   */
  private int selectedIndex;

  public final void setSelectedIndex(int value) {
    this.selectedIndex = value;
  }

  private ItemClickListener listener;

  public final void setListener(ItemClickListener tidSelectCallBack) {
    Intrinsics.checkParameterIsNotNull(tidSelectCallBack, "tidSelectCallBack");
    this.listener = tidSelectCallBack;
  }

/**
 * The list is held by reference, and getItemCount and binding read it on every call, so the
 * caller's list decides what is shown.
 */
public TidListAdapter(List<BookTidBean> tidList, int selectedIndex) {
    super();
  Intrinsics.checkParameterIsNotNull(tidList, "tidList");
    this.tidList = tidList;
    this.selectedIndex = selectedIndex;
  }

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    View view = LayoutInflater.from(BookViewExtensionsKt.getViewContext(parent))
        .inflate(R.layout.item_book_tid_content_layout, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…nt_layout, parent, false)");
    return (RecyclerView.ViewHolder)(new TidViewHolder(view));
  }

  public int getItemCount() {
    return this.tidList.size();
  }

  @SuppressLint({"SetTextI18n"})
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    if (holder instanceof TidViewHolder) {
      TextView nameView;
      // Both branches set the background and the text color, because a recycled holder keeps
      // whatever style an earlier position gave it.
      if (position == selectedIndex) {
        nameView = (TextView) ((TidViewHolder) holder).getContainer().findViewById(R.id.tid_tname_tv);
        Intrinsics.checkExpressionValueIsNotNull(nameView, "holder.container.tid_tname_tv");
        nameView.setBackground(CommonUtils.getDrawableRes( R.drawable.book_tid_select_bg));
        ((TextView) ((TidViewHolder) holder).getContainer().findViewById(R.id.tid_tname_tv)).
            setTextColor(CommonUtils.getColorRes(R.color.color_647DFF));
      } else {
        nameView = (TextView) ((TidViewHolder) holder).getContainer().findViewById(R.id.tid_tname_tv);
        Intrinsics.checkExpressionValueIsNotNull(nameView, "holder.container.tid_tname_tv");
        nameView.setBackground(CommonUtils.getDrawableRes( R.drawable.book_tid_unselect_bg));
        ((TextView) ((TidViewHolder) holder).getContainer().findViewById(R.id.tid_tname_tv)).
            setTextColor(CommonUtils.getColorRes( R.color.color_919BB0));
      }

      nameView = (TextView) ((TidViewHolder) holder).getContainer().findViewById(R.id.tid_tname_tv);
      Intrinsics.checkExpressionValueIsNotNull(nameView, "holder.container.tid_tname_tv");
      // For example, tname "A" with tidCount 12 shows "A 12部".
      nameView.setText((CharSequence) (this.tidList.get(position).getTname() + " " +
          this.tidList.get(position).getTidCount() + "部"));
      ((TextView) ((TidViewHolder) holder).getContainer().findViewById(R.id.tid_tname_tv)).
          setOnClickListener((new View.OnClickListener() {
            @SensorsDataInstrumented
            public final void onClick(View view) {
              // The listener may be unset; a null listener only skips the callback, and the
              // selection still moves.
              TidListAdapter.ItemClickListener clickListener = TidListAdapter.this.listener;
              if (clickListener != null) {
                clickListener.onTidClick(position);
              }

              TidListAdapter.this.setSelectedIndex(position);
              // A full refresh is used because both the old and the new selected cells need
              // restyling, and the old index is not kept separately.
              TidListAdapter.this.notifyDataSetChanged();
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

          }));
    }

  }

  public interface ItemClickListener {
    void onTidClick(int index);
  }

  /**
   * Holds the inflated item view; onBindViewHolder looks up the text view inside it by id on each
   * bind.
   */
  public static final class TidViewHolder extends RecyclerView.ViewHolder {
    private final View container;

    public final View getContainer() {
      return this.container;
    }

    public TidViewHolder(View container) {
      super(container);
      Intrinsics.checkParameterIsNotNull(container, "container");
      this.container = container;
    }
  }
}
