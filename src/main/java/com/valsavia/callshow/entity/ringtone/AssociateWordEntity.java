/*
 * Holds three strings, w, song and sg, with getters, setters and toString. The public no-argument
 * constructor lets reflective tools create an empty instance and fill it through the setters, and
 * the three-argument constructor sets every field at once. A null field prints as null in
 * toString.
 */
package com.valsavia.callshow.entity.ringtone;

import android.support.annotation.Keep;

@Keep
public class AssociateWordEntity {
    @SuppressWarnings("unused")
    public AssociateWordEntity() {
    }

    public AssociateWordEntity(String w, String song, String sg) {
        this.w = w;
        this.song = song;
        this.sg = sg;
    }

    private String w;
    private String song;
    private String sg;

    @SuppressWarnings("unused")
    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    @SuppressWarnings("unused")
    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    @SuppressWarnings("unused")
    public String getSg() {
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    @Override
    public String toString() {
        return "AssociateWordEntity{" +
                "w='" + w + '\'' +
                ", song='" + song + '\'' +
                ", sg='" + sg + '\'' +
                '}';
    }
}
