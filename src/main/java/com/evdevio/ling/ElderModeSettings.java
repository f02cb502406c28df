package com.evdevio.ling;

/**
 * Elder mode: 1 on, 0 off, kept in preferences.
 */
public class ElderModeSettings {

    public static int getStatus() {
        return SharedPrefsHelper.getInstance().getBoolean("sp_key_elder_mode") ? 1 : 0;
    }

    public static void setStatus(int status) {
        // Only 1 turns the mode on; any other value is stored as off.
        SharedPrefsHelper.getInstance().put("sp_key_elder_mode", status == 1);
    }
}
