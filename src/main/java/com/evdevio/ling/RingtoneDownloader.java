/*
 * Downloads a URL into a given file with one shared OkHttp client. download() calls onStart on the
 * caller's thread, then enqueues the request, and the response body is streamed to the file in 8
 * KB chunks with percentage progress. A network failure, an HTTP error status or a write error
 * ends in onError, and a complete copy ends in onSuccess.
 */
package com.evdevio.ling;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file in the background; the callbacks come on OkHttp's thread.
 */
public class RingtoneDownloader {

    private static final OkHttpClient client = new OkHttpClient();

    public interface DownloadCallback {
        void onStart();

        void onProgress(int progress);

        void onSuccess(File file);

        void onError(Exception exception, String message);
    }

    public static void download(String url, final File file, final DownloadCallback callback) {
        callback.onStart();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A status outside 2xx or a missing body ends as an error carrying the status
                    // code, such as "HTTP 404".
                    if (!response.isSuccessful() || body == null) {
                        callback.onError(new IOException("HTTP " + response.code()), "HTTP " + response.code());
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and progress is then
                    // skipped rather than divided by it.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            // For example, 4,096,000 of 8,192,000 bytes gives 50; done * 100 is
                            // computed as a long, so large files don't overflow before the
                            // division.
                            if (total > 0) callback.onProgress((int) (done * 100 / total));
                        }
                    }
                    callback.onSuccess(file);
                } catch (IOException e) {
                    callback.onError(e, e.getMessage());
                }
            }
        });
    }
}
