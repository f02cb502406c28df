/*
 * Adapts an OkHttp callback into a single onSuccess or onError, posted through
 * CrashApp.runOnUiThread. The response body is parsed as BaseRingRespone, and only its data field
 * is passed on, re-serialized to a JSON string. Every early exit and any exception posts onError
 * instead.
 */
package com.evdevio.ling;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nil.crash.utils.CrashApp;
import com.valsavia.callshow.entity.ringtone.BaseRingRespone;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class HttpCallback implements Callback {

    protected HttpCallback() {
    }

    public abstract void onSuccess(String responseData);
    public abstract void onError();

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Network failures, such as an unreachable host or a timeout, reach the subclass only as a
        // plain onError.
        CrashApp.runOnUiThread(this::onError);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        try {
            // Only 404 and 5xx are rejected here. Other codes, such as 401 or a 302, still go on
            // to body parsing.
            if (response.code() == 404 || response.code() >= 500) {
                response.close();
                CrashApp.runOnUiThread(this::onError);
                return;
            }
            //noinspection ConstantConditions
            if (response.body() == null) {
                CrashApp.runOnUiThread(this::onError);
                return;
            }
            // string() reads the whole body into memory and closes it. An IOException here falls
            // to the catch and becomes onError.
            String responseBody = response.body().string();
            if (TextUtils.isEmpty(responseBody)) {
                CrashApp.runOnUiThread(this::onError);
                return;
            }
            Log.d("onResponse", "body=" + responseBody);
            BaseRingRespone baseRingRespone = new Gson().fromJson(responseBody, BaseRingRespone.class);
            if (baseRingRespone == null) {
                CrashApp.runOnUiThread(this::onError);
                return;
            }
            Log.d("onResponse", "response=" + baseRingRespone.toString());
            // Subclasses receive just the data part as JSON text, not the whole response wrapper.
            String data = new Gson().toJson(baseRingRespone.getData());
            if (TextUtils.isEmpty(data)) {
                CrashApp.runOnUiThread(this::onError);
                return;
            }
            Log.d("onResponse", "data=" + data);
            CrashApp.runOnUiThread(() -> onSuccess(data));
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashApp.runOnUiThread(this::onError);
        }
    }
}
