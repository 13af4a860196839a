package app.core;

import android.animation.ValueAnimator;

/**
 * Forwards each animation frame to the panel, which applies the scale to the goods image.
 */
public final class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final RecordPanel2 panel;

    public ScaleAnimationListener(RecordPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.panel.onScaleAnimationUpdate(animation);
    }
}
