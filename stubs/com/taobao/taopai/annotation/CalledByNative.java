// Stand-in for the media SDK's native-bridge marker (com.taobao.taopai.annotation.CalledByNative): marks a member that native code calls, so it is kept.
package com.taobao.taopai.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR, ElementType.TYPE})
public @interface CalledByNative {
}
