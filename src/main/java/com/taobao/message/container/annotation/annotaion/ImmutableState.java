package com.taobao.message.container.annotation.annotaion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a state class for which StateAnnotationProcessor writes its Immutable... copy maker (one
 * method per public field, each giving a copy with that field changed). CLASS retention, like
 * ExportComponent.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
@Documented
public @interface ImmutableState {
}
