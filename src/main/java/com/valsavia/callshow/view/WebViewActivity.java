/*
 * Opens the page named by the intent extras. It sets the title, applies shared WebView settings,
 * and lets a Chrome client drive the progress bar until the load completes.
 */
package com.valsavia.callshow.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.evdevio.ling.WebViewConfig;
import com.valsavia.callshow.R;
import com.valsavia.callshow.base.BaseActivity;

/**
 * Shows the web page of the extras "url" under the title "title", with a progress bar while it
 * loads.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webView)
    WebView mWebView;

    public WebViewActivity() {
        super(R.layout.activity_web_view);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getIntent().getStringExtra("title"));
        WebViewConfig.applySettings(mWebView.getSettings());
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressbar.setProgress(newProgress);
                // The bar hides at 100 and reappears for any lower value, so a later navigation
                // inside the page shows it again.
                mProgressbar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Finishes the screen at once; the WebView's own back history is not walked first.
     */
    public void onBackClick(View view) {
        finish();
    }
}
