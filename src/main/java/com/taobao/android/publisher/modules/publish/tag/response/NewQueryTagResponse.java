/*
 * Serializable wrapper whose module field holds a list of NewQueryTagInfo, each carrying one
 * NewTopicInfo.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

public class NewQueryTagResponse implements Serializable {

    public static transient volatile IpChange $ipChange;
    public ArrayList<NewQueryTagInfo> module;
}
