/*
 * Packages a sync or rebase failure into a MsgRTExceptionInfo and submits it through
 * MessageMonitor. Both methods build the same record: a trace id derived from the error code,
 * message and biz type, plus an extension map with the raw result, the retry count, the request's
 * API name and parameters, the stack trace and any extra entries. submitRTErr builds and submits
 * the record on the calling thread, while submitRTErrV2 takes a V2 request and does all of that
 * work in a background task.
 */
package com.taobao.message.ripple.base.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MessageMonitor;
import com.taobao.message.ripple.base.sync.rebase.network.ISyncRebaseRequest;
import com.taobao.message.ripple.base.sync.rebase.network.v2.ISyncRebaseRequestV2;

import java.util.HashMap;
import java.util.Map;

public class RTErrorUtil {

    /**
     * @param errorCode             header头的错误码
     * @param result                返回value中的静态结果
     * @param mResultRequest        返回value中的请求
     * @param exception             返回value中的异常
     * @param ext                   额外的上报参数
     * @param currentRebaseRetryCount 返回value中的拉取次数
     */
    public static void submitRTErr(@NonNull MsgErrorCode errorCode, @Nullable final Map result, @Nullable final ISyncRebaseRequest mResultRequest, @Nullable final Throwable exception, @Nullable final Map ext, final int currentRebaseRetryCount, final String bizType) {
        MsgRTExceptionInfo msgRTExceptionInfo = new MsgRTExceptionInfo();
        // Plain string concatenation, so code "100", message "timeout" and bizType "11" give
        // "100timeout11"; a null bizType appends "null", and failures that share all three values
        // share one trace id.
        String hash = errorCode.getErrorCode() + errorCode.getErrorMsg() + bizType;
        msgRTExceptionInfo.setTraceId(hash);
        msgRTExceptionInfo.setmErrCode(errorCode);

        // An anonymous HashMap subclass whose instance initializer fills in the entries as it is
        // constructed.
        msgRTExceptionInfo.setmExtParams(new HashMap<String, String>() {{
            // A null result is serialized as the string "null" and not skipped.
            put("ext", JSON.toJSONString(result));
            put("currentRebaseRetryCount", currentRebaseRetryCount + "");
            // The API name and the serialized request parameters are added only when a request is
            // given.
            if (mResultRequest != null) {
                put("api", mResultRequest.getAPI_NAME() + "");
                put("request", "" + JSON.toJSONString(mResultRequest.toRequestMap()));
            }
            if (exception != null) {
                put("exception", MessageLog.getStackTrace(exception));
            }
            if (ext != null && !ext.isEmpty()) {
                // The extra entries are added last, so any extra key named "ext", "api", "request"
                // or "exception" overwrites the value set above; ext is a raw Map, so its values
                // are not checked to be strings.
                putAll(ext);
            }
        }});
        // Submission happens synchronously, so the caller pays for JSON serialization and
        // stack-trace formatting.
        MessageMonitor.submitRTError(msgRTExceptionInfo);
    }


    /**
     * @param errorCode             header头的错误码
     * @param result                返回value中的静态结果
     * @param mResultRequest        返回value中的请求
     * @param exception             返回value中的异常
     * @param ext                   额外的上报参数
     * @param currentRebaseRetryCount 返回value中的拉取次数
     */
    public static void submitRTErrV2(@NonNull MsgErrorCode errorCode, @Nullable final Map result, @Nullable final ISyncRebaseRequestV2 mResultRequest, @Nullable final Throwable exception, @Nullable final Map ext, final int currentRebaseRetryCount, final String bizType) {
        // All work is deferred to a background task, so result, ext and the request are read when
        // the task runs, and changes made to them after this call returns can show up in the
        // report.
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                MsgRTExceptionInfo msgRTExceptionInfo = new MsgRTExceptionInfo();
                String hash = errorCode.getErrorCode() + errorCode.getErrorMsg() + bizType;
                msgRTExceptionInfo.setTraceId(hash);
                msgRTExceptionInfo.setmErrCode(errorCode);

                msgRTExceptionInfo.setmExtParams(new HashMap<String, String>() {{
                    put("ext", JSON.toJSONString(result));
                    put("currentRebaseRetryCount", currentRebaseRetryCount + "");
                    if (mResultRequest != null) {
                        put("api", mResultRequest.getAPI_NAME() + "");
                        put("request", "" + JSON.toJSONString(mResultRequest.toRequestMap()));
                    }
                    if (exception != null) {
                        put("exception", MessageLog.getStackTrace(exception));
                    }
                    if (ext != null && !ext.isEmpty()) {
                        putAll(ext);
                    }
                }});
                MessageMonitor.submitRTError(msgRTExceptionInfo);
            }
        });
    }
}
