/*
 * Slots of a two-element skin array: whitening at 0 and smoothing at 1, sized by ARRAY_LENGTH.
 */
package com.taobao.tixel.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface SkinBeautifierParameterSet {
    int WHITEN_FACTOR = 0;
    int SMOOTH_FACTOR = 1;
    int ARRAY_LENGTH = 2;
}
