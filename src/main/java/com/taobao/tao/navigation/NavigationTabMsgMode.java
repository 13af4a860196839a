package com.taobao.tao.navigation;

/**
 * How a navigation tab shows its message badge (`NavigationTabConfig.msgMode`); in the DEFAULT
 * mode the badge text must be a number.
 */
public enum NavigationTabMsgMode {
    DEFAULT
}
