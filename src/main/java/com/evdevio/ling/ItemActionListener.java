/*
 * A single callback, onSetCallShowClick, that receives a VideoRingEntity.
 */
package com.evdevio.ling;

import com.valsavia.callshow.entity.ringtone.VideoRingEntity;

public interface ItemActionListener {
    void onSetCallShowClick(VideoRingEntity entity);
}
