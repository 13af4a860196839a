package com.taobao.message.container.annotation.annotaion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Leaves a field of an @ImmutableState class out of the copy maker StateAnnotationProcessor writes.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
@Documented
public @interface IgnoreProperty {
}
