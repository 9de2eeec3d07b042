/*
 * Builds a small popup with two input-type choices and shows it beside an anchor view. The
 * constructor inflates the layout, wires both image views to this class's click handler and
 * configures the window, so the popup is ready to show once built. A tap on either image dismisses
 * the popup and then reports 0 or 1 to the listener given to setOnSelectListener. A touch outside
 * the popup only dismisses it.
 */
package com.renvafen.muxi.maker.creatarea.dialog.input;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InputSelectDialog extends PopupWindow implements View.OnClickListener {
    private View rootView;
    private Context context;

    @BindView(R.id.t_iv)
    ImageView tIv;
    @BindView(R.id.te_iv)
    ImageView teIv;
    InputTypeListener listener;

    public InputSelectDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.qc_maker_select_input_type_dialog, null);
        setContentView(rootView);

        // The views are looked up directly from the inflated root rather than through the
        // generated binding, so this code fills the @BindView fields itself.
        tIv = (ImageView) ButterKnife.findById(rootView, R.id.t_iv);
        tIv.setOnClickListener(this);
        teIv = (ImageView) ButterKnife.findById(rootView, R.id.te_iv);
        teIv.setOnClickListener(this);

        initPopup();

    }

    /**
     * 初始化
     */
    public void initPopup() {
        //设置PopupWindow的背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        //设置PopupWindow外部可触摸
        this.setOutsideTouchable(true);
        //获取并设置焦点
        this.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的触摸事件
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the window dismiss the popup and are consumed. Every other event
                // returns false, so the popup handles it normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    InputSelectDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The x offset is the anchor's full width, and the y offset moves up by 14dp plus half the
        // anchor's height. If dp2px(14f) gives 42 and the anchor is 100 tall, the offset is -92
        // from the anchor's bottom.
        super.showAsDropDown(anchor,anchor.getMeasuredWidth(),-(CommonUtils.dp2px(14f)+anchor.getMeasuredHeight()/2));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The popup is dismissed before dispatch, so it closes even when no listener is set or the
        // id matches neither image.
        dismiss();
        switch (view.getId()) {
            case R.id.t_iv:
                if (listener != null) {
                    listener.onTypeSelected(0);
                }
                break;
            case R.id.te_iv:
                if (listener != null) {
                    listener.onTypeSelected(1);
                }
                break;
            default:
                break;
        }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
}

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    public void setOnSelectListener(InputTypeListener listener) {
        this.listener = listener;
    }

    public interface InputTypeListener {
        void onTypeSelected(int type);
    }
}
