/*
 * Wrapper whose single data field holds a list of ResItemSimpleEntity items. @Keep keeps the class
 * and its member names through code shrinking.
 */
package com.valsavia.callshow.entity;

import android.support.annotation.Keep;

import com.valsavia.callshow.entity.ringtone.ResItemSimpleEntity;

import java.util.List;

@Keep
public class ListResItemSimpleEntity {

    private List<ResItemSimpleEntity> data;

    public List<ResItemSimpleEntity> getData() {
        return data;
    }

    public void setData(List<ResItemSimpleEntity> data) {
        this.data = data;
    }
}
