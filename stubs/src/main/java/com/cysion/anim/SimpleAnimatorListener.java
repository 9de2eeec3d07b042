/* Stand-in for the cysion helpers (com.cysion, not served by any registry): an AnimatorListener that
 * hands the animator to a Kotlin function given with setOnEnd when the animation ends. */
package com.cysion.anim;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SimpleAnimatorListener implements Animator.AnimatorListener {
    private Function1<? super Animator, Unit> onEnd;

    public void setOnEnd(Function1<? super Animator, Unit> onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Function1<? super Animator, Unit> f = onEnd;
        if (f != null) {
            f.invoke(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
