/*
 * Two sliding animations over BaseAnimation that move the view vertically by its own height.
 */
package app.media;

import android.view.animation.Transformation;

public final class OffsetAnimation extends BaseAnimation {

    public OffsetAnimation(long duration) {
        super(duration);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Goes from one height down at time 0 to in place at time 1.
        translateY = -(interpolatedTime - 1) * height;
        super.applyTransformation(interpolatedTime, t);
        applyMatrix(t);
    }

    public static BaseAnimation create(long duration) {
        return new DefaultAnimation(duration);
    }

    public static class DefaultAnimation extends BaseAnimation {
        public DefaultAnimation(long duration) {
            super(duration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Slides the other way: from in place at time 0 to one height down at time 1.
            translateY = -(-interpolatedTime) * height;
            super.applyTransformation(interpolatedTime, t);
            applyMatrix(t);
        }
    }
}
