/*
 * Image orientations numbered as in the EXIF Orientation tag, 1 to 8, with 0 for undefined; for
 * example 6 is ROTATE_90.
 */
package com.taobao.tixel.api.graphics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Orientation {
    int UNDEFINED = 0;
    int NORMAL = 1;
    int FLIP_HORIZONTAL = 2;
    int ROTATE_180 = 3;
    int FLIP_VERTICAL = 4;
    int TRANSPOSE = 5;
    int ROTATE_90 = 6;
    int TRANSVERSE = 7;
    int ROTATE_270 = 8;
}
