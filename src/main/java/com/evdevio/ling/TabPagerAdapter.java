/*
 * Serves a ViewPager one fragment per position from the given list, with the tab title taken from
 * the same index of the titles list. The page count comes from the fragments, so titles needs at
 * least as many entries.
 */
package com.evdevio.ling;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** One page a fragment, with the tab titles. */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<? extends Fragment> fragments;
    private final ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
