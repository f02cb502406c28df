/*
 * Hosts two ringtone list fragments, "new" and "hot", in a pager under a segment tab bar. A page
 * listener and a tab listener keep the pager and the tab bar on the same index. Fragment order
 * must match the order of titles, since index 0 of both belongs to "new".
 */
package com.valsavia.callshow.view.ringtone;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.evdevio.ling.BaseFragmentWithLayout;
import com.evdevio.ling.TabPagerAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.SegmentTabLayout;
import com.valsavia.callshow.R;
import com.valsavia.callshow.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class RingToneRankActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SegmentTabLayout mTabLayout;

    private ArrayList<BaseFragmentWithLayout> fragments = new ArrayList<>();
    /**
     * Tab labels by index; must stay in the same order as the fragments added in initData.
     */
    private String[] titles = new String[] {
            "最新",
            "最热",
    };

    public RingToneRankActivity() {
        super(R.layout.activity_ringtone_rank);
    }

    @Override
    public void initData() {
        RingToneListFragment fragment = new RingToneListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "new");
        fragment.setArguments(bundle);
        fragments.add(fragment);

        fragment = new RingToneListFragment();
        bundle = new Bundle();
        bundle.putString("type", "hot");
        fragment.setArguments(bundle);
        fragments.add(fragment);

        // A limit equal to the fragment count keeps both pages alive when switching tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, new ArrayList<>(Arrays.asList(titles))));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Moves the tab highlight when the user swipes the pager.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        mTabLayout.setTabData(titles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager when the user taps a tab.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {}
        });
    }
}
