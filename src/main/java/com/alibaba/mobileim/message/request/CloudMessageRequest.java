/*
 * Fetches a page of roaming (cloud) messages over the cloud TCP channel and turns the JSON reply
 * into IMsg lists for the caller's callback. Subclasses supply the query through syncMessages and
 * the parsing through convertMessages; replies reach onSuccess and then parseCloudMessageResponse.
 * Some error codes change the path: they reopen the sync-state query (command 8194), whose reply
 * goes to parseSyncStateResult and may rerun syncMessages with a new end time. Three per-instance
 * flags make the next-key reset, the fetch-more retry and the param-error sync-state retry each
 * happen at most once per request object.
 */
package com.alibaba.mobileim.message.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.tcp.BaseCloudRequest;
import com.alibaba.mobileim.channel.tcp.CloudConstants;
import com.alibaba.mobileim.channel.tcp.CloudTcpSocketChannel;
import com.alibaba.mobileim.common.utils.WxTimeProvider;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.request.builder.BaseRequestBuilder;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.List;

public abstract class CloudMessageRequest extends BaseCloudRequest {

    private static final String TAG = "CloudMessageRequest.";
    /**
     * Time bounds of the query; validTimeZone compares and clamps them, and the sync-state reply
     * overwrites mEndTime with the server's btime.
     */
    public long mStartTime;
    public long mEndTime;
    /**
     * Requested page size; a reply that carries a next key but fewer messages than this triggers
     * one extra fetch.
     */
    public int mCount;
    /**
     * Paging cursor sent with the query; null means no cursor. It is cleared on error 50025 and
     * replaced by the received key when a short page is refetched.
     */
    public String mNextKey;
    public String conversationId;
    public boolean isLoadOld;
    /**
     * Set by the first 50006 or 51005 reply so that only that one retries through openSyncState
     * and later ones become errors; volatile makes a write on one callback thread visible to
     * others.
     */
    private volatile boolean isParamErrorNotFirst;

    /**
     * Receives the reply to openSyncState: a single non-null String goes to parseSyncStateResult,
     * any other shape becomes an error, and progress and errors are passed to the outer request.
     */
    private IWxCallback mGetSyncStateCallback = new IWxCallback() {
        @Override
        public void onSuccess(Object... results) {
            if (results != null && results.length == 1) {
                String result = (String) results[0];
                if (result != null) {
                    parseSyncStateResult(result.getBytes());
                    return;
                }
            }
            onError(
                    0,
                    "Query cloud message com.taobao.message.adapter.relation.im.impl.sync state error!");
        }

        @Override
        public void onProgress(int progress) {
            if (mCallback != null) {
                mCallback.onProgress(progress);
            }
        }

        @Override
        public void onError(int errCode, String description) {
            CloudMessageRequest.this.onError(errCode, description);
        }

    };
    /**
     * Limits the 50025 handling to one cursor reset and rerun per request object.
     */
    private boolean retryForInvalidNextkey = false;
    /**
     * Stays true until one extra fetch has been issued for a short page that still carried a next
     * key.
     */
    private boolean isFirstRetryGetMoreMessage = true;

    public CloudMessageRequest(String userId, IWxCallback callback, long startTime,
                               long endTime, int count, String nextKey, boolean isLoadOld) {
        super(userId, callback);
        mStartTime = startTime;
        mEndTime = endTime;
        mCount = count;
        mNextKey = nextKey;
        this.isLoadOld = isLoadOld;
    }

    public abstract void syncMessages();

    public abstract List<IMsg> convertMessages(JSONObject resultJson);

    /**
     * Failure paths end here: a failure alarm is recorded with the code and text, then the
     * caller's callback is told when one is set.
     */
    @Override
    public void onError(int errorCode, String description) {
        AppMonitorWrapper.alarmCommitFail("IM_BC", "CloudMsg",
                String.valueOf(errorCode), description);
        if (mCallback != null) {
            mCallback.onError(errorCode, description);
        }
    }

    @Override
    public void request() {
        super.request();
    }

    @Override
    public void internalRequest() {
        // The body of the request is the subclass's message query.
        syncMessages();
    }

