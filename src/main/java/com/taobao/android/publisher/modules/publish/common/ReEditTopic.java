/*
 * Serializable topic entry pairing a display name with a topic id, both as strings.
 */
package com.taobao.android.publisher.modules.publish.common;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class ReEditTopic implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String name;
    public String topicId;


}
