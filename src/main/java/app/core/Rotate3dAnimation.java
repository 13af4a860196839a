/*
 * Animation whose transform is built from public fields rather than from interpolation. initialize
 * records the view size, and applyTransformation only interpolates alpha. applyMatrix, which the
 * caller invokes separately, writes rotation, scale, translation and alpha into a Transformation.
 * Rotation goes through a shared Camera around the pivot; scaling is then corrected so the pivot
 * stays fixed, and the flat translation is added last.
 */
package app.core;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private final Camera camera = new Camera();

    /**
     * Set by initialize. Scaling in applyMatrix divides by these sizes, so it needs initialize to
     * have run with a non-zero size.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    public float alpha = 1F;
    public float pivotX = 0F;
    public float pivotY = 0F;
    public float scaleX = 1F;
    public float scaleY = 1F;
    public float rotationX = 0F;
    public float rotationY = 0F;
    public float rotationZ = 0F;
    public float translationX = 0F;
    public float translationY = 0F;
    public float translationZ = 0F;

    public float cameraX = 0F;
    public float cameraY = 0F;
    /**
     * Camera location, passed to setLocation only on API 12 and above.
     */
    public float cameraZ = -8F;

    /**
     * A negative value means unset, and alpha then stays at its field value.
     */
    private float fromAlpha = -1F;
    private float toAlpha = -1F;

    public Rotate3dAnimation(long duration) {
        setDuration(duration);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (fromAlpha >= 0 && toAlpha >= 0) {
            // For example, fromAlpha 0, toAlpha 1 and interpolatedTime 0.25 give alpha 0.25.
            alpha = fromAlpha + (toAlpha - fromAlpha) * interpolatedTime;
        }
    }

    public void applyMatrix(Transformation t) {
        Matrix matrix = t.getMatrix();

        final float w = viewWidth;
        final float h = viewHeight;
        final float pivotX = this.pivotX;
        final float pivotY = this.pivotY;

        final float rotationX = this.rotationX;
        final float rotationY = this.rotationY;
        final float rotationZ = this.rotationZ;
        if ((rotationX != 0) || (rotationY != 0) || (rotationZ != 0)) {
            final Camera camera = this.camera;
            // save and restore keep rotations from piling up on the reused Camera across frames.
            camera.save();
            if (Build.VERSION.SDK_INT >= 12) {
                camera.setLocation(cameraX, cameraY, cameraZ);
            }
            if (this.translationZ != 0) {
                camera.translate(0, 0, this.translationZ);
            }
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            camera.rotateZ(-rotationZ);
            // getMatrix overwrites the matrix, so any rotation replaces the earlier contents of t.
            // Without rotation, scale and translation post-multiply what t already holds.
            camera.getMatrix(matrix);
            camera.restore();

            // Moving the pivot to the origin before the rotation and back after it makes the
            // rotation turn around the pivot.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        final float scaleX = this.scaleX;
        final float scaleY = this.scaleY;
        if ((scaleX != 1.0f) || (scaleY != 1.0f)) {
            matrix.postScale(scaleX, scaleY);
            // shift back so the pivot stays in place after scaling
            final float tx = (scaleX * w - w) * -(pivotX / w);
            final float ty = (scaleY * h - h) * -(pivotY / h);
            matrix.postTranslate(tx, ty);
        }

        matrix.postTranslate(this.translationX, this.translationY);
        t.setAlpha(alpha);
    }
}
