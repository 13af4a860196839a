/*
 * Serializable topic record in which every field, status and creation time included, is kept as a
 * string rather than a number or date type.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class NewTopicInfo implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String backImg;
    public String descr;
    public String gmtCreate;
    public String label;
    public String name;
    public String status;
    public String topicId;
}
