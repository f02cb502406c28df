package com.evdevio.ling;

import android.graphics.drawable.Drawable;

/** How a loaded drawable replaces what a view shows; true when it set the drawable itself. */
public interface Transition<T> {

    /**
     * When this returns false, the caller still has to set the drawable.
     */
    boolean transition(T current, ViewAdapter adapter);

    interface ViewAdapter {
        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }
}
