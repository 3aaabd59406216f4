/*
 * Serves a given fragment list to a ViewPager by position and raises the pager's offscreen limit,
 * so every page stays attached.
 */
package com.lenovo.smart.retailer.page.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/** Pages of a fixed fragment list; all pages are kept alive. */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public MainPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
        // The limit equals the page count, so swiping tears down no page; Math.max keeps it at
        // least 1 for an empty list.
        viewPager.setOffscreenPageLimit(Math.max(1, fragmentList.size()));
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
