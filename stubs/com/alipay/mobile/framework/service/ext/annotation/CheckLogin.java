// Stand-in for com.alipay.mobile.framework.service.ext.annotation.CheckLogin, a class that the first commit uses and holds in no file of its package, written from its callers: an annotation marking an RPC method that needs a signed-in user.
package com.alipay.mobile.framework.service.ext.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CheckLogin {
}
