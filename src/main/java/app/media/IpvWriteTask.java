/*
 * Records an IpvNode passed under "featureObject" in IpvNodeManager twice: once through addNode,
 * and once keyed by its type through putNode. A missing params map or node ends the task with no
 * effect.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.behavix.task.BasePublishController;
import com.taobao.android.behavix.task.BehaviXTaskType;
import com.taobao.android.behavix.task.TaskCallback;

import java.util.Map;

/**
 * 处理ipv写入
 */
public class IpvWriteTask extends BasePublishController {
    public static transient volatile IpChange $ipChange;

    public IpvWriteTask(BehaviXTaskType taskType, Map<String, Object> param, TaskCallback callback) {
        super(taskType, param, callback);
    }

    @Override
    public void execute() {
        super.execute();
        if (params == null) {
            return;
        }
        // The value must be an IpvNode, or the cast throws.
        IpvNode curNode = (IpvNode) params.get("featureObject");
        if (curNode == null) {
            return;
        }
        //记录自己
        IpvNodeManager.getInstance().addNode(curNode);
        IpvNodeManager.getInstance().putNode(curNode.type, curNode);
    }
}
