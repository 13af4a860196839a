/*
 * Holds a crop setup: a base rectangle, a crop rectangle and minimum and maximum scale values, all
 * set once in the constructor, with no setters. Each getter first checks the static $ipChange
 * field: when it holds a handler, the call goes to its ipc$dispatch with the instance; otherwise
 * the stored field is returned.
 */
package app.media;

import android.graphics.RectF;

import com.android.alibaba.ip.runtime.IpChange;

public class CropTransform {

    /**
     * Shared by all instances. While it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    private RectF baseRect;
    private RectF cropRect;
    private float maxScale;
    private float minScale;

    public CropTransform(RectF baseRect2, RectF cropRect2, float minScale2, float maxScale2) {
        // The rectangles are stored by reference, not copied, so later changes to the caller's
        // RectF objects show through getCropRect.
        this.baseRect = baseRect2;
        this.cropRect = cropRect2;
        this.minScale = minScale2;
        this.maxScale = maxScale2;
    }

    public RectF getCropRect() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.cropRect;
        }
        return (RectF) ipChange.ipc$dispatch("a.()Landroid/graphics/RectF;", new Object[]{this});
    }

    public float getMinScale() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.minScale;
        }
        return ((Number) ipChange.ipc$dispatch("b.()F", new Object[]{this})).floatValue();
    }

    public float getMaxScale() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.maxScale;
        }
        return ((Number) ipChange.ipc$dispatch("c.()F", new Object[]{this})).floatValue();
    }
}
