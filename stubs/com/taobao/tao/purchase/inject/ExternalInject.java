// Stand-in for the purchase kit's com.taobao.tao.purchase.inject.ExternalInject: marks a static field that a host may replace with its own implementation.
package com.taobao.tao.purchase.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExternalInject {
}
