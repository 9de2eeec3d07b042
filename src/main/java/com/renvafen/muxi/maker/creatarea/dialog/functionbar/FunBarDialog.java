/*
 * Shows a floating action bar for one bubble, with edit, copy, paste, delete, more, insert and
 * split-event entries. show records the bubble and flags, and inflateContent then picks an above
 * or below layout from the anchor's screen position, wires the entries and measures the result.
 * showAsDropDown places the bar using the anchor location that hasRoomBelow saved, so show must
 * run first. Copy fills the shared FunBarClipboard, and the paste entry follows that clipboard's
 * contents.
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

import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功能栏弹窗
 */
public class FunBarDialog extends PopupWindow implements View.OnClickListener {
    @BindView(R.id.edit_tv)
    TextView editTv;

    @BindView(R.id.copy_tv)
    TextView copyTv;

    @BindView(R.id.paste_tv)
    TextView pasteTv;

    @BindView(R.id.delete_tv)
    TextView deleteTv;

    @BindView(R.id.insert)
    TextView insert;

    @BindView(R.id.more_tv)
    TextView moreTv;

    @BindView(R.id.paste_iv)
    ImageView pasteIv;

    @BindView(R.id.split_event_line)
    ImageView splitEventLine;

    @BindView(R.id.split_event)
    TextView splitEvent;

    @BindView(R.id.edit_line_view)
    ImageView editEventLine;

    @BindArray(com.renvafen.muxi.R.array.condition_diff_default_option)
    String[] funs;
    FunBarListener mListener;
    BubbleBean mBubble;
    boolean mShowSplitEvent = false;//是否显示拆分事件
    boolean mShowEditEvent = true;//是否显示编辑
    /**
     * Holds the anchor's top-left screen position. hasRoomBelow sets it and showAsDropDown reads
     * it; it stays null until the first show.
     */
    int[] mAnchorLocation;
    int[] mContentSize = new int[2];

    boolean mShowBelow = true;//功能栏显示在view下面

    private TextView[] mTextViews;
    private View mContentView;

    public interface FunBarListener {
        void onEditClick();

        void onCopyClick();

        void onPasteClick();

        void onDeleteClick();

        void onMoreClick();

        void onInsertClick();

        void onSplitEventClick();
    }

    public FunBarDialog(Context context) {
        super(context);
    }

    /**
     * Calling again for the same bubble object while the bar is open only closes it and returns
     * false, so the call toggles the bar. A different bubble, even an equal one, replaces it. True
     * means the content is ready, not that it is on screen.
     */
    public boolean show(BubbleBean bubble, View anchorView, boolean isShowSplit, boolean isShowEditView) {
        if (isShowing()) {
            this.dismiss();
            if (mBubble == bubble) {
                return false;
            }
        }
        mBubble = bubble;
        mShowSplitEvent = isShowSplit;
        mShowEditEvent = isShowEditView;

        return inflateContent(anchorView);
    }

    private boolean inflateContent(View anchorView) {
        LayoutInflater inflater = LayoutInflater.from(anchorView.getContext());
        // Must run before showAsDropDown, because this call also stores the anchor location used
        // for horizontal centring.
        mShowBelow = hasRoomBelow(anchorView);
        if (mShowBelow) {
            mContentView = inflater.inflate(R.layout.qc_maker_select_functionbar_bottom_dialog, null);
        } else {
            mContentView = inflater.inflate(R.layout.qc_maker_select_functionbar_top_dialog, null);
        }

        setContentView(mContentView);
        editTv = ButterKnife.findById(mContentView, R.id.edit_tv);
        copyTv = ButterKnife.findById(mContentView, R.id.copy_tv);
        pasteTv = ButterKnife.findById(mContentView, R.id.paste_tv);
        deleteTv = ButterKnife.findById(mContentView, R.id.delete_tv);
        insert = ButterKnife.findById(mContentView, R.id.insert);
        moreTv = ButterKnife.findById(mContentView, R.id.more_tv);
        pasteIv = ButterKnife.findById(mContentView, R.id.paste_iv);
        splitEventLine = ButterKnife.findById(mContentView, R.id.split_event_line);
        editEventLine = ButterKnife.findById(mContentView, R.id.edit_line_view);
        splitEvent = ButterKnife.findById(mContentView, R.id.split_event);

        // Replaces any labels set through the binding. Labels and click handlers below are applied
        // only when this array's length matches the seven views.
        funs = CommonUtils.getStringArray2(R.array.function_bar);
        if (mShowEditEvent) {
            editTv.setVisibility(View.VISIBLE);
            editEventLine.setVisibility(View.VISIBLE);
        } else {
            editTv.setVisibility(View.GONE);
            editEventLine.setVisibility(View.GONE);
        }

        if (mShowSplitEvent) {
            splitEventLine.setVisibility(View.VISIBLE);
            splitEvent.setVisibility(View.VISIBLE);
        } else {
            splitEventLine.setVisibility(View.GONE);
            splitEvent.setVisibility(View.GONE);
        }
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with a non-focusable window, this lets touches outside the bar reach the
        // interceptor below as ACTION_OUTSIDE, which closes it.
        setOutsideTouchable(true);
        setFocusable(false);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置点击事件
        mTextViews = new TextView[]{editTv, copyTv, pasteTv, deleteTv,
                moreTv, insert, splitEvent};
        // mTextViews must follow the label array's order: 0 edit, 1 copy, 2 paste, 3 delete, 4
        // more, 5 insert, 6 split event. A null array returns false before the content is
        // measured.
        if (funs == null)
            return false;
        // With any length other than seven, no label or click handler is set, so taps on the
        // entries do nothing.
        if (funs.length == mTextViews.length) {
            for (int i = 0; i < funs.length; i++) {
                mTextViews[i].setText(funs[i]);
                mTextViews[i].setOnClickListener(this);
                if (i == 2) {
                    //粘贴
                    if (FunBarClipboard.getInstance().isEmpty()) {
                        mTextViews[i].setVisibility(View.GONE);
                        pasteIv.setVisibility(View.GONE);
                    } else {
                        mTextViews[i].setVisibility(View.VISIBLE);
                        pasteIv.setVisibility(View.VISIBLE);
                        if (FunBarClipboard.getInstance().hasBubbles()) {
                            if (FunBarClipboard.getInstance().bubbleList.size() == 1) {
                                mTextViews[i].setText("粘贴一条");
                            } else {
                                mTextViews[i].setText("粘贴");
                            }
                        } else {
                            mTextViews[i].setText("粘贴一条");
                        }
                    }
                }
            }
        }
        mContentSize = measureContent(mContentView);
        return true;
    }

