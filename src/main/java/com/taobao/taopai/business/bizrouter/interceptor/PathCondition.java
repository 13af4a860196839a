package com.taobao.taopai.business.bizrouter.interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The page transition an interceptor is registered for: from and to are workflow page names, "?"
 * for any page. InterceptorRegistry reads it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PathCondition {
    String from();

    String to();
}
