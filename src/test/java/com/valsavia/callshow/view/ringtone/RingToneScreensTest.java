/*
 * Drives the ringtone screens under Robolectric against a test HTTP server and checks what each
 * screen shows and which activity each tap starts: the home tab's banners and shortcuts, the paged
 * column list, previews, the rank tabs, search and albums. Each test starts from the stub server
 * set in setUp. Some tests swap in their own handler through TestSupport.serveWith, for example to
 * send 503s or a chosen JSON body. Most assertions on server-fed data follow TestSupport.waitFor,
 * which holds the test until its condition is true, because the answers arrive off the main
 * thread. The shared helpers rows, scrollToEnd and failedPageIsAskedForAgain put the list, the
 * scroll, the failure and the retry in that order.
 */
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
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.valsavia.mta.util.XMBOkHttp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingToneScreensTest {

    @Before
    public void setUp() throws Exception {
        // Every test begins with the stub server answering, so a handler one test installs does
        // not carry into the next test.
        TestSupport.useStubServer();
    }

    /**
     * The adapter count includes extra rows such as a header or the load-more footer, which is why
     * expected counts below are written as sums like 1 + 27 or 20 + 1.
     */
    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void homeShowsFiveBannersTheListAndItsShortcuts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RingToneFragment fragment = (RingToneFragment) main.getSupportFragmentManager().findFragmentByTag("ring_tag");
        RecyclerView list = fragment.getView().findViewById(R.id.hp);
        // One header row sits above the 27 works the stub serves for the home list.
        TestSupport.waitFor(() -> rows(list) == 1 + 27);
        // The banner's ViewPager is the first child of the cycle view, and its adapter count is
        // the number of banners.
        ViewPager banner = (ViewPager) fragment.mCycleViewPager.getChildAt(0);
        assertEquals(5, banner.getAdapter().getCount());
        // Tapping the first banner must start the column list with that banner's title and column
        // value.
        banner.getChildAt(0).performClick();
        Intent bannerList = shadowOf(main).getNextStartedActivity();
        assertEquals("推荐1", bannerList.getStringExtra("title"));
        assertEquals("315501", bannerList.getStringExtra("value"));

        View header = (View) fragment.mCycleViewPager.getParent();
        // Each pair is a shortcut view id and the column value its tap must put in the intent for
        // RingToneListActivity.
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

        // Idling the main looper for four seconds of Robolectric's virtual time lets the banner's
        // timer move it from page 0 to page 1.
        assertEquals(0, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void anEmptyBannerAnswerStillLoadsTheList() throws Exception {
        // A request whose query contains id=315421 gets an empty cols array, and every other
        // request gets a single work, so the banner can come back empty while the list still
        // loads.
        TestSupport.serveWith(exchange -> TestSupport.answer(exchange, 200, (exchange.getRequestURI().getQuery().contains("id=315421")
                ? "{\"data\":{\"cols\":[]}}" : "{\"data\":{\"wks\":[{\"title\":\"独一首\"}]}}").getBytes(StandardCharsets.UTF_8)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RingToneFragment fragment = (RingToneFragment) main.getSupportFragmentManager().findFragmentByTag("ring_tag");
        RecyclerView list = fragment.getView().findViewById(R.id.hp);
        // The header plus the one work the handler sends.
        TestSupport.waitFor(() -> rows(list) == 1 + 1);
        assertEquals(0, ((ViewPager) fragment.mCycleViewPager.getChildAt(0)).getAdapter().getCount());
    }

    static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last adapter position and then idling the main looper lets the list
        // react to reaching its end, which is what asks for the next page.
        list.scrollToPosition(rows(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next page fails: its row offers to ask again, and a tap with the server back brings it. */
    static void failedPageIsAskedForAgain(RecyclerView list, int rowsAfter) throws IOException {
        // From here every request gets a 503 with an empty body, so the next page fails.
        TestSupport.serveWith(exchange -> TestSupport.answer(exchange, 503, new byte[0]));
        scrollToEnd(list);
        // The last child on screen is the footer row, and it must show the retry text once the
        // page has failed.
        TestSupport.waitFor(() -> "加载失败，点击重试".contentEquals(((TextView) list.getChildAt(list.getChildCount() - 1)).getText()));
        // The stub server is restored before the tap, so the retried request succeeds.
        TestSupport.useStubServer();
        list.getChildAt(list.getChildCount() - 1).performClick();
        TestSupport.waitFor(() -> rows(list) == rowsAfter);
    }

    @Test
    public void listPagesUntilThePagePastTheEnd() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingToneListActivity.class)
                .putExtra("title", "新铃声榜").putExtra("value", "315501");
        RingToneListActivity activity = Robolectric.buildActivity(RingToneListActivity.class, intent).setup().get();
        assertEquals("新铃声榜", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.hp);
        // The first page holds 20 works, plus the footer row.
        TestSupport.waitFor(() -> rows(list) == 20 + 1);
        // The second page brings the list to 27 works, still with its footer.
        failedPageIsAskedForAgain(list, 27 + 1);
        scrollToEnd(list);
        // Asking for the page past the end leaves 27 rows, one fewer than with the footer, so the
        // footer row is gone.
        TestSupport.waitFor(() -> rows(list) == 27);
    }

    @Test
    public void anEmptyColumnShowsTheEmptyView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingToneListActivity.class).putExtra("value", "1");
        RingToneListActivity activity = Robolectric.buildActivity(RingToneListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.hp);
        // A single row that is the empty view, and the wait also needs that row laid out as a
        // child.
        TestSupport.waitFor(() -> rows(list) == 1 && list.getChildCount() == 1);
        assertEquals("暂无数据", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void previewPlaysMarksStopsAndNeedsTheNetwork() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingToneListActivity.class).putExtra("value", "315497");
        RingToneListActivity activity = Robolectric.buildActivity(RingToneListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.hp);
        // The stub serves five works for this column, plus one extra row.
        TestSupport.waitFor(() -> rows(list) == 6);
        View row = list.getChildAt(1);
        row.performClick();
        // The first tap starts the preview and marks the row's play icon as selected, and the
        // second tap must clear it.
        TestSupport.waitFor(() -> list.getChildAt(1).findViewById(R.id.iv_play).isSelected());
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.getChildAt(1).findViewById(R.id.iv_play).isSelected());

        // A source that can't be opened ends the wait.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://media.ringtone.example/ring.mp3"), new IOException("unreadable"));
        // Whatever the player does with the failing source, the progress dialog read from the
        // private field must be closed afterwards.
        list.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((android.app.Dialog) ReflectionHelpers.getField(activity, "progressDialog")).isShowing());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a tap must show the custom toast instead of playing.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedCustomToast("网络未连接", android.R.id.message));
    }

    @Test
    public void rankTabsAndPagerStayInStep() throws IOException {
        RingToneRankActivity activity = Robolectric.buildActivity(RingToneRankActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        SegmentTabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The adapter's item 1 is the hot list, taken from the adapter directly rather than from
        // the fragment manager.
        RingToneListFragment hot = (RingToneListFragment) ((com.evdevio.ling.TabPagerAdapter) pager.getAdapter()).getItem(1);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the pager must move the tab layout to the same index.
        assertEquals(1, tabs.getCurrentTab());
        RecyclerView hotList = hot.getView().findViewById(R.id.hp);
        TestSupport.waitFor(() -> rows(hotList) == 6);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 is the new-ringtone list, which pages like the column list: 20 works plus footer,
        // then 27 plus footer after a retry.
        RingToneListFragment fresh = (RingToneListFragment) ((com.evdevio.ling.TabPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView newList = fresh.getView().findViewById(R.id.hp);
        TestSupport.waitFor(() -> rows(newList) == 20 + 1);
        failedPageIsAskedForAgain(newList, 27 + 1);
    }

    static String firstTitle(RecyclerView list) {
        // Reads the title of the first row on screen, not of adapter position 0, so the list must
        // be laid out first.
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void eachSearchShowsOnlyItsOwnResultsAndEmptyWordShowsKeywords() throws IOException {
        RingToneSearchActivity activity = Robolectric.buildActivity(RingToneSearchActivity.class).setup().get();
        RecyclerView keywords = activity.findViewById(R.id.recyclerView_keyword);
        RecyclerView results = activity.findViewById(R.id.recyclerView);
        // The keyword list loads ten keywords when the screen opens.
        TestSupport.waitFor(() -> rows(keywords) == 10);

        EditText word = activity.findViewById(R.id.et_search);
        word.setText("林夕");
        activity.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor(() -> rows(results) == 14);
        // A search shows the result list and hides the keywords.
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, keywords.getVisibility());

        // Searching with an empty word shows the keywords again.
        word.setText("");
        activity.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, keywords.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the first keyword searches it, and the result rows must start with its text.
        keywords.getChildAt(0).performClick();
        TestSupport.waitFor(() -> rows(results) == 10 && results.getChildCount() > 0);
        assertTrue(firstTitle(results), firstTitle(results).startsWith("春风"));

        word.setText("无此词");
        activity.findViewById(R.id.tv_search).performClick();
        // An unknown word gives one row, the empty view, and the wait checks that the row holds
        // the text view before reading it.
        TestSupport.waitFor(() -> rows(results) == 1 && results.getChildAt(0).findViewById(R.id.text) != null);
        assertEquals("暂无数据", ((TextView) results.getChildAt(0).findViewById(R.id.text)).getText().toString());

        word.setText("之歌");
        activity.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor(() -> rows(results) == 20 + 1);
        // Search results page the same way: 20 plus footer, then 36 plus footer after the retried
        // page.
        failedPageIsAskedForAgain(results, 36 + 1);
    }

    @Test
    public void enterSearchesOnce() throws IOException {
        RingToneSearchActivity activity = Robolectric.buildActivity(RingToneSearchActivity.class).setup().get();
        // The handler counts the requests it answers, and every answer is a one-element array.
        AtomicInteger requests = TestSupport.serveWith(exchange -> TestSupport.answer(exchange, 200, "{\"data\":[{}]}".getBytes(StandardCharsets.UTF_8)));
        EditText word = activity.findViewById(R.id.et_search);
        word.setText("林夕");
        // Enter is sent as both a down and an up event, so a handler that searched on each event
        // would send two requests.
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The private static client is read by reflection so the wait can also require that its
        // dispatcher has no call running before the count is read.
        OkHttpClient client = ReflectionHelpers.getStaticField(XMBOkHttp.class, "CLIENT");
        TestSupport.waitFor(() -> client.dispatcher().runningCallsCount() == 0 && rows(activity.findViewById(R.id.recyclerView)) == 1);
        assertEquals(1, requests.get());
    }

    @Test
    public void albumsRefreshOnceAndATapOpensTheList() throws IOException {
        RingToneAlbumActivity activity = Robolectric.buildActivity(RingToneAlbumActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hp);
        // The album list shows four rows on the stub server.
        TestSupport.waitFor(() -> rows(list) == 4);
        TestSupport.pullToRefresh(activity.findViewById(R.id.refreshLayout));
        TestSupport.waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout)).isRefreshing());
        // After a refresh the count is still four, so the refreshed answer replaces the rows
        // rather than adding to them.
        assertEquals(4, rows(list));
        // A refresh that fails with a 503 must still stop the spinner.
        TestSupport.serveWith(exchange -> TestSupport.answer(exchange, 503, new byte[0]));
        TestSupport.pullToRefresh(activity.findViewById(R.id.refreshLayout));
        TestSupport.waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout)).isRefreshing());
        TestSupport.useStubServer();
        // The stub server is back, and tapping the first album must open the column list with that
        // album's value and title.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingToneListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("710001", intent.getStringExtra("value"));
        assertEquals("春风专辑", intent.getStringExtra("title"));
    }
}
