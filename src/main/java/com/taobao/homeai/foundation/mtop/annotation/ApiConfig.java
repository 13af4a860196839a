/*
 * Runtime-retained method annotation carrying request settings readable by reflection; unset
 * members default to an empty apiName, version "0" and both flags false, whereas MtopBaseParam
 * defaults VERSION to "1.0".
 */
package com.taobao.homeai.foundation.mtop.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiConfig {
    String apiName() default "";
    String version() default "0";
    boolean needEcode() default false;
    boolean needSession() default false;
}