    @Override
    public void showAsDropDown(View anchor) {
        int[] size = measureContent(mContentView);
        int contentHeight = size[1];
        int anchorHeight = anchor.getMeasuredHeight();
        // Negative sum of the anchor and bar heights. Applied in full, it moves the bar from below
        // the anchor to just above it.
        int totalHeight = -(anchorHeight + contentHeight);

        int width = ScreenUtils.getScreenWidth(anchor.getContext());
        // Centres the bar on the screen. The popup starts at the anchor's x, so this shifts it by
        // half the free width minus that x. Example: screen 1080, bar 600, anchor x 200 gives
        // -(200 - 240) = 40, which puts the bar at x 240.
        int badX = -(mAnchorLocation[0] - (width - size[0]) / 2);
        if (mShowBelow) {
            // In the below case the offset is half the combined height plus 12dp. For example, an
            // anchor of 100 and a bar of 60 px give -80 px plus 12dp.
            super.showAsDropDown(anchor, badX, totalHeight / 2 + CommonUtils.dp2px(12.0F));
        } else {
            super.showAsDropDown(anchor, badX, totalHeight);
        }
    }

    public boolean hasRoomBelow(View anchor) {
        int[] location = new int[2];
        mAnchorLocation = location;
        anchor.getLocationOnScreen(location);
        int screenH = ScreenUtils.getScreenHeight(anchor.getContext());

        // Requires 102dp of room under the anchor's top edge. Example: at density 3 on a 1920 px
        // screen the threshold is 306, so an anchor at y 1700 fails the check and the bar goes
        // above.
        int threshold = CommonUtils.dp2px(52.0F) + CommonUtils.dp2px(50.0F);
        return (screenH - threshold) > location[1];
    }

    /**
     * 测量View大小
     */
    private int[] measureContent(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int h = view.getMeasuredHeight();
        int w = view.getMeasuredWidth();
        return new int[]{w, h};
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.edit_tv) {
            if (mListener != null) {
                mListener.onEditClick();
            }
        } else if (id == R.id.copy_tv) {
            // Shows the toast, then clears the clipboard before storing this bubble, so the
            // clipboard holds only this bubble even when no listener is set.
            ToastUtils.show(view.getContext(), "复制成功");//提示复制
            FunBarClipboard.getInstance().clear();
            FunBarClipboard.getInstance().copyBubble(mBubble);
            if (mListener != null) {
                mListener.onCopyClick();
            }
        } else if (id == R.id.paste_tv) {
            if (mListener != null) {
                mListener.onPasteClick();
            }
        } else if (id == R.id.delete_tv) {
            if (mListener != null) {
                mListener.onDeleteClick();
            }
        } else if (id == R.id.more_tv) {
            if (mListener != null) {
                mListener.onMoreClick();
            }
        } else if (id == R.id.insert) {
            if (mListener != null) {
                mListener.onInsertClick();
            }
        } else if (id == R.id.split_event) {
            if (mListener != null) {
                mListener.onSplitEventClick();
            }
        }
        // Every tap closes the bar after its callback, including ids not matched above.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setListener(FunBarListener listener) {
        mListener = listener;
    }
}
