/*
 * Single-getter interface, independent of IMsg, for a message's locally stored from-type.
 */
package com.alibaba.mobileim.message.base;

public interface ICommonCoreMsg {
    /**
     * 保存至本地db后的msg from type
     */
    public String getLocalMessageFromType();
}
