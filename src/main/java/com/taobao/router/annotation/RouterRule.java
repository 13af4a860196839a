/*
 * Marks a type with an array of string values, kept in class files but not readable at runtime.
 */
package com.taobao.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由规则
 */

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterRule {

    String[] value();
}
