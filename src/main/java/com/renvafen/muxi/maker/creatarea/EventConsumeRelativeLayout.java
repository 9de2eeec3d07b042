/*
 * Watches touches with a GestureDetector inside onInterceptTouchEvent and, only when a gesture
 * ends as a single tap, decides whether to take the event away from the children. The decision
 * depends on the bubble list given to setRecyclerView and its BubbleAdapter. A tap on the bubble
 * under test or on the tip view passes through untouched. Any other tap first saves the edited
 * bubble, drops EditText focus and hides the keyboard. It is then intercepted only if it misses
 * both paired bubbles and every view given to setNoInterceptViews. The gesture listener and the
 * intercept method share the singleTapped flag, which the intercept resets after reading.
 */
package com.renvafen.muxi.maker.creatarea;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;

public class EventConsumeRelativeLayout extends RelativeLayout {

    /**
     * Taps inside these views are not intercepted. The entry at index 1 is also treated as the tip
     * view, and it is checked before the bubble is saved.
     */
    private View[] noInterceptViews;                       //tipView
    /**
     * Used only when its adapter is a BubbleAdapter. With no list, or with another adapter, every
     * event takes the default RelativeLayout path.
     */
    private RecyclerView recyclerView;                     //气泡

    /**
     * Fed only from onInterceptTouchEvent, so it sees only the events that pass through that
     * method.
     */
    GestureDetector gestureDetector;
    /**
     * Set by onSingleTapUp and cleared by every other gesture callback. onInterceptTouchEvent
     * reads it and resets it, so each tap is acted on at most once.
     */
    boolean singleTapped = false;

    public EventConsumeRelativeLayout(Context context) {
        super(context);
        initGestureDetector();
    }

