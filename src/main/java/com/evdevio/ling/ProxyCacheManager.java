package com.evdevio.ling;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The video cache: a video that VideoPreloader fetched whole plays from its file.
 */
public class ProxyCacheManager {

    private static ProxyCacheManager instance;
    private final VideoCacheConfig config;

    private ProxyCacheManager(VideoCacheConfig config) {
        this.config = config;
    }

    /**
     * Built once from the first context; later contexts are ignored.
     */
    public static synchronized ProxyCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProxyCacheManager(ConfigHolder.getInstance(context));
        }
        return instance;
    }

    File cacheFile(String url) {
        // Named by the URL's hash: its hashCode in hex plus ".mp4".
        return new File(config.cacheDir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    /** The cached file's URL when the whole video is cached, else the URL itself. */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        // Only an existing regular file counts; otherwise the network URL plays.
        return file.isFile() ? Uri.fromFile(file).toString() : url;
    }

    /** Deletes the oldest files while the cache is larger than its size. */
    void trim() {
        File[] files = config.cacheDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable.
        if (files == null) return;
        // Oldest first, so the loop deletes the least recently written files.
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) total += f.length();
        // E.g. with a 100 MB limit and files of 40, 50 and 30 MB, deleting the oldest 40 MB leaves
        // 80 MB and stops.
        for (int i = 0; i < files.length && total > config.cacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
