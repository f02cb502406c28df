package com.evdevio.ling;

import org.json.JSONException;
import org.json.JSONObject;

/** Parameters sent as a JSON object. */
public abstract class BaseParams {

    public abstract boolean isEnabled();

    public abstract JSONObject toJson() throws JSONException;

    /** The object {name: value}. */
    protected JSONObject build(String name, String value) throws JSONException {
        // Example: build("id", "7") gives {"id":"7"}.
        return new JSONObject().put(name, value);
    }
}
