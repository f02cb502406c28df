// Stand-in for the maker's SDK html screen (not served): shows a page from the app's assets.
package android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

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
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("file"));
    }
}
