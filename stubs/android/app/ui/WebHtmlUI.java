// Stand-in for the maker's SDK html screen (not served): shows a page from the app's assets, its
// {keys} replaced as the app's arrays agreement_el_key and agreement_el_value say.
package android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ResourceUtils;

public class WebHtmlUI extends Activity {

    public static void openHtml(Context context, String title, String assetFileName) {
        Intent intent = new Intent(context, WebHtmlUI.class);
        intent.putExtra("title", title);
        intent.putExtra("file", assetFileName);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        String html = ResourceUtils.readAssets2String(getIntent().getStringExtra("file"));
        Resources res = getResources();
        String[] keys = res.getStringArray(res.getIdentifier("agreement_el_key", "array", getPackageName()));
        String[] values = res.getStringArray(res.getIdentifier("agreement_el_value", "array", getPackageName()));
        for (int i = 0; i < keys.length; i++) {
            html = html.replace(keys[i], values[i]);
        }
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }
}
