/*
 * The data object of a topic list reply is bound to this shape: paging info plus the topics of one
 * page.
 */
package com.taobao.android.publisher.modules.publish.cricle.topic;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.PageInfo;

import java.io.Serializable;
import java.util.List;

public class TopicListResponse implements Serializable {
    public static transient volatile IpChange $ipChange;

    public PageInfo page;
    public List<TopicBean> data;
}
