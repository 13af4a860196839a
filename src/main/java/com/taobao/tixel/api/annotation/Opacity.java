/*
 * Marks a float as an opacity in 0 to 1 through FloatRange, kept in source only.
 */
package com.taobao.tixel.api.annotation;

import android.support.annotation.FloatRange;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
@FloatRange(from = 0, to = 1)
public @interface Opacity {
}
