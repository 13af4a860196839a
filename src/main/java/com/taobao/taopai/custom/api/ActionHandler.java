/*
 * Contract for receiving a named action with a payload and returning a boolean result.
 */
package com.taobao.taopai.custom.api;

public interface ActionHandler {
    public boolean handleAction(String action, Object data);
}
