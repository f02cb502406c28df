/*
 * Declares callbacks for a ringtone task's start, integer progress and completion.
 */
package com.evdevio.ling;

public interface RingtoneCallback {
    void onStart();

    void onProgress(int progress);

    void onComplete();
}
