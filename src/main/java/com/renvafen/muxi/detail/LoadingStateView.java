/*
 * Drives a loading overlay inside a given root view. The constructor finds the child views by id,
 * and a tap on the error layout calls whatever retry listener is set at that moment. showLoading,
 * showError and hide switch visibility between the animation and the error layout, or hide the
 * whole root.
 */
package com.renvafen.muxi.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class LoadingStateView {
    /** 根布局 */
    private View rootView;
    /** 加载动画View */
    private LottieAnimationView loadingLottie;
    /** 错误描述View */
    private TextView errorTextView;
    /** 错误View */
    private LinearLayout errorLayout;
    /** 加载容器View */
    private FrameLayout loadingFrameLayout;



    /** 错误点击重试接口 */
    private RetryListener retryListener;


    /**
     * Any child view may be absent from view, and the null checks below skip missing ones;
     * rootView itself must not be null.
     */
    public LoadingStateView(View view) {
        rootView = view;
        loadingLottie = (LottieAnimationView) rootView.findViewById(R.id.muxi_common_loading_lav);
        errorTextView = (TextView) rootView.findViewById(R.id.muxi_common_loading_error_tv);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.muxi_common_loading_error_ll);
        loadingFrameLayout = (FrameLayout) rootView.findViewById(R.id.muxi_common_loading_framelayout);
        if (errorLayout != null) {
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    // The listener is read at click time, so one set after construction still
                    // takes effect. With none set, the tap is only tracked.
                    RetryListener retryListener = LoadingStateView.this.getRetryListener();
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }


    public final RetryListener getRetryListener() {
        return retryListener;
    }

    /**
     * 设置点击重试监听
     */
    public final void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    /**
     * 显示加载页面
     */
    public final void showLoading() {
        // Also makes the root visible, which undoes an earlier hide.
        rootView.setVisibility(View.VISIBLE);
        if (loadingLottie != null) {
            loadingLottie.setVisibility(View.VISIBLE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏加载页面
     */
    public final void hide() {
        // Only the root is hidden, and the children keep their visibility until the next
        // showLoading or showError.
        rootView.setVisibility(View.GONE);
    }

    /**
     * 显示加载错误页面
     */
    public final void showError() {
        // Does not touch rootView, so the error appears only if the root is already visible, for
        // example after showLoading.
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        if (loadingLottie != null) {
            loadingLottie.setVisibility(View.GONE);
        }
    }



    public interface RetryListener {
        void onRetry();
    }
}
