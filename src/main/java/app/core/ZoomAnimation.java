/*
 * Two animations built on Rotate3dAnimation that set translationY from the frame's interpolated
 * time. They do this before the superclass step and applyMatrix run.
 */
package app.core;

import android.view.animation.Transformation;

public final class ZoomAnimation extends Rotate3dAnimation {

    public ZoomAnimation(long durationMillis) {
        super(durationMillis);
    }

    /**
     * Returns the inner ZoomAnimationImpl, not a ZoomAnimation.
     */
    public static Rotate3dAnimation create(long durationMillis) {
        return new ZoomAnimationImpl(durationMillis);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // At time 0 the offset is viewHeight and at time 1 it is 0, so the view moves up into
        // place.
        translationY = -(interpolatedTime - 1.0F) * viewHeight;
        super.applyTransformation(interpolatedTime, transformation);
        applyMatrix(transformation);

    }

    public static class ZoomAnimationImpl extends Rotate3dAnimation {
        public ZoomAnimationImpl(long durationMillis) {
            super(durationMillis);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Equals interpolatedTime times viewHeight: 0 at the start and one full viewHeight at
            // the end.
            translationY = -(-interpolatedTime) * viewHeight;
            super.applyTransformation(interpolatedTime, transformation);
            applyMatrix(transformation);

        }
    }
}
