// Stand-in for com.alipay.mobile.framework.service.annotation.OperationType, a class that the first commit uses and holds in no file of its package, written from its callers: an annotation naming the gateway operation an RPC interface method calls.
package com.alipay.mobile.framework.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OperationType {
    String value();
}
