// Stand-in for the mini-app engine's bridge method mark (com.taobao.windmill.module.base.JSBridgeMethod): a bridge method pages may call.
package com.taobao.windmill.module.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSBridgeMethod {
    /** Whether the engine calls the method on the main thread. */
    boolean uiThread() default false;
}
