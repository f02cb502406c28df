package com.evdevio.ling;

/**
 * The two choices of RingtoneDialog: set the ringtone from its audio url, or open the CRBT page
 * for its id.
 */
public interface RingtoneListener {
    /**
     * Called with the audio url and the title to set as ringtone.
     */
    void onPlay(String url, String title);

    void onSelect(String id);
}
