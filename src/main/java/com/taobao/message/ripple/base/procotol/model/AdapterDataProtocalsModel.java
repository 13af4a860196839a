/*
 * Serializable holder for a list of ProtocolInfo entries in result. $ipChange is static and
 * transient, so it is not part of the serialized state.
 */
package com.taobao.message.ripple.base.procotol.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ripple.base.procotol.ProtocolInfo;

import java.io.Serializable;
import java.util.List;

public class AdapterDataProtocalsModel implements Serializable {
    public static transient volatile IpChange $ipChange;

    public List<ProtocolInfo>       result;
}
