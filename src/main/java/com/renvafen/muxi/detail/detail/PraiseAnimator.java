/*
 * Runs two property animations for the praise effect. playFlyAnimation moves a view toward a
 * target while shrinking it, then calls the stored endAction. playFadeAndRise makes a view visible
 * and lifts it. endAction is read only when the fly animation finishes, so it can be set or
 * replaced any time before then.
 */
package com.renvafen.muxi.detail.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.cysion.anim.SimpleAnimatorListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PraiseAnimator {
    public static final Companion Companion = new Companion(null);
    /**
     * Called once when the fly animation ends; when it is null, the end of the animation does
     * nothing.
     */
    private Function0<Unit> endAction;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final Function0<Unit> getEndAction() {
        return this.endAction;
    }

    public final void setEndAction(Function0<Unit> endAction) {
        this.endAction = endAction;
    }

    /**
     * Translates by the distance between the two points minus the offsets. Start x 100, end x 400
     * and xFrom 30 move it 270px. Meanwhile it scales from 1 to 0.1, all four animations running
     * together for 600 ms and speeding up.
     */
    public final void playFlyAnimation(ImageView imageView, int[] startLocation, int[] endLocation, int xFrom, int yFrom) {
        // A null argument fails here at once instead of inside the animator.
        Intrinsics.checkParameterIsNotNull(imageView, "praseView");
        Intrinsics.checkParameterIsNotNull(startLocation, "startLocation");
        Intrinsics.checkParameterIsNotNull(endLocation, "endLocation");
        Animator translationX = ObjectAnimator.ofFloat(imageView, "translationX", new float[]{0.0f, (float) ((endLocation[0] - startLocation[0]) - xFrom)});
        translationX.setDuration(600);
        translationX.setInterpolator(new AccelerateInterpolator());
        Animator translationY = ObjectAnimator.ofFloat(imageView, "translationY", new float[]{0.0f, (float) ((endLocation[1] - startLocation[1]) - yFrom)});
        translationY.setDuration(600);
        translationY.setInterpolator(new AccelerateInterpolator());
        Animator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", new float[]{1.0f, 0.1f});
        scaleX.setDuration(600);
        scaleX.setInterpolator(new AccelerateInterpolator());
        Animator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", new float[]{1.0f, 0.1f});
        scaleY.setDuration(600);
        scaleY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.playTogether(new Animator[]{translationX, translationY, scaleX, scaleY});
        Animator animator = animatorSet;
        SimpleAnimatorListener emptyAnimatorEnd = new SimpleAnimatorListener();

        // Adapts the end callback to the listener's one-argument function type and returns Unit as
        // that type requires.
        final class EndCallback extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                onAnimationEnd((Animator) obj);
                return Unit.INSTANCE;
            }

            public final void onAnimationEnd(Animator animator) {
                // Fetching the action when the animation ends, not when it starts, means the
                // latest value set is the one that runs.
                Function0<Unit> endAction = PraiseAnimator.this.getEndAction();
                if (endAction != null) {
                    Unit result = endAction.invoke();
                }
            }

            EndCallback() {
                super(1);
            }
        }

        emptyAnimatorEnd.setOnEnd((Function1) new EndCallback());
        animator.addListener((Animator.AnimatorListener) emptyAnimatorEnd);
        animatorSet.start();
    }

    /**
     * Shows the view and moves it up by i pixels from its resting place. Only the translation is
     * added to the set, and the set's 600 ms duration is applied to it in place of its own 1000
     * ms.
     */
    public final void playFadeAndRise(View view, int i) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Animator translationY = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, (float) (-i)});
        translationY.setDuration(1000);
        translationY.setInterpolator(new AccelerateInterpolator());
        Animator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        alpha.setDuration(1000);
        alpha.setInterpolator(new AccelerateInterpolator());
        view.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.playTogether(new Animator[]{translationY});
        Animator animator = animatorSet;
        SimpleAnimatorListener emptyAnimatorEnd = new SimpleAnimatorListener();
        // The end listener here does nothing when the animation finishes, so the view keeps its
        // raised position after the rise.
        emptyAnimatorEnd.setOnEnd((Function1) EmptyAnimatorEnd.INSTANCE);
        animator.addListener((Animator.AnimatorListener) emptyAnimatorEnd);
        animatorSet.start();
    }
}
