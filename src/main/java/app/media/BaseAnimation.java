/*
 * Base for view animations that hold their transform in public fields. Subclasses set fields each
 * frame, call applyTransformation to interpolate alpha, then call applyMatrix to write rotation
 * about the pivot, pivot-anchored scale and translation into the Transformation.
 */
package app.media;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class BaseAnimation extends Animation {
    /**
     * Reused every frame; save and restore keep its state from piling up between calls.
     */
    private final Camera camera = new Camera();

    public int width = 0;
    public int height = 0;
    public float alpha = 1f;
    public float pivotX = 0;
    public float pivotY = 0;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float rotateX = 0;
    public float rotateY = 0;
    public float rotateZ = 0;
    public float translateX = 0;
    public float translateY = 0;

    // 几个 camera 相关属性
    public float depth = 0;
    public float cameraX = 0;
    public float cameraY = 0;
    // 默认视线在 Z 轴 -8 的地方
    public float cameraZ = -8;

    /**
     * Alpha is interpolated only while both are non-negative; e.g. 0 to 1 at time 0.25 gives 0.25.
     */
    private float startAlpha = -1;
    private float endAlpha = -1;

    public BaseAnimation(long duration) {
        setDuration(duration);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        if (startAlpha >= 0 && endAlpha >= 0) {
            alpha = startAlpha + (endAlpha - startAlpha) * interpolatedTime;
        }
    }

    public void applyMatrix(Transformation t) {
        final Matrix matrix = t.getMatrix();

        final float w = width, h = height;
        final float px = pivotX, py = pivotY;
        final float rx = rotateX, ry = rotateY, rz = rotateZ;
        // The camera output replaces the matrix; the translates around it make the rotation turn
        // about the pivot instead of the origin.
        if (rx != 0 || ry != 0 || rz != 0) {
            final Camera camera = this.camera;
            camera.save();
            // Camera.setLocation only exists from API 12.
            if (Build.VERSION.SDK_INT >= 12) {
                camera.setLocation(cameraX, cameraY, cameraZ);
            }
            if (depth != 0) {
                camera.translate(0, 0, depth);
            }
            camera.rotateX(rx);
            camera.rotateY(ry);
            camera.rotateZ(-rz);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-px, -py);
            matrix.postTranslate(px, py);
        }

        final float sx = scaleX, sy = scaleY;
        if (sx != 1f || sy != 1f) {
            matrix.postScale(sx, sy);
            // postScale scales around the origin, so this shift keeps the pivot still; e.g. w 100,
            // px 50, sx 2 shifts by -50, so x 50 maps to 100 and back to 50.
            matrix.postTranslate(-(px / w) * (sx * w - w), -(py / h) * (sy * h - h));
        }

        matrix.postTranslate(translateX, translateY);
        t.setAlpha(alpha);
    }
}
