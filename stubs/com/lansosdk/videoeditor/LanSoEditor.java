// Stand-in for the LanSo video SDK's initialiser (not served): the mp4parser-based stand-ins
// need no native setup.
package com.lansosdk.videoeditor;

import android.content.Context;

public class LanSoEditor {
    public static void initSDK(Context context, String key) {
    }
}
