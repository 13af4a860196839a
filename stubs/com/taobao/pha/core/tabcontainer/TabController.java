// Stand-in for com.taobao.pha.core.tabcontainer.TabController, an interface that the first commit uses and holds in no file of its package, written from its callers: Drives the tabs of a PHA tab container.
package com.taobao.pha.core.tabcontainer;

/**
 * Drives the tabs of a PHA tab container.
 */
public interface TabController {
}
