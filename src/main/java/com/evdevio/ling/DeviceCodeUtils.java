package com.evdevio.ling;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The machine code shown to support: made once, then kept in preferences so every call returns
 * the same code.
 */
public class DeviceCodeUtils {

    private static final Map<String, Object> cache = new HashMap<>();

    public static String getMachineCode() {
        String code = SharedPrefsHelper.getInstance().getString("sp_key_machine_code");
        // An empty stored value counts as absent, so a new code replaces it.
        if (StringUtils.isNotEmpty(code)) {
            return code;
        }
        // 16 upper-case hex characters: the first half of a random UUID with its dashes removed.
        code = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
        SharedPrefsHelper.getInstance().put("sp_key_machine_code", code);
        return code;
    }

    public static Object getCache(String key) {
        return cache.get(key);
    }
}
