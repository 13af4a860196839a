package com.taobao.tixel.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indicates the following API is in incubation stage.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Incubating {
}
