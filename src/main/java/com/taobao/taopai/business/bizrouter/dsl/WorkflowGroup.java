/*
 * Holds the parsed workflows by scene name, as WorkflowParser fills them, and looks up one scene.
 */
package com.taobao.taopai.business.bizrouter.dsl;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class WorkflowGroup {
    public static transient volatile IpChange $ipChange;
    /**
     * Keyed by sceneName; WorkflowParser's put replaces any earlier workflow for the same scene.
     */
    public Map<String, Workflow> workflows = new HashMap(32);

    @Nullable
    public Workflow getWorkflow(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Workflow) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/bizrouter/dsl/Workflow;", new Object[]{this, key});
        } else if (!TextUtils.isEmpty(key) && this.workflows.containsKey(key)) {
            this.workflows.get(key);
            return this.workflows.get(key);
        } else {
            return null;
        }
    }
}
