/*
 * Forwards each frame of the closing ValueAnimator to SlidePanel.applyClose, which writes the
 * animated value into the panel's right margin.
 */
package com.taobao.taopai.business.music.list;

import android.animation.ValueAnimator;

public class PanelCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final SlidePanel panel;
    public PanelCloseUpdateListener(SlidePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SlidePanel.applyClose(panel,animation);
    }
}
