/*
 * Checks the incoming-call display that MonitorService shows once created. Robolectric's telephony
 * shadow sets the call state, and the windows added through WindowManager are read back from the
 * window manager shadow. A Contacts provider registered under the contacts authority knows one
 * number, so the tests cover a contact name, formatted numbers without a contact, and an empty
 * number. The display needs a video path saved in shared preferences; when the keyguard is locked,
 * LockScreenCallShowActivity is started instead of an overlay.
 */
package com.valsavia.callshow.service;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdevio.ling.SharedPrefsHelper;
import com.valsavia.callshow.R;
import com.valsavia.callshow.TestSupport;
import com.valsavia.callshow.callshow.LockScreenCallShowActivity;
import com.valsavia.callshow.callshow.RealCallShowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallShowTest {

    /** The contacts the phone knows: one number, 张三. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only DISPLAY_NAME is returned: a query whose selection args include 13800138000 gets
            // one row, and any other gets an empty cursor, which gives the no-contact cases below.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            if (Arrays.asList(args).contains("13800138000")) cursor.addRow(new Object[]{"张三"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: type and insert give null, and delete and update report
            // zero rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadowed system services; their state is set and read through shadowOf and Shadow.extract.
     */
    private final TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    private final WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Waits, running the main looper, until the app has stored the database-init flag.
        TestSupport.waitFor(() -> SharedPrefsHelper.getInstance().getBoolean("sp_key_is_init_database"));
        // Only create() runs on the service, and the tests need nothing beyond it.
        Robolectric.buildService(MonitorService.class).create();
    }

    private List<View> views() {
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
    }

    private void saveVideo() {
        // The relative path resolves against the working directory of the test run; without this
        // key no overlay appears, as withoutASavedVideoNothingShows checks.
        SharedPrefsHelper.getInstance().put("sp_key_default_ringtone_video_path", new File("stubs/server/files/video.mp4").getAbsolutePath());
    }

    private View ring(String number) {
        // The shadow notifies at once, so the overlay is present right after; exactly one
        // RealCallShowView is required.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        List<View> views = views();
        assertEquals(1, views.size());
        assertTrue(views.get(0) instanceof RealCallShowView);
        return views.get(0);
    }

    private static String text(View overlay, int id) {
        return ((TextView) overlay.findViewById(id)).getText().toString();
    }

    @Test
    public void ringingShowsTheCallerAndIdleRemovesIt() {
        saveVideo();
        // Each row holds a number, then the expected ks and kf texts; a number without a contact
        // is grouped, e.g. 13912345678 becomes 139-1234-5678 and 10086 becomes 100-86, and an
        // empty number gets 未知号码.
        String[][] calls = {
                {"13800138000", "张三", "北京 中国移动"},
                {"13912345678", "139-1234-5678", "广东深圳 中国移动"},
                {"17700001111", "177-0000-1111", "未知归属地"},
                {"10086", "100-86", "未知归属地"},
                {"", "未知号码", "未知归属地"}};
        for (String[] call : calls) {
            View overlay = ring(call[0]);
            // The texts fill in later, so they are waited for.
            TestSupport.waitFor(() -> text(overlay, R.id.ks).equals(call[1]) && text(overlay, R.id.kf).equals(call[2]));
            // Going idle removes the overlay synchronously, so the check needs no wait.
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
            assertTrue(views().isEmpty());
        }
    }

    @Test
    public void withoutASavedVideoNothingShows() {
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        assertTrue(views().isEmpty());
        // Neither an overlay nor the lock-screen activity appears.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onTheLockScreenTheCallShowIsAnActivityThatFollowsTheCallAndEnds() {
        saveVideo();
        // With the keyguard locked, an activity is started in place of the overlay, carrying the
        // number in the data extra.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenCallShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13800138000", intent.getStringExtra("data"));

        ActivityController<LockScreenCallShowActivity> controller = Robolectric.buildActivity(LockScreenCallShowActivity.class, intent).setup();
        View screen = controller.get().getWindow().getDecorView();
        TestSupport.waitFor(() -> text(screen, R.id.ks).equals("张三"));
        // A second call delivered to the same activity replaces the caller it shows.
        controller.newIntent(new Intent(intent).putExtra("data", "13912345678"));
        TestSupport.waitFor(() -> text(screen, R.id.ks).equals("139-1234-5678"));

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // Going idle finishes the activity.
        assertTrue(controller.get().isFinishing());
        // The activity's own window stays until the activity is destroyed, which then removes it.
        assertTrue(views().contains(screen));
        // Completes the lifecycle that finishing began.
        controller.pause().stop().destroy();
    }

    @Test
    public void answeringOrHangingUpClosesTheOverlay() {
        saveVideo();
        // Both eg and f9 must remove the overlay; ring() asserts exactly one view each round, so a
        // leftover would fail the second round.
        for (int button : new int[]{R.id.eg, R.id.f9}) {
            ring("13800138000").findViewById(button).performClick();
            assertTrue(views().isEmpty());
        }
    }
}
