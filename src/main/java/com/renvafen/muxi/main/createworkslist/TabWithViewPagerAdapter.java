/*
 * Supplies a FragmentPagerAdapter with pages and tab titles taken from two parallel lists,
 * indexing both by the same position.
 */
package com.renvafen.muxi.main.createworkslist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvafen.muxi.commonbase.fragment.BaseFragment;

import java.util.List;

public class TabWithViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragments;
    private List<String> mTitleList;

    /**
     * The lists are kept as given, not copied; titles needs at least as many entries as fragments,
     * since the page count comes from fragments only.
     */
    public TabWithViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitleList = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
