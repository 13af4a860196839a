/*
 * Queries the roaming messages of one peer conversation inside the shared CloudMessageRequest
 * flow. syncMessages builds a P2PCloudMsgRequestBuilder from the inherited time bounds, count and
 * cursor and sends it through requestImpl; the parent's reply parsing calls convertMessages here
 * to build IMsg objects. The conversation id is the target id given to the constructor.
 */
package com.alibaba.mobileim.message.request;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.common.utils.WxTimeProvider;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.request.builder.P2PCloudMsgRequestBuilder;
import com.alibaba.mobileim.message.utils.CloudMessageParseUtil;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.utils.Base64Util;
import com.alibaba.mobileim.wxlib.utils.SysUtil;

import java.util.List;

/**
 * get p2p cloud message request
 */
public class P2PCloudMessageRequest extends CloudMessageRequest {

    private static final String TAG = "P2PCloudMessageRequest";
    private String mUserId;
    private String targetId;

    public P2PCloudMessageRequest(String userId, String targetId, IWxCallback callback,
                                  long startTime, long endTime, int count, String nextKey, boolean isLoadHis) {
        super(userId, callback, startTime, endTime, count, nextKey, isLoadHis);
        this.mUserId = userId;
        this.targetId = targetId;
        conversationId = targetId;
    }

    @Override
    public void syncMessages() {
        syncMessagesImpl();
    }

    /**
     * 目标userid使用长id编码
     */
    private void syncMessagesImpl() {
        P2PCloudMsgRequestBuilder p2pCloudRequstBuilder = new P2PCloudMsgRequestBuilder();
        String actor = getActor();
        long nowTime = WxTimeProvider.getInstance().getServerTime() / 1000;
        // The target id is converted with hupanIdToTbId and then encoded as a long user id before
        // it goes into the request.
        String p2pEncodeTargetId = Base64Util.fetchEcodeLongUserId(AccountUtils.hupanIdToTbId(targetId));
        p2pCloudRequstBuilder.setActor(actor).setUserId(p2pEncodeTargetId);
        p2pCloudRequstBuilder.setCount(mCount).setNowTime(nowTime);
        // btime takes mEndTime and etime takes mStartTime, each divided by 1000; mEndTime 5000 and
        // mStartTime 2000 give btime 5 and etime 2.
        p2pCloudRequstBuilder.setBtime(mEndTime / 1000).setEtime(mStartTime / 1000);
        // A null cursor removes the key from the builder, so a query rerun after the parent clears
        // mNextKey carries no next key.
        if (mNextKey == null) {
            p2pCloudRequstBuilder.removeNextKey();
        } else {
            p2pCloudRequstBuilder.setNextkey(mNextKey);
        }
        // Reverse order is set only when not loading older messages; op type 1 is set in every
        // case.
        if (!isLoadOld) {
            p2pCloudRequstBuilder.setReverse(1);
        }
        p2pCloudRequstBuilder.setOpType(1);
        requestImpl(p2pCloudRequstBuilder.toString());
    }

    @Override
    public List<IMsg> convertMessages(JSONObject resultJson) {
        return CloudMessageParseUtil.parseCloudMsgContent(resultJson, mUserId, conversationId);
    }

    @Override
    public int getCmdId() {
        // The command id depends on the app id: 4099 for app id 1, otherwise 4098.
        if (SysUtil.getAppId() == 1) {
            return 4099;
        } else {
            return 4098;
        }
    }

}
