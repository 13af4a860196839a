package com.taobao.pha.core.jsbridge;

/**
 * Makes the JS bridges of PHA pages.
 */
public interface JsBridgeFactory {
}
