/*
 * Static helpers for the soft keyboard: watching its height through layout passes, and showing or
 * hiding it for an activity.
 */
package com.evdevio.ling;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    /** Reports the soft keyboard's height (0 when hidden) whenever the window's layout changes. */
    public static void addSoftInputListener(Activity activity, OnSoftInputChangedListener listener) {
        final View root = activity.getWindow().getDecorView();
        // Runs on every global layout of the decor view, so the listener can hear the same height
        // many times.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // The keyboard covers what lies below the visible frame: a root 2000 px tall with
            // visible.bottom at 1200 gives 800; a negative result is reported as 0.
            int height = root.getRootView().getHeight() - visible.bottom;
            listener.onSoftInputChanged(Math.max(height, 0));
        });
    }

    public static void showSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is nothing for the keyboard to type into, so nothing is
        // shown.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Activity activity) {
        // Hiding is handed on to SoftInputHelper.
        SoftInputHelper.getInstance(activity).hideKeyboard();
    }
}
