/*
 * Sends every asynchronous result through onResponse by tagging the result map with the caller's
 * listener. Subclasses make the actual requests in onAsyncRequest and onSyncRequest. asyncRequest
 * wraps the caller's listener, and onResponse reads it back from the map and delivers the result,
 * so overriding onResponse intercepts every async reply.
 */
package com.taobao.message.kit.network;

import java.util.HashMap;
import java.util.Map;

public abstract class MtopConnectionAdapter implements IBaseConnectionAdapter {

    public static final String REQ_MODE_POST = "post";
    public static final String REQ_MODE_GET = "get";

    @Override
    public void asyncRequest(Map<String, Object> body, final IResultListener resultListener) {
        onAsyncRequest(body, new IResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> result) {
                // A null result becomes an empty map so the listener can be stored; a map that
                // rejects put would throw here instead.
                if (result == null) {
                    result = new HashMap<>();
                }
                result.put("resultListener", resultListener);
                MtopConnectionAdapter.this.onResponse(code, result);
            }
        });
    }

    @Override
    public Map<String, Object> syncRequest(Map<String, Object> body) {
       return onSyncRequest(body);
    }

    @Override
    public void onResponse(int code, Map<String, Object> result) {
        if (result != null){
            // The map handed to the caller still holds the resultListener entry; a null or
            // non-listener value means nothing is delivered.
            Object resultListener = result.get("resultListener");
            if (resultListener instanceof IResultListener){
                ((IResultListener) resultListener).onResult(code, result);
            }
        }
    }

    @Override
    public void onReceive(String scence, Map<String, Object> result) {

    }

    public abstract void onAsyncRequest(Map<String, Object> body, final IResultListener resultListener);

    public abstract Map<String, Object> onSyncRequest(Map<String, Object> body);

}
