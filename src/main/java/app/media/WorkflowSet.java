/*
 * Holds parsed navigators keyed by workflow id and returns null on lookup when the id is empty or
 * not present.
 */
package app.media;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class WorkflowSet {
    public static String defaultWorkflowId = "videoLocalSelectCut";
    /**
     * WorkflowParser fills this map with one navigator per workflow id.
     */
    public Map<String, WorkflowNavigator> workflows = new HashMap<>(32);

    @Nullable
    public WorkflowNavigator getWorkflow(String workflowId) {
        if (TextUtils.isEmpty(workflowId)) {
            return null;
        }
        if (!workflows.containsKey(workflowId)) {
            return null;
        }
        return workflows.get(workflowId);
    }


}
