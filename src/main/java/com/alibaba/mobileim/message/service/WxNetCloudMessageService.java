/*
 * Forwards cloud message-history queries to request objects. A P2P history page goes to
 * P2PCloudMessageRequest and a batch over several sessions goes to P2PCloudMessageBatchRequest;
 * each is started with request() and reports results through the given callback.
 */
package com.alibaba.mobileim.message.service;

import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.message.request.P2PCloudMessageBatchRequest;
import com.alibaba.mobileim.message.request.P2PCloudMessageRequest;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;

import java.util.Map;

/**
 * 负责网络通信的接口，得协议和网络相关的call进行转换
 * <br/>消息的收发、上下文操作和状态的收发的相关的API。
 */
public class WxNetCloudMessageService {

    /**
     * Lazily created single instance, held by the nested holder class.
     */
    public static WxNetCloudMessageService getInstance() {
        return WxNetCloudMessageServiceHolder.instance;
    }

    public static class WxNetCloudMessageServiceHolder {
        public static WxNetCloudMessageService instance = new WxNetCloudMessageService();

        private WxNetCloudMessageServiceHolder() {}
    }

    private WxNetCloudMessageService() {}

    /**
     * The constructor takes the arguments in a different order from this method: cb comes third,
     * and sessionId and isAsc come last.
     */
    public void listP2PMessage(String user, String targetId, String sessionId,
            long beginTime, long endTime, int count, boolean isAsc, IWxCallback cb) {

        new P2PCloudMessageRequest(user, targetId, cb, beginTime, endTime, count, sessionId ,isAsc)
                .request();
    }

    public void listGroupMessage(String user, long cloudSessionId, long beginTime, long endTime, int count,
            IWxCallback cb) {
    }

    public void listGroupAtMessage(String user, long cloudSessionId, long beginTime, long endTime, int count,
            IWxCallback cb) {
    }

    public void listGroupContextMessage(String user, long cloudSessionId,
            MessageItem item, int beforeCount, int afterCount, IWxCallback cb) {
    }

    /**
     * extraInfos, count and cb are passed straight to the batch request, which does all of the
     * work.
     */
    public void listP2PMessageBatch(String user, Map<String, Long> extraInfos,
            int count, IWxCallback cb) {
        new P2PCloudMessageBatchRequest(user, extraInfos, count, cb).request();
    }

    public void listGroupMessageBatch(String user, Map<Long, Long> extraInfos,
            int count, IWxCallback cb) {
    }

}
