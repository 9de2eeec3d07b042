/*
 * Shows a popup bar of copy, paste, delete, more and insert actions for one bubble, placed at an
 * anchor view. The constructor inflates the layout and finds the five buttons. It labels them from
 * a string array and sets paste visibility and text from the FunBarClipboard instance. Copy is
 * handled here by writing the bubble into the clipboard, while the other actions go to an
 * OptionBarListener given through setListener. A click on any button, or a touch outside the
 * popup, dismisses it.
 */
package com.renvafen.muxi.maker.creatarea.dialog.functionbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.R;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OptionFunBarDialog extends PopupWindow implements View.OnClickListener {
    @BindView(R2.id.copy_tv)
    TextView copyTv;
    @BindView(R2.id.paste_tv)
    TextView pasteTv;
    @BindView(R2.id.paste_iv)
    ImageView pasteIv;
    @BindView(R2.id.delete_tv)
    TextView deleteTv;
    @BindView(R2.id.insert_tv)
    TextView insert;
    @BindView(R2.id.more_tv)
    TextView moreTv;
    @BindArray(R.array.function_bar)
    String[] funs;
    /**
     * Width and height of the bar, overwritten by measureView at the end of initView.
     */
    int[] contentSize = new int[2];

    private TextView[] functionViews;

    private View contentView;
    OptionBarListener listener;

    public void setListener(OptionBarListener listener) {
        this.listener = listener;
    }

    Context context;
    /**
     * The bubble that a copy click puts into the clipboard.
     */
    BubbleBean bubble;

    public OptionFunBarDialog(Context context, BubbleBean bubble1, View anchor) {
        super(context);
        this.context = context;
        this.bubble = bubble1;
        initView(anchor);
    }

    private void initView(View anchor) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Computed before inflation; showAsDropDown reads the same flag later.
        showAbove = shouldShowAbove(anchor);

        if (showAbove) {
            contentView = inflater.inflate(com.renvafen.muxi.maker.R.layout.qc_maker_select_optionfunctionbar_bottom_dialog, null);

        } else {
            contentView = inflater.inflate(com.renvafen.muxi.maker.R.layout.qc_maker_select_optionfunctionbar_bottom_dialog, null);

        }

        setContentView(contentView);

        copyTv = (TextView) ButterKnife.findById(contentView, com.renvafen.muxi.maker.R.id.copy_tv);
        pasteTv = (TextView) ButterKnife.findById(contentView, com.renvafen.muxi.maker.R.id.paste_tv);
        pasteIv = (ImageView) ButterKnife.findById(contentView, com.renvafen.muxi.maker.R.id.paste_iv);
        deleteTv = (TextView) ButterKnife.findById(contentView, com.renvafen.muxi.maker.R.id.delete_tv);
        insert = (TextView) ButterKnife.findById(contentView, com.renvafen.muxi.maker.R.id.insert_tv);
        moreTv = (TextView) ButterKnife.findById(contentView, com.renvafen.muxi.maker.R.id.more_tv);
        // These labels map by index onto functionViews: copy, paste, delete, more, insert.
        funs = CommonUtils.getStringArray2(com.renvafen.muxi.maker.R.array.options_function_bar);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置可触 摸弹出框以外区域
        setOutsideTouchable(true);
        //获得焦点
        setFocusable(true);
        // ACTION_OUTSIDE reaches this listener because outside touches were enabled above; it is
        // consumed after dismissing, and other events pass on to the popup.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    OptionFunBarDialog.this.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        functionViews = new TextView[]{copyTv, pasteTv, deleteTv, moreTv, insert};

        if (funs == null || functionViews == null) {
            return;
        }
        // Labels and click listeners are set only when the array has exactly five entries; with
        // any other length no button reacts to clicks.
        if (funs.length == functionViews.length) {
            for (int i = 0; i < funs.length; i++) {
                functionViews[i].setText(funs[i]);
                functionViews[i].setOnClickListener(this);
                //如果是粘贴
                if (i == 1) {
                    // Index 1 is the paste button; it and its icon stay hidden while the clipboard
                    // holds nothing.
                    if (FunBarClipboard.getInstance().isEmpty()) {
                        functionViews[i].setVisibility(View.GONE);
                        pasteIv.setVisibility(View.GONE);
                    } else {
                        functionViews[i].setVisibility(View.VISIBLE);
                        pasteIv.setVisibility(View.VISIBLE);
                        //如果是复制了气泡
                        if (FunBarClipboard.getInstance().hasBubbles()) {
                            // A list copy of one bubble, or a single copied bubble, gets the
                            // paste-one label; a list of two or more gets the plain paste label.
                            if (FunBarClipboard.getInstance().bubbleList.size() == 1) {
                                functionViews[i].setText("粘贴一条");
                            } else {
                                functionViews[i].setText("粘贴");
                            }
                        } else {
                            functionViews[i].setText("粘贴一条");
                        }
                    }
                }
            }
        }
        // Unspecified measure specs record the bar's natural size.
        contentSize = measureView(contentView);
    }

    @Override
    public void showAsDropDown(View anchor) {

        // Re-measuring makes the content's getMeasuredWidth current before it is used below.
        int h = measureView(contentView)[1];
        int hAnchor = anchor.getMeasuredHeight();
        int wAnchor = anchor.getMeasuredWidth();
        if (showAbove) {
            // An x offset of anchor width minus popup width lines up the popup's right edge with
            // the anchor's right edge, and a y offset of 0 places it just below the anchor.
            super.showAsDropDown(anchor, wAnchor - getContentView().getMeasuredWidth(), 0);
        } else {
            super.showAsDropDown(anchor, wAnchor - getContentView().getMeasuredWidth(), 0);
        }
    }

    int[] location;
    boolean showAbove = true;

    public boolean shouldShowAbove(View anchor) {
        // Compares the anchor's top on screen with the screen height minus 52dp and 50dp. Example:
        // if these convert to 156 and 150 px on a 2000 px screen, the limit is 1694, so an anchor
        // at y 1700 returns false and one at 1000 returns true.
        location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenH = ScreenUtils.getScreenHeight(context);

        int h = CommonUtils.dp2px(52);

        int barH = CommonUtils.dp2px(50);

        if ((screenH - barH - h) > location[1]) {
            return true;
        }
        return false;
    }

    /**
     * 测量某个View的大小
     */
    private int[] measureView(View view) {

        // UNSPECIFIED with size 0 lets the view take whatever size its content needs, independent
        // of the screen.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);


        view.measure(widthSpec, heightSpec);


        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();

        return new int[]{width, height};
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Copy replaces the clipboard content with this bubble; the other ids only forward to the
        // listener and do nothing when none is set.
        int i1 = v.getId();
        if (i1 == com.renvafen.muxi.maker.R.id.copy_tv) {
            ToastUtils.show(context, "复制成功");
            FunBarClipboard.getInstance().clear();
            FunBarClipboard.getInstance().copyBubble(bubble);

        } else if (i1 == com.renvafen.muxi.maker.R.id.paste_tv) {
            if (listener != null) {
                listener.onPaste();
            }

        } else if (i1 == com.renvafen.muxi.maker.R.id.delete_tv) {
            if (listener != null) {
                listener.onDelete();
            }
        } else if (i1 == com.renvafen.muxi.maker.R.id.more_tv) {
            if (listener != null) {
                listener.onMore();
            }
        } else if (i1 == com.renvafen.muxi.maker.R.id.insert_tv) {
            if (listener != null) {
                listener.onInsert();
            }
        }
        // Runs for every click, including unmatched ids, so the bar closes after any action.
        dismiss();
        // Reports the click to the Sensors Data analytics SDK after the popup is dismissed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callbacks for actions the owner carries out itself; copy has none because onClick handles it
     * here.
     */
    public interface OptionBarListener {
        void onPaste();

        void onDelete();

        void onMore();

        //新增
        void onInsert();
    }
}
