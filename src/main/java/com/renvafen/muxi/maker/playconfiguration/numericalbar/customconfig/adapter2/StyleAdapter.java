/*
 * Lists style choices in a RecyclerView behind a fixed "nothing" item at position 0. Each
 * ConfigContent renders either as a color image (type 2) or as text. The constructor uses one of
 * two search modes to turn the caller's value into a list index, then shifts it by one for the
 * nothing item. getItemViewType returns a layout id that onCreateViewHolder inflates and maps to
 * one of three holders. Every holder calls viewCommonsSetting for the shared checked background,
 * click-to-select and top margin.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigContent;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Image;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public final class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<ConfigContent> styles;
  private String selectedValue;
  private int selectedIndex;
  private int mode;

  public final int getSelectedIndex() {
    return this.selectedIndex;
  }

  public final void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public final List<ConfigContent> getStyles() {
    return this.styles;
  }

  public StyleAdapter(List<ConfigContent> cursorStyleList, String value, int mode) {
    super();

    this.mode = mode;
    styles = cursorStyleList;
    selectedValue = value;
    // -1 means not found. It also stays -1 for any mode other than 1 or 2, since the switch has no
    // default branch.
    selectedIndex = -1;

    int count;
    int index;
    // 1：按样式值查找；2：按颜色图片地址查找
    switch (this.mode) {
      // Compares value with each style's getValue and keeps the first match's list index. value
      // must be non-null when the list has items, because equals is called on it.
      case 1:
        count = 0;
        Iterator iterator = styles.iterator();
        index = -1;
        while (iterator.hasNext()) {
          ConfigContent config = (ConfigContent) iterator.next();
          if (selectedValue.equals(config.getValue())) {
            index = count;
            break;
          }
          count++;
        }

        selectedIndex = index;
        break;
      // Selects the first style whose colors contain an image with getSrc equal to value. index
      // only acts as a found flag; the color's position inside the style is discarded. For
      // example, a value matching a color of styles.get(2) gives 2, which the shift below turns
      // into adapter position 3. No match ends as 0, the nothing item.
      case 2:
        count = styles.size();
        for (int i = 0; i < count; i++) {
          index = -1;
          int colorIndex = 0;
          for (Image image : styles.get(i).getColors()) {
            if (selectedValue.equals(image.getSrc())) {
              index = colorIndex;
              break;
            }
            colorIndex++;
          }

          if (index != -1) {
            selectedIndex = i;
            break;
          }
        }
        break;
    }

    // 第 0 项为“无”，其余项下标整体后移一位
    selectedIndex = (selectedIndex == -1) ? 0 : selectedIndex + 1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    Context context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(viewType, parent, false);

    if (viewType == R.layout.item_number_bar_nothing_style_layout) {
      holder = new NothingViewHolder(view);
    } else if (viewType == R.layout.item_cursor_color_layout) {
      holder = new ColorViewHolder(view);
    } else {
      holder = new StyleViewHolder(view);
    }
    return holder;
  }

  @Override
  public int getItemCount() {
    // The count adds one for the nothing item at position 0.
    return styles.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // Positions after 0 read styles.get(position - 1). Type 2 entries use the color layout, and
    // every other type uses the text layout.
    return (position == 0) ? R.layout.item_number_bar_nothing_style_layout :
        (styles.get(position - 1).getType() == 2 ?
            R.layout.item_cursor_color_layout : R.layout.item_cursor_style_string_layout);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof NothingViewHolder) {
      ((NothingViewHolder) holder).bind(position);
    } else {
      if (holder instanceof ColorViewHolder) {
        ((ColorViewHolder) holder).bind(position);
        return;
      }
      if (holder instanceof StyleViewHolder) {
        ((StyleViewHolder) holder).bind(position);
      }
    }
  }

  /**
   * Runs on every bind of all three holders. It sets the checked background when position equals
   * selectedIndex. It adds a click listener that selects position and rebinds every item, so only
   * one stays checked. It also gives positions 0 to 4 an 18 dp top margin and resets others to 0,
   * since item views are reused.
   */
  public final void viewCommonsSetting(View view, final int position) {
    Drawable bg = CommonUtils.getDrawableRes((selectedIndex == position) ?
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

    ViewGroup.LayoutParams lp = view.getLayoutParams();
    RecyclerView.LayoutParams rlp = null;
    if (lp instanceof RecyclerView.LayoutParams) {
      rlp = (RecyclerView.LayoutParams) lp;
    }
    if (rlp != null) {
      rlp.topMargin = (position <= 4) ? CommonUtils.dp2px(18.0F) : 0;
    }
  }

  public final class ColorViewHolder extends RecyclerView.ViewHolder {

    private View rootView;

    public ColorViewHolder(View container) {
      super(container);
      rootView = container;
    }

    public final void bind(int position) {

      View view = rootView;

      viewCommonsSetting(view, position);

      ImageView imageView = (ImageView) view.findViewById(R.id.cursor_color_iv);
      // The inner image view always gets the unchecked shape; the checked look comes only from the
      // item background set in viewCommonsSetting.
      Drawable bg = CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_unchecked_shape);
      imageView.setBackground(bg);

      ImageLoader loader = ImageLoader.getInstance();
      Context context = view.getContext();
      int transformType = 6;
      // For color entries the value string is used as an image path. position - 1 skips the
      // nothing item.
      String imagePath = styles.get(position - 1).getValue();
      loader.displayImageWithTransform(context, transformType, imagePath,
          (ImageView) view.findViewById(R.id.cursor_color_iv), true);
    }
  }

  public final class StyleViewHolder extends RecyclerView.ViewHolder {

    private View rootView;

    public StyleViewHolder(View container) {
      super(container);
      rootView = container;
    }

    public final void bind(int position) {

      View view = rootView;

      viewCommonsSetting(view, position);

      TextView textView = (TextView) view.findViewById(R.id.cursor_style_tv);
      Drawable bg = CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_unchecked_shape);
      textView.setBackground(bg);

      textView = (TextView) view.findViewById(R.id.cursor_style_tv);
      // Text entries show their value string directly, again offset by one for the nothing item.
      textView.setText((CharSequence) styles.get(position - 1).getValue());
    }
  }

  public final class NothingViewHolder extends RecyclerView.ViewHolder {

    private View rootView;

    public NothingViewHolder(View container) {
      super(container);
      rootView = container;
    }

    public final void bind(int position) {

      View view = rootView;

      viewCommonsSetting(view, position);
    }
  }
}
