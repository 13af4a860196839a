/*
 * Serializable set of publish settings: title, description, two flags, topic, SKU list and
 * location. The static $ipChange is never serialized, as Java skips static fields.
 */
package com.taobao.taopai.business.project.json;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.location.LocationInfo;

import java.io.Serializable;

public class PublishOptions1 implements Serializable {
    public static transient volatile IpChange $ipChange;

    public String videoTitle;
    public String videoDesc;
    public boolean saveToDCIM; // 让本地相册也保存一份
    public boolean pushToWeitao; // 是否推送视频到微淘

    public String topicName;
    public String topicId;
    public String skuList;

    public LocationInfo locationInfo;
}
