/*
 * Is the callback type that ImageLoader3.loadWithCallback takes, receiving an ImageResult2.
 */
package app.core;

public interface ResultCallback8 {

    void onResult(ImageResult2 result);
}
