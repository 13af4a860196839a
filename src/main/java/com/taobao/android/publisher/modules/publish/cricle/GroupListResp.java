/*
 * Serializable wrapper whose module field holds a list of RecommendGroup entries, null until
 * assigned.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupListResp implements Serializable {
    public static transient volatile IpChange $ipChange;
    public ArrayList<RecommendGroup> module;

}
