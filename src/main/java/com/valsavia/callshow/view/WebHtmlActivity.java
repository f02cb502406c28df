/*
 * Shows an HTML page from a URL or from an asset file, with its title in the action bar. start and
 * startWithCharset pack the title, URL, charset and haveELKeys flag into the intent, and onCreate
 * reads them over the defaults (asset privacy_policy.html, UTF-8). A URL takes priority over the
 * asset. With haveELKeys the page is downloaded on a background thread, its placeholder keys are
 * replaced from two string arrays and the result is loaded on the UI thread; without it the
 * WebView loads the URL itself. Asset pages always go through the same key replacement, and
 * failures become short error strings shown as the page.
 */
package com.valsavia.callshow.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evdevio.ling.StringUtils;
import com.evdevio.ling.WebViewConfig;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.valsavia.callshow.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebHtmlActivity extends BaseAppCompatActivity {
    protected String title;
    protected String url;
    protected String assetsFileName = "privacy_policy.html";
    protected String charsetName = "UTF-8";
    protected WebView webView;

    /*
     * html显示带有EL表达式的代码
     */
    public static void start(Context context, boolean haveELKeys, String title, String url) {
        // A null charset fails the isNotEmpty check in onCreate, so UTF-8 stays in effect.
        startWithCharset(context,haveELKeys,title,url,null);
    }

    public static void startWithCharset(Context context, boolean haveELKeys, String title, String url, String charsetName) {
        Intent intent = new Intent(context, WebHtmlActivity.class);
        intent.putExtra("mTitle", title);
        intent.putExtra("mUrl", url);
        intent.putExtra("mCharsetName", charsetName);
        intent.putExtra("haveELKeys", haveELKeys);
        // Neither helper puts mAssetsFileName, so a page opened through them without a URL falls
        // back to the default asset name.
        BaseUtils.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmta_web_html_ui);
        try {
            setDisplayHomeAsUpEnabled(true);
            // These locals exist only inside the try, and the code after it reads the fields, so
            // empty extras leave the field defaults in place.
            String title = getIntent().getStringExtra("mTitle");
            String url = getIntent().getStringExtra("mUrl");
            String assetsFileName = getIntent().getStringExtra("mAssetsFileName");
            String charsetName = getIntent().getStringExtra("mCharsetName");
            if (StringUtils.isNotEmpty(title)) {
                this.title = title;
                setTitle(title);
            }
            if (StringUtils.isNotEmpty(url)) {
                this.url = url;
            }
            if (StringUtils.isNotEmpty(assetsFileName)) {
                this.assetsFileName = assetsFileName;
            }
            if (StringUtils.isNotEmpty(charsetName)) {
                this.charsetName = charsetName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read outside the try and false when the extra is absent.
        boolean haveELKeys = getIntent().getBooleanExtra("haveELKeys",false);

        webView = findViewById(R.id.webView);

        WebSettings settings = webView.getSettings();
        //设置字符集
        settings.setDefaultTextEncodingName(charsetName);
        WebViewConfig.applySettings(webView.getSettings());
        if (StringUtils.isNotEmpty(url)) {
            if(haveELKeys) {
                // Network access is not allowed on the main thread, so the download runs here, and
                // the WebView is touched only on the UI thread through runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        String data = fetchHtml(url, charsetName);
                        final String dataRender = replaceElKeys(data);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadDataWithBaseURL(null, dataRender, "text/html", charsetName, null);
                            }
                        });
                    }
                }.start();
            }else{
                // Without placeholder keys the WebView fetches the URL itself, and charsetName
                // serves only as the default encoding.
                webView.loadUrl(url);
            }
        } else if (StringUtils.isNotEmpty(assetsFileName)) {
            String all = readAssetFile(assetsFileName);
            webView.loadDataWithBaseURL(null, all, "text/html", charsetName, null);
        }
    }

    public String readAssetFile(String assetsFileName) {
        try {
            InputStream inputStream = getAssets().open(assetsFileName);
            // available() is taken as the whole file size and read in one call. The bytes are
            // decoded as UTF-8 whatever charsetName holds.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String str = new String(buffer, "utf-8");
            /**
             * 以下就是进行替换操作了
             */
            return replaceElKeys(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the asset cannot be opened or read, and then displayed as the page
        // content.
        return "error:10086";
    }

    /**
     * 替换EL表达式，这里是写死了的做法
     */
    private String replaceElKeys(String html){
        try {
            String[] fromEL = getResources().getStringArray(R.array.agreement_el_key);
            String[] toEL = getResources().getStringArray(R.array.agreement_el_value);
            // Keys and values are paired by index, and every literal occurrence of key i is
            // replaced by value i. If the value array is shorter, the index error is caught and
            // the whole page becomes an error message.
            for (int i = 0; i < fromEL.length; i++) {
                html = html.replace(fromEL[i],toEL[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            html = "error:显示失败，请重试！";
        }
        return html;
    }

    public static String fetchHtml(String url, String charsetName) {
        try {
            URL link = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) link.openConnection();
            // Connecting gives up after 8000 ms.
            connection.setConnectTimeout(8000);
            connection.setRequestMethod("GET");
            // Only status 200 is decoded with the given charset. Any other status, like an
            // exception, falls through to the error string, which the caller still passes through
            // key replacement and displays.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                byte[] buffer = readStream(inputStream);
                return new String(buffer, charsetName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "error:网络错误，请重试！";
    }

    public static byte[] readStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Reads chunks of up to 9999 bytes and writes only the len bytes actually read on each
        // pass, until read returns -1 at the end of the stream.
        byte[] buffer = new byte[9999]; // 创建一个字节缓冲区
        int len = 0; // 每次读取到的数据的长度
        while ((len = inputStream.read(buffer)) != -1) { // 循环从inputStream流中读取
            // 到buffer中
            outputStream.write(buffer, 0, len);// 将Buffer中的数据写到outputStream对象中
        }
        // Closes the caller's stream. Exceptions are not caught here; fetchHtml catches them.
        inputStream.close();
        return outputStream.toByteArray();// 将outputStream转化为字节数组
    }
}
