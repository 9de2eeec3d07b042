/*
 * Caps the scrolling body of the term preview at 74% of the screen height. Once a layout pass has
 * measured both text views, a combined height above that cap gives the ScrollView a fixed height,
 * and the listener then unregisters itself so it acts only once.
 */
package com.renvafen.muxi.maker.termLibrary.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;

final class TermContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final  View view;

  @Override
  public final void onGlobalLayout() {
    TextView tvContent=view.findViewById(R.id.term_content);
    TextView tvSimple=view.findViewById(R.id.term_simple_content);
    // The cap is in pixels. For example, a 2000-pixel screen gives 2000 * 0.74 = 1480, truncated
    // by the int cast.
    int maxHeight=(int) (ScreenUtils.getScreenHeight(view.getContext()) * 0.74);
    //上下内容高度超过 屏幕高度 * 0.74 时，将 ScrollView 高度设置为 屏幕高度 * 0.74
    if (tvContent.getMeasuredHeight()+tvSimple.getMeasuredHeight()>maxHeight){
      // Full width, with the height fixed at the cap, so the text scrolls inside the ScrollView
      // instead of growing the dialog.
      LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,maxHeight);
      ScrollView scrollView=view.findViewById(R.id.scroll_view);
      scrollView.setLayoutParams(layoutParams);
    }
    // The listener is removed after the first call, so later layout passes, including the one the
    // new params cause, don't run this again.
    tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
  TermContentLayoutListener(View view) {
    this.view = view;
  }
}
