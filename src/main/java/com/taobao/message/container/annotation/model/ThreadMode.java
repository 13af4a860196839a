/*
 * String constants naming thread modes (main, main_ordered, posting, background, async), held in a
 * plain class rather than an enum.
 */
package com.taobao.message.container.annotation.model;

import com.android.alibaba.ip.runtime.IpChange;

public class ThreadMode {

    public static transient volatile IpChange $ipChange;
    public static final String ASYNC = "async";
    public static final String BACKGROUND = "background";
    public static final String MAIN = "main";
    public static final String MAIN_ORDERED = "main_ordered";
    public static final String POSTING = "posting";
}
