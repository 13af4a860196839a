/*
 * Bridges a ValueAnimator to HubFragment: on each animation frame it passes the held view and the
 * animator to the fragment's updatePopupSqueeze. When the static $ipChange hook is set, the frame
 * is forwarded to that hook instead.
 */
package com.taobao.taopai.custom.imp.defaultCustom.customizer.videoedit.module.hub;

import android.animation.ValueAnimator;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * One instance is bound to one fragment and view, and every frame of the animator it listens to
 * updates that same view.
 */
public class HubAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static transient volatile IpChange $ipChange;
    private final HubFragment fragment;
    private final View view;

    public HubAnimationUpdateListener(HubFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.fragment.updatePopupSqueeze(this.view, animation);
        } else {
            ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
        }
    }
}
