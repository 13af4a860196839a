/*
 * Serializable holder of three public strings, a service id, a source and params, with no
 * behavior.
 */
package com.taobao.taopai.business.request.faceswap;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class AlgorithmRequest implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String params;
    public String serviceId;
    public String src;
}
