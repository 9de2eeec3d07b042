/*
 * Builds a matching pair of vertical slide animations. Each is a 300 ms decelerating translation
 * inside an AnimationSet with fill-after, so the view stays at the point where the slide ends.
 */
package com.renvafen.muxi.main.book.popup;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class PopupAnimations {

  public static Animation createSlideInAnimation(Context context, int offset) {
    AnimationSet animSet = new AnimationSet(context, null);
    animSet.setFillAfter(true);

    // slide animation
    TranslateAnimation slideAnim =
        new TranslateAnimation(0f, 0f, offset, 0f);
    slideAnim.setDuration(300);
    slideAnim.setInterpolator(new DecelerateInterpolator());

    // add animations to the animation set
    animSet.addAnimation(slideAnim);

    return animSet;
  }

  public static Animation createSlideOutAnimation(Context context, int offset) {
    AnimationSet animSet = new AnimationSet(context, null);
    animSet.setFillAfter(true);

    // slide animation
    TranslateAnimation slideAnim =
        new TranslateAnimation(0f, 0f,0, offset);
    slideAnim.setDuration(300);
    slideAnim.setInterpolator(new DecelerateInterpolator());

    // add animations to the animation set
    animSet.addAnimation(slideAnim);

    return animSet;
  }
}
