/*
 * Fetches cloud message history page by page, for one-to-one and tribe conversations, through
 * CloudNetServiceWap. Each list call passes mNextKey, the paging key from the previous response.
 * SyncMessageCallback is an inner class that works on that key: it stores the new key on success
 * and clears it on error. On success it also sorts the returned list newest first, unless older
 * messages are being loaded, and then hands the response to the caller's callback. All requests on
 * one instance share mNextKey, so overlapping calls would read and write the same key.
 */
package com.taobao.message.biz.cloud;

import com.taobao.message.biz.cloud.adapter.CloudNetServiceWap;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudMessageModel {

    private String mIdentity;
    private CloudNetServiceWap mCloudNetServiceWap;
    /**
     * Paging key from the last successful response; it is null before the first response and after
     * any error, so the next request then starts without a key.
     */
    private String mNextKey;

    public CloudMessageModel(String identity, String identifier) {
        mIdentity = identity;
        mCloudNetServiceWap = new CloudNetServiceWap(identity, identifier);
    }

    public void listTribeServerMessage(long tribeId, long startTime, long endTime, int pageSize, final RequestCallback requestCallback) {

        // Tribe requests always pass true for isLoadOld, so their results are never sorted here.
        mCloudNetServiceWap.listTribeServerMessage(tribeId, startTime, endTime, pageSize, mNextKey, new SyncMessageCallback(requestCallback, true));

    }

    public void listP2PServerMessage(String readerId, long startTime, long endTime, int pageSize, final RequestCallback requestCallback, boolean isLoadOld) {

        mCloudNetServiceWap.listP2PServerMessage(readerId, startTime, endTime, pageSize, mNextKey, new SyncMessageCallback(requestCallback, isLoadOld), isLoadOld);
    }

    public void listGroupContextMessage(long tribeId, Message message, int pre, int next, final RequestCallback requestCallback) {

    }


    //防止网络接口返回数据无序的排序措施
    private List<Message> sortMessages(List<Message> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        // Sorts in place, so the list inside the response array is reordered and the caller sees
        // it without using the return value. Example: sorted times 100, 300, 200 become 300, 200,
        // 100. Equal times compare as 0 and, since Collections.sort is stable, keep their server
        // order.
        Collections.sort(data, new Comparator<Message>() {
            @Override
            public int compare(Message lhs, Message rhs) {
                int ret = 0;
                if (lhs.getSortedTime() != rhs.getSortedTime()) {//按照时间从新到旧排
                    ret = lhs.getSortedTime() > rhs.getSortedTime() ? -1 : 1;
                }
                return ret;
            }
        });
        return data;

    }

    public class SyncMessageCallback implements RequestCallback {
        private RequestCallback mCallBack;
        private boolean isLoadOld;
        @Override
        public void onSuccess(Object... objects) {
            // A response must carry the message list at index 0 and the next key at index 1. A
            // shorter one is logged and reported through onError.
            if ( objects == null || objects.length < 2 ) {
                MessageLog.e("CloudMessageLoadManager.", "CloudMessageModel request failed, response data is error");
                onError(-1, "response data is error");
            } else {
                // Index 1 is stored as the next paging key, so the following list call continues
                // from this page.
                mNextKey = (String) objects[1];
                MessageLog.e("CloudMessageLoadManager.","CloudMessageModel request success，+  nextKey = " + mNextKey );
                if (mCallBack != null) {
                    //仅在不是加载旧消息时对网络拿到的消息做排序
                    if ( !isLoadOld ) {
                        sortMessages((List<Message>) objects[0]);
                    }
                    mCallBack.onSuccess(objects);
                }
            }
        }
        @Override
        public void onProgress(int i) {
        }

        @Override
        public void onError(int i, String s) {
            MessageLog.e("CloudMessageLoadManager.","CloudMessageModel onError , retCode = "+i+" info "+s);
            // Dropping the key makes the next request start over instead of reusing a key from a
            // failed page.
            mNextKey = null;
            if (mCallBack != null) {
                mCallBack.onError(i, s);
            }
        }

        public SyncMessageCallback(RequestCallback callBack, boolean isLoadOld) {
            mCallBack = callBack;
            this.isLoadOld = isLoadOld;
        }
    }

}
