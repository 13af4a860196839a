package app.core;

/**
 * Receives the transformations a GestureHandler derives from touch events.
 */
public interface TransformListener {
    void onTranslate(float dx, float dy);

    void onTransform(float x1, float y1, float x2, float y2);

    /**
     * Called with the scale factor and the focus point of a scale gesture.
     */
    void onScale(float scale, float focusX, float focusY);
}
