// Stand-in for the mini-app engine's annotation (com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam): binds a bridge action's parameter to the page's argument of that name, or the default given for it when the page gives none.
package com.alibaba.ariver.engine.api.bridge.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindingParam {
    String[] value() default {};

    String[] name() default {};

    String stringDefault() default "";

    boolean booleanDefault() default false;

    int intDefault() default 0;
}
