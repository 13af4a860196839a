/*
 * Marks a type as an exported component with a required name and preload and register flags that
 * default to false, kept in class files but not visible at runtime.
 */
package com.taobao.message.container.annotation.annotaion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
@Documented
public @interface ExportComponent {
    String name();

    boolean preload() default false;

    boolean register() default false;
}
