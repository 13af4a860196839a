/*
 * An outgoing message carrying the device id, the current app id and a data object, kept on a
 * singly linked free list capped at 25 entries. obtain pops a node and refills it, or constructs a
 * new message when the list is empty; recycle clears the fields and pushes the node back. Both
 * obtain and construction take deviceId and appId from the RVToolsManager at that moment, and
 * every list change happens under poolLock.
 */
package com.alibaba.ariver.tools.message;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.RVToolsManager;
import com.alibaba.fastjson.JSONObject;

/**
 * A message kept in a small object pool for reuse
 *
 */
public class PooledMessage extends BaseMessage {
    private static final Object poolLock = new Object();
    /**
     * Head of the free list; next links each pooled message to the one below it.
     */
    private static PooledMessage pool;
    private static int poolSize = 0;
    private static final int MAX_POOL_SIZE = 25;
    public PooledMessage next;

    private String deviceId;
    private String appId;
    private JSONObject data;

    public PooledMessage(MessageType type, JSONObject messageData) {
        super(type);
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        this.deviceId = toolsManager.getContext().getDeviceId();
        this.appId = toolsManager.getCurrentAppId();
        this.data = messageData;
    }


    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("messageType", getType());
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("appId", appId);
        jsonObject.put("data", data);
        return jsonObject;
    }

    public String toJsonString() {
        return toJson().toJSONString();
    }

    /**
     * After recycle the message has no type, so getType and toJson must not be used on it until
     * obtain refills it; when 25 are already pooled the message is dropped instead of linked.
     */
    public void recycle() {
        type = null;
        deviceId = null;
        appId = null;
        data = null;
        synchronized (poolLock) {
            if (poolSize < MAX_POOL_SIZE) {
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    /**
     * Example: with two pooled messages A then B, obtain returns A, the head becomes B and
     * poolSize drops from 2 to 1.
     */
    public static PooledMessage obtain(MessageType messageType, JSONObject messageData) {
        synchronized (poolLock) {
            if (pool != null) {
                RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
                PooledMessage poolMessage = pool;
                pool = poolMessage.next;
                poolMessage.next = null;
                poolMessage.type = messageType;
                poolMessage.deviceId = toolsManager.getContext().getDeviceId();
                poolMessage.appId = toolsManager.getCurrentAppId();
                poolMessage.data = messageData;
                poolSize--;
                return poolMessage;
            }
        }

        return new PooledMessage(messageType, messageData);
    }
}
