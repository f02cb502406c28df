/*
 * Describes a view-group layout whose setters each return a LayoutHolder, so calls such as
 * setEnabled and setColumns can be chained.
 */
package com.evdevio.ling;

import android.view.ViewGroup;

public interface LayoutHolder
{
    ViewGroup getLayout();

    boolean isLoading();

    LayoutHolder withAnimation();

    LayoutHolder setEnabled(boolean enabled);

    LayoutHolder setListener(LayoutListener listener);

    LayoutHolder setCollapsed(boolean collapsed);

    boolean isExpanded();

    LayoutHolder setColumns(int columns);

    LayoutHolder setPadding(int pad);
}