    public EventConsumeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public EventConsumeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }


    /**
     * Every callback except onSingleTapUp clears singleTapped, so a touch that becomes a scroll,
     * fling, show-press or long press is not treated as a tap. The caller ignores the return
     * values.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                LogUtils.log("GestureDetector", "onDown");
                singleTapped = false;
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                LogUtils.log("GestureDetector", "onShowPress");
                singleTapped = false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                singleTapped = true;
                LogUtils.log("GestureDetector", "onSingleTapUp");
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                LogUtils.log("GestureDetector", "onScroll");
                singleTapped = false;
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                LogUtils.log("GestureDetector", "onLongPress");
                singleTapped = false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                LogUtils.log("GestureDetector", "onFling");
                singleTapped = false;
                return true;
            }
        });
    }


    /**
     * Both overrides only log and defer, leaving dispatch and touch handling to RelativeLayout.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtils.log("EventConsumeRelativeLay", "dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.log("EventConsumeRelativeLay", "onTouchEvent");
        return super.onTouchEvent(event);
    }


    //不拦截的view
    public void setNoInterceptViews(View... view) {
        this.noInterceptViews = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtils.log("EventConsumeRelativeLay", "onInterceptTouchEvent");
        // The detector runs first, so that on the up event of a tap singleTapped is already true
        // when it is checked. For every other event the layout defers to RelativeLayout.
        gestureDetector.onTouchEvent(ev);
        if (!singleTapped) {
            return super.onInterceptTouchEvent(ev);
        }
        // The flag is reset at once, so later events are not mistaken for the same tap, whichever
        // branch returns below.
        singleTapped = false;

        if (recyclerView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof BubbleAdapter)) {
            return super.onInterceptTouchEvent(ev);
        }
        BubbleAdapter bubbleAdapter = (BubbleAdapter) adapter;
        //是否有getFoucs 的view
        int index = BubbleUtils.findLastDisplayIndex(bubbleAdapter.mBubbles);
        if(index==-1&&bubbleAdapter.pendingBubblePosition!=-1){
            index = bubbleAdapter.pendingBubblePosition;
        }
        //没有view ret
        if (index < 0||index>=adapter.getItemCount()) {
            return super.onInterceptTouchEvent(ev);
        }
        // When no holder is returned for index, every check below that needs its item view is
        // skipped.
        RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderForAdapterPosition(index);
        //true 命中的是itemview
        if (holder != null && isTouchInside(holder.itemView, ev)) {
            // Returning false lets the tapped bubble keep the event.
            return false;
        }
        //是否命中tipView
        if (noInterceptViews.length >= 2 && noInterceptViews[1] != null) {
            boolean touchInside = isTouchInside(noInterceptViews[1], ev);
            if (touchInside) {
                return super.onInterceptTouchEvent(ev);
            }
        }

        //1 都未命中 默认气泡失去焦点
        bubbleAdapter.saveEditedBubble();
        if (holder != null) {
            View itemView = holder.itemView;
            // This cast requires the item view's context to be an Activity, because the focused
            // view is read from it.
            View currentFocus = ((Activity) itemView.getContext()).getCurrentFocus();
            if (currentFocus instanceof EditText) {
                Rect outRect = new Rect();
                currentFocus.getGlobalVisibleRect(outRect);
                // Focus and keyboard are released only when the tap's screen point falls outside
                // the focused EditText's visible rectangle. Tapping inside the field keeps it
                // focused.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    currentFocus.setFocusable(false);
                    currentFocus.setFocusableInTouchMode(true);
                    KeyboardUtils.hideKeyboard(itemView.getContext(), currentFocus);
                }
            }
        }

        //点击落在成对的气泡上时不拦截
        if (index < adapter.getItemCount()) {
            BubbleBean bubbleBean = bubbleAdapter.mBubbles.get(index);
            if (bubbleBean.sType != -1) {
                // An sType of 0 looks back for type 6 and forward for type 7. Any other sType
                // except -1 looks back for 7 and forward for 6. A tap on either item that is found
                // takes the default path instead of being intercepted.
                int useType = bubbleBean.sType == 0 ? 6 : 7;
                int i1 = BubbleUtils.findPrevOfType(index, bubbleAdapter.mBubbles, useType);
                int i2 = BubbleUtils.findNextOfType(index, bubbleAdapter.mBubbles, useType == 6 ? 7 : 6);
                if (i1 != -1 && i2 != -1) {
                    RecyclerView.ViewHolder u = bubbleAdapter.findViewHolderForAdapterPosition(i1);
                    RecyclerView.ViewHolder u1 = bubbleAdapter.findViewHolderForAdapterPosition(i2);
                    // Both partner holders must be returned; if either is null, the paired test is
                    // skipped.
                    if (u != null && u1 != null) {
                        View itemView1 = u.itemView;
                        View itemView2 = u1.itemView;
                        if (isTouchInside(itemView1, ev) || isTouchInside(itemView2, ev)) {
                            //选中的是itemView
                            return super.onInterceptTouchEvent(ev);
                        }
                    }
                }
            }
        }
        //判断是否是外部
        //选中的是外部拦截并响应
        if (isOutsideNoInterceptViews(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    //气泡rv
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 是否是外部的view
     *
     * @param ev
     * @return
     */
    private boolean isOutsideNoInterceptViews(MotionEvent ev) {
        // With no views set, every tap counts as outside.
        if (noInterceptViews == null) {
            return true;
        }
        boolean result = true;
        for (View view : noInterceptViews
                ) {
            boolean touchInside = isTouchInside(view, ev);
            if (touchInside) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 判断击中的view
     *
     * @param view
     * @param event
     * @return
     */
    private boolean isTouchInside(View view, MotionEvent event) {
        // The bounds come from the view's screen position and measured size and include all four
        // edges. A view at left 100, top 200, sized 50 by 40, matches raw x from 100 to 150 and y
        // from 200 to 240.
        if (view == null) {
            return false;
        }
        //获得View的左上角的坐标
        int getX = (int) event.getRawX();
        int getY = (int) event.getRawY();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        //获取点击View的右下脚坐标
        int right = left + width;
        int bottom = top + height;
        //判断是否点击到
        if (getX <= right && getX >= left && getY <= bottom && getY >= top) {
            return true;
        }
        return false;
    }
}
