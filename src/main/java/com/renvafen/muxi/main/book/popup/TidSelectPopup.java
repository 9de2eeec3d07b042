/*
 * Drop-down popup that lists tid entries in a three-column grid, with a panel that slides in from
 * above and slides back out. The constructor inflates the layout, sizes the panel from the list
 * length, configures the CustomPopupWindow and wires up the adapter. show toggles the popup, and
 * hide plays the slide-out and dismisses 300 ms later. Cell taps reach the optional
 * TidSelectListener as onTidSelected, and every dismissal of the window reaches it as onDismiss.
 */
package com.renvafen.muxi.main.book.popup;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.renvafen.muxi.commonbase.customview.CustomPopupWindow;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.book.bean.BookTidBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class TidSelectPopup {
  private View contentView;
  /**
   * This is the negative panel height, used as the start of the slide-in and the end of the
   * slide-out, so the panel moves exactly its own height.
   */
  private int slideOffset;

  private final CustomPopupWindow popupWindow;

  public final CustomPopupWindow getPopupWindow() {
    return this.popupWindow;
  }

  public final void show(View anchor) {
    Intrinsics.checkParameterIsNotNull(anchor, "anchor");
    // Calling show while the popup is visible hides it instead, so repeated calls toggle it.
    if (!popupWindow.isShowing()) {
      popupWindow.showAsDropDown(anchor);
      View popupContent = popupWindow.getContentView();
      Intrinsics.checkExpressionValueIsNotNull(popupContent, "popupWindow.contentView");
      Animation showAnim = PopupAnimations.createSlideInAnimation(popupContent.getContext(), slideOffset);
      ((RelativeLayout) this.contentView.findViewById(R.id.screen_tid_layout)).startAnimation(showAnim);
    } else {
      this.hide();
    }
  }

  /**
   * The 300 ms delay equals the slide-out duration in PopupAnimations, so the window stays until
   * the panel has left; changing one means changing the other.
   */
  private final void hide() {
    if (this.popupWindow.isShowing()) {
      Animation dismissAnim = PopupAnimations.createSlideOutAnimation(contentView.getContext(), slideOffset);
      ((RelativeLayout) contentView.findViewById(R.id.screen_tid_layout)).startAnimation(dismissAnim);
      // dismiss once the slide-out animation has finished
      ((RelativeLayout) contentView.findViewById(R.id.screen_tid_layout)).postDelayed((Runnable) (new Runnable() {
        public final void run() {
          getPopupWindow().dismiss();
        }
      }), 300L);
    }

  }

  private TidSelectListener listener;

  public final void setListener(TidSelectListener listener) {
    this.listener = listener;
  }

  public final TidSelectListener getListener() {
    return this.listener;
  }

  /**
   * Up to six entries, which is two rows of three, get a fixed 110 dp. Longer lists get a quarter
   * of the screen height, for example 480 px on a 1920 px screen.
   */
  private final int computeHeight(List<BookTidBean> tidList) {
    return (tidList.size() <= 6) ?
        CommonUtils.dp2px( 110.0F) :
        (int) (ScreenUtils.getScreenHeight(contentView.getContext()) * 0.25);
  }

  /**
   * contentView must be inflated before computeHeight runs, because a long list reads the screen
   * height through its context.
   */
  public TidSelectPopup(List<BookTidBean> tidList, int selectedIndex, Context context) {
    super();
    Intrinsics.checkParameterIsNotNull(tidList, "tidList");
    Intrinsics.checkParameterIsNotNull(context, "context");
    contentView = LayoutInflater.from(context).inflate(R.layout.item_book_tid_select_layout, null, false);
    Intrinsics.checkExpressionValueIsNotNull(contentView, "LayoutInflater.from(cont…lect_layout, null, false)");
    int height = computeHeight(tidList);
    slideOffset = -height;
    // Taps that reach the root content view close the popup with the slide-out animation.
    contentView.setOnClickListener((new View.OnClickListener() {
      @SensorsDataInstrumented
      public final void onClick(View view) {
        TidSelectPopup.this.hide();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    }));

    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context), height);
    RelativeLayout log = (RelativeLayout) contentView.findViewById(R.id.screen_tid_layout);
    Intrinsics.checkExpressionValueIsNotNull(log, "contentView.screen_tid_layout");
    log.setLayoutParams((ViewGroup.LayoutParams) params);

    // A height of -1 is the MATCH_PARENT value; the panel inside keeps the height computed above.
    popupWindow = new CustomPopupWindow(ScreenUtils.getScreenWidth(context), - 1);
    popupWindow.setContentView(contentView);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    // A background drawable together with outside-touchable lets a touch outside the window
    // dismiss it.
    popupWindow.setBackgroundDrawable((Drawable) (new BitmapDrawable()));
    popupWindow.setOnDismissListener((PopupWindow.OnDismissListener) (new PopupWindow.OnDismissListener() {
      public final void onDismiss() {
        TidSelectListener currentListener = TidSelectPopup.this.getListener();
        if (currentListener != null) {
          currentListener.onDismiss();
        }
      }
    }));

    RecyclerView recycler = (RecyclerView) contentView.findViewById(R.id.tid_select_recycler);
    Intrinsics.checkExpressionValueIsNotNull(recycler, "contentView.tid_select_recycler");
    recycler.setLayoutManager((RecyclerView.LayoutManager) (new GridLayoutManager(context, 3)));
    TidListAdapter adapter = new TidListAdapter(tidList, selectedIndex);
    // The selection is reported before hide starts, so the listener gets onTidSelected before the
    // later onDismiss.
    adapter.setListener(new TidListAdapter.ItemClickListener() {
      public void onTidClick(int index) {
        TidSelectListener currentListener = TidSelectPopup.this.getListener();
        if (currentListener != null) {
          currentListener.onTidSelected(index);
        }

        TidSelectPopup.this.hide();
      }
    });
    RecyclerView recycler2 = (RecyclerView) contentView.findViewById(R.id.tid_select_recycler);
    Intrinsics.checkExpressionValueIsNotNull(recycler2, "contentView.tid_select_recycler");
    recycler2.setAdapter(adapter);
  }

  public interface TidSelectListener {
    void onDismiss();
    void onTidSelected(int index);
  }
}
