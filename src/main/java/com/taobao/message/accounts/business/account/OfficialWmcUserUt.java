/*
 * Sends a delayed "enter" tracking message for a conversation to a remote endpoint. The Bundle
 * overload reads the conversation code, sender, receiver and message type id from the extras and
 * passes them to the four-string overload. That overload waits on a two-second timer, builds the
 * JSON message body and fires an MTOP request through CMRemoteBusiness. Replies are only logged,
 * and only in debug builds. Every method first checks the static $ipChange hook and, when it is
 * set, forwards the call to it and skips its own body.
 */
package com.taobao.message.accounts.business.account;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.constant.MessageCenterConstant;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.official.fragment.ut.MtopWmcUserReceiveMessageRequest;
import com.taobao.message.official.fragment.ut.MtopWmcUserReceiveMessageResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import tb.ConsumerCallback;
import tb.SchedulerProvider;

public class OfficialWmcUserUt {
    /**
     * Static hook checked at the top of each method; while it is null the methods run their own
     * code.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "OfficialWmcUserUt";

    /**
     * A null bundle does nothing. senderId and msgTypeId are read with get(), so non-string values
     * such as numbers are turned into text by concatenation. An absent key becomes the text "null"
     * rather than null, while conversation_code is passed through as read and may be null.
     */
    public void wmcLog(Bundle bundle) {
        IpChange $ipChange = OfficialWmcUserUt.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("wmcLog.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        } else if (bundle != null) {
            // The try covers only reading the extras and scheduling the timer. A failure inside
            // the delayed request happens later on another thread and is not caught here.
            try {
                wmcLog(bundle.getString("conversation_code"), "" + bundle.get("senderId"), "" + bundle.getString("receiverId"), "" + bundle.get("msgTypeId"));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns at once, and the network work happens inside the timer callback. All four values are
     * spliced verbatim into the JSON text as quoted strings.
     */
    public void wmcLog(String ccode, String fromId, String toId, String messageId) {
        IpChange $ipChange = OfficialWmcUserUt.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("wmcLog.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, ccode, fromId, toId, messageId});
        } else {
            // Reports the "enter" event two seconds later
            Observable.timer(2, TimeUnit.SECONDS).subscribeOn(SchedulerProvider.scheduler()).subscribe(new ConsumerCallback<Long>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(Long l) throws Exception {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("accept.(Ljava/lang/Long;)V", new Object[]{this, l});
                        return;
                    }
                    // Each timer emission builds a new request marked as not a retry.
                    MtopWmcUserReceiveMessageRequest mtopWmcUserReceiveMessageRequest = new MtopWmcUserReceiveMessageRequest();
                    mtopWmcUserReceiveMessageRequest.setIsRetry(false);
                    // The time field is taken when the timer fires, so it is about two seconds
                    // after wmcLog was called. The text is parsed by fastjson and written back
                    // out, so the request carries compact JSON instead of the indented literal.
                    // The header values are fixed for every message.
                    mtopWmcUserReceiveMessageRequest.setMessageContent(JSON.parseObject("{\n    \"body\": {\n        \"typeData\": {\n            \"code\": \"" + ccode + "\",\n            \"event\": \"enter\",\n            \"fromId\": \"" + fromId + "\",\n            \"messageId\": \"" + messageId + "\",\n            \"time\": " + System.currentTimeMillis() + ",\n            \"toId\": \"" + toId + "\"\n        }\n    },\n    \"header\": {\n        \"format\": -1,\n        \"formatVersion\": 0,\n        \"layout\": -1,\n        \"layoutVersion\": 0,\n        \"type\": 3,\n        \"typeVersion\": 1,\n        \"version\": 1\n    }\n}").toJSONString());
                    // The request uses the application and TTID from Env and is tagged with the
                    // message-center biz id. Its reply is decoded into
                    // MtopWmcUserReceiveMessageResponse.
                    CMRemoteBusiness.build(Env.getApplication(), mtopWmcUserReceiveMessageRequest, Env.getTTID()).registerListener(new IRemoteBaseListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                            IpChange change = $ipChange;
                            if (change != null) {
                                change.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                            } else if (Env.isDebug()) {
                                MessageLog.e(TAG, "onError() called with: i = [" + requestType + "], mtopResponse = [" + mtopResponse + "], o = [" + requestContext + "]");
                            }
                        }

                        @Override
                        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                            IpChange change = $ipChange;
                            if (change != null) {
                                change.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, requestContext});
                            } else if (Env.isDebug()) {
                                MessageLog.e(TAG, "onSuccess() called with: i = [" + requestType + "], mtopResponse = [" + mtopResponse + "], baseOutDo = [" + baseOutDo + "], o = [" + requestContext + "]");
                            }
                        }

                        // System errors are dropped without any logging unless the hook handles
                        // them.
                        @Override
                        public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                            IpChange change = $ipChange;
                            if (change != null) {
                                change.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                            }
                        }
                    }).setBizId(MessageCenterConstant.BIZ_ID).startRequest(MtopWmcUserReceiveMessageResponse.class);
                }
            });
        }
    }
}
