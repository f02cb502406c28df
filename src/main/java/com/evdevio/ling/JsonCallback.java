/*
 * Adapts an OkHttp callback into onSuccess or onError calls. The body is parsed as a
 * BaseRingRespone envelope; its data field is written back to JSON and parsed again into the class
 * given at construction. Every path through onResponse ends in one call posted to the main thread.
 * onFailure instead calls onError directly on the thread OkHttp uses for callbacks.
 */
package com.evdevio.ling;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.nil.crash.utils.CrashApp;
import com.valsavia.callshow.entity.ringtone.BaseRingRespone;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallback<T> implements Callback {
    private Class<T> dataClass;

    protected JsonCallback(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onError();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Only 404 and codes 500 and up are treated as errors here; any other code, including
            // other 4xx codes, goes on to parsing. The response is closed because its body is
            // never read on this path.
            if (response.code() == 404 || response.code() >= 500) {
                response.close();
                CrashApp.runOnMainThread(() -> notifyError());
                return;
            }
            final ResponseBody body = response.body();
            if (body == null) {
                CrashApp.runOnMainThread(() -> onError());
                return;
            }
            // string() reads the whole body into memory and closes it; an IOException from the
            // read is caught below.
            final String string = body.string();
            if (TextUtils.isEmpty(string)) {
                CrashApp.runOnMainThread(() -> onError());
                return;
            }
            Log.d("onResponse", "body=" + string);
            final BaseRingRespone baseRingRespone = new Gson().fromJson(string, BaseRingRespone.class);
            if (baseRingRespone == null) {
                CrashApp.runOnMainThread(() -> onError());
                return;
            }
            Log.d("onResponse", "response=" + baseRingRespone.toString());
            // The round trip turns whatever getData returns into an instance of dataClass. If data
            // is null, Gson writes the string "null", which is not empty but parses back to null
            // and is caught by the next check.
            final String dataJson = new Gson().toJson(baseRingRespone.getData());
            if (TextUtils.isEmpty(dataJson)) {
                CrashApp.runOnMainThread(() -> onError());
                return;
            }
            Log.d("onResponse", "data=" + dataJson);
            final T data = new Gson().fromJson(dataJson, dataClass);
            if (data == null) {
                CrashApp.runOnMainThread(() -> onError());
                return;
            }
            CrashApp.runOnMainThread(() -> notifySuccess(data));
        } catch (IllegalStateException | JsonSyntaxException | IOException | ClassCastException e) {
            e.printStackTrace();
            CrashApp.runOnMainThread(() -> onError());
        }
    }

    private void notifyError() {
        onError();
    }

    private void notifySuccess(T object) {
        onSuccess(object);
    }

    public abstract void onError();

    public abstract void onSuccess(T object);
}
