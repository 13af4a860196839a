/*
 * Runtime-retained annotation for classes that carries one required string value, so reflection
 * can read it.
 */
package com.taobao.homeai.beanfactory.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BeanImpl {
    public String value();
}
