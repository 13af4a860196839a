/*
 * Serializable wrapper holding a single NewTopicInfo, listed by NewQueryTagResponse.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class NewQueryTagInfo implements Serializable {

    public static transient volatile IpChange $ipChange;
    public NewTopicInfo topicInfo;
}
