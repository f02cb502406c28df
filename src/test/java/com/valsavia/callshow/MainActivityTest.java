/*
 * Robolectric tests of the main screen and the elder mode screen. Each test builds a fresh
 * activity through its whole setup lifecycle after TestSupport has pointed HTTP traffic at its
 * server. Tab clicks are followed by idling the main looper, so that posted fragment transactions
 * run before visibleFragments inspects the container. The elder mode test has two stages: it flips
 * the mode and confirms the dialog on one activity, then builds a new MainActivity to read the
 * font scale the mode now gives.
 */
package com.valsavia.callshow;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.evdevio.ling.ElderModeSettings;
import com.valsavia.callshow.service.MonitorService;
import com.valsavia.callshow.view.MainActivity;
import com.valsavia.callshow.view.OldManModeActivity;
import com.valsavia.callshow.view.WelcomeActivity;
import com.valsavia.callshow.view.home.HomeFragment;
import com.valsavia.callshow.view.ringtone.RingToneFragment;
import com.valsavia.callshow.view.user.AboutFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test: the server starts once per JVM, but the proxy setting and pooled
        // connections are reset each time.
        TestSupport.useStubServer();
    }

    private static List<Class<?>> visibleFragments(MainActivity main) {
        List<Class<?>> visible = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments switched by show and hide stay added, so only those placed in the
            // container and not hidden count as on screen; fragments with another id, or none, are
            // skipped.
            if (f.getId() == R.id.container && !f.isHidden()) visible.add(f.getClass());
        }
        return visible;
    }

    @Test
    public void opensOnRingtonesShowsOneTabAtATimeAndStartsTheMonitor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() runs onCreate through onResume, so the service the activity starts is already
        // queued on the shadow.
        assertEquals(MonitorService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertTrue(main.findViewById(R.id.tv_ringtone).isSelected());
        assertEquals(RingToneFragment.class, visibleFragments(main).get(0));

        main.findViewById(R.id.tv_callshow).performClick();
        // Fragment transactions commit asynchronously; idling the main looper runs them before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(HomeFragment.class, visibleFragments(main).get(0));
        assertEquals(1, visibleFragments(main).size());

        main.findViewById(R.id.tv_user).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(AboutFragment.class, visibleFragments(main).get(0));
        assertEquals(1, visibleFragments(main).size());
        // By this point exactly one job is pending with the job scheduler.
        JobScheduler scheduler = (JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, scheduler.getAllPendingJobs().size());
    }

    @Test
    public void backTwiceWithinTwoSecondsMovesTheTaskBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the exit toast and leaves the activity running; the second,
        // made right after, moves the task to the back.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void elderModeButtonFlipsTheModeAndScalesFonts() {
        OldManModeActivity mode = Robolectric.buildActivity(OldManModeActivity.class).setup().get();
        Button button = mode.findViewById(R.id.btn_change_mode);
        assertEquals("打开", button.getText().toString());
        button.performClick();
        // The mode is already on before the confirmation dialog is answered.
        assertEquals(1, ElderModeSettings.getStatus());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming and idling starts WelcomeActivity and kills this process, as the next two
        // checks show.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // A new MainActivity picks up the mode: its configuration has fontScale 1.3, compared
        // within 0.001.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1.3f, main.getResources().getConfiguration().fontScale, 0.001f);
    }
}