    /**
     * Asks the server for the account's roaming sync state, sending the actor and the server time
     * in seconds (milliseconds divided by 1000); the reply goes to mGetSyncStateCallback, not to
     * this request's onSuccess.
     */
    private void openSyncState() {
        BaseRequestBuilder requestBuilder = new BaseRequestBuilder();
        String actor = getActor();
        long nowTime = WxTimeProvider.getInstance().getServerTime() / 1000;
        requestBuilder.setActor(actor).setNowTime(nowTime);
        WxLog.e(TAG + "MessageLink.", "CloudMessageRequest openSyncState --" + requestBuilder.build());
        CloudTcpSocketChannel.request(account, mGetSyncStateCallback,
                8194, requestBuilder.build());
    }

    /**
     * Only a reply of exactly one String is parsed. A success alarm is recorded as soon as the
     * reply has one element, before the null check; any other shape records a failure alarm here
     * and onError then records a second one with code 0.
     */
    @Override
    public void onSuccess(Object... results) {
        if (results != null && results.length == 1) {
            String result = (String) results[0];
            WxLog.d(TAG + "MessageLink.", "获取漫游消息成功，msgs = " + result);
            AppMonitorWrapper.alarmCommitSuccess("IM_BC", "CloudMsg");
            if (result != null) {
                parseCloudMessageResponse(result);
                return;
            } else {
                WxLog.d(TAG + "MessageLink.", result);
            }
        }
        AppMonitorWrapper.alarmCommitFail("IM_BC", "CloudMsg",
                String.valueOf(-1),
                "Sync cloud message error!");
        onError(0, "Sync cloud message error!");
    }

    /**
     * With code 0, stat "0" reports error 4 with a localized text, and stat "1" takes btime as the
     * new mEndTime. For example, with mStartTime 500 a btime of 800 gives the caller an empty
     * list, while a btime of 300 reruns the query with mEndTime 300.
     */
    private void parseSyncStateResult(byte[] result) {
        String responseStr = new String(result);
        try {
            JSONObject responseJson = JSON.parseObject(responseStr);
            int code = responseJson.getIntValue("code");
            switch (code) {
                case 0:
                    JSONObject resultObj = responseJson.getJSONObject("result");
                    String stat = resultObj.getString("stat");
                    long btime = resultObj.getLong("btime");
                    if ("0".equals(stat)) {
                        onError(4,
                                SysUtil.getApplication().getString(
                                        R.string.wxsdk_not_open_cloud_message));
                        return;
                    } else if ("1".equals(stat)) {
                        mEndTime = btime;
                        if (mEndTime >= mStartTime) {
                            if (mCallback != null) {
                                mCallback.onSuccess(new ArrayList<IMsg>());
                            }
                            return;
                        } else {
                            syncMessages();
                            return;
                        }
                    }
                // Any other stat under code 0 falls through into this branch, where
                // responseError(0) returns false, so it ends in the generic parse error below.
                default:
                    if (responseError(code)) {
                        return;
                    }
            }

        } catch (Exception e) {
            // Parse failures and other exceptions are only logged here and then reported by the
            // generic error below.
            WxLog.e(TAG + "MessageLink.", "parseSyncStateResult failed with JSONException:" + responseStr);
        }
        onError(
                0,
                "Parse cloud message com.taobao.message.adapter.relation.im.impl.sync state response error!");
    }

    /**
     * Returns true when the code was handled here, including cases that start a new query, so the
     * caller must stop; false tells the caller to try its own handling or report an error. Code
     * 51002 counts as handled with no further action.
     */
    private boolean responseError(int code) {
        boolean isProcced = true;
        switch (code) {
            case 51002:
                break;
            case 51004:
                // The sync-state reply then decides whether the query runs again.
                openSyncState();
                break;
            case 51000://如果认证出错
                // Auth errors go straight to the caller's callback, skipping onError and its
                // failure alarm.
                if (mCallback != null) {
                    mCallback.onError(51000,
                            "Auth error!");
                }
                break;
            case 50025: // 请求参数next_key非法，首次出现时重新拉取
                // On the first 50025 the cursor is dropped and the query rerun without it; a
                // second 50025 returns false so the caller reports it.
                if (!retryForInvalidNextkey) {
                    mNextKey = null;
                    retryForInvalidNextkey = true;
                    MessageLog.e(TAG + "MessageLink.", "**invalid nextkey");
                    syncMessages();
                } else {
                    isProcced = false;
                }
                break;
            default:
                isProcced = false;
                break;
        }
        return isProcced;
    }

