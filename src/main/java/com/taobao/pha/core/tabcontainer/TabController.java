package com.taobao.pha.core.tabcontainer;

/**
 * Drives the tabs of a PHA tab container.
 */
public interface TabController {
}
