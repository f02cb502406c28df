package com.valsavia.callshow.view.ringtone;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valsavia.callshow.R;
import com.valsavia.callshow.TestSupport;
import com.valsavia.callshow.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingToneScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void homeShowsFiveBannersTheListAndItsShortcuts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RingToneFragment fragment = (RingToneFragment) main.getSupportFragmentManager().findFragmentByTag("ring_tag");
        RecyclerView list = fragment.getView().findViewById(R.id.hp);
        TestSupport.waitFor(() -> rows(list) == 1 + 27);
        ViewPager banner = (ViewPager) fragment.mCycleViewPager.getChildAt(0);
        assertEquals(5, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent bannerList = shadowOf(main).getNextStartedActivity();
        assertEquals("推荐1", bannerList.getStringExtra("title"));
        assertEquals("315501", bannerList.getStringExtra("value"));

        View header = (View) fragment.mCycleViewPager.getParent();
        int[][] shortcuts = {{R.id.tv_more, 315501}, {R.id.iv_soar, 315509}, {R.id.tv_tik_tok, 315505}};
        for (int[] shortcut : shortcuts) {
            header.findViewById(shortcut[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(RingToneListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(shortcut[1]), intent.getStringExtra("value"));
        }
        header.findViewById(R.id.iv_rank).performClick();
        assertEquals(RingToneRankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.tv_album).performClick();
        assertEquals(RingToneAlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.tv_search).performClick();
        assertEquals(RingToneSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertEquals(0, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, banner.getCurrentItem());
    }

    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(rows(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listPagesUntilThePagePastTheEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingToneListActivity.class)
                .putExtra("title", "新铃声榜").putExtra("value", "315501");
        RingToneListActivity activity = Robolectric.buildActivity(RingToneListActivity.class, intent).setup().get();
        assertEquals("新铃声榜", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.hp);
        TestSupport.waitFor(() -> rows(list) == 20 + 1);
        scrollToEnd(list);
        TestSupport.waitFor(() -> rows(list) == 27 + 1);
        scrollToEnd(list);
        TestSupport.waitFor(() -> rows(list) == 27);
    }

    @Test
    public void anEmptyColumnShowsTheEmptyView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingToneListActivity.class).putExtra("value", "1");
        RingToneListActivity activity = Robolectric.buildActivity(RingToneListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.hp);
        TestSupport.waitFor(() -> rows(list) == 1 && list.getChildCount() == 1);
        assertEquals("暂无数据", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void previewPlaysMarksStopsAndNeedsTheNetwork() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingToneListActivity.class).putExtra("value", "315497");
        RingToneListActivity activity = Robolectric.buildActivity(RingToneListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.hp);
        TestSupport.waitFor(() -> rows(list) == 6);
        View row = list.getChildAt(1);
        row.performClick();
        TestSupport.waitFor(() -> list.getChildAt(1).findViewById(R.id.iv_play).isSelected());
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.getChildAt(1).findViewById(R.id.iv_play).isSelected());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedCustomToast("网络未连接", android.R.id.message));
    }

    @Test
    public void rankTabsAndPagerStayInStep() {
        RingToneRankActivity activity = Robolectric.buildActivity(RingToneRankActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        SegmentTabLayout tabs = activity.findViewById(R.id.tab_layout);
        RingToneListFragment hot = (RingToneListFragment) ((com.evdevio.ling.TabPagerAdapter) pager.getAdapter()).getItem(1);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentTab());
        RecyclerView hotList = hot.getView().findViewById(R.id.hp);
        TestSupport.waitFor(() -> rows(hotList) == 6);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    static String firstTitle(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void eachSearchShowsOnlyItsOwnResultsAndEmptyWordShowsKeywords() {
        RingToneSearchActivity activity = Robolectric.buildActivity(RingToneSearchActivity.class).setup().get();
        RecyclerView keywords = activity.findViewById(R.id.recyclerView_keyword);
        RecyclerView results = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rows(keywords) == 10);

        EditText word = activity.findViewById(R.id.et_search);
        word.setText("林夕");
        activity.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor(() -> rows(results) == 14);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, keywords.getVisibility());

        word.setText("");
        activity.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, keywords.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        keywords.getChildAt(0).performClick();
        TestSupport.waitFor(() -> rows(results) == 10 && results.getChildCount() > 0);
        assertTrue(firstTitle(results), firstTitle(results).startsWith("春风"));

        word.setText("无此词");
        activity.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor(() -> rows(results) == 1 && results.getChildAt(0).findViewById(R.id.text) != null);
        assertEquals("暂无数据", ((TextView) results.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void albumsRefreshOnceAndATapOpensTheList() {
        RingToneAlbumActivity activity = Robolectric.buildActivity(RingToneAlbumActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hp);
        TestSupport.waitFor(() -> rows(list) == 4);
        TestSupport.pullToRefresh(activity.findViewById(R.id.refreshLayout));
        TestSupport.waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout)).isRefreshing());
        assertEquals(4, rows(list));
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingToneListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("710001", intent.getStringExtra("value"));
        assertEquals("春风专辑", intent.getStringExtra("title"));
    }
}
