/*
 * Binds a MultipleDialog's views to its fields and routes their clicks to it. The constructor
 * looks up nineteen views in source by id and stores each in the matching target field. Ten of
 * them, the close icon, six position rows and three text rows, are also kept in this object and
 * given a debouncing click listener that calls target.onViewClicked(v). unbind reverses this by
 * nulling the target fields, removing those ten listeners and dropping target, and it works only
 * once per binding.
 */
package com.renvafen.muxi.maker.creatarea.dialog.multiplechoose;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class MultipleDialog_ViewBinding<T extends MultipleDialog> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value here marks a binding that has
     * already been released.
     */
    protected T target;
    /**
     * This field and the nine View fields below exist so that unbind can detach the click
     * listeners installed in the constructor. Nothing else in this class reads them.
     */
    private View viewEmotionClose;
    private View viewPositionLeft;
    private View viewPositionCenter;
    private View viewPositionRight;
    private View viewPositionFrame;
    private View viewPositionSelf;
    private View viewPositionOther;
    private View viewTextTop;
    private View viewTextMiddle;
    private View viewTextBottom;

    public MultipleDialog_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException if source lacks the id or the view
        // has a different type. A layout missing any of these views therefore fails when the
        // binding is built, not later when the field is used.
        target.mCheckSetTitle = Utils.findRequiredViewAsType(source, R.id.check_set_title, "field 'mCheckSetTitle'", TextView.class);
        // Clickable views take two steps. findRequiredView fetches the plain View, which receives
        // the listener, and castView then checks it against the field's type.
        View view = Utils.findRequiredView(source, R.id.check_emotion_close_iv, "field 'mCheckEmotionCloseIv' and method 'onViewClicked'");
        target.mCheckEmotionCloseIv = Utils.castView(view, R.id.check_emotion_close_iv, "field 'mCheckEmotionCloseIv'", ImageView.class);
        this.viewEmotionClose = view;
        // All ten clickable views share target.onViewClicked, so the dialog tells them apart by
        // v's id. The debouncing listener drops rapid repeat clicks, so one tap is not handled
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCheckEmotionRv = Utils.findRequiredViewAsType(source, R.id.check_emotion_rv, "field 'mCheckEmotionRv'", RecyclerView.class);
        target.mCheckEmotionSetLl = Utils.findRequiredViewAsType(source, R.id.check_emotion_set_ll, "field 'mCheckEmotionSetLl'", LinearLayout.class);
        target.mCheckBubbleRv = Utils.findRequiredViewAsType(source, R.id.check_bubble_rv, "field 'mCheckBubbleRv'", RecyclerView.class);
        target.mCheckBubbleSetLl = Utils.findRequiredViewAsType(source, R.id.check_bubble_set_ll, "field 'mCheckBubbleSetLl'", LinearLayout.class);
        // The six position rows, left, center, right, frame, self and other, use the same find,
        // cast, keep and listen pattern as the close icon. Each one passes its own view to
        // onViewClicked.
        View view2 = Utils.findRequiredView(source, R.id.check_position_left_ll, "field 'mCheckPositionLeftLl' and method 'onViewClicked'");
        target.mCheckPositionLeftLl = Utils.castView(view2, R.id.check_position_left_ll, "field 'mCheckPositionLeftLl'", LinearLayout.class);
        this.viewPositionLeft = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.check_position_center_ll, "field 'mCheckPositionCenterLl' and method 'onViewClicked'");
        target.mCheckPositionCenterLl = Utils.castView(view3, R.id.check_position_center_ll, "field 'mCheckPositionCenterLl'", LinearLayout.class);
        this.viewPositionCenter = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.check_position_right_ll, "field 'mCheckPositionRightLl' and method 'onViewClicked'");
        target.mCheckPositionRightLl = Utils.castView(view4, R.id.check_position_right_ll, "field 'mCheckPositionRightLl'", LinearLayout.class);
        this.viewPositionRight = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.check_position_frame_ll, "field 'mCheckPositionFrameLl' and method 'onViewClicked'");
        target.mCheckPositionFrameLl = Utils.castView(view5, R.id.check_position_frame_ll, "field 'mCheckPositionFrameLl'", LinearLayout.class);
        this.viewPositionFrame = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.check_position_self_ll, "field 'mCheckPositionSelfLl' and method 'onViewClicked'");
        target.mCheckPositionSelfLl = Utils.castView(view6, R.id.check_position_self_ll, "field 'mCheckPositionSelfLl'", LinearLayout.class);
        this.viewPositionSelf = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.check_position_other_ll, "field 'mCheckPositionOtherLl' and method 'onViewClicked'");
        target.mCheckPositionOtherLl = Utils.castView(view7, R.id.check_position_other_ll, "field 'mCheckPositionOtherLl'", LinearLayout.class);
        this.viewPositionOther = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The set layouts, such as this one and the emotion and bubble layouts above, get no click
        // listener and are only stored in fields.
        target.mCheckPositionSetLl = Utils.findRequiredViewAsType(source, R.id.check_position_set_ll, "field 'mCheckPositionSetLl'", LinearLayout.class);
        // The top, middle and bottom text rows are wired the same way and also route their clicks
        // to onViewClicked.
        View view8 = Utils.findRequiredView(source, R.id.check_text_top_ll, "field 'mCheckTextTopLl' and method 'onViewClicked'");
        target.mCheckTextTopLl = Utils.castView(view8, R.id.check_text_top_ll, "field 'mCheckTextTopLl'", LinearLayout.class);
        this.viewTextTop = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.check_text_middle_ll, "field 'mCheckTextMiddleLl' and method 'onViewClicked'");
        target.mCheckTextMiddleLl = Utils.castView(view9, R.id.check_text_middle_ll, "field 'mCheckTextMiddleLl'", LinearLayout.class);
        this.viewTextMiddle = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.check_text_bottom_ll, "field 'mCheckTextBottomLl' and method 'onViewClicked'");
        target.mCheckTextBottomLl = Utils.castView(view10, R.id.check_text_bottom_ll, "field 'mCheckTextBottomLl'", LinearLayout.class);
        this.viewTextBottom = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCheckTextSetLl = Utils.findRequiredViewAsType(source, R.id.check_text_set_ll, "field 'mCheckTextSetLl'", LinearLayout.class);
        // The last two text views get no click handling and are plain field bindings.
        target.mCheckMulNumTv = Utils.findRequiredViewAsType(source, R.id.check_mul_num_tv, "field 'mCheckMulNumTv'", TextView.class);
        target.mCheckSetDes = Utils.findRequiredViewAsType(source, R.id.check_set_des, "field 'mCheckSetDes'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind finds target already null and throws, because the last step
        // below clears it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling each target field releases the dialog's references to its views. Without this,
        // the dismissed dialog's fields would keep the view tree reachable.
        target.mCheckSetTitle = null;
        target.mCheckEmotionCloseIv = null;
        target.mCheckEmotionRv = null;
        target.mCheckEmotionSetLl = null;
        target.mCheckBubbleRv = null;
        target.mCheckBubbleSetLl = null;
        target.mCheckPositionLeftLl = null;
        target.mCheckPositionCenterLl = null;
        target.mCheckPositionRightLl = null;
        target.mCheckPositionFrameLl = null;
        target.mCheckPositionSelfLl = null;
        target.mCheckPositionOtherLl = null;
        target.mCheckPositionSetLl = null;
        target.mCheckTextTopLl = null;
        target.mCheckTextMiddleLl = null;
        target.mCheckTextBottomLl = null;
        target.mCheckTextSetLl = null;
        target.mCheckMulNumTv = null;
        target.mCheckSetDes = null;
        // The anonymous listeners hold target through the captured final constructor parameter.
        // Removing each listener breaks that link from the view back to the dialog, and the kept
        // view reference is then dropped.
        this.viewEmotionClose.setOnClickListener(null);
        this.viewEmotionClose = null;
        this.viewPositionLeft.setOnClickListener(null);
        this.viewPositionLeft = null;
        this.viewPositionCenter.setOnClickListener(null);
        this.viewPositionCenter = null;
        this.viewPositionRight.setOnClickListener(null);
        this.viewPositionRight = null;
        this.viewPositionFrame.setOnClickListener(null);
        this.viewPositionFrame = null;
        this.viewPositionSelf.setOnClickListener(null);
        this.viewPositionSelf = null;
        this.viewPositionOther.setOnClickListener(null);
        this.viewPositionOther = null;
        this.viewTextTop.setOnClickListener(null);
        this.viewTextTop = null;
        this.viewTextMiddle.setOnClickListener(null);
        this.viewTextMiddle = null;
        this.viewTextBottom.setOnClickListener(null);
        this.viewTextBottom = null;
        // Clearing target last is what makes a later unbind call fail at the null check above.
        this.target = null;
    }
}
