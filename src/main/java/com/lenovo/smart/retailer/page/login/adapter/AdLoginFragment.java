/*
 * FragmentPagerAdapter with a fixed count of two pages, both of them MobileLoginFragment
 * instances.
 */
package com.lenovo.smart.retailer.page.login.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lenovo.smart.retailer.page.login.fragment.MobileLoginFragment;

/** The two login pages: 0 mobile number, 1 AD account. */
public class AdLoginFragment extends FragmentPagerAdapter {

    public AdLoginFragment(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Both pages use the same fragment class; only the "position" argument tells them apart.
        MobileLoginFragment fragment = new MobileLoginFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
