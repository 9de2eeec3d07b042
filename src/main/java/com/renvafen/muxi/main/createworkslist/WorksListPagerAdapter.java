/*
 * Returns fragments and tab titles by position from the two lists it is given. The page count
 * comes from the fragments list alone, so the titles list needs at least as many entries or
 * getPageTitle throws.
 */
package com.renvafen.muxi.main.createworkslist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvafen.muxi.commonbase.fragment.BaseFragment;

import java.util.List;

public class WorksListPagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> fragments;
	private List<String> titles;

	public WorksListPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
