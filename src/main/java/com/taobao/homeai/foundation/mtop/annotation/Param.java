/*
 * Runtime-retained parameter annotation whose value has no default, so every use must name it;
 * reflection can read it from method parameters.
 */
package com.taobao.homeai.foundation.mtop.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Param {
    String value();
}
