// Stand-in for the mini-app kernel's annotation (com.alibaba.ariver.kernel.api.annotation.DefaultImpl): the class the kernel makes for a proxy interface no host has set.
package com.alibaba.ariver.kernel.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DefaultImpl {
    String value();
}
