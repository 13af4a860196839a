// Stand-in for com.taobao.pha.core.jsbridge.JsBridgeFactory, an interface that the first commit uses and holds in no file of its package, written from its callers: Makes the JS bridges of PHA pages.
package com.taobao.pha.core.jsbridge;

/**
 * Makes the JS bridges of PHA pages.
 */
public interface JsBridgeFactory {
}
