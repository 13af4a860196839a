/*
 * Contract for a marker placed on a canvas at an offset and rotation, hit-tested by point, with a
 * radius value, scale factors and a drawing layer.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface MarkerShape {

    public void setBitmap(Bitmap bitmap);

    public void draw(Canvas canvas);

    public void setPosition(int offsetX, int offsetY, float rotation);

    public boolean isHit(int x, int y);

    /**
     * Generic return: the caller's target type decides the cast, which fails at runtime if it does
     * not match.
     */
    public <T> T getRadiusValue();

    float getEnlargeScale();

    float getShrinkScale();

    float getMinScale();

    int getLayer();
}
