/*
 * Fetches the latest roaming messages of several peer conversations in one call. The constructor
 * keeps the uid map and page count; internalRequest passes them to P2PCloudMsgBatchRequestBuilder
 * and sends the result on the cloud TCP channel with this object as the callback. A one-String
 * reply goes to parseResult, which groups parsed messages and next keys by decoded peer id and
 * passes both maps to the caller's callback with a request time and the reply size.
 */
package com.alibaba.mobileim.message.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.tcp.BaseCloudRequest;
import com.alibaba.mobileim.channel.tcp.CloudTcpSocketChannel;
import com.alibaba.mobileim.common.utils.WxTimeProvider;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.request.builder.P2PCloudMsgBatchRequestBuilder;
import com.alibaba.mobileim.message.utils.CloudMessageParseUtil;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.Base64Util;
import com.alibaba.mobileim.wxlib.utils.SysUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P2PCloudMessageBatchRequest extends BaseCloudRequest {

    private int mCount;
    /**
     * Passed unchanged to the builder's setUserIds; its values are not read here.
     */
    private Map<String, Long> mUidMap;

    /**
     * @param uidMap key-uid value-nextkey
     */
    public P2PCloudMessageBatchRequest(String userId, Map<String, Long> uidMap, int count,
                                       IWxCallback callback) {
        super(userId, callback);
        mUidMap = uidMap;
        mCount = count;
    }

    @Override
    public void request() {
        super.request();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onSuccess(Object... objects) {
        // Only a one-element reply holding a non-null String is parsed; every other shape ends in
        // the error with code 0.
        if (objects != null) {
            if (objects.length == 1) {
                String result = (String) objects[0];
                if (result != null) {
                    parseResult(result.getBytes());
                    return;
                } else {
                    WxLog.d(TAG, "Parse response error, result is null");
                }
            }
        }
        onError(0, "Request success, but response is null!");
    }

    @Override
    public void internalRequest() {
        P2PCloudMsgBatchRequestBuilder requestBuilder = new P2PCloudMsgBatchRequestBuilder();
        String actor = getActor();
        requestBuilder.setActor(actor);
        requestBuilder.setCount(mCount).setUserIds(mUidMap);
        CloudTcpSocketChannel.request(account, this, getCmdId(), requestBuilder.build());
    }

    private void parseResult(byte[] result) {
        try {
            // Counts the bytes the reply string was encoded to, which the caller receives as the
            // reply size.
            int respLength = result.length;
            String responseStr = new String(result);
            JSONObject responseJson = JSON.parseObject(responseStr);
            int code = responseJson.getIntValue("code");
            if (code == 0) {
                Map<String, List<IMsg>> mapMsg = new HashMap<String, List<IMsg>>();
                Map<String, String> mapNextKey = new HashMap<String, String>();
                JSONObject jsonResult = responseJson.getJSONObject("result");
                JSONArray msgsArray = jsonResult.getJSONArray("items");
                int msgSize = msgsArray.size();
                // Each item's uid is decoded to a plain user id that serves as both target and
                // conversation id when parsing and keys both maps, so a repeated uid overwrites
                // the earlier entry.
                for (int i = 0; i < msgSize; i++) {
                    JSONObject itemObj = msgsArray.getJSONObject(i);
                    String encodeTargetId = itemObj.getString("uid");
                    String targetId = Base64Util.fetchDecodeLongUserId(encodeTargetId);
                    String nextKey = itemObj.getString("next_key");
                    List<IMsg> msgList = CloudMessageParseUtil.parseCloudRecentMsgContent(itemObj,
                            account, targetId, targetId);
                    mapMsg.put(targetId, msgList);
                    mapNextKey.put(targetId, nextKey);
                }
                // The request time is reported in seconds, from server milliseconds divided by
                // 1000.
                long reqTime = WxTimeProvider.getInstance().getServerTime() / 1000;
                mCallback.onSuccess(reqTime, mapMsg, mapNextKey, respLength);
            } else {
                // A non-zero code is reported with that code; any exception, such as a missing
                // result or items field, is reported with code 0 and logged.
                onError(code, "Request failed!");
            }
        } catch (Exception e) {
            onError(0, "ParseResult meets exception");
            WxLog.e(TAG, "ParseResult meets exception:", e);
        }
    }

    @Override
    public int getCmdId() {
        // The command id depends on the app id: 4107 for app id 1, otherwise 4106.
        if (SysUtil.getAppId() == 1) {
            return 4107;
        } else {
            return 4106;
        }
    }
}
