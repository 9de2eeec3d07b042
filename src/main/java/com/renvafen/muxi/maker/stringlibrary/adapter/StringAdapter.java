/*
 * Binds a list of CustomStringBean entries into rows that show a check mark, a numbered name and
 * an edit button, and tracks one selected position. A row tap updates the selection and rebinds
 * all rows before calling the item listener with -1. An edit tap calls the listener with the row
 * position and leaves the selection alone. The list is held by reference, so callers that add to
 * getStringList must call notifyDataSetChanged themselves.
 */
package com.renvafen.muxi.maker.stringlibrary.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomStringBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class StringAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final Companion companion = new Companion(null);
  private List<CustomStringBean> stringList;
  /**
   * When true every check box is hidden, but selectedIndex is still tracked.
   */
  private boolean hideChecks;
  /**
   * Position of the checked row, or -1 for none; it is not adjusted when the list changes size.
   */
  private int selectedIndex;

  public StringAdapter(List<CustomStringBean> stringList, int selectedIndex, boolean hideChecks) {
    super();
    this.stringList = stringList;
    this.selectedIndex = selectedIndex;
    this.hideChecks = hideChecks;
  }

  /**
   * Bit 2 of defaultMask replaces selectedIndex with -1 and bit 4 replaces hideChecks with false;
   * for example, mask 2 with hideChecks true gives (-1, true).
   */
  public StringAdapter(List list, int selectedIndex, boolean hideChecks, int defaultMask, DefaultConstructorMarker defaultsMarker) {
    this(list, (defaultMask & 2) != 0 ? -1 : selectedIndex, (defaultMask & 4) != 0 ? false : hideChecks);
  }

  private Function2<? super CustomStringBean, ? super Integer, Unit> itemListener;

  /**
   * Does not notify, so callers must rebind afterwards, as the activity does by setting it before
   * attaching the adapter or before notifyDataSetChanged.
   */
  public final void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public final List<CustomStringBean> getStringList() {
    return stringList;
  }

  public final int getSelectedIndex() {
    return selectedIndex;
  }

  public final Function2<CustomStringBean, Integer, Unit> getItemListener() {
    return (Function2<CustomStringBean, Integer, Unit>) itemListener;
  }

  public final void setItemListener(Function2<? super CustomStringBean, ? super Integer, Unit> listener) {
    itemListener = listener;
  }

  @Override
  public int getItemCount() {
    return stringList.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_string_library_layout, parent, false);
    return new StringViewHolder(view);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof StringViewHolder) {
      View container = ((StringViewHolder) holder).getContainer();
      // 0.勾选框
      ImageView imageView = (ImageView) container.findViewById(R.id.check_box);
      // Visibility is reset on each bind because holders are reused across positions.
      imageView.setVisibility(hideChecks ? View.GONE : View.VISIBLE);
      ((ImageView) container.findViewById(R.id.check_box))
          .setImageResource(selectedIndex == position ? R.mipmap.term_checked : R.mipmap.term_unchecked);
      // 1.名字
      TextView textView = (TextView) container.findViewById(R.id.string_name);
      // The shown number comes from SpanTextHelper.formatIndex applied to the position, followed
      // by the bean's keyName.
      textView.setText("【字符串" + SpanTextHelper.instance.formatIndex(position) + "】 " + stringList.get(position).keyName);
      // 2.编辑
      ((ImageView) container.findViewById(R.id.editor))
          .setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
              // The listener is read at click time, so one set after binding is still used.
              Function2<CustomStringBean, Integer, Unit> listener = getItemListener();
              if (listener != null) {
                listener.invoke(stringList.get(position), Integer.valueOf(position));
              }
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
          });
      // 3.点击
      container.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public final void onClick(View view) {
          // Selection changes before the listener runs, so a listener reading getSelectedIndex
          // already sees the new row.
          updateSelection(position);
          Function2<CustomStringBean, Integer, Unit> listener = getItemListener();
          if (listener != null) {
            listener.invoke(stringList.get(position), Integer.valueOf(-1));
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });
      int itemCount = getItemCount();
      int bottomPadding = 0;
      // Only the last row gets 13dp bottom padding; other rows are set back to 0 because a
      // recycled holder may previously have been the last row.
      if (position == itemCount - 1) {
        bottomPadding = CommonUtils.dp2px(13.0F);
      }
      container.setPadding(0, 0, 0, bottomPadding);
    }
  }

  /**
   * Rebinds every row so the old check mark clears and the new one appears.
   */
  private final void updateSelection(int position) {
    selectedIndex = position;
    notifyDataSetChanged();
  }

  /**
   * Keeps the inflated row root; its children are looked up through it on each bind.
   */
  public static final class StringViewHolder extends RecyclerView.ViewHolder {
    private final View container;

    public StringViewHolder(View container) {
      super(container);
      this.container = container;
    }

    public final View getContainer() {
      return container;
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
