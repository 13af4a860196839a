// Stand-in for the Weex engine's annotation (com.taobao.weex.annotation.JSMethod): marks a module method that a Weex page may call.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /** The name the page calls it by; "_" for the method's own name. */
    String alias() default "_";

    boolean uiThread() default true;
}
