package com.valsavia.callshow;

import android.app.Activity;

import com.valsavia.callshow.view.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        Activity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }
}
