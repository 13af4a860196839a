/*
 * Serializable wrapper whose one instance field, result, receives the list of DeliverAddrInfo
 * entries bound from a response's "data" object.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class DeliverAddrListRspData implements Serializable {

    public transient static volatile IpChange $ipChange;

    public List<DeliverAddrInfo> result;
}
