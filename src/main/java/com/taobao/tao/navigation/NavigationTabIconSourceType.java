package com.taobao.tao.navigation;

/**
 * Where a navigation tab's icons come from (`NavigationTabConfig.iconSourceType`): a pair of
 * drawable resources, or a pair of image links.
 */
public enum NavigationTabIconSourceType {
    DRAWABLE,
    URL
}
