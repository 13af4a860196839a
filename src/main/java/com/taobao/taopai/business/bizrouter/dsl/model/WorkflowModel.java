/*
 * One scene in the workflow JSON: its sceneName and a path of "from_to" strings that
 * WorkflowParser splits into steps.
 */
package com.taobao.taopai.business.bizrouter.dsl.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkflowModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public ArrayList<String> path;
    public String sceneName;

    public WorkflowModel() {
    }
}
