// Stand-in for the Weex engine's annotation (com.taobao.weex.common.WXModuleAnno): marks a module method that a Weex page may call (older form of JSMethod).
package com.taobao.weex.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WXModuleAnno {
    boolean moduleMethod() default true;

    boolean runOnUIThread() default true;
}
