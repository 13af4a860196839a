// Stand-in for fastjson's com.alibaba.fastjson.annotation.JSONCreator: marks the constructor or factory that binding builds a class with.
package com.alibaba.fastjson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface JSONCreator {
}
