/*
 * Front end for cloud message requests of one conversation. requestServerMessage routes a page
 * request to CloudMessageModel: type "U" becomes a one-to-one query keyed by conversation id, and
 * type "G" a tribe query keyed by tribe id. An AtomicBoolean allows one request at a time.
 * CloudMessageModelCallBack clears that flag when a request ends, whether it succeeded or failed,
 * and forwards the outcome. getTimeLineMessage separately filters a message list by send time and
 * keeps local messages.
 */
package com.taobao.message.biz.cloud;

import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CloudMessagePresenter {

    private String mIdentity;
    private long mTribeId;
    private String mConversationId;
    private CloudMessageModel mCloudMessageModel;
    /**
     * True from dispatch until the model's callback reports success or error; a second request
     * made in that window is refused with code -1 and "requesting".
     */
    private AtomicBoolean isRequestingData = new AtomicBoolean(false);
    private String conversationType;
    private String mBizType;

    public CloudMessagePresenter(String identity, String identifier, String conversationId, long tribeId, String conversationType) {
        this.mIdentity = identity;
        mBizType = identifier;
        mCloudMessageModel = new CloudMessageModel(mIdentity,mBizType);
        this.mConversationId = conversationId;
        this.mTribeId = tribeId;
        this.conversationType = conversationType;
    }

    public void requestServerMessage(long startTime, long endTime, int pageSize, RequestCallback requestCallback, boolean isLoadOld) {
        if (isRequestingData.get()) {
            if (requestCallback != null) {
                requestCallback.onError(-1, "requesting");
            }
            return;
        }
        // Set before dispatching, because setting it afterwards could overwrite a false already
        // written by a fast callback and block all later requests.
        isRequestingData.set(true);
        if ("U".equals(conversationType)) {
            mCloudMessageModel.listP2PServerMessage(this.mConversationId, startTime, endTime, pageSize, new CloudMessageModelCallBack(requestCallback, mConversationId), isLoadOld);
        } else if ("G".equals(conversationType)) {
            mCloudMessageModel.listTribeServerMessage(this.mTribeId, startTime, endTime, pageSize, new CloudMessageModelCallBack(requestCallback, mConversationId));
        }
    }

    public class CloudMessageModelCallBack implements RequestCallback {

        private RequestCallback mCallback;
        private String mConversationId;

        public CloudMessageModelCallBack(RequestCallback callback, String conversationId) {
            mCallback = callback;
            mConversationId = conversationId;
        }

        @Override
        public void onSuccess(Object... objects) {
            isRequestingData.set(false);
            // Responses with fewer than two elements reach no callback. The flag is still cleared
            // first, so new requests are allowed.
            if (objects != null && objects.length >= 2 && mCallback != null) {
                mCallback.onSuccess(objects);
            }
        }

        @Override
        public void onProgress(int i) {

        }

        @Override
        public void onError(int i, String s) {
            isRequestingData.set(false);
            if (mCallback != null) {
                mCallback.onError(i, s);
            }
        }
    }

    public void listGroupContextMessage(long nodeId, Message cursor, int before, int after, final RequestCallback requestCallback) {
        mCloudMessageModel.listGroupContextMessage(nodeId, cursor, before, after, requestCallback);
    }

    /**
     * 筛选发送时间不早于 endTime 的消息以及本地消息
     *
     * @param segments  消息列表
     * @param startTime 时间点
     * @param endTime   时间点
     * @return 筛选后的消息列表
     */
    public List<Message> getTimeLineMessage(List<Message> segments, long startTime, long endTime) {

        if (segments == null) {
            // Null input gives null, while an empty list gives a new empty list.
            return null;
        }

        List<Message> timeLineMessage = new ArrayList<>();
        for (int i = 0; i < segments.size(); i++) {
            // Keeps, in the original order, each message sent at or after endTime, and any local
            // message whatever its time. Example: endTime 1000 and remote messages sent at 900,
            // 1000 and 1200 give 1000 and 1200.
            if (segments.get(i).getSendTime() >= endTime || MessageExtUtil.isLocal(segments.get(i))) {
                timeLineMessage.add(segments.get(i));
            }
        }
        return timeLineMessage;
    }

}
