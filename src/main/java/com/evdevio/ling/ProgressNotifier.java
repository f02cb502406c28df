package com.evdevio.ling;

import com.lansosdk.videoeditor.VideoEditor;

/**
 * Takes the audio track out of a video through the video SDK and reports its progress.
 */
public class ProgressNotifier {

    public interface OnProgressListener {
        void onProgress(ProgressNotifier notifier, int percent);
    }

    private final VideoEditor editor = new VideoEditor();
    private OnProgressListener listener;

    public ProgressNotifier() {
        // One listener on the editor for this object's whole life. setOnProgressListener only
        // swaps the target, and null mutes it.
        editor.setOnProgressListener((videoEditor, percent) -> {
            if (listener != null) listener.onProgress(this, percent);
        });
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when dstPath now holds the audio of srcPath. */
    public int convert(String srcPath, String dstPath) {
        return editor.executeGetAudioTrack(srcPath, dstPath);
    }
}
