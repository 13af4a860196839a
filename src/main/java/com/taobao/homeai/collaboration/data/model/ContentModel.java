/*
 * Shared content of a room: case identifiers, an integer business payload and its list of plan
 * entries.
 */
package com.taobao.homeai.collaboration.data.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class ContentModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public Integer bizData;
    public String caseId;
    public List<PlanModel> dataList;
    public String outerCaseId;
}
