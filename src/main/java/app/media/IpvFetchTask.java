/*
 * Obtains an "ipv" node for the current session in one of two ways, chosen by the "enableIPV"
 * switch. With the switch off, which is its default, a delayed job queries NodeStoreHelper for
 * "ipv" nodes and passes the first one to IpvNodeManager only if its sessionId matches the task's.
 * With the switch on, a remote "Detail#new_ipv" request is sent. A successful result is turned
 * into an IpvNode and queued as a "featureWrite" task under the same "featureObject" key that
 * IpvWriteTask reads. Failures on the remote path are reported through BehaviXMonitor under the
 * IPV task name.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.behavix.behavixswitch.BehavixSwitch;
import com.taobao.android.behavix.task.BasePublishController;
import com.taobao.android.behavix.task.BehaviXTaskType;
import com.taobao.android.behavix.task.RemoteCallback;
import com.taobao.android.behavix.task.RemoteRequester;
import com.taobao.android.behavix.task.TaskCallback;
import com.taobao.android.behavix.task.TaskFactory;
import com.taobao.android.behavix.task.TaskManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理ipv提取
 */
public class IpvFetchTask extends BasePublishController {
    public static transient volatile IpChange $ipChange;

    private String ipvEventName = "Detail#" + "new_ipv";

    public IpvFetchTask(BehaviXTaskType taskType, Map<String, Object> param, TaskCallback callback) {
        super(taskType, param, callback);
    }

    @Override
    public void execute() {
        super.execute();
        // Local path: the task's createTime param must be a Long when present, and the current
        // time is used when it is absent; sessionId must be a String.
        if(!BehavixSwitch.getBoolean("enableIPV", false)){
            long createTime = System.currentTimeMillis();
            if(params != null && params.get("createTime") != null){
                createTime = (Long) params.get("createTime");
            }
            // Copied into finals because createTime is reassigned above, and the Runnable that
            // runs later on TaskExecutor can only capture final or effectively final locals.
            final long captured = createTime;
            String sessionid = "";
            if(params != null){
                sessionid = (String) params.get("sessionId");
            }
            final String capturedSessionId = sessionid;
            TaskExecutor.getInstance().schedule2(null,
                    new Runnable() {
                        @Override
                        public void run() {
                            List<IpvNode> ipvNodes = NodeStoreHelper.queryIpvNodes("ipv", null, 0, captured, 1);
                            if (ipvNodes != null && ipvNodes.size() > 0) {
                                IpvNode node = ipvNodes.get(0);
                                String ipvSessionId = "";
                                if(node.data != null){
                                    ipvSessionId = (String) node.data.get("sessionId");
                                }
                                // An empty task sessionId never matches, so nothing is recorded
                                // without a session. A node whose data lacks sessionId compares as
                                // null and is skipped.
                                if(!TextUtils.isEmpty(capturedSessionId) && TextUtils.equals(ipvSessionId,capturedSessionId)){
                                    //记录自己
                                    IpvNodeManager.getInstance().addNode(node);
                                }
                            }
                        }
                    }, 250);
            // Returning here keeps the remote request below from also running.
            return;
        }
        // Only non-null bizId and sessionId are forwarded; a null or empty params map sends an
        // empty request map.
        Map<String, Object> param = new HashMap<String, Object>();
        if (params != null && params.size() > 0) {
            Object bizIdValue = params.get("bizId");
            if (bizIdValue != null) {
                param.put("bizId", bizIdValue);
            }
            Object sessionIdValue = params.get("sessionId");
            if (sessionIdValue != null) {
                param.put("sessionId", sessionIdValue);
            }
        }
        RemoteRequester.request("BehaviX", ipvEventName, param, new RemoteCallback() {
            @Override
            public void onSuccess(String seq, final JSONObject jsonObject) {
                // getLongValue yields 0 when createTime is absent, and the node's data is the
                // result object's own inner map rather than a copy.
                JSONObject resultObject = jsonObject.getJSONObject("result");
                if (resultObject != null && resultObject.size() > 0) {
                    IpvNode curNode = new IpvNode();
                    curNode.createTime = resultObject.getLongValue("createTime");
                    curNode.fromScene = resultObject.getString("fromScene");
                    curNode.type = "ipv";
                    curNode.data = resultObject.getInnerMap();
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("featureObject", curNode);
                    TaskManager.getInstance().addTask(TaskFactory.createTask("featureWrite", param));
                } else {
                    // A missing or empty result counts as a failure with both code and message
                    // "result empty".
                    BehaviXMonitor.commitFailure(BehaviXTaskType.IPV_TASK.taskName, null, null, "result empty", "result empty");
                }
            }

            @Override
            public void onError(String seq, String errorCode, String errorMsg, JSONObject jsonObject) {
                BehaviXMonitor.commitFailure(BehaviXTaskType.IPV_TASK.taskName, null, null, errorCode, errorMsg);
            }
        });
    }
}
