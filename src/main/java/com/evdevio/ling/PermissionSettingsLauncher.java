/*
 * Static helpers for the device brand and for opening the app's system settings page.
 */
package com.evdevio.ling;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class PermissionSettingsLauncher {

    public static String getBrand() {
        // A null brand becomes the empty string, and lowercasing lets a check such as the xiaomi
        // comparison in PermissionDialog match however the brand is cased.
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
    }

    /** Opens the app's own settings page, where the ROM's extra permissions are. */
    public static void openPermissionSettings(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the details screen open for this app rather than for some other
        // one.
        intent.setData(Uri.parse("package:" + fragment.requireContext().getPackageName()));
        // The fragment's onActivityResult receives requestCode once the user comes back from
        // settings.
        fragment.startActivityForResult(intent, requestCode);
    }
}
