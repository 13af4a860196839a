/*
 * Holds one cached app record; each field maps to a column of cached_app_info2, where appInfo is
 * stored as a JSON string.
 */
package com.alibaba.triver.center.storage;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.io.Serializable;

/**
 * 作用：app 基础信息持久化
 */

public class AppInfoDao implements Serializable {
    public String appId;
    public String version; //小程序版本，不同版本需要不同缓存
    public AppModel appInfo;
    public long lastUsedTimeStamp; // AppModel最后一次被使用的时间，用于LRU淘汰机制
    public long lastRequestTimeStamp;
    public String type; //app 类型
    public String extra; //小程序扩展字段
}
