/*
 * Serializable holder for one vote entry's display data, with every field a public string,
 * including the participant count; the status value marked as normal is kept in STATUS_NORMOAL.
 */
package com.taobao.homeai.collection.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class VoteItem implements Serializable {
    public static transient volatile IpChange $ipChange;
    public static final String STATUS_NORMOAL = "1";

    public String title;
    public String picUrl;
    public String members; // 参与的人数
    public String endTime;
    public String actionUrl;
    public String tag; //投票文案
    public String id;
    public String componentName;
    public String status; //1 正常
}
