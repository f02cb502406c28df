/*
 * Parameters that always report themselves disabled and serialize through the base build() with
 * "cashier" and "main".
 */
package com.evdevio.ling;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierParams extends BaseParams {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return build("cashier", "main");
    }
}
