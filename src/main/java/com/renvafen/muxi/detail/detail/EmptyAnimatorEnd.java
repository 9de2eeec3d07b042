/*
 * Provides one shared, stateless one-argument function that takes an Animator, does nothing and
 * returns Unit, for use as an empty animation-end callback.
 */
package com.renvafen.muxi.detail.detail;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyAnimatorEnd extends Lambda implements Function1 {
    public static final EmptyAnimatorEnd INSTANCE = new EmptyAnimatorEnd();

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an Animator makes this cast throw a ClassCastException.
        onAnimationEnd((Animator) obj);
        return Unit.INSTANCE;
    }

    EmptyAnimatorEnd() {
        super(1);
    }

    public final void onAnimationEnd(Animator animator) {
    }
}
