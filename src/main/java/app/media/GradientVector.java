/*
 * Stroked node that also exposes an end point as x and y floats.
 */
package app.media;

public interface GradientVector extends StrokedNode {
    float getToX();

    float getToY();
}
