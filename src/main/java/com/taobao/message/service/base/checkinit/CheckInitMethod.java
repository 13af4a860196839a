/*
 * Marker annotation for methods, with no members, kept at run time so reflection can see it.
 */
package com.taobao.message.service.base.checkinit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckInitMethod {
}
