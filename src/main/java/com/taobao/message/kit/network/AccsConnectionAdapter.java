/*
 * Routes pushed messages to the receiver registered for each bizType. Request handling here is
 * empty, and syncRequest is left to subclasses.
 */
package com.taobao.message.kit.network;

import java.util.HashMap;
import java.util.Map;

public abstract class AccsConnectionAdapter implements IBaseConnectionAdapter {

    private Map<String, IConnectionReceiver> receiverMap = new HashMap<>();

    @Override
    public void asyncRequest(Map<String, Object> body, IResultListener resultListener) {

    }

    @Override
    public void onResponse(int code, Map<String, Object> result) {

    }

    /**
     * Null receivers are ignored, and registering again for the same bizType replaces the earlier
     * receiver.
     */
    public synchronized void registerReceiver(String bizType, IConnectionReceiver receiver){
        if (receiver != null){
            receiverMap.put(bizType, receiver);
        }
    }

    /**
     * onReceive from tunnel layer
     */
    @Override
    public synchronized void onReceive(String bizType, Map<String, Object> result) {
        // Messages for a bizType with no receiver are dropped; the receiver runs while this
        // adapter's lock is held.
        IConnectionReceiver receiver = receiverMap.get(bizType);
        if (receiver != null) { // valid receiver
                receiver.onReceive(bizType, result);
        }
    }
}
