// Stand-in for the LanSo video SDK's media probe (not served): reads the file's audio track with
// mp4parser.
package com.lansosdk.videoeditor;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;

public class MediaInfo {
    private final String path;
    public String aCodecName;

    public MediaInfo(String path) {
        this.path = path;
    }

    public boolean prepare() {
        try {
            Movie movie = MovieCreator.build(path);
            for (Track track : movie.getTracks()) {
                if ("soun".equals(track.getHandler())) {
                    String type = track.getSampleEntries().get(0).getType();
                    aCodecName = "mp4a".equals(type) ? "aac" : ".mp3".equals(type) ? "mp3" : type;
                }
                track.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isHaveAudio() {
        return aCodecName != null;
    }
}
