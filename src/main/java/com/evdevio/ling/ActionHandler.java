/*
 * Declares two handle overloads for acting on an image or an audio item.
 */
package com.evdevio.ling;

import android.content.Context;

public interface ActionHandler {
    public void handle(Context context, ImageLoader item);

    public void handle(Context context,AudioItem item);
}
