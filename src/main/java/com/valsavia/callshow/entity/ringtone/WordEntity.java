/*
 * Holds a string w and a list of strings ics, with a no-argument constructor for reflective
 * creation, a constructor that sets both fields, accessors and toString. The list is stored as
 * passed, not copied, so later changes by the caller show through getIcs. toString prints ics
 * using the list's own toString.
 */
package com.valsavia.callshow.entity.ringtone;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class WordEntity {

    private String w;
    private List<String> ics;

    @SuppressWarnings("unused")
    public WordEntity() {
    }

    public WordEntity(String w, List<String> ics) {
        this.w = w;
        this.ics = ics;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public List<String> getIcs() {
        return ics;
    }

    public void setIcs(List<String> ics) {
        this.ics = ics;
    }

    @Override
    public String toString() {
        return "WordEntity{" +
                "w='" + w + '\'' +
                ", ics=" + ics +
                '}';
    }
}
