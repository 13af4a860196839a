/*
 * Serializable holder for a post's content to re-edit: its id and type, title and text, one video,
 * and lists of images, topics, groups and items, each null until assigned.
 */
package com.taobao.android.publisher.modules.publish.common;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.publish.cricle.GroupInfo;
import com.taobao.android.publisher.modules.publish.good.GoodBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReEditPublishInfo implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String contentId;
    public String contentType;
    public String desc;
    public ArrayList<GroupInfo> groupList;
    public ArrayList<GoodBean> itemList;
    public ArrayList<PublishImage> picList;
    public String title;
    public ArrayList<ReEditTopic> topicList;
    public PublishVideo videoInfo;

}
