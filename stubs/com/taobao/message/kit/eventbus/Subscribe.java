// Stand-in for com.taobao.message.kit.eventbus.Subscribe: marks an event handler method of a message kit event bus subscriber
package com.taobao.message.kit.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /** The thread the handler runs on; by default the posting one. */
    ThreadMode threadMode() default ThreadMode.POSTING;
}
