/*
 * Radio button for effect choices; each constructor clears the default check-mark drawable, so
 * text and background alone show the selection.
 */
package com.alibaba.android.pixel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 滤镜RadioButton
 */
public class EffectButton extends RadioButton {
    public static transient volatile IpChange $ipChange;

    public EffectButton(Context context) {
        super(context);
        initEffectButton();
    }

    public EffectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEffectButton();
    }

    public EffectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEffectButton();
    }


    /**
     * Runs after the superclass constructor in all three constructors.
     */
    private void initEffectButton() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initEffectButton.()V", new Object[]{this});
            return;
        }

        // A transparent color resource as the button drawable hides the radio circle while the
        // button keeps its checked state and its place in a RadioGroup.
        setButtonDrawable(android.R.color.transparent);
    }
}
