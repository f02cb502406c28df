package com.evdevio.ling;

/**
 * Constants of the ringtone API: the app key sent as its "a" parameter, and the video ring page.
 */
public class AppConfig {

    private static final String APP_KEY = "callshow";
    private static final String VIDEO_RING_URL = "https://iring.diyring.cc/friend/YOUR_APP_ID";

    public static String getAppKey() {
        return APP_KEY;
    }

    /** The page that orders the video ring with this id. */
    public static String buildUrl(String id) {
        // The id is appended as given. Example: id 42 ends the address with ?vrid=42#videoring.
        return VIDEO_RING_URL + "?vrid=" + id + "#videoring";
    }
}
