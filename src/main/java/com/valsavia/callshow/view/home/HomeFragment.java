/*
 * Hosts two call-show lists in a pager, online at position 0 and local at position 1, and keeps
 * the pager in step with a segmented tab bar. Selecting a page by swipe or by tab marks only that
 * page's fragment as playing. dispatchVisibility lets a caller switch playback of the current page
 * on or off.
 */
package com.valsavia.callshow.view.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.evdevio.ling.BaseFragmentWithLayout;
import com.evdevio.ling.TabPagerAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.SegmentTabLayout;
import com.valsavia.callshow.R;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeFragment extends BaseFragmentWithLayout {
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.tab_layout) SegmentTabLayout mTabLayout;
    private int currentPosition;
    private SetCallShowFragment onlineFragment, localFragment;

    private ArrayList<BaseFragmentWithLayout> fragments = new ArrayList<>();
    /**
     * Titles are matched to fragments by index, so their order must match the order in which the
     * fragments are added.
     */
    private String[] titles = {"在线", "本地"};

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    @Override
    public void initViews(View view) {
        onlineFragment = new HomeOnLineFragment();
        fragments.add(onlineFragment);
        localFragment = new HomeLocalFragment();
        fragments.add(localFragment);
        // A limit equal to the page count (2) keeps both fragments alive while the other one is
        // shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, new ArrayList<>(Arrays.asList(titles))));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                mTabLayout.setCurrentTab(position);
                onlineFragment.setPlaying(position == 0);
                localFragment.setPlaying(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        mTabLayout.setTabData(titles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps only move the pager; the resulting onPageSelected then updates the tab,
                // currentPosition and the playing state.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {}
        });
    }

    public void dispatchVisibility(boolean visible) {
        if (currentPosition == 0) {
            // The null checks cover calls made before initViews has created the fragments.
            if (onlineFragment != null) onlineFragment.setPlaying(visible);
        } else {
            if (localFragment != null) localFragment.setPlaying(visible);
        }
    }
}
