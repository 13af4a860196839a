/*
 * Serializable wrapper whose single field, module, carries the ReEditPublishInfo.
 */
package com.taobao.android.publisher.modules.publish.common;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class ReEditPublishInfoResp implements Serializable {
    public static transient volatile IpChange $ipChange;
    public ReEditPublishInfo module;

}
