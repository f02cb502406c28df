package com.evdevio.ling;

import android.content.Context;

/**
 * Creates a presenter for a given context.
 * @param <P>
 */
public abstract class PresenterFactory<P extends Presenter> {

    /**
     * Subclasses decide whether each call returns a new presenter.
     */
    public abstract P create(Context context);
}
