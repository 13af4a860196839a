/*
 * Serializable pair of a name and a topicId, carried as the module of CreateTagResponse.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CreateTagItem implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String name;
    public String topicId;
}
