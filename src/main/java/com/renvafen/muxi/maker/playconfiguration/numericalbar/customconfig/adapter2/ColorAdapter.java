/*
 * Shows a list of color images as selectable RecyclerView items and tracks the selection by
 * adapter position. The constructor picks the first selection by matching a value against each
 * image's thumbnail. Each bind paints the checked or unchecked background from selectedIndex and
 * attaches a ColorClickListener. That listener writes the clicked position back through
 * setSelectedIndex and redraws every item.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Image;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;

import java.util.List;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<Image> colors;
  private int selectedIndex;
  private String selectedValue;

  public final int getSelectedIndex() {
    return this.selectedIndex;
  }

  public final void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public final List<Image> getColors() {
    return this.colors;
  }

  public ColorAdapter(List<Image> cursorImageList, String value) {
    super();

    colors = cursorImageList;
    selectedValue = value;

    int size = colors.size();

    // -1 marks no match yet. value must be non-null whenever the list has items, because equals is
    // called on it.
    int index = -1;
    // The first match wins: thumbnails [a, b, b] with value b give index 1.
    for (int j = 0; j < size; j++) {
      Image image = colors.get(j);
      if (selectedValue.equals(image.getThumbnail())) {
        index = j;
        break;
      }
    }

    // On no match selectedIndex keeps its int default of 0, so the first color shows as checked.
    // There is no separate "nothing" item here, so position 0 is a real color.
    if (index != -1) {
      selectedIndex = index;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.item_cursor_color_layout, parent, false);
    return new ColorViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return colors.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ColorViewHolder) {
      ((ColorViewHolder) holder).bind(position);
    }
  }

  public final class ColorViewHolder extends RecyclerView.ViewHolder {

    private View rootView;

    public ColorViewHolder(View container) {
      super(container);
      rootView = container;
    }

    public final void bind(final int position) {

      View view = rootView;

      final Image image = colors.get(position);

      ImageView imageView = (ImageView) view.findViewById(R.id.cursor_color_iv);
      // Backgrounds are set on every bind because RecyclerView reuses item views. Without this, a
      // recycled view would keep the previous item's checked or unchecked look.
      Drawable bg = CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_unchecked_shape);
      imageView.setBackground(bg);

      Drawable itemBg = CommonUtils.getDrawableRes((selectedIndex == position) ?
          R.drawable.numberical_bar_style_checked_shape : R.drawable.numberical_bar_style_unchecked_shape);
      view.setBackground(itemBg);

      ColorClickListener clickListener = new ColorClickListener(view, ColorAdapter.this, position);
      view.setOnClickListener(clickListener);

      ImageLoader loader = ImageLoader.getInstance();
      Context context = view.getContext();
      String imagePath = image.getThumbnail();
      int transformType = 6;
      loader.displayImageWithTransform(context, transformType, imagePath,
          (ImageView) view.findViewById(R.id.cursor_color_iv), true);

      ViewGroup.LayoutParams lp = view.getLayoutParams();
      RecyclerView.LayoutParams rlp = null;
      if (lp instanceof RecyclerView.LayoutParams) {
        rlp = (RecyclerView.LayoutParams) lp;
      }
      // Only positions 0 to 4 get an 18 dp top margin. The else branch resets it to 0, so a reused
      // view that moves past position 4 loses the margin.
      if (rlp != null) {
        rlp.topMargin = (position <= 4) ? CommonUtils.dp2px(18.0F) : 0;
      }
    }
  }
}
