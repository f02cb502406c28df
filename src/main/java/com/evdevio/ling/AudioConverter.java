/*
 * Converts an audio file in the background through a shared singleton whose ProgressNotifier does
 * the transcoding. initNotifier must run before convert, because without a notifier convert
 * reports onSuccess(null) at once. During a conversion, progress flows through reportProgress to
 * the listener stored by the latest convert call. The target file, or null on a nonzero result,
 * reaches that call's own listener.
 */
package com.evdevio.ling;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;

/**
 * 音频转换器
 */
public class AudioConverter {

    private static AudioConverter instance;


    private ProgressListener listener;
    private int count;
    private ProgressNotifier notifier;

    public static AudioConverter getInstance() {
        if (null == instance) {
            synchronized (AudioConverter.class) {
                if (null == instance) {
                    instance = new AudioConverter();
                }
            }
        }
        return instance;
    }

    public AudioConverter initNotifier() {
        if (null == notifier) {
            notifier = new ProgressNotifier();
            notifier.setOnProgressListener(this::reportProgress);
        }
        return instance;
    }

    private void reportProgress(ProgressNotifier notifier, int progress) {
        if (null != listener) {
            // The second argument is count + 1. count starts at 0 and no code in this class
            // assigns it, so the value passed is 1.
            listener.onProgress(progress, count + 1);
        }
    }

    /**
     * @param source   音频源
     * @param target   转换成功后的音频文件
     * @param listener 转换进度监听器
     */
    public void convert(File source, File target, ProgressListener listener) {
        if (null == this.notifier) {
            listener.onSuccess(null);
            return;
        } else {
            this.listener = listener;
        }
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                return transcode();
            }

            @Override
            public void onSuccess(Object result) {
                deliverFile((File) result);
            }

            public File transcode() throws Throwable {
                int result = notifier.convert(source.getAbsolutePath(), target.getAbsolutePath());
                // Zero means success; any other code makes the listener receive onSuccess(null).
                return (result == 0) ? target : null;
            }

            public void deliverFile(File file) {
                listener.onSuccess(file);
            }
        });

    }

}
