/*
 * Serializable holder that pairs a list of ProtocolInfo entries in dataProtocols with a hasMore
 * flag. $ipChange is static, so it is not serialized.
 */
package com.taobao.message.ripple.base.procotol.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ripple.base.procotol.ProtocolInfo;

import java.io.Serializable;
import java.util.List;

public class ImbaMessageListByConvModel implements Serializable{
    public static transient volatile IpChange $ipChange;

    public boolean hasMore;
    public List<ProtocolInfo> dataProtocols;

}
