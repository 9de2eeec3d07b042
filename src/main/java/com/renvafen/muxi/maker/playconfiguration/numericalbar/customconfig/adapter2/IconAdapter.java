/*
 * Lists icon choices in a RecyclerView with an extra "nothing" item fixed at position 0, so
 * adapter positions are data indices plus one. getItemViewType returns a layout resource id, which
 * onCreateViewHolder inflates directly and uses to choose NothingViewHolder or IconViewHolder.
 * selectedIndex holds an adapter position: the caller supplies the first value, and clicks on
 * either holder change it. Each click redraws every item so only one shows the checked background.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigContent;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class IconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<ConfigContent> dataList;
  private int selectedIndex;
  private int style;

  public final int getSelectedIndex() {
    return this.selectedIndex;
  }

  public final void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public final List<ConfigContent> getDataList() {
    return dataList;
  }

  /**
   * selectedIndex is an adapter position, not a dataList index: 0 selects the nothing item, and
   * data item k is position k + 1.
   */
  public IconAdapter(int style, int selectedIndex, List<ConfigContent> dataList) {
    super();

    this.style = style;
    this.selectedIndex = selectedIndex;
    this.dataList = dataList;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    Context context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(viewType, parent, false);
    if (viewType == R.layout.item_number_bar_nothing_style_layout) {
      holder = new NothingViewHolder(view);
    } else {
      holder = new IconViewHolder(view);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    if (holder instanceof NothingViewHolder) {
      ((NothingViewHolder) holder).bind(position);
    } else {
      if (holder instanceof IconViewHolder) {
        ((IconViewHolder) holder).bind(position);
      }
    }
  }

  @Override
  public int getItemCount() {
    // This is one more than the data size, for the nothing item, so an empty dataList still shows
    // that single item.
    return dataList.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // Using layout ids as view types lets onCreateViewHolder inflate without a lookup table. Every
    // position other than 0 gets the icon layout.
    return (position == 0) ? R.layout.item_number_bar_nothing_style_layout :
        R.layout.number_bar_icon_dialog_layout;
  }

  public final class NothingViewHolder extends RecyclerView.ViewHolder {

    private View rootView;

    public NothingViewHolder(View container) {
      super(container);
      rootView = container;
    }

    public final void bind(final int position) {

      View view = rootView;

      Drawable bg = CommonUtils.getDrawableRes((getSelectedIndex() == position) ?
          R.drawable.numberical_bar_style_checked_shape : R.drawable.numberical_bar_style_unchecked_shape);
      view.setBackground(bg);

      // Clicking selects this position, and notifyDataSetChanged rebinds every holder. The
      // previous selection loses its checked background, and each listener is replaced with the
      // current position.
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public final void onClick(View view) {
          setSelectedIndex(position);
          notifyDataSetChanged();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });

      ViewGroup.LayoutParams lp = view.getLayoutParams();
      RecyclerView.LayoutParams rlp = null;
      if (lp instanceof RecyclerView.LayoutParams) {
        rlp = (RecyclerView.LayoutParams) lp;
      }
      // The first five positions, the nothing item included, get an 18 dp top margin. Others are
      // reset to 0 because item views are reused.
      if (rlp != null) {
        rlp.topMargin = (position <= 4) ? CommonUtils.dp2px(18.0F) : 0;
      }
    }
  }

  public final class IconViewHolder extends RecyclerView.ViewHolder {

    private View rootView;

    public IconViewHolder(View container) {
      super(container);
      rootView = container;
    }

    public final void bind(final int position) {

      View view = rootView;

      Drawable bg = CommonUtils.getDrawableRes((getSelectedIndex() == position) ?
          R.drawable.numberical_bar_style_checked_shape : R.drawable.numberical_bar_style_unchecked_shape);
      view.setBackground(bg);

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public final void onClick(View view) {
          setSelectedIndex(position);
          notifyDataSetChanged();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });

      ImageView imageView = (ImageView) view.findViewById(R.id.bar_icon_iv);
      // On every bind the icon's own background is replaced with a fresh empty GradientDrawable,
      // clearing whatever a reused view carried.
      bg = new GradientDrawable();
      imageView.setBackground(bg);

      ImageLoader loader = ImageLoader.getInstance();
      Context mContext = view.getContext();
      int transformType = 6;
      // The index is shifted by one because position 0 is the nothing item, so position 1 reads
      // dataList.get(0). Each ConfigContent's value serves as the image path.
      String imagePath = dataList.get(position - 1).getValue();
      loader.displayImageWithTransform(mContext, transformType, imagePath,
          (ImageView) view.findViewById(R.id.bar_icon_iv), true);

      ViewGroup.LayoutParams lp = view.getLayoutParams();
      RecyclerView.LayoutParams rlp = null;
      if (lp instanceof RecyclerView.LayoutParams) {
        rlp = (RecyclerView.LayoutParams) lp;
      }
      if (rlp != null) {
        rlp.topMargin = (position <= 4) ? CommonUtils.dp2px(18.0F) : 0;
      }
    }
  }
}
