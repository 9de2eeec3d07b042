/*
 * Animates a view's height between zero and a fixed pixel height to show or hide it, and the
 * view's visibility is the only state it keeps. A caller builds one instance through the static
 * factory with the view and a height in dp, then calls toggle on each tap. A GONE view is made
 * visible and grown; any other view is shrunk and set to GONE when the animation ends.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * 折叠
 */
public class ExpandCollapseAnimator {

    private View animatedView;
    /**
     * Expanded height in pixels, fixed at construction; after expanding, the view keeps this
     * explicit height instead of wrapping its content.
     */
    private int targetHeight;

    public static ExpandCollapseAnimator create(Context context, View animated, int heightDp) {
        return new ExpandCollapseAnimator(context, animated, heightDp);
    }

    /**
     * Converts dp to pixels with rounding, for example density 2.625 and 50 dp give 131.25 + 0.5 =
     * 131.75, truncated to 131 px.
     */
    private ExpandCollapseAnimator(Context context, View animated, int heightDp) {
        this.animatedView = animated;

        // dp to px, rounded
        this.targetHeight = (int) (context.getResources().getDisplayMetrics().density * heightDp + 0.5);
    }

    /**
     * Toggles expand/collapse state of the animated view.
     */
    public void toggle() {
        // An INVISIBLE view is not GONE, so it counts as shown and gets collapsed.
        if (View.GONE == animatedView.getVisibility()) {
            expand(animatedView);
        } else {
            collapse(animatedView);
        }
    }

    private void expand(View view) {
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, targetHeight).start();
    }

    private void collapse(final View view) {
        // Starts from the measured height rather than the layout param, so collapsing also works
        // when the height came from wrap_content.
        ValueAnimator animator = animateHeight(view, view.getHeight(), 0);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding only after the last frame is what makes the next toggle take the expand
                // branch.
                view.setVisibility(View.GONE);
            }
        });

        animator.start();
    }

    private ValueAnimator animateHeight(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = animatedValue;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