    public void parseCloudMessageResponse(String resultStr) {
        if (resultStr != null) {
            try {
                JSONObject responseJson = JSON.parseObject(resultStr);
                int code = responseJson.getIntValue("code");
                WxLog.e("CloudMessageLoader", "response code " + code);
                if (code == 0) {
                    JSONObject resultObj = responseJson.getJSONObject("result");
                    if (resultObj != null) {
                        String receivedNextKey = null;
                        boolean wantMoreMsgs = false;
                        // The cursor may arrive under "next_key" or "nextKey"; "next_key" wins
                        // when both are present.
                        if (resultObj.containsKey("next_key")) {
                            receivedNextKey = resultObj.getString("next_key");
                        } else if (resultObj.containsKey("nextKey")) {
                            receivedNextKey = resultObj.getString("nextKey");
                        }
                        List<IMsg> clouldMessages = convertMessages(resultObj);
                        // Example: with mCount 20, a reply of 12 messages and a non-empty key
                        // advances the cursor and reissues the query the first time, while the
                        // caller still gets the 12 messages with wantMoreMsgs true. Later short
                        // pages only record an alarm and leave wantMoreMsgs false.
                        if (!TextUtils.isEmpty(receivedNextKey)
                                && clouldMessages != null && clouldMessages.size() < mCount) {
                            if (isFirstRetryGetMoreMessage) {
                                WxLog.e(TAG + "MessageLink.", "reload message  next key is " + mNextKey);
                                mNextKey = receivedNextKey;
                                syncMessages();
                                isFirstRetryGetMoreMessage = false;
                                wantMoreMsgs = true;
                            } else {
                                AppMonitorWrapper.alarmCommitFail(
                                        "MSsg",
                                        "重构漫游",
                                        "消息数量不够，重新加载",
                                        String.valueOf(2),
                                        account + " " + receivedNextKey);
                            }
                        }
                        if (mCallback != null) {
                            // The caller gets the list as convertMessages returned it, the
                            // received key (null when absent) and whether another fetch was
                            // started.
                            mCallback.onSuccess(clouldMessages, receivedNextKey, wantMoreMsgs);
                        }
                        return;
                    }
                } else {
                    // Non-zero codes go through responseError first; 50006 and 51005 then get one
                    // sync-state retry, and the others fall to the final error with code 0, as
                    // does a code 0 reply without a result object.
                    if (responseError(code)) {
                        return;
                    } else if (code == 50006 || code == 51005) {
                        if (!isParamErrorNotFirst) {
                            isParamErrorNotFirst = true;
                            WxLog.e(TAG + "MessageLink.", "CloudMessageRequest retry openSyncState");
                            openSyncState();
                            return;
                        } else {
                            onError(code, "Request param error many times:" + CloudConstants.getErroInfoByCode(code));
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions anywhere in the try, including from convertMessages or the callback,
                // are logged and then reported by the generic error below.
                WxLog.e(TAG + "MessageLink.", e.getMessage(), e);
            }
        }
        onError(0,
                "Response from server is null!");
    }

    /**
     * Clamps mEndTime to at most 30 days before server time, then returns true when mEndTime is
     * below mStartTime. The check compares server milliseconds with mEndTime times 1000: server
     * time 5,000,000,000 and mEndTime 1,000,000 give 2,408,000,000 > 1,000,000,000, so mEndTime
     * becomes 5,000,000 - 2,592,000 = 2,408,000.
     */
    public boolean validTimeZone() {
        if (WxTimeProvider.getInstance().getServerTime() - 30 * 24 * 3600 * 1000L > mEndTime * 1000) {
            mEndTime = WxTimeProvider.getInstance().getServerTime() / 1000 - 30 * 24 * 3600;
        }
        return !(mEndTime >= mStartTime);
    }


}
