/*
 * Defines three string keys for the image browsing page, each value the lowercase of its field
 * name. The class has no methods or state.
 */
package com.taobao.message.constant;

/**
 * desc: 大图浏览Constant
 */
public class PageChatImageDetailConstant {

    /**
     * 浏览大图页面静态URL参数
     */
    public static final String KEY_COMMON_PIC_URL = "key_common_pic_url";


    /**
     * 浏览大图页面swipe layout
     */
    public static final String KEY_SWIPE_PAGENAME = "key_swipe_pagename";
    /**
     * Forms a pair with KEY_SWIPE_PAGENAME in the swipe layout group.
     */
    public static final String KEY_SWIPE_PIC_MESSAGE = "key_swipe_pic_message";
}
