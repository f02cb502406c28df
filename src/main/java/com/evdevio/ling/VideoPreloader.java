/*
 * Fetches up to the first 1 MiB of remote videos into the proxy cache's file for each URL, with
 * one request per URL in flight. preload() skips non-http, cached and in-flight URLs and records
 * the call; completion, failure or cancel() removes it. Only a complete body is kept: it is
 * written to a .part file, renamed onto the cache file, and the cache is then trimmed.
 */
package com.evdevio.ling;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the start of the videos about to be shown into the video cache, in the background. A
 * video no longer than the fetched start is then cached whole.
 */
public class VideoPreloader {

    /**
     * 1024 × 1024 = 1,048,576 bytes, so the Range header asks for bytes=0-1048575.
     */
    private static final long PRELOAD_BYTES = 1024 * 1024;
    private static final OkHttpClient client = new OkHttpClient();
    private static VideoPreloader instance;
    private final Map<String, Call> calls = new HashMap<>();
    private final ProxyCacheManager cache;

    private VideoPreloader(Context context) {
        cache = ProxyCacheManager.getInstance(context);
    }

    /**
     * Lazily creates the single instance; the Context of the first call is the one the cache
     * manager is built from.
     */
    public static synchronized VideoPreloader with(Context context) {
        if (instance == null) {
            instance = new VideoPreloader(context);
        }
        return instance;
    }

    public synchronized void preload(final String url, int position) {
        final File target = cache.cacheFile(url);
        // Local videos need no cache.
        if (!url.startsWith("http") || target.isFile() || calls.containsKey(url)) return;
        Call call = client.newCall(new Request.Builder().url(url)
                .header("Range", "bytes=0-" + (PRELOAD_BYTES - 1)).build());
        calls.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(target.getPath() + ".part");
                try (ResponseBody body = response.body()) {
                    // A 206 reply means the server cut the video at the range, so it isn't cached;
                    // only a 200 whose length fits in the preload size is a whole video.
                    if (response.code() == 200 && body != null && body.contentLength() > 0
                            && body.contentLength() <= PRELOAD_BYTES && FileUtils.createDir(target.getParentFile())) {
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
                        }
                        // The length check keeps a truncated stream from becoming the cache file.
                        if (part.length() == body.contentLength() && part.renameTo(target)) cache.trim();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path; after a successful rename the .part path no longer
                    // exists, so the delete only clears leftovers.
                    part.delete();
                    done(url);
                }
            }
        });
    }

    private synchronized void done(String url) {
        calls.remove(url);
    }

    public synchronized void cancel(String url) {
        Call call = calls.remove(url);
        if (call != null) call.cancel();
    }
}
