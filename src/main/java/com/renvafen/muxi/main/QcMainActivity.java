/*
 * Main screen that hosts four tab fragments under a bottom navigation bar. The list index, the bar
 * position and the fragment tag "tab"+position always line up, so tab 2 is WorksListFragment
 * tagged "tab2". onCreate builds the list, reusing any fragment the fragment manager restored
 * under that tag, then shows tab 0. onTabSelected hides the other tabs and adds the chosen one the
 * first time it is picked. Activity results are passed on to every tab that has been added.
 */
package com.renvafen.muxi.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.main.book.BookFragment;
import com.renvafen.muxi.main.createworkslist.WorksListFragment;
import com.renvafen.muxi.main.first.webshow.FirstShowWebFragment;
import com.renvafen.muxi.main.self.SelfFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：首页、书架、创作、我的四个标签
 */
@Route(path = "/main/qingcheng/main")
public class QcMainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {
    public BottomNavigationBar bottomNavigationBar;
    public FirstShowWebFragment homeFragment;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc_main);
        // The cast relies on tag "tab0" only ever being given to the home fragment. Reusing a
        // restored fragment avoids adding a second copy next to the one the system re-added.
        homeFragment = (FirstShowWebFragment) restoredOr(0, new FirstShowWebFragment());
        fragments.add(homeFragment);
        fragments.add(restoredOr(1, new BookFragment()));
        fragments.add(restoredOr(2, new WorksListFragment()));
        fragments.add(restoredOr(3, new SelfFragment()));

        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.main_bottom_navigation_bar);
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.main_tab_home, R.string.main_tab_home))
                .addItem(new BottomNavigationItem(R.mipmap.main_tab_book, R.string.main_tab_book))
                .addItem(new BottomNavigationItem(R.mipmap.main_tab_create, R.string.main_tab_create))
                .addItem(new BottomNavigationItem(R.mipmap.main_tab_self, R.string.main_tab_self))
                .setFirstSelectedPosition(0)
                .initialise();
        bottomNavigationBar.setTabSelectedListener(this);
        // Called directly so that tab 0 is added and shown as soon as the screen is created.
        onTabSelected(0);
    }

    private Fragment restoredOr(int position, Fragment fallback) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + position);
        return restored != null ? restored : fallback;
    }

    @Override
    public void onTabSelected(int position) {
        Fragment selected = fragments.get(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != selected && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // A fragment is added only on its first selection, under its tab tag, so restoredOr can
        // find it after the activity is recreated.
        if (!selected.isAdded()) {
            transaction.add(R.id.main_fragment_container, selected, "tab" + position);
        }
        // Allowing state loss lets a tab switch commit even after state has been saved, at the
        // cost that such a switch may be lost.
        transaction.show(selected).commitAllowingStateLoss();
    }

    /**
     * 拍照、登录等以主页发起的结果交给各标签
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tabs that have never been selected are not added and get no result.
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public void showMessage2(String message) {
    }
}
