package com.taobao.message.container.annotation.annotaion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that the class's generated "$$Binder" fills with the component of this name (and
 * id) from the page's runtime context, and assembles into the target when assemble is set.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
@Documented
public @interface Component {
    String name();

    String id() default "";

    boolean assemble() default false;
}
