/*
 * Indexes into one array of face-shaping amounts, with one slot per facial feature. IntRange
 * limits values to 0 to 21, the indices CUT_CHEEK through PHILTRUM.
 */
package com.taobao.tixel.api.annotation;

import android.support.annotation.IntRange;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
@IntRange(from = 0, to = 21)
public @interface FaceShaperParameterSet {
    int CUT_CHEEK = 0;
    int CUT_FACE = 1;
    int THIN_FACE = 2;
    int LONG_FACE = 3;
    int LOWER_JAW = 4;
    int HIGHER_JAW = 5;
    int THIN_JAW = 6;
    int THIN_MANDIBLE = 7;
    int BIG_EYE = 8;
    int EYE_ANGLE1 = 9;
    int CANTHUS = 10;
    int CANTHUS1 = 11;
    int EYE_ANGLE2 = 12;
    int EYE_TD_ANGLE = 13;
    int THIN_NOSE = 14;
    int NOSEWING = 15;
    int NASAL_HEIGHT = 16;
    int NOSE_TIP_HEIGHT = 17;
    int MOUTH_WIDTH = 18;
    int MOUTH_SIZE = 19;
    int MOUTH_HIGH = 20;
    int PHILTRUM = 21;

    /**
     * One past PHILTRUM, so it lies outside the annotated range; adding a feature means raising
     * both this and the IntRange bound.
     */
    int ARRAY_LENGTH = 22;
}
