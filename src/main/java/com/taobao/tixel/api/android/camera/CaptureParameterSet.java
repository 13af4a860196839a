/*
 * Sets integer capture settings by key through setParameter, which returns a boolean. JPEG quality
 * is expected in 0 to 100.
 */
package com.taobao.tixel.api.android.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CaptureParameterSet {

    /**
     * Integers
     */

    /**
     * expect range: [0, 100]
     */
    int KEY_JPEG_QUALITY = 0;

    int KEY_MAX_PREVIEW_FPS = 1;

    boolean setParameter(int key, int value);

    @Retention(RetentionPolicy.CLASS)
    @interface IntegerKey {
    }
}
