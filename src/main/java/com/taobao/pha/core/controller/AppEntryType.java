package com.taobao.pha.core.controller;

/**
 * LaunchParams的标记类型
 */
public enum AppEntryType {
    /**
     * Selects which launch parameter decides the first page; DEFAULT ignores page data.
     */
    DEFAULT,            // 默认加载manifest中的entryUrl
    ACTIVE_PAGE_KEY,    // 根据PageData的ActivePageKey进行加载
    SUB_PAGE_KEY,       // 加载分页key
    SUB_PAGE_JUMP_URL   // 根据URL进行跳转
}
