package com.evdevio.ling;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/** Adds a ROM's own window flags to a window's layout. */
public interface WindowLayoutApplier {
    /**
     * Edits params in place; nothing is returned.
     */
    void applyLayoutFlags(Context context, View view, WindowManager.LayoutParams params);
}
