/*
 * Checks the user tab of MainActivity and the html pages it opens, under Robolectric with the stub
 * server answering. setUp opens the tab before every test and keeps its view in tab. The tests
 * cover the support-QQ copy, the machine-code dialog and how WebHtmlActivity loads a page: fetched
 * with placeholders replaced, fetched in a given charset, shown as an error text on failure,
 * loaded as a plain URL or read from assets. WebHtmlActivity is built from the intent the tab or
 * its static starters record on the application, and the page's html is read back from the WebView
 * shadow.
 */
package com.valsavia.callshow.view.user;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.evdevio.ling.DeviceCodeUtils;
import com.valsavia.callshow.R;
import com.valsavia.callshow.TestSupport;
import com.valsavia.callshow.view.MainActivity;
import com.valsavia.callshow.view.WebHtmlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private View tab;

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_user).performClick();
        // Idling the main looper lets the fragment switch finish before the fragment is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        tab = main.getSupportFragmentManager().findFragmentByTag("user_tag").getView();
    }

    private String clipboard() {
        // Returns the text of the primary clip's first item, and a clipboard with nothing on it
        // fails with an exception instead of returning null.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Depth-first search for a Button whose text equals the given text; it returns the first match
     * in child order, or null if no view in the tree matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void qqRowAndMachineCodeDialogCopyWhatTheyShow() {
        // The row shows the number inside full-width parentheses, but a tap must copy the bare
        // number.
        assertEquals("（123456789）", ((TextView) tab.findViewById(R.id.tv_kf_qq)).getText().toString());
        tab.findViewById(R.id.item_kf_qq).performClick();
        assertEquals("123456789", clipboard());
        shadowOf(Looper.getMainLooper()).idle();

        tab.findViewById(R.id.item_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        button(dialog.getWindow().getDecorView(), "复制机器编码").performClick();
        assertEquals(DeviceCodeUtils.getMachineCode(), clipboard());
        // Copying also closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, tab.findViewById(R.id.item_vip).getVisibility());
    }

    private WebHtmlActivity openedPage() {
        // The starters are called with the application, so the started intent is read from the
        // application's shadow, not from an activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebHtmlActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebHtmlActivity.class, intent).setup().get();
    }

    private static String loaded(WebHtmlActivity page) {
        return loaded((WebView) page.findViewById(R.id.webView));
    }

    private static String loaded(WebView webView) {
        // This stays null until the page has called loadDataWithBaseURL, which is what the waits
        // poll on.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
        return data == null ? null : data.data;
    }

    @Test
    public void personalInformationPageIsFetchedWithItsKeysReplaced() {
        tab.findViewById(R.id.item_personalinformation).performClick();
        WebHtmlActivity page = openedPage();
        TestSupport.waitFor(() -> loaded(page) != null);
        assertTrue(loaded(page), loaded(page).contains("来电秀在以下场景收集个人信息"));
        // The page must have had its {app_name} placeholder replaced.
        assertFalse(loaded(page).contains("{app_name}"));
    }

    @Test
    public void aFailedFetchShowsTheErrorText() {
        WebHtmlActivity.start(app, true, "清单", "http://www.privacy-docs.example/doublelist/missing.html");
        WebHtmlActivity page = openedPage();
        TestSupport.waitFor(() -> loaded(page) != null);
        // A failed fetch loads this error text as the page's content.
        assertEquals("error:网络错误，请重试！", loaded(page));
    }

    @Test
    public void aPageIsReadInTheCharsetItWasOpenedWith() throws Exception {
        // The handler sends the text encoded as GBK, so the page reads back equal only if it
        // decodes in the charset it was started with.
        TestSupport.serveWith(exchange -> TestSupport.answer(exchange, 200, "<p>个人信息清单</p>".getBytes("GBK")));
        WebHtmlActivity.startWithCharset(app, true, "清单", "http://www.privacy-docs.example/doublelist/gbk.html", "GBK");
        WebHtmlActivity page = openedPage();
        TestSupport.waitFor(() -> loaded(page) != null);
        assertEquals("<p>个人信息清单</p>", loaded(page));
    }

    @Test
    public void plainUrlsLoadAsTheyAreAndWithoutOneTheAssetPageShowsWithItsKeysReplaced() {
        WebHtmlActivity.start(app, false, "清单", "http://www.privacy-docs.example/doublelist/shareinformation_new.html");
        WebHtmlActivity page = openedPage();
        // When the flag is false, the URL goes to the WebView as a plain load instead of being
        // fetched.
        assertEquals("http://www.privacy-docs.example/doublelist/shareinformation_new.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // An intent with no extras makes the activity show its asset page, with the {company}
        // placeholder replaced.
        WebHtmlActivity asset = Robolectric.buildActivity(WebHtmlActivity.class, new Intent(app, WebHtmlActivity.class)).setup().get();
        assertTrue(loaded(asset), loaded(asset).contains("来电秀隐私政策"));
        assertFalse(loaded(asset).contains("{company}"));
    }

    @Test
    public void privacyRowOpensTheAssetPage() {
        tab.findViewById(R.id.item_privacy_policy).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        android.app.ui.WebHtmlUI page = Robolectric.buildActivity(android.app.ui.WebHtmlUI.class, intent).setup().get();
        assertEquals("隐私政策", page.getTitle().toString());
        assertEquals("privacy_policy.html", intent.getStringExtra("file"));
        // The content frame's first child is the WebView that WebHtmlUI sets as its content view.
        String html = loaded((WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(html, html.contains("来电秀隐私政策"));
        // No brace may be left anywhere in the page, so every placeholder has been replaced.
        assertFalse(html.contains("{"));
    }
}
