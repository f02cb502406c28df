/*
 * Puts plain text on the system clipboard under the label "text", using the application instance
 * so no context has to be passed in.
 */
package com.evdevio.ling;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.valsavia.callshow.application.StartApplication;

public class ClipboardUtils {

    public static void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) StartApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
