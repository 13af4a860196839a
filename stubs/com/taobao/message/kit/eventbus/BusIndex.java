// Stand-in for com.taobao.message.kit.eventbus.BusIndex: names the class of the subscriber index that a module's event bus uses
package com.taobao.message.kit.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface BusIndex {
    /** The index class's full name (such as com.taobao.message.kit.EventBusIndexMsgTaobao). */
    String value();
}
