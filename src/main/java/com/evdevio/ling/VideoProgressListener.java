package com.evdevio.ling;

import com.lansosdk.videoeditor.VideoEditor;

/**
 * Receives percent updates from a VideoEditor run.
 */
public interface VideoProgressListener {

    /**
     * 当前的进度
     * @param editor 当前的编辑对象
     * @param percent 当前进度
     */
    void onProgress(VideoEditor editor, int percent);
}
