package com.taobao.pha.core.tabcontainer;

/**
 * Makes the tab containers of PHA pages.
 */
public interface TabContainerFactory {
}
