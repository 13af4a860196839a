/*
 * Sends request objects through RemoteBusiness and relays each outcome to a ResultListener, which
 * stores code, response, data and extra before one of its hooks runs. requestWithSeq and
 * requestInternal draw the next number from a shared static counter under a class lock, hand the
 * send to TaskRunner, and return that number at once. request instead sends on the calling thread
 * with the counter's current value. sendRequest maps the base listener's success, error and
 * system-error callbacks, while sendParsedRequest inspects the raw response and parses its bytes
 * itself. monitor and reportException pack their text into a GrayDeployRequest's expId and send it
 * like any other request.
 */
package com.taobao.ranger3.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.biz.GrayDeployRequest;
import com.taobao.ranger3.biz.GrayDeployResponse;
import com.taobao.ranger3.biz.IDataObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteParserListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.TaskRunner;
import app.media.IoUtils3;
import app.media.RangerConfig;

public class MtopRequester {
    /**
     * setResult overwrites every field before each hook, so a listener reused across requests
     * holds only the latest result. finish delegates to onFailure, so a subclass that overrides
     * only onFailure also receives system errors.
     */
    public static class ResultListener<T extends BaseOutDo> {
        public int code;
        public T data;
        public MtopResponse response;
        public Object extra;

        public ResultListener<T> setResult(int code, MtopResponse response, T data, Object extra) {
            this.code = code;
            this.response = response;
            this.data = data;
            this.extra = extra;
            return this;
        }

        public void onComplete() {
        }

        public void onFailure() {
        }

        public void finish() {
            onFailure();
        }
    }

    /**
     * Advanced only inside the synchronized block in requestInternal. It starts at 0.
     */
    private static int requestSeq;

    /**
     * Runs on the caller's thread and does not advance the counter, so it reuses the number most
     * recently issued, or 0 if none has been issued.
     */
    public static void request(final IDataObject dataObject, Class responseClazz, ResultListener resultListener) {
        sendRequest(dataObject, responseClazz, resultListener);
    }

    /**
     * The monitor level sets the detail level. Level 0, or any unlisted level, sends empty args.
     * Level 1 sends the reason and the exception's simple class name, for example
     * "parse,IllegalStateException". Level 2 adds ":" and the message. Level 3 sends the whole
     * stack trace on one line. A null throwable gives "null", and errors while reporting are
     * logged, not thrown.
     */
    public static void reportException(String tag, String reason, Throwable throwable) {
        try {
            String args = "";
            switch (RangerConfig.getExceptionMonitorLevel()) {
                case 0:
                    break;
                case 1:
                    args = reason + "," + (throwable != null ? throwable.getClass().getSimpleName() : "null");
                    break;
                case 2:
                    args = reason + "," + (throwable != null ? throwable.getClass().getSimpleName() + ":" + throwable.getMessage() : "null");
                    break;
                case 3:
                    // Line breaks are replaced first because \s also matches them, so the second
                    // pass would otherwise turn them into plain spaces.
                    args = reason + "," + (throwable != null ? IoUtils3.getStackTraceString(throwable).replaceAll("[\\r\\n]+", "\\\\n").replaceAll("\\s+", " ") : "null");
                    break;
            }
            monitor("ranger_exception", tag, args);
        } catch (Throwable e) {
            RangerLog.error("monitorException", e);
        }
    }

    /**
     * The expId becomes name, "/", then the args joined by commas. For example,
     * monitor("ranger_exception", "t", "a,b") gives "ranger_exception/t,a,b". The reply is
     * ignored.
     */
    public static void monitor(String name, String... args) {
        try {
            GrayDeployRequest req = new GrayDeployRequest();
            req.expId = name + "/" + TextUtils.join(",", args);
            RangerLog.error("monitor: " + req.expId);
            MtopRequester.requestWithSeq(req, GrayDeployResponse.class, new ResultListener<GrayDeployResponse>() {
                @Override
                public void onComplete() {
                }
            });
        } catch (Throwable e) {
            RangerLog.error("monitor error", IoUtils3.getStackTraceString(e));
        }
    }

    public static <T extends BaseOutDo> int requestWithSeq(final IDataObject dataObject, Class<T> responseClazz, ResultListener<T> listener) {
        return requestInternal(dataObject, responseClazz, listener, false);
    }

