/*
 * Named slots of an int array that describes a bitmap: width, height, stride, format and flags.
 * LENGTH, 5, is the array size that holds all of them.
 */
package com.taobao.tixel.android.graphics.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface BitmapInfo {
    int I_WIDTH = 0;
    int I_HEIGHT = 1;
    int I_STRIDE = 2;
    int I_FORMAT = 3;
    int I_FLAGS = 4;

    int LENGTH = 5;
}
