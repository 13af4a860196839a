// Stand-in for the purchase kit's com.taobao.tao.purchase.inject.Implementation: marks a class as the implementation a host injects for a target type.
package com.taobao.tao.purchase.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Implementation {
    InjectType injectType();

    Class<?> target();
}
