package com.evdevio.ling;

import android.content.Context;

public class RingtonePresenterFactory extends PresenterFactory {
    @Override
    public Presenter create(Context context) {
        // The presenter produced here is an IjkPlayerAdapter.
        return createRingtonePresenter(context);
    }

    public static RingtonePresenterFactory newInstance() {
        return new RingtonePresenterFactory();
    }

    /**
     * Builds a new adapter on each call.
     */
    public IjkPlayerAdapter createRingtonePresenter(Context context) {
        return new IjkPlayerAdapter(context);
    }
}
