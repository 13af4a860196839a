/*
 * Holds one plan entry: its data and scene fields, a sequence number, an update flag and whether
 * it is a full plan or a diff.
 */
package com.taobao.homeai.collaboration.data.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class PlanModel implements Serializable {
    /**
     * planType is 1 for a diff and 0 for a full plan. The one-argument constructor sets only
     * planType and leaves the other fields null.
     */
    public static final int PLAN_TYPE_DIFF = 1;
    public static final int PLAN_TYPE_FULL = 0;
    public static transient volatile IpChange $ipChange;
    public String data;
    public Boolean needUpdate;
    public Integer planType;
    public String sceneData;
    public String sceneUrl;
    public Integer sequenceNo;
    public String type;

    public PlanModel() {
    }

    public PlanModel(Integer planType) {
        this.planType = planType;
    }
}
