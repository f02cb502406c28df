/*
 * Drives WelcomeActivity through its start paths against the stub server. The first start copies
 * the bundled address database and asks for the agreement for a result. Each answer then leads to
 * a checked outcome: acceptance with permissions granted, a decline, an agreement already
 * remembered, and acceptance without permissions. welcome holds the activity from the latest
 * startWelcome, and the ShadowActivity it returns shows which activities were launched.
 */
package com.valsavia.callshow;

import android.app.Activity;
import android.app.Application;
import android.app.ui.DoubleAgreementActivity;
import android.content.DialogInterface;
import android.content.Intent;

import com.evdevio.ling.SharedPrefsHelper;
import com.nil.sdk.utils.Spu;
import com.valsavia.callshow.view.MainActivity;
import com.valsavia.callshow.view.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
    }

    /**
     * Overwritten by each startWelcome; the decline test reads isFinishing from it.
     */
    private WelcomeActivity welcome;

    private ShadowActivity startWelcome() {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return shadowOf(welcome);
    }

    @Test
    public void firstStartCopiesTheDatabaseAndAgreementLeadsToMain() throws Exception {
        // The copy is expected in the app's private databases directory, and its length must equal
        // the asset's size.
        File db = new File("/data/data/" + app.getPackageName() + "/databases/db_tel_addr.db");
        ShadowActivity welcome = startWelcome();
        // Sizes are compared only after this preference reads true.
        TestSupport.waitFor(() -> SharedPrefsHelper.getInstance().getBoolean("sp_key_is_init_database"));
        try (java.io.InputStream asset = app.getAssets().open("db_tel_addr.db")) {
            assertEquals(asset.available(), db.length());
        }

        ShadowActivity.IntentForResult agreement = welcome.getNextStartedActivityForResult();
        assertEquals(DoubleAgreementActivity.class.getName(), agreement.intent.getComponent().getClassName());
        assertEquals(1010, agreement.requestCode);

        // Granting every permission in the array first lets the accepted result go straight to
        // MainActivity without any prompt.
        shadowOf(app).grantPermissions(app.getResources().getStringArray(R.array.xmta_permission_array));
        welcome.receiveResult(agreement.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), welcome.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineFinishesAndASecondStartSkipsTheAgreement() {
        ShadowActivity shadow = startWelcome();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(welcome.isFinishing());

        // Stores the agreement as already given, so the next welcome screen starts MainActivity
        // without asking.
        Spu.putBoolean(Spu.VSpu.agreement.name(), true);
        Intent next = startWelcome().getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void agreeingWithoutPermissionsAsksOnTheirScreenAndEitherAnswerLeadsToMain() throws Exception {
        // Runs the same flow twice, first denying and then granting. Both answers must end on
        // MainActivity.
        for (boolean grant : new boolean[]{false, true}) {
            ShadowActivity welcome = startWelcome();
            // No permissions are granted here, so accepting brings up a dialog before any
            // permission request.
            welcome.receiveResult(welcome.getNextStartedActivity(), Activity.RESULT_OK, null);
            android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The positive button leads to the permission screen. answerPermissionScreen answers
            // it and returns the permissions asked for, which must be the whole array in order.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.xmta_permission_array)),
                    Arrays.asList(TestSupport.answerPermissionScreen(grant)));
            assertEquals(MainActivity.class.getName(), welcome.getNextStartedActivity().getComponent().getClassName());
        }
    }
}
