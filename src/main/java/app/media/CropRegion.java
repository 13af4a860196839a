/*
 * Value holder pairing a crop rectangle with its horizontal and vertical scale factors, together
 * with an originalRect.
 */
package app.media;

import android.graphics.RectF;

public class CropRegion {

    private RectF rect;
    private float scaleX;
    private float scaleY;
    private RectF originalRect;

    /**
     * Keeps the RectF references it is given, so later changes to those objects show through
     * getRect.
     */
    public CropRegion(RectF originalRect,RectF rect, float scaleX, float scaleY) {
        this.originalRect = originalRect;
        this.rect = rect;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public RectF getRect(){
        return rect;
    }

    public float getScaleX(){
        return scaleX;
    }

    public float getScaleY(){
        return scaleY;
    }
}
