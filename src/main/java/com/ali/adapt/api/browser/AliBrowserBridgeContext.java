package com.ali.adapt.api.browser;

/**
 * A browser bridge call's context: sends the call's result back to the page.
 */
public interface AliBrowserBridgeContext {
    boolean sendBridgeResult(boolean success, String data);

    Object getObject(String key);
}
