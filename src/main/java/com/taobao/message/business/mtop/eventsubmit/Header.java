/*
 * Holds event header values in public boxed fields, so each one, including the numeric ones, may
 * be null.
 */
package com.taobao.message.business.mtop.eventsubmit;

import com.android.alibaba.ip.runtime.IpChange;

public class Header {
    public static transient volatile IpChange $ipChange;
    public String uniqueId;
    public Integer serializeType;
    public String topic;
    public Long sendTimeStamp;
    public Integer eventType;
}
