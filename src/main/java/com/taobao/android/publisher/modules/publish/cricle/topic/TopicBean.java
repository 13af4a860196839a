/*
 * Serializable holder for one topic as the topic list reply carries it. TopicSelector converts it
 * to a list row and back.
 */
package com.taobao.android.publisher.modules.publish.cricle.topic;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TopicBean implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String durationStr;
    public String id;
    public String joinedNum;
    public String logo;
    public String title;
    public long beginTime;
    public long endTime;
}
