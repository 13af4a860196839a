// Stand-in for the mini-app kernel's annotation (com.alibaba.ariver.kernel.api.annotation.AutoCallback): marks a bridge action that the engine answers as done once it returns.
package com.alibaba.ariver.kernel.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AutoCallback {
}
