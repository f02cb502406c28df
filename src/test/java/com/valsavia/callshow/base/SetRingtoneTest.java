/*
 * Drives RingToneListActivity, opened with the value extra, through setting a ringtone: tap a
 * row's set view, grant runtime permissions on utilcode's permission screen, then choose in
 * RingtoneDialog. FakeMediaProvider is registered as the media store, so inserted audio rows can
 * be counted, and the default ringtone is read back from system settings. Some tests call
 * RingtoneSetter.setRingtone directly to reach its error paths, changing write-settings permission
 * and server answers per case. setUp waits until the list holds its five rows, since they load in
 * the background.
 */
package com.valsavia.callshow.base;

import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.evdevio.ling.LoadingDialog;
import com.evdevio.ling.RingtoneCallback;
import com.evdevio.ling.RingtoneDialog;
import com.evdevio.ling.RingtoneSetter;
import com.evdevio.ling.StoragePaths;
import com.valsavia.callshow.FakeMediaProvider;
import com.valsavia.callshow.R;
import com.valsavia.callshow.TestSupport;
import com.valsavia.callshow.view.WebViewActivity;
import com.valsavia.callshow.view.ringtone.RingToneListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetRingtoneTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private FakeMediaProvider media;
    private RingToneListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
        // Media inserts the app makes land in media.rows.
        media = Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // Write-settings is granted by default; tests that need it off revoke it.
        TestSupport.setCanWriteSettings(app, true);
        Intent intent = new Intent(app, RingToneListActivity.class).putExtra("value", "315505");
        activity = Robolectric.buildActivity(RingToneListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.hp);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);
    }

    /** Taps 设置 on a row; the permissions it needs are asked for on their screen and granted. */
    private void tapSet(int row) throws Exception {
        // getChildAt counts laid-out children, so row is a position on screen rather than in the
        // adapter.
        list.getChildAt(row).findViewById(R.id.tv_set).performClick();
        // The tap first sends the app through utilcode's permission screen, which is answered by
        // granting everything it asked for.
        TestSupport.answerPermissionScreen(true);
    }

    private RingtoneDialog openDialog(int row) throws Exception {
        tapSet(row);
        return (RingtoneDialog) ShadowDialog.getLatestDialog();
    }

    private static Uri defaultRingtone() {
        // Reads the phone ringtone as stored in settings; it is null until the app sets one.
        return RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE);
    }

    @Test
    public void setAsPhoneRingtoneDownloadsAndMakesItTheDefault() throws Exception {
        // Choosing kj starts a download behind a LoadingDialog, which is the latest dialog right
        // after the click.
        openDialog(0).findViewById(R.id.kj).performClick();
        LoadingDialog progress = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestSupport.waitFor(() -> defaultRingtone() != null);
        // Exactly one insert into the media store, for the downloaded .aac file.
        assertEquals(1, media.rows.size());
        assertTrue(media.rows.get(0).getAsString(MediaStore.MediaColumns.DATA).endsWith(".aac"));
        assertTrue(defaultRingtone().toString(), defaultRingtone().toString().matches("content://media/\\w+/audio/media/1"));
        // Success is shown as a custom toast, and the progress dialog is closed by then.
        TestSupport.waitFor(() -> ShadowToast.showedCustomToast("设置成功", android.R.id.message));
        assertFalse(progress.isShowing());
    }

    @Test
    public void crbtChoiceOpensTheWebPageForTheRingtone() throws Exception {
        // In row 1's dialog, choice k5 must open WebViewActivity with a url that carries
        // wno=620002.
        openDialog(1).findViewById(R.id.k5).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains("wno=620002"));
    }

    @Test
    public void withoutWriteSettingsItAsksForThem() throws Exception {
        // Runtime permissions are still granted in tapSet; only the write-settings check then
        // fails, so the app asks for it with request code 546.
        TestSupport.setCanWriteSettings(app, false);
        tapSet(0);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(546, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
    }

    @Test
    public void downloadErrorTellsAndChangesNothing() throws Exception {
        RingtoneDialog dialog = openDialog(0);
        // Called directly with a url that fails to download and a null callback; the dialog opened
        // above is dismissed at the end.
        com.evdevio.ling.RingtoneSetter.getInstance().setRingtone(activity, "http://media.ringtone.example/missing.mp3", "none", null);
        TestSupport.waitFor(() -> ShadowToast.showedCustomToast("下载出错", android.R.id.message));
        // Nothing was inserted and the default ringtone stays unset.
        assertNull(defaultRingtone());
        assertTrue(media.rows.isEmpty());
        dialog.dismiss();
    }

    @Test
    public void failuresEndTheWaitAndADownloadCutShortLeavesNoFile() throws Exception {
        // completed counts onComplete calls, which both failure paths must make.
        List<String> completed = new ArrayList<>();
        RingtoneCallback callback = new RingtoneCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete() {
                completed.add("complete");
            }
        };
        // First failure: without write-settings the setter completes once and shows 请设置权限.
        TestSupport.setCanWriteSettings(app, false);
        RingtoneSetter.getInstance().setRingtone(activity, "http://media.ringtone.example/ring.mp3", "unset", callback);
        TestSupport.waitFor(() -> completed.size() == 1);
        assertTrue(ShadowToast.showedCustomToast("请设置权限", android.R.id.message));

        // Second failure: every request now gets a 200 that announces 4096 bytes but sends only
        // 2048.
        TestSupport.serveWith(TestSupport::cutShort);
        RingtoneSetter.getInstance().setRingtone(activity, "http://media.ringtone.example/ring.mp3", "partial", callback);
        TestSupport.waitFor(() -> completed.size() == 2);
        // The file name is the third argument plus .aac; the partial download must not remain.
        assertFalse(new File(StoragePaths.RINGTONE_DIR, "partial.aac").exists());
    }
}