    /**
     * The number is captured in s while still holding the lock, so the task and the return value
     * agree even if other threads advance the counter. Only the unparsed path passes it on to
     * startRequest.
     */
    public static <T extends BaseOutDo> int requestInternal(final IDataObject dataObject, final Class<T> responseClazz, final ResultListener<T> listener, final boolean parsed) {
        // Wrap the sequence number around instead of overflowing
        final int s;
        synchronized (MtopRequester.class) {
            if (requestSeq >= Integer.MAX_VALUE) {
                requestSeq = Integer.MIN_VALUE;
            } else {
                ++requestSeq;
            }

            s = requestSeq;
        }
        TaskRunner.execute(new TaskRunner.Task2("mtop[" + dataObject.toString() + "]") {
            @Override
            public Object execute() throws Exception {
                if (parsed) {
                    sendParsedRequest(dataObject, responseClazz, listener);
                } else {
                    sendRequest(dataObject, responseClazz, listener, s);
                }
                return null;
            }
        });
        return s;
    }

    private static <T extends BaseOutDo> void sendRequest(final IDataObject dataObject, final Class<T> responseClazz, final ResultListener<T> listener) {
        sendRequest(dataObject, responseClazz, listener, requestSeq);
    }

    private static <T extends BaseOutDo> void sendRequest(final IDataObject dataObject, final Class<T> responseClazz, final ResultListener<T> listener, final int seq) {
        RemoteBusiness remoteBusiness = RemoteBusiness.build(dataObject);
        // The ttid is set only when the configured extra info is non-empty.
        if (!TextUtils.isEmpty(RangerHolder.getConfig().getExtraInfo())) {
            remoteBusiness.ttid(RangerHolder.getConfig().getExtraInfo());
        }

        remoteBusiness.registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int reqType, MtopResponse response, BaseOutDo requestData, Object extraData) {
                // Unchecked cast: the result object is assumed to be of responseClazz.
                listener.setResult(reqType, response, (T) requestData, extraData).onComplete();
            }

            @Override
            public void onError(int reqType, MtopResponse response, Object extraData) {
                listener.setResult(reqType, response, null, extraData).onFailure();
            }

            @Override
            public void onSystemError(int reqType, MtopResponse response, Object extraData) {
                listener.setResult(reqType, response, null, extraData).finish();
            }
        }).startRequest(seq, responseClazz);
    }

    public static <T extends BaseOutDo> void sendParsedRequest(final IDataObject dataObject, final Class<T> responseClazz, final ResultListener<T> listener) {
        RemoteBusiness remoteBusiness = RemoteBusiness.build(dataObject);
        if (!TextUtils.isEmpty(RangerHolder.getConfig().getExtraInfo())) {
            remoteBusiness.ttid(RangerHolder.getConfig().getExtraInfo());
        }

        remoteBusiness.registeListener(new IRemoteParserListener() {
                @Override
                public void parseResponse(MtopResponse response) {
                    try {
                        // A non-success API result goes to onFailure even if it is also a network
                        // or system error. Only successful results with an error flag reach
                        // finish.
                        if (!response.isApiSuccess()) {
                            listener.setResult(0, response, null, null).onFailure();
                        } else if (response.isSystemError() || response.isNetworkError() || response.isMtopServerError() || response.isMtopSdkError()) {
                            listener.setResult(0, response, null, null).finish();
                        } else {
                            // Any ret entry containing "FAIL" counts as failure before the body is
                            // parsed.
                            String[] ret = response.getRet();
                            for (String str : ret) {
                                if (str.contains("FAIL")) {
                                    listener.setResult(0, response, null, null).onFailure();
                                    return;
                                }
                            }
                            T requestData = (T) JSONObject.parseObject(response.getBytedata(), responseClazz);
                            // The raw response is passed as extra on success.
                            listener.setResult(0, response, requestData, response).onComplete();
                        }
                    } catch (Throwable e) {
                        // Parse errors, and a null ret array, land here: response is null and the
                        // throwable is carried in extra.
                        listener.setResult(0, null, null, e).finish();
                    }
                }
            }
        ).startRequest(responseClazz);
    }
}
