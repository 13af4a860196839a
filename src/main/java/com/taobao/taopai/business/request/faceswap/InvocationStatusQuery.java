/*
 * Serializable query carrying a request id and a source string, with no methods of its own.
 */
package com.taobao.taopai.business.request.faceswap;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class InvocationStatusQuery implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String requestId;
    public String src;
}
