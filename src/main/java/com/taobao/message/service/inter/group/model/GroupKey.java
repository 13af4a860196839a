/*
 * Defines two public string constants, one for a tag and one for a blacklist flag.
 */
package com.taobao.message.service.inter.group.model;

import com.android.alibaba.ip.runtime.IpChange;

public class GroupKey {
    public static transient volatile IpChange $ipChange;
    /**
     * 标签
     */
    public static final String AMP_TAG = "amp_tag";
    /**
     * 是否黑名单
     */
    public static final String IS_BLACK = "is_black";
}
