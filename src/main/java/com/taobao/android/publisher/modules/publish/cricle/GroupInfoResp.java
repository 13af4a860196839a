/*
 * Serializable wrapper whose module field holds one GroupInfo, null until assigned.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class GroupInfoResp implements Serializable {
    public static transient volatile IpChange $ipChange;
    public GroupInfo module;
}
