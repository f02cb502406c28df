/*
 * Makes LiveData's protected postValue and setValue public, so any holder can push values.
 */
package com.evdevio.ling;

import android.arch.lifecycle.LiveData;

@SuppressWarnings("WeakerAccess")
public class ValueLiveData<T> extends LiveData<T> {


    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
