package com.valsavia.callshow.entity.ringtone;

import android.support.annotation.Keep;

/**
 * A video ring: url is the video, pvurl its cover image. Local videos use the file path as url.
 */
@Keep
public class VideoRingEntity {

    private String id;
    private String nm;
    /**
     * May be a local file path rather than http; VideoPreloader checks the scheme before any
     * network use.
     */
    private String url;
    private String pvurl;

    /**
     * For tools that create the object by reflection; all fields stay null until filled in.
     */
    @SuppressWarnings("unused")
    public VideoRingEntity() {
    }

    public VideoRingEntity(String id, String nm, String url, String pvurl) {
        this.id = id;
        this.nm = nm;
        this.url = url;
        this.pvurl = pvurl;
    }

    public String getId() {
        return id;
    }

    public String getNm() {
        return nm;
    }

    public String getUrl() {
        return url;
    }

    public String getPvurl() {
        return pvurl;
    }
}
