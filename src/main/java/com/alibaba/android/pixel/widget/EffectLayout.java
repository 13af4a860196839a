/*
 * Radio group for effect buttons whose constructors lay children out in a centered horizontal row
 * and size the group to fill its parent.
 */
package com.alibaba.android.pixel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioGroup;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 滤镜RadioGroup
 */
public class EffectLayout extends RadioGroup {
    public static transient volatile IpChange $ipChange;

    public EffectLayout(Context context) {
        super(context);
        initEffectGroupView();
    }

    public EffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEffectGroupView();
    }


    private void initEffectGroupView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initEffectGroupView.()V", new Object[]{this});
            return;
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // These params are stored on the group itself; ViewGroup.addView without explicit params
        // keeps them, while adding with params, as inflation does, replaces them.
        setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.MATCH_PARENT));
    }
}
