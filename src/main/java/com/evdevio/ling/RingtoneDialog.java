/*
 * A dimmed dialog with two buttons, play and select, that report the current entity to a listener
 * and then close. setEntity() may be called any time before a click, because the entity is read
 * only when a button is pressed. Without an entity, the listener receives empty strings.
 */
package com.evdevio.ling;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.valsavia.callshow.entity.ringtone.ResItemSimpleEntity;

import java.util.Objects;

public class RingtoneDialog extends Dialog {

    private RingtoneListener listener;
    private ResItemSimpleEntity entity;

    public void setEntity(ResItemSimpleEntity entity) {
        this.entity = entity;
    }

    public RingtoneDialog(@NonNull Context context, RingtoneListener l) {
        super(context, R.style.ey);
        this.listener = l;
        initView(context);
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.a9, null, false);
        View play = v.findViewById(R.id.kj);
        View set = v.findViewById(R.id.k5);
        play.setOnClickListener(this::onPlayClicked);
        set.setOnClickListener(this::onSelectClicked);
        setContentView(v);
        // requireNonNull throws if the dialog has no window; the 0.1 dim amount takes effect
        // together with FLAG_DIM_BEHIND, lightly darkening what is behind.
        WindowManager.LayoutParams lp = Objects.requireNonNull(getWindow()).getAttributes();
        lp.dimAmount = 0.1f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void onPlayClicked(View view) {
        if (listener != null) {
            // The play callback gets the audio URL and the title, or two empty strings when no
            // entity is set.
            listener.onPlay(entity == null ? "" : entity.getAudiourl(), entity == null ? "" : entity.getTitle());
        }
        // The dialog closes whether or not a listener was given.
        dismiss();
    }

    private void onSelectClicked(View view) {
        if (listener != null) {
            listener.onSelect(entity == null ? "" : entity.getId());
        }
        dismiss();
    }
}
