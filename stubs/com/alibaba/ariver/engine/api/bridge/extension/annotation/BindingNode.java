// Stand-in for the mini-app engine's annotation (com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode): binds a bridge action's parameter to the calling page or app.
package com.alibaba.ariver.engine.api.bridge.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindingNode {
    Class<?> value();
}
