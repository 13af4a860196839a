/*
 * Forwards each frame of the opening ValueAnimator to SlidePanel.applyOpen, which writes the
 * animated value into the panel's right margin.
 */
package com.taobao.taopai.business.music.list;

import android.animation.ValueAnimator;

public class PanelOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final SlidePanel panel;
    public PanelOpenUpdateListener(SlidePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SlidePanel.applyOpen(panel,animation);
    }
}
