/*
 * Steps through the screens in order and records each one with show. show lets queued work settle
 * and prints every visible non-empty text in the view tree. It then draws the decor view into a
 * bitmap and saves it under the step's name.
 */
package com.valsavia.callshow;

import android.app.Activity;
import android.app.ui.DoubleAgreementActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.callshow.view.MainActivity;
import com.valsavia.callshow.view.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): boots the app from its launcher against the API stand-in server,
 * goes through the agreement to the main screen and its tabs, and prints what each screen shows,
 * with a PNG of each in target/tour. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {

    /**
     * Walks the view tree depth first. A view that is not visible cuts off its whole subtree, so
     * hidden texts never appear in the output.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        // Called with an always-true condition on both sides of a 500 ms sleep. This gives work
        // queued before and during the sleep a chance to finish before the screen is read.
        TestSupport.waitFor(() -> true);
        Thread.sleep(500);
        TestSupport.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        // The bitmap takes the decor view's size. A view not yet laid out would have width or
        // height 0, and createBitmap rejects 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/tour");
        // An existing directory is fine, since the return value of mkdirs is ignored.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tour() throws Exception {
        TestSupport.useStubServer();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show("1-welcome", welcome);
        ShadowActivity.IntentForResult agreement = shadowOf(welcome).getNextStartedActivityForResult();
        // The agreement screen is built from the intent the welcome screen asked for, only to
        // capture it. The answer is then delivered to welcome directly.
        Activity agree = Robolectric.buildActivity(DoubleAgreementActivity.class, agreement.intent).setup().get();
        show("2-agreement", agree);
        // Permissions are granted before the result so the flow goes straight to MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                welcome.getResources().getStringArray(R.array.xmta_permission_array));
        shadowOf(welcome).receiveResult(agreement.intent, Activity.RESULT_OK, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        show("3-ringtones", main);
        // Tabs are switched by clicking their labels on the same MainActivity, so steps 4 and 5
        // capture that one activity.
        main.findViewById(R.id.tv_callshow).performClick();
        show("4-callshow", main);
        main.findViewById(R.id.tv_user).performClick();
        show("5-user", main);
    }
}
