package com.valsavia.callshow.entity.ringtone;

import android.support.annotation.Keep;

/**
 * Envelope of every ringtone API answer; the payload is kept untyped under data and parsed again
 * by the callbacks.
 */
@Keep
public class BaseRingRespone {

    /**
     * No setters: these are filled only by deserialization and read only in toString.
     */
    private String retcode;
    private String retdesc;
    /**
     * Has no type here; callers convert it to their own entity.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseRingRespone{" +
                "retcode='" + retcode + '\'' +
                ", retdesc='" + retdesc + '\'' +
                ", data=" + data +
                '}';
    }
}
