// Stand-in for the mini-app kernel's annotation (com.alibaba.ariver.kernel.api.annotation.ActionFilter): marks a bridge extension's method as an action a page may call.
package com.alibaba.ariver.kernel.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionFilter {
}
