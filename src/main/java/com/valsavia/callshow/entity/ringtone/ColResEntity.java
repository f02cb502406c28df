/*
 * Mirrors one column of the ringtone API as read-only fields, nesting further columns in cols and
 * ringtone items in wks, so columns form a tree. Without setters, the fields hold what a
 * reflection-based parser filled in, else null.
 */
package com.valsavia.callshow.entity.ringtone;

import android.support.annotation.Keep;

import java.util.List;

/**
 * A column of the ringtone API: its sub-columns (banners, albums) and its ringtones.
 */
@Keep
public class ColResEntity {

    private String id;
    private String name;
    private String simg;
    private String targetid;
    private List<ColResEntity> cols;
    private List<ResItemSimpleEntity> wks;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSimg() {
        return simg;
    }

    public String getTargetid() {
        return targetid;
    }

    public List<ColResEntity> getCols() {
        return cols;
    }

    public List<ResItemSimpleEntity> getWks() {
        return wks;
    }
}
