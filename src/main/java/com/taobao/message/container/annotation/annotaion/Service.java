package com.taobao.message.container.annotation.annotaion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that the class's "$$Binder" fills with the data service of the page's account on
 * the given data source.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
@Documented
public @interface Service {
    String dataSource() default "";
}
