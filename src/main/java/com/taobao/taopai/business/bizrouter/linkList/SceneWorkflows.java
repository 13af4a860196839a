/*
 * Holds built Workflow objects keyed by scene name. The link parser fills it and replaces any
 * entry whose scene name repeats.
 */
package com.taobao.taopai.business.bizrouter.linkList;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class SceneWorkflows {
    public static transient volatile IpChange $ipChange;
    public Map<String, Workflow> workflowsByScene = new HashMap(32);
}
