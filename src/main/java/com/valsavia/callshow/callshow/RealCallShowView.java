/*
 * A LinearLayout that inflates the call-show layout into itself and lets CallShowManager fill it
 * through showInView, so the call display can be used as a plain view.
 */
package com.valsavia.callshow.callshow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evdevio.ling.CallShowManager;
import com.valsavia.callshow.R;

@SuppressLint("ViewConstructor")
public class RealCallShowView extends LinearLayout {
    public RealCallShowView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.callshow, this);
        CallShowManager.getInstance().showInView(context, this);
    }
}
