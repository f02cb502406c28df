// Stand-in for the LanSo video SDK's editor (not served): copies the audio track of an mp4 into
// its own file with mp4parser.
package com.lansosdk.videoeditor;

import com.evdevio.ling.VideoProgressListener;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.io.FileOutputStream;

public class VideoEditor {
    private VideoProgressListener listener;

    public void setOnProgressListener(VideoProgressListener listener) {
        this.listener = listener;
    }

    /** Returns 0 on success, -1 when the file has no audio track or can't be read or written. */
    public int executeGetAudioTrack(String srcPath, String dstPath) {
        try {
            Movie source = MovieCreator.build(srcPath);
            Movie audio = new Movie();
            for (Track track : source.getTracks()) {
                if ("soun".equals(track.getHandler())) audio.addTrack(track);
            }
            if (audio.getTracks().isEmpty()) return -1;
            if (listener != null) listener.onProgress(this, 50);
            Container container = new DefaultMp4Builder().build(audio);
            try (FileOutputStream out = new FileOutputStream(dstPath)) {
                container.writeContainer(out.getChannel());
            }
            if (listener != null) listener.onProgress(this, 100);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
