package com.evdevio.ling;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkAboutFragmentTest {

    @Test
    public void showsVersionAndCopyrightAndOpensTheStorePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AboutFragment()).commitNow();
        assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tvCopyright)).getText().toString().startsWith("Copyright"));

        activity.findViewById(R.id.more_rating_good).performClick();
        // Robolectric records started activities instead of launching them. The recorded intent's
        // data must be the market URI built from the package name.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        activity.findViewById(R.id.more_feedback).performClick();
        assertEquals("反馈服务不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.more_update).performLongClick());
    }
}
