// Stand-in for com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG, an annotation that the first commit uses and holds in no file of its package, written from its callers: Marks a parser method that ActionBridge may call for a "wangwang" action URL; it is read by reflection, so it is kept at run time.
package com.taobao.message.ui.biz.dynamiccard.bc.action.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a parser method that ActionBridge may call for a "wangwang" action URL; it is read by
 * reflection, so it is kept at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface WANGWANG {
}
