/*
 * Sound button handler that flips the title bar's sound flag, reports the new value to any sound
 * listener and updates the widget.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.logic.view.widget.TitleBarWidget;

public class SoundToggleListener implements View.OnClickListener {

    public final TitleBarWidget widget;

    public SoundToggleListener(TitleBarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, so the listener and setSoundEnable both receive the new
        // value, for example true to false.
        TitleBarWidget.setSoundOn(widget, !TitleBarWidget.isSoundOn(widget));
        if (TitleBarWidget.getSoundListener(widget) != null) {
            TitleBarWidget.getSoundListener(widget).onSoundChanged(TitleBarWidget.isSoundOn(widget));
        }
        widget.setSoundEnable(TitleBarWidget.isSoundOn(widget));
    }
}
