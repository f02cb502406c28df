/*
 * Tests the call-show tab of MainActivity, where HomeFragment's pager holds an online and a local
 * SetCallShowFragment, each with a RecyclerView. setUp grants the runtime permissions, registers
 * FakeMediaProvider, opens the tab and finds the fragment by tag; tests then reach a list through
 * list(page) and its first laid-out item through page(). Paying is a static flag on OrderBeanV2
 * that tearDown clears. When paid, setting a video saves its path and inserts a ringtone, or opens
 * a guide for special permissions still missing. Some tests swap the HTTP server to cut downloads
 * short or to refuse connections.
 */
package com.valsavia.callshow.view.home;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.VideoView;
import com.evdevio.ling.AppConfig;
import com.evdevio.ling.PermissionDialog;
import com.evdevio.ling.Permissions;
import com.evdevio.ling.SharedPrefsHelper;
import com.evdevio.ling.StoragePaths;
import com.valsavia.callshow.FakeMediaProvider;
import com.valsavia.callshow.R;
import com.valsavia.callshow.TestSupport;
import com.valsavia.callshow.tiktok.CallShowView;
import com.valsavia.callshow.view.MainActivity;
import com.valsavia.callshow.view.WebViewActivity;
import com.valsavia.mta.util.XMBOkHttp;
import com.xvx.sdk.payment.utils.PayUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeVideoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private FakeMediaProvider media;
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
        // Ringtone rows inserted when a video is set are read from media.rows.
        media = Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // Runtime permissions are granted directly on the application shadow.
        shadowOf(app).grantPermissions(Permissions.getRequiredPermissions());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the call-show tab commits a transaction; idling runs it so the fragment
        // tagged home_tag exists.
        main.findViewById(R.id.tv_callshow).performClick();
        idle();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home_tag");
    }

    @After
    public void tearDown() {
        // The paid flag is static, so it is cleared after each test.
        OrderBeanV2.setPaid(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int page) {
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        // Only switches when needed; a switch to page 1 also leaves page 0, which the first test
        // uses to stop playback.
        if (pager.getCurrentItem() != page) {
            pager.setCurrentItem(page);
            idle();
        }
        // Both pages are SetCallShowFragment; isLocalSource tells them apart and is true for page
        // 1.
        return home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SetCallShowFragment && ((SetCallShowFragment) f).isLocalSource() == (page == 1))
                .findFirst().get().getView().findViewById(R.id.recyclerView);
    }

    private static View page(RecyclerView list, int id) {
        return list.getChildAt(0).findViewById(id);
    }

    private static void settleOn(RecyclerView list, int position) {
        // scrollToPosition jumps without scroll-state callbacks, so the layout manager is told
        // directly that scrolling became idle, as a finished swipe would.
        list.scrollToPosition(position);
        idle();
        list.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
    }

    @Test
    public void onlineVideosPlayAndPageAtTheBottom() {
        RecyclerView list = list(0);
        // The first load fills 20 items; the first item's bu container then holds a playing
        // VideoView.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        TestSupport.waitFor(() -> ((ViewGroup) page(list, R.id.bu)).getChildAt(0) instanceof VideoView
                && ((VideoView) ((ViewGroup) page(list, R.id.bu)).getChildAt(0)).isPlaying());

        // Settling on the last item, 19, loads 3 more, 23 in all; settling twice on 22 asks again,
        // gets nothing, and the toast says so.
        settleOn(list, 19);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 23);
        settleOn(list, 22);
        settleOn(list, 22);
        TestSupport.waitFor(() -> ShadowToast.showedCustomToast("没有更多视频了", android.R.id.message));

        VideoView playing = (VideoView) ((ViewGroup) page(list, R.id.bu)).getChildAt(0);
        TestSupport.waitFor(playing::isPlaying);
        // Leaving for the local page pauses the video that was playing.
        list(1);
        assertFalse(playing.isPlaying());
    }

    @Test
    public void refreshWithoutNetworkStopsTheSpinnerAndKeepsTheList() throws Exception {
        RecyclerView list = list(0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // The socket is closed at once, leaving a free port where connections are refused.
        try (ServerSocket nothingListens = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(nothingListens.getLocalPort()));
        }
        OkHttpClient client = ReflectionHelpers.getStaticField(XMBOkHttp.class, "CLIENT");
        // Pooled connections would still reach the old server.
        TestSupport.dropPooledConnections();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        TestSupport.pullToRefresh(refresh);
        // Spins until OkHttp's dispatcher has no call running, so the refresh request has failed;
        // the main looper does not run meanwhile.
        while (client.dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        // The failure reaches the screen on the main thread.
        assertTrue(refresh.isRefreshing());
        // Running the looper delivers the failure: the spinner stops and the 20 items remain.
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void aDoubleTapAndOneMoreTapMakeOneSingleTap() {
        RecyclerView list = list(0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        CallShowView view = (CallShowView) page(list, R.id.be);
        int[] singleTaps = {0};
        // Counts the single taps the view reports.
        view.setPlayerListener(() -> singleTaps[0]++);
        for (int i = 0; i < 3; i++) {
            // Three ACTION_UP events at the same point and time, with no ACTION_DOWN before them.
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        // Advancing the clock a second lets delayed work in the view run; exactly one single tap
        // must result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, singleTaps[0]);
    }

    @Test
    public void localVideosComeFromTheMediaStoreOrShowTheEmptyState() {
        RecyclerView list = list(1);
        // With no local videos, the error view two levels above the list shows.
        TestSupport.waitFor(() -> ((View) list.getParent().getParent()).findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);

        ContentValues video = new ContentValues();
        video.put(MediaStore.Video.Media.TITLE, "我的视频");
        video.put(MediaStore.Video.Media.DATA, new File(app.getCacheDir(), "mine.mp4").getPath());
        // Inserted straight into the provider; the local fragment is then made to load again
        // through onLazyLoad.
        media.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
        SetCallShowFragment local = (SetCallShowFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeLocalFragment).findFirst().get();
        local.onLazyLoad();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // The hint icon opens a PopupWindow showing the import hint text.
        local.getView().findViewById(R.id.iv_hint).performClick();
        android.widget.PopupWindow hint = shadowOf(app).getLatestPopupWindow();
        assertTrue(hint.isShowing());
        assertEquals(main.getString(R.string.local_callshow_import_hint),
                ((android.widget.TextView) hint.getContentView().findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void settingACallShowWhileUnpaidOpensTheBuyScreen() {
        RecyclerView list = list(0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Tapping hk while unpaid starts the buy action and saves no video path.
        page(list, R.id.hk).performClick();
        assertEquals(PayUtils.ACTION_BUY_VIP, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(SharedPrefsHelper.getInstance().getString("sp_key_default_ringtone_video_path"));
    }

    /**
     * Pays and passes each check the permission guide makes: overlays, write settings and
     * notification importance; openGuide leaves these at their defaults so the guide opens.
     */
    private void payAndAllowAll() {
        OrderBeanV2.setPaid(true);
        ShadowSettings.setCanDrawOverlays(true);
        TestSupport.setCanWriteSettings(app, true);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setImportance(NotificationManager.IMPORTANCE_DEFAULT);
    }

    @Test
    public void paidOnlineVideoBecomesTheRingtoneAndTheCallShow() {
        payAndAllowAll();
        RecyclerView list = list(0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        page(list, R.id.hk).performClick();
        // The path is saved after the download, so it is waited for.
        TestSupport.waitFor(() -> SharedPrefsHelper.getInstance().getString("sp_key_default_ringtone_video_path") != null);

        String video = SharedPrefsHelper.getInstance().getString("sp_key_default_ringtone_video_path");
        // A real file over 1024 bytes was downloaded.
        assertTrue(video, video.endsWith(".mp4") && new File(video).length() > 1024);
        // The newest media row is the ringtone, titled with app_name, then 主题-, then the k9 text;
        // e.g. k9 text X gives the app name followed by 主题-X.
        ContentValues ringtone = media.rows.get(media.rows.size() - 1);
        assertTrue(ringtone.getAsString(MediaStore.MediaColumns.DATA).endsWith(".m4a"));
        String name = ((android.widget.TextView) page(list, R.id.k9)).getText().toString();
        assertEquals(main.getString(R.string.app_name) + "主题-" + name, ringtone.getAsString(MediaStore.MediaColumns.TITLE));
    }

    @Test
    public void aVideoDownloadCutShortLeavesNoFile() throws Exception {
        payAndAllowAll();
        // The expected download path is the url's hashCode plus .mp4 in the ringtone directory; it
        // is deleted first so a file left by another test does not count.
        File video = new File(StoragePaths.RINGTONE_DIR, "http://media.ringtone.example/video.mp4".hashCode() + ".mp4");
        video.delete();
        RecyclerView list = list(0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Swapped after the list has loaded, so only the download meets the short body.
        TestSupport.serveWith(TestSupport::cutShort);
        page(list, R.id.hk).performClick();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog closes on failure, and the partial file must be gone.
        TestSupport.waitFor(() -> !loading.isShowing());
        assertFalse(video.exists());
    }

    @Test
    public void videoRingButtonOpensItsPage() {
        RecyclerView list = list(0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // br opens WebViewActivity titled 视频彩铃- plus the k9 text.
        page(list, R.id.br).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        String name = ((android.widget.TextView) page(list, R.id.k9)).getText().toString();
        assertEquals("视频彩铃-" + name, intent.getStringExtra("title"));
        // The activity shows that title and loads the url built from the id.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("视频彩铃-" + name, ((android.widget.TextView) web.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The id is 900000 plus the digits of the k9 text; e.g. digits 12 give 900012.
        String id = String.valueOf(900000 + Integer.parseInt(name.replaceAll("\\D", "")));
        assertEquals(AppConfig.buildUrl(id), url);
    }

    /** Sets the first online video as the call show while paid; returns the rows of the permission guide that opens. */
    private ViewGroup openGuide() {
        // Only pays, so overlays, write settings and notifications stay at their defaults and the
        // guide appears.
        OrderBeanV2.setPaid(true);
        RecyclerView list = list(0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        page(list, R.id.hk).performClick();
        PermissionDialog guide = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // The guide's rows are the children of the first view in its content frame.
        return (ViewGroup) ((ViewGroup) guide.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void missingSpecialPermissionsOpenTheGuideStepByStep() {
        ViewGroup steps = openGuide();
        // Row 2 asks for overlay permission through a start for result.
        steps.getChildAt(2).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // Only the low 16 bits are the request code; a start made through a support fragment
        // carries extra bits above them.
        assertEquals(666, request.requestCode & 0xffff);
        // The row stays enabled until a result reports the permission granted.
        assertTrue(steps.getChildAt(2).isEnabled());
        ShadowSettings.setCanDrawOverlays(true);
        // Delivering the result with overlays now allowed moves the guide on: row 4 turns on and
        // row 2 off.
        shadowOf(main).receiveResult(request.intent, android.app.Activity.RESULT_OK, null);
        assertTrue(steps.getChildAt(4).isEnabled());
        assertFalse(steps.getChildAt(2).isEnabled());
        // Nothing is saved while the guide is unfinished.
        assertNull(SharedPrefsHelper.getInstance().getString("sp_key_default_ringtone_video_path"));
    }

    @Test
    public void withOverlaysAllowedTheGuideGoesOnFromWriteSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        // Overlays are allowed but write settings are not, so row 4 is enabled from the start.
        TestSupport.setCanWriteSettings(app, false);
        ViewGroup steps = openGuide();
        assertTrue(steps.getChildAt(4).isEnabled());
        steps.getChildAt(4).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        TestSupport.setCanWriteSettings(app, true);
        // Once write settings are granted and the result comes back, row 6 is enabled and opens
        // the app's notification settings.
        shadowOf(main).receiveResult(request.intent, android.app.Activity.RESULT_OK, null);
        assertTrue(steps.getChildAt(6).isEnabled());
        steps.getChildAt(6).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, request.intent.getAction());
        // Started in this task, so its result comes when the user comes back from it.
        assertEquals(0, request.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
