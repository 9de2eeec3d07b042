/* Stand-in for the cysion helpers (com.cysion, not served by any registry): a ViewPager page listener
 * that hands the newly selected page index to a Kotlin function given with setOnPageSelected. */
package com.cysion.listener;

import android.support.v4.view.ViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
    private Function1<? super Integer, Unit> onPageSelected;

    public void setOnPageSelected(Function1<? super Integer, Unit> onPageSelected) {
        this.onPageSelected = onPageSelected;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Function1<? super Integer, Unit> f = onPageSelected;
        if (f != null) {
            f.invoke(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
