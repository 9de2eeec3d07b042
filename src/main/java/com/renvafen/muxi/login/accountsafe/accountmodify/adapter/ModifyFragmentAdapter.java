/*
 * Pager adapter that serves a fixed list of fragments by position, with the page count taken
 * straight from the list size.
 */
package com.renvafen.muxi.login.accountsafe.accountmodify.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvafen.muxi.commonbase.fragment.BaseFragment;

import java.util.List;

public final class ModifyFragmentAdapter extends FragmentStatePagerAdapter {

  private final List<BaseFragment> fragmens;

  public final List<BaseFragment> getFragmens() {
    return this.fragmens;
  }

  @Override
  public Fragment getItem(int pos) {
    // The list is stored as given, so getItem and getCount read whatever it holds at call time.
    return fragmens.get(pos);
  }

  @Override
  public int getCount() {
    return fragmens.size();
  }

  public ModifyFragmentAdapter(List<BaseFragment> fragmens, FragmentManager fragmentManager) {
    super(fragmentManager);
    // Either argument being null makes the constructor throw.
    Intrinsics.checkParameterIsNotNull(fragmens, "fragmens");
    Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
    this.fragmens = fragmens;
  }
}
