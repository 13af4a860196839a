/*
 * Top-level shape of the workflow JSON read by WorkflowParser: the list of scene workflows, filled
 * through the public field.
 */
package com.taobao.taopai.business.bizrouter.dsl.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkflowGroupModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public ArrayList<WorkflowModel> workflows;

    public WorkflowGroupModel() {
    }
}
