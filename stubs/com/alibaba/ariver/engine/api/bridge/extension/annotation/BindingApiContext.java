// Stand-in for the mini-app engine's annotation (com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext): binds a bridge action's parameter to the call's context, which a call may be required to have.
package com.alibaba.ariver.engine.api.bridge.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindingApiContext {
    boolean required() default false;
}
