// Stand-in for com.taobao.pha.core.tabcontainer.TabContainerFactory, an interface that the first commit uses and holds in no file of its package, written from its callers: Makes the tab containers of PHA pages.
package com.taobao.pha.core.tabcontainer;

/**
 * Makes the tab containers of PHA pages.
 */
public interface TabContainerFactory {
}
