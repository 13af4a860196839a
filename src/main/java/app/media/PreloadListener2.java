/*
 * Declares a callback that receives a list of Integer indexes through preload.
 */
package app.media;

import java.util.List;

public interface PreloadListener2 {
    void preload(List<Integer> firstVisibleIdxAry);
}
