/*
 * Callback that receives the editor instance and a boolean result when an edit ends.
 */
package com.evdevio.ling;

import com.lansosdk.videoeditor.VideoEditor;

public interface VideoEditorCallback {
    void onEditFinished(VideoEditor v, boolean result);
}
