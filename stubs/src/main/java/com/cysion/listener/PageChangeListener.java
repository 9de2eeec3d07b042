/* Stand-in for the cysion helpers (com.cysion, not served by any registry): a ViewPager page listener
 * that hands the newly selected page index to a Kotlin function given with onSelected. */
package com.cysion.listener;

import android.support.v4.view.ViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private Function1<? super Integer, Unit> selected;

    public void onSelected(Function1<? super Integer, Unit> selected) {
        this.selected = selected;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Function1<? super Integer, Unit> f = selected;
        if (f != null) {
            f.invoke(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
