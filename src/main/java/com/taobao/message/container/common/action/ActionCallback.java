/*
 * Single-method callback that receives an action's result as an untyped Object.
 */
package com.taobao.message.container.common.action;

public interface ActionCallback {
    void invoke(Object result);
}
