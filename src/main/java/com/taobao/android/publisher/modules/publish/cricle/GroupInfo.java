/*
 * Serializable group record made mostly of strings, counts and creation time included, plus an int
 * status and a list of SubCircleBean entries.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupInfo implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String backImg;
    public ArrayList<SubCircleBean> classifyList;
    public String descr;
    public String followedCount;
    public String gmtCreate;
    public String groupId;
    public String groupNotice;
    public String logoUrl;
    public String name;
    public int status;
    /**
     * Starts at -1 instead of the int default 0, a value that no list index can equal.
     */
    public int subGroupIndex = -1;
    public String titleImg;

}
