/*
 * Serializable query naming a business type and a sub type as two public strings.
 */
package com.taobao.taopai.business.request.faceswap;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TopicResourceQuery implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String bizType;
    public String subType;
}
