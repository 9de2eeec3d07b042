/*
 * Builds and at once shows a bottom-aligned preview dialog for one term. The constructor inflates
 * the layout, fills the title, short text and full text, and hides the parts whose text is blank.
 * It then attaches TermContentLayoutListener so the full-text area is height-capped after layout.
 * The window is widened to the screen width, pinned to the bottom with a slide animation, and made
 * cancelable by back or by a touch outside. There is no method beyond the constructor, so creating
 * an instance is what shows the dialog.
 */
package com.renvafen.muxi.maker.termLibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.values.TermValueBean;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;

import kotlin.text.StringsKt;

public final class TermPreviewDialog {
  private final Context context;
  private TermValueBean termValueBean;
  private Dialog dialog;
  public TermPreviewDialog(Context context,TermValueBean termValueBean) {
    this.context = context;
    this.termValueBean =termValueBean;
    dialog=new Dialog(context,R.style.Theme_dialog);
    View view=LayoutInflater.from(context).inflate(R.layout.term_preview_dialog_layout,null);
    TextView tvTitle=view.findViewById(R.id.term_name);
    tvTitle.setText(this.termValueBean.getTermName());
    TextView tvSimple=view.findViewById(R.id.term_simple_content);
    // The short description counts as absent when it is null or only whitespace; both its TextView
    // and the separator view are then hidden.
    boolean isSimpleCNull=this.termValueBean.getTermSimpleContent()==null||StringsKt.isBlank(this.termValueBean.getTermSimpleContent());
    tvSimple.setVisibility(isSimpleCNull?View.GONE:View.VISIBLE);
    View vSimple=view.findViewById(R.id.view_short_des);
    vSimple.setVisibility(isSimpleCNull?View.GONE:View.VISIBLE);
    // This has the same id as tvSimple, so the text is set on that same TextView.
    TextView tvSimpleShow=view.findViewById(R.id.term_simple_content);
    tvSimpleShow.setText(this.termValueBean.getTermSimpleContent());
    ScrollView scrollView=view.findViewById(R.id.scroll_view);
    // Blank full content hides the whole scroll area, not just its TextView.
    scrollView.setVisibility(StringsKt.isBlank(this.termValueBean.getTermContent())?View.GONE:View.VISIBLE);
    TextView tvContent=view.findViewById(R.id.term_content);
    tvContent.setText(this.termValueBean.getTermContent());
    // Measured heights exist only after layout, so the height cap is applied from a global layout
    // callback rather than here.
    tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new TermContentLayoutListener(view));
    this.dialog.addContentView(view,new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
    Window window=this.dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams=window.getAttributes();
      if (layoutParams != null) {
        //设置宽度和对齐方式
        layoutParams.width= ScreenUtils.getScreenWidth(this.dialog.getContext());

        // The width set above is the full screen width; bottom gravity places the dialog against
        // the screen's lower edge.
        layoutParams.gravity=Gravity.BOTTOM;
        if (this.dialog.getWindow() != null) {
          this.dialog.getWindow().setAttributes(layoutParams);
        }
        if (this.dialog.getWindow() != null) {
          this.dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
        }
      }
    }
    this.dialog.setCancelable(true);
    this.dialog.setCanceledOnTouchOutside(true);
    // The dialog is shown from inside the constructor, so the caller needs no further call.
    this.dialog. show();
  }
}
