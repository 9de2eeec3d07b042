/*
 * Shows number bar style choices: adapter position 0 is a "no image" entry, and each later
 * position shows the image of the dataList element at position minus one. The constructor looks up
 * the current value in dataList to set the highlighted position. A click on any row moves the
 * highlight, rebinds every row and passes the chosen value to onValueSelected, with an empty
 * string for the no-image entry.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.config.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigContent;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public final class NumberBarStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<ConfigContent> dataList;
  /**
   * Adapter position of the highlighted row, not a data index.
   */
  private int selectedIndex;
  private String value;
  /**
   * Optional; clicks still update the highlight when it is null.
   */
  private Function1<? super String, Unit> onValueSelected;

  public final List<ConfigContent> getDataList() {
    return this.dataList;
  }

  public final void setSelectedIndex(int index) {
    this.selectedIndex = index;
  }

  /**
   * The selectedIndex argument is overwritten by the search below, so only value decides the
   * highlight.
   */
  public NumberBarStyleAdapter(List<ConfigContent> dataList, int selectedIndex, String value) {
      super();
    Intrinsics.checkParameterIsNotNull(dataList, "dataList");
    Intrinsics.checkParameterIsNotNull(value, "value");
    this.dataList = dataList;
    this.selectedIndex = selectedIndex;
    this.value = value;
    // Linear search for the first element whose getValue equals value, leaving its data index, or
    // -1 when none match.
    int index = 0;
      Iterator<ConfigContent> iterator = this.dataList.iterator();

      while(true) {
          if (!iterator.hasNext()) {
              index = -1;
              break;
          }

          if (Intrinsics.areEqual(this.value, iterator.next().getValue())) {
              break;
          }

          ++index;
      }

    // Position 0 is the "no image" entry, so matches are shifted by one.
    this.selectedIndex = index;
    // For example, a match at data index 2 gives position 3, while no match selects the no-image
    // entry at 0.
    if (this.selectedIndex == -1) {
      this.selectedIndex = 0;
    } else {
        ++this.selectedIndex;
    }

  }

  public NumberBarStyleAdapter(List dataList, int selectedIndex, String value, int defaultsMask) {
      // Bit 2 of defaultsMask replaces selectedIndex with 0, and bit 4 replaces value with an
      // empty string.
      this(dataList, (defaultsMask & 2) != 0 ? 0 : selectedIndex, (defaultsMask & 4) != 0 ? "" : value);
  }

  public final Function1<String, Unit> getOnValueSelected() {
    return (Function1<String, Unit>) this.onValueSelected;
  }

  public final void setOnValueSelected(Function1<? super String, Unit> callback) {
    this.onValueSelected = callback;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    // viewType is a layout id from getItemViewType, so it is inflated directly.
    View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
    RecyclerView.ViewHolder holder;
    if (viewType == R.layout.item_no_image_style_layout) {
      Intrinsics.checkExpressionValueIsNotNull(view, "view");
      holder = (RecyclerView.ViewHolder)(new NumberBarStyleAdapter.NoImageViewHolder(view));
    } else {
      Intrinsics.checkExpressionValueIsNotNull(view, "view");
      holder = (RecyclerView.ViewHolder)(new NumberBarStyleAdapter.ImageViewHolder(view));
    }

    return holder;
  }

  @Override
  public int getItemCount() {
    // One extra row for the no-image entry, shown even when dataList is empty.
    return this.dataList.size() + 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    View itemView;
    if (holder instanceof NumberBarStyleAdapter.NoImageViewHolder) {
      itemView = holder.itemView;
      if (itemView != null) {

          // The listener captures the position from this bind; notifyDataSetChanged after each
          // click rebinds all rows with fresh listeners.
          itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
              @Override
              @SensorsDataInstrumented
              public final void onClick(View it) {
                  setSelectedIndex(position);
                  notifyDataSetChanged();
                  Function1 callback = getOnValueSelected();
                  if (callback != null) {
                      // The no-image entry reports an empty string as its value.
                      Unit result = (Unit)callback.invoke("");
                  }
                  SensorsDataAutoTrackHelper.trackViewOnClick(it);
              }
          }));

          // The checked or unchecked background is chosen on each bind from selectedIndex, because
          // recycled views keep their old backgrounds.
          itemView.setBackground(this.selectedIndex == position ?
                  CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_checked_shape) :
                  CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_unchecked_shape));

      }
    } else if (holder instanceof NumberBarStyleAdapter.ImageViewHolder) {
      itemView = holder.itemView;
      if (itemView != null) {

          itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
              @Override
              @SensorsDataInstrumented
              public final void onClick(View it) {
                  setSelectedIndex(position);
                  notifyDataSetChanged();
                  Function1 callback = getOnValueSelected();
                  if (callback != null) {
                      // Position minus one maps the row back to its data element, so position 1
                      // reports dataList.get(0).getValue().
                      Unit result = (Unit)callback.invoke(getDataList().get(position - 1).getValue());
                  }
                  SensorsDataAutoTrackHelper.trackViewOnClick(it);
              }
          }));
          itemView.setBackground(this.selectedIndex == position ?
                  CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_checked_shape) :
                  CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_unchecked_shape));

          // The item's value is passed to the image loader as the image source for the rounded
          // view with id iamge_style.
          ImageLoader.getInstance()
                  .displayImageWithTransform(itemView.getContext(), 6, this.dataList.get(position - 1).getValue(),
                          (RoundedImageView)itemView.findViewById(R.id.iamge_style), true);
      }
    }

  }

  @Override
  public int getItemViewType(int position) {
    // Only position 0 uses the no-image layout; every other position uses the image layout.
    return position == 0 ? R.layout.item_no_image_style_layout : R.layout.item_bar_image_style_layout;
  }

  public static final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageViewHolder(View container) {
      super(container);
      Intrinsics.checkParameterIsNotNull(container, "container");
    }
  }

  public static final class NoImageViewHolder extends RecyclerView.ViewHolder {
    public NoImageViewHolder(View container) {
      super(container);
      Intrinsics.checkParameterIsNotNull(container, "container");
    }
  }
}
