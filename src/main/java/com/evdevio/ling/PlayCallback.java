/*
 * Listener for playback events on a URL and position, plus a request to set a ringtone from an
 * item.
 */
package com.evdevio.ling;

import com.valsavia.callshow.entity.ringtone.ResItemSimpleEntity;

public interface PlayCallback {

    public void onPLay(String playUrl,int pos,boolean isPlaying);//播放中

    public void onSuccess();//播放成功

    public void onCompletion();//播放完成

    public void onError();//播放失败

    public void onSetRing(ResItemSimpleEntity entityItem);//设置铃声
}
