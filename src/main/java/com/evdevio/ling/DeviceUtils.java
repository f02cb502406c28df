package com.evdevio.ling;

import java.util.Arrays;

public final class DeviceUtils {

    /** ROMs whose permission rationale is answered by the package manager, not the activity. */
    public static boolean isSpecialRom() {
        // The match is exact and case-sensitive against the lower-case names listed.
        return Arrays.asList("xiaomi", "huawei", "honor", "oppo", "vivo", "meizu").contains(PermissionSettingsLauncher.getBrand());
    }
}
