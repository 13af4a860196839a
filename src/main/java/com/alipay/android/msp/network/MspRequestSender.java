/*
 * Sends the network requests of one trade. request() lets the callback adjust the RequestConfig,
 * picks a Protocol from the config flags, packs the content into a ReqData through PackUtils, and
 * then runs the blocking call on a pooled worker thread. On that thread dispatchRequest routes to
 * requestPbv1, requestPbv2 or requestBytes. Each of these looks up the trade context again by
 * bizId, calls a PluginManager channel and reports timing to the StatisticManager. Results go to
 * the callback through onReqEnd and failures through onReqException. After shutdown(), new
 * submissions are rejected, and request() drops them without notifying the callback.
 */
package com.alipay.android.msp.network;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.core.context.MspContext;
import com.alipay.android.msp.core.context.MspContextManager;
import com.alipay.android.msp.core.context.MspTradeContext;
import com.alipay.android.msp.framework.exception.AppErrorException;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.framework.statistics.StatisticManager;
import com.alipay.android.msp.network.http.http.PhoneCashierHttpClient;
import com.alipay.android.msp.network.model.CustomCallback;
import com.alipay.android.msp.network.model.NetRequestData;
import com.alipay.android.msp.network.model.NetResponseData;
import com.alipay.android.msp.network.model.ReqData;
import com.alipay.android.msp.network.model.RequestConfig;
import com.alipay.android.msp.network.model.ResData;
import com.alipay.android.msp.pay.TradeLogicData;
import com.alipay.android.msp.plugin.manager.PluginManager;
import com.alipay.android.msp.utils.ExceptionUtils;
import com.alipay.android.msp.utils.LogAgent;
import com.alipay.android.msp.utils.LogUtil;
import com.taobao.homeai.R;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 请求发送者，负责进行实际的网络请求和结果返回，
 * 每一笔交易拥有一份独立的实例
 *
 */
public final class MspRequestSender {
    
    /**
     * Supplies the bizId and the paying and window state that the worker checks. It is also named
     * in the rejection message and in toString.
     */
    @NonNull
    private final MspTradeContext tradeContext;
    
    /**
     * Zero core threads, an unbounded maximum and a SynchronousQueue mean every submit goes
     * straight to an idle thread or to a new one, so tasks never wait in a queue. Idle threads
     * exit after 60 seconds, and because the maximum is unbounded the rejection handler is reached
     * mainly after shutdown.
     */
    private final ExecutorService requestPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
                                                                       TimeUnit.SECONDS,
                                                                       new SynchronousQueue<Runnable>(),
                                                                       new ThreadFactory() {
                                                                           @Override
                                                                           public Thread newThread(@NonNull final Runnable r) {
                                                                               // Each thread is named with its creation time in
                                                                               // milliseconds. Being non-daemon, a thread still
                                                                               // running a request keeps the JVM from exiting.
                                                                               final Thread out = new Thread(r, "MspRequestSender-" + System.currentTimeMillis());
                                                                               out.setDaemon(false);
                                                                               return out;
                                                                           }
                                                                       }, new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
            // Logs the pool sizes at the moment of rejection, before the exception is thrown.
            LogUtil.record(8, "MspRequestSender:rejectedExecution",
                           "coreSize=" + executor.getCorePoolSize() + " activeCnt=" + executor.getActiveCount() +
                           " poolSize=" + executor.getPoolSize());
            // This exception leaves submit() and lands in request()'s outer catch. That catch
            // clears the submit state and returns without calling the callback.
            throw new RejectedExecutionException("MspRequestSender:" + "Task " + r.toString() + " rejected from " + tradeContext);
        }
    });
    
    /**
     * Only stores the context. The pool is created with the field but starts no thread until the
     * first submit.
     */
    public MspRequestSender(@NonNull final MspTradeContext tradeContext) {
        LogUtil.record(2, "MspRequestSender", "MspRequestSender", String.format("constructed with %s", tradeContext));
        this.tradeContext = tradeContext;
    }

    /**
     * 请求发送者关闭
     */
    public void shutdown() {
        LogUtil.record(2, "MspRequestSender", "MspRequestSender:shutdown", "shutting down, ctx=" + tradeContext);
        // shutdownNow interrupts running workers and makes later submits reject. A worker that
        // then gets a null ResData sees isShutdown() as true and returns quietly instead of
        // throwing.
        requestPool.shutdownNow();
    }

    /**
     * 执行网络请求 这里关注一下，只会向callback返回响应结果/出错/结束三个信号，其它正在请求过程中的状态，如获取到内容信息，发出百分之多少信息等等，都不会向外透出
     *
     * 上层不需要根据返回结果去做任何解析，callback直接将解析后的结果返回
     */
    public void request(@NonNull final NetRequestData netRequestData) {
        LogUtil.record(1, "MspRequestSender", "request", "NET_REQUEST: " + netRequestData);

        // 读取callback实例
        final CustomCallback callback = netRequestData.getCallback();
        try {
            // 封装协议
            final RequestConfig config = netRequestData.getConfig();
            // 自定义config和内容
            final CustomCallback.WhatNext what = callback.onBuildRequestConfig(config);
            // 看一下自定义消息返回类型，是否需要停止后续流程
            LogUtil.record(1, "MspRequestSender", "request", String.format("onBuildRequestConfig of %s returned %s", netRequestData, what));
            // TERMINATE ends the request before any protocol or packing work. The callback
            // receives no further signal and the submit state is left as it is.
            if (what == CustomCallback.WhatNext.TERMINATE) {
                return;
            }

            // 通道识别
            final Protocol protocol = resolveProtocol(config);
            LogUtil.record(1, "MspRequestSender", "request", String.format("Protocol of %s is %s", netRequestData, protocol));

            // 生成请求参数对象
            @Nullable final ReqData reqData;
            // buildReqData returns null when no channel flag is set. Example: a config with none
            // of pbV1, pbv2, pbv3, pbv3ForSdk, bytes or dynamicHost resolves to HTTP here, but
            // packing yields null. The throw below then reaches the outer catch, which clears the
            // submit state and calls onReqException.
            reqData = buildReqData(netRequestData.getContent(), config, tradeContext);
            if (reqData == null) {
                throw new RuntimeException("ReqData is null!");
            }
            // The bizId is read on the calling thread and handed to the static helpers, which
            // fetch the trade context again through MspContextManager.
            final int bizId = tradeContext.getBizId();
            LogUtil.record(2, "MspRequestSender", "request", String.format("Scheduling request %s of bizId %s, reqData = %s", netRequestData, bizId, reqData));
            requestPool.submit(new Runnable() {
                @Override
                public void run() {
                    ResData resData;
                    try {
                        // Blocks this pool thread for the whole network round trip.
                        resData = dispatchRequest(reqData, protocol, bizId);
                        if (resData == null) {
                            // 返回为空时，仅在支付中、界面仍在且请求池未关闭时抛出异常
                            if (tradeContext.isPaying() && tradeContext.getMspWindowClient() != null && tradeContext.getMspWindowClient().getCurrentPresenter() != null && !requestPool.isShutdown()) {
                                // Thrown inside the try, so the catch below reports it to the
                                // callback like any network failure.
                                throw new RuntimeException("ResData should not be null!");
                            } else {
                                // In the other cases the null result is only logged, and the
                                // callback gets neither onReqEnd nor onReqException.
                                LogUtil.record(4, "MspRequestSender:request", "mMspTradeContext" + tradeContext.isPaying() + " mMspTradeContext=" + tradeContext + " mSourcePool." + requestPool.isShutdown());
                                return;
                            }
                        }
                        // Pairs the original request data with the response before it is handed to
                        // the callback.
                        final NetResponseData netResponseData = new NetResponseData(netRequestData, resData);
                        LogUtil.record(1, "MspRequestSender", "request", String.format("handling response: %s", netResponseData));
                        callback.onReqEnd(netResponseData);
                        final CustomCallback.WhatNext whatNext = CustomCallback.WhatNext.TERMINATE;
                    } catch (Throwable e) {
                        LogUtil.record(8, "MspRequestSender", "request", "exception occurred while requesting: " + netRequestData);
                        LogUtil.printExceptionStackTrace(e);
                        // Passes the throwable with the bizId to ExceptionUtils before the
                        // callback is told.
                        ExceptionUtils.sendUiMsgWhenException(bizId, e);
                        callback.onReqException(e);
                    }
                }
            });
        } catch (Throwable e) {
            LogUtil.record(8, "MspRequestSender", "request", "exception occurred while requesting: " + netRequestData);
            LogUtil.printExceptionStackTrace(e);
            // Any failure before or during submit clears the submit state, and that includes
            // rejection by a shut-down pool.
            tradeContext.setSubmitState(false);
            if (e instanceof RejectedExecutionException) {
                return;
            } else {
                callback.onReqException(e);
            }
        }
    }

    /**
     * 判断一下具体是哪个协议
     */
    @NonNull
    private static Protocol resolveProtocol(@NonNull final RequestConfig config) {
        // The first flag that is set wins, checked in this order. Example: a config with both pbv2
        // and pbv3 set gives RPC_V2. Bytes, dynamic-host and unflagged configs all give HTTP.
        if (config.isPbV1()) {
            return Protocol.RPC_V1;
        } else if (config.isPbv2()) {
            return Protocol.RPC_V2;
        } else if (config.isPbv3()) {
            return Protocol.RPC_V3;
        } else if (config.isPbv3ForSdk()) {
            return Protocol.RPC_SDK_V3;
        } else {
            return Protocol.HTTP;
        }
    }

    /**
     * 将业务参数，封装成特定可识别的请求对象
     */
    @Nullable
    private static ReqData buildReqData(final String requestContent, final RequestConfig config, MspTradeContext tradeContext) throws JSONException {
        final int bizId = tradeContext.getBizId();
        LogUtil.record(15, "MspRequestSender", "buildReqData", "packing data of bizId: " + bizId);
        // pbv2 and pbv3 share one packer. Bytes and dynamic-host data are packed differently here,
        // but both are later sent through requestBytes, because both resolve to HTTP.
        if (config.isPbv2() || config.isPbv3()) {
            return PackUtils.packagePbv2Data(requestContent, bizId, config);
        } else if (config.isPbv3ForSdk()) {
            return PackUtils.packagePbv3DataForSdk(requestContent, bizId, config);
        } else if (config.isPbV1()) {
            return PackUtils.packagePbv1Data(requestContent, bizId, config);
        } else if (config.isBytes()) {
            return PackUtils.packageBytesData(requestContent, bizId, config);
        } else if (config.isDynamicHost()) {
            return PackUtils.packageDynamicHostData(requestContent, bizId, config);
        } else {
            LogUtil.record(8, "MspRequestSender", "buildReqData", "cannot convert to ReqData due to unknown channel.");
            return null;
        }
    }

    /**
     * 执行网络请求
     */
    @Nullable
    private static ResData dispatchRequest(final ReqData reqData, final Protocol protocol, final int bizId) throws Exception {
        ResData resData;
        final StatisticManager statisticManager = StatisticManager.getInstance(bizId);
        // V2, V3 and SDK V3 all share requestPbv2. That method chooses between the pbv3 and pbv2
        // channel calls from the trade's own RequestConfig, not from this protocol value.
        switch (protocol) {
            case RPC_V1:
                resData = requestPbv1(reqData, bizId, statisticManager);
                break;

            case RPC_V2:
            case RPC_V3:
            case RPC_SDK_V3:
                resData = requestPbv2(reqData, bizId, statisticManager);
                break;

            case HTTP:
                resData = requestBytes(reqData, bizId, statisticManager);
                break;

            default:
                throw new RuntimeException("Unknown protocol: " + protocol);
        }
        // Attaches the request to its response so consumers can read both. A null result is
        // returned unchanged.
        if (resData != null) {
            resData.mReqData = reqData;
        }
        return resData;
    }

    /**
     * 请求4P2协议
     */
    @Nullable
    private static ResData<Map<String, String>> requestPbv2(final ReqData<Map<String, String>> reqData,
                                                            final int bizId,
                                                            final StatisticManager statisticManager) throws Exception {
        // The StatisticManager may be null, so every statistics call in these helpers is guarded.
        if (statisticManager != null) {
            statisticManager.onPre();
        }

        final long start = SystemClock.elapsedRealtime();
        final ResData<Map<String, String>> resData;
        // Set only when the trade's config has type "cashier" and method "main". It gates the
        // slow-request flag below.
        boolean isMainPay = false; // 记录这次请求是否是pay请求
        TradeLogicData tradeLogicData = null;
        try {
            // If the trade context or its TradeLogicData is gone, the result is null. Statistics
            // and timing are still recorded for that null result.
            MspTradeContext mspTradeContext = MspContextManager.getInstance().getTradeContextByBizId(bizId);
            if (mspTradeContext != null) {
                tradeLogicData = mspTradeContext.getTradeLogicData();
            }

            if (tradeLogicData != null) {
                final RequestConfig requestConfig = tradeLogicData.getRequestConfig();
                if (TextUtils.equals("cashier", requestConfig.getType()) && TextUtils.equals("main", requestConfig.getMethod())) {
                    isMainPay = true;
                }
                // The pbv3 path is chosen from the trade's current RequestConfig, fetched by
                // bizId, rather than from the config used to pack reqData.
                if (requestConfig.isPbv3() || requestConfig.isPbv3ForSdk()) {
                    resData = PluginManager.getPbChannel().requestByPbv3(reqData, requestConfig);
                } else {
                    resData = PluginManager.getPbChannel().requestByPbv2(reqData, requestConfig);
                }
            } else {
                resData = null;
            }
        } catch (Throwable throwable) {
            // A failure is swallowed and null is returned when the trade's actionJson contains
            // syncMutex set to true and its net handler reports isShowSyncPayResult. Any error
            // while checking this is logged and counts as false.
            boolean existNewPop = false;
            try {
                if (tradeLogicData != null) {
                    final JSONObject resultParams = JSON.parseObject(tradeLogicData.getRequestConfig().getActionJson());
                    if (resultParams.containsKey("syncMutex")) {
                        final MspContext mspContext = MspContextManager.getInstance().getMspContextByBizId(tradeLogicData.getRequestConfig().getBizId());
                        if (resultParams.getBooleanValue("syncMutex") && mspContext != null && mspContext.getMspNetHandler().isShowSyncPayResult()) {
                            existNewPop = true;
                        }
                    }
                }
            } catch (Throwable t) {
                LogUtil.printExceptionStackTrace(t);
            }
            if (existNewPop) {
                return null;
            } else {
                // A message containing "1002" or "1003" is replaced by an AppErrorException built
                // from a localized string with code 304, and the submit state is left unchanged.
                // Any other throwable clears the submit state and is rethrown as is. Either way,
                // the statistics calls below are skipped.
                if (throwable.getMessage() != null && (throwable.getMessage().contains("1002") || throwable.getMessage().contains("1003"))) {
                    String msg = ExceptionUtils.createExceptionMsg(GlobalHelper.getInstance().getContext().
                            getString(R.string.braletro_mobilegwerror_tips), 304);
                    throw new AppErrorException(msg);
                } else {
                    final MspTradeContext tradeContext = MspContextManager.getInstance().getTradeContextByBizId(bizId);
                    if (tradeContext != null) {
                        tradeContext.setSubmitState(false);
                    }
                    throw throwable;
                }
            }
        }

        // Reached only on the non-throwing path, including when the result is null.
        LogAgent.onFormStart();
        if (statisticManager != null) {
            statisticManager.onRecv(resData);
        }

        final long stop = SystemClock.elapsedRealtime();
        final long duration = stop - start;
        // Example: a main pay request taking 850 ms sets the HttpClient shutdown-at-pay-end flag.
        // The same 850 ms on any other request, or a main pay at 700 ms exactly, does not.
        if (duration > 700 && isMainPay) {
            LogUtil.record(4, "MspRequestSender", "doMsgSourceFetchRpcV2", "PBV2.setNeedShotdown:true");
            PhoneCashierHttpClient.setIsNeedShutdownAtPayEnd(true);
        }
        // The elapsed milliseconds are reported as a decimal string, for example "850".
        final String timeCost = "" + duration;
        if (statisticManager != null) {
            statisticManager.onNetCoast(timeCost);
        }

        return resData;
    }

    /**
     * 4P1请求
     */
    @Nullable
    private static ResData<Map<String, String>> requestPbv1(final ReqData<Map<String, String>> reqData,
                                                            final int bizId,
                                                            final StatisticManager statisticManager) throws Exception {
        // Unlike the pbv2 path, this also records the outgoing request as map data before sending.
        if (statisticManager != null) {
            statisticManager.onPre();
            statisticManager.onSend(reqData.toMapData());
        }

        final ResData<Map<String, String>> resData;
        final long start = SystemClock.elapsedRealtime();
        try {
            final MspTradeContext mspContext = MspContextManager.getInstance().getTradeContextByBizId(bizId);
            // A missing context or TradeLogicData gives a null result without calling the channel.
            // Statistics are still recorded afterwards.
            if (mspContext == null || mspContext.getTradeLogicData() == null) {
                resData = null;
            } else {
                final RequestConfig requestConfig;
                requestConfig = mspContext.getTradeLogicData().getRequestConfig();
                resData = PluginManager.getPbChannel().requestByPbv1(reqData, requestConfig);
            }
        } catch (Throwable throwable) {
            // Same conversion as in requestPbv2, including clearing the submit state.
            if (throwable.getMessage() != null && (throwable.getMessage().contains("1002") || throwable.getMessage().contains("1003"))) {
                String msg = ExceptionUtils.createExceptionMsg(GlobalHelper.getInstance().getContext()
                        .getString(R.string.braletro_mobilegwerror_tips), 304);
                throw new AppErrorException(msg);
            } else {
                final MspTradeContext tradeContext = MspContextManager.getInstance().getTradeContextByBizId(bizId);
                if (tradeContext != null) {
                    tradeContext.setSubmitState(false);
                }
                throw throwable;
            }
        }

        if (statisticManager != null) {
            statisticManager.onRecv(resData);
        }

        final long stop = SystemClock.elapsedRealtime();
        final long duration = stop - start;
        final String timeCost = "" + duration;
        if (statisticManager != null) {
            statisticManager.onNetCoast(timeCost);
        }

        return resData;
    }

    /**
     * 请求2P协议
     */
    @Nullable
    private static ResData<byte[]> requestBytes(final ReqData<byte[]> reqData,
                                                final int bizId,
                                                final StatisticManager statisticManager) throws Exception {
        // This path has no catch: exceptions from the transport channel propagate unchanged, with
        // no message conversion and no clearing of the submit state. It also never calls onRecv,
        // only onPre and onNetCoast.
        if (statisticManager != null) {
            statisticManager.onPre();
        }
        
        final ResData<byte[]> resData;
        final MspTradeContext mspContext = MspContextManager.getInstance().getTradeContextByBizId(bizId);
        final RequestConfig requestConfig;

        // Timing starts after the context lookup, so it measures only the requestData call, or
        // nothing when the context is missing.
        final long start = SystemClock.elapsedRealtime();
        if (mspContext == null || mspContext.getTradeLogicData() == null) {
            resData = null;
        } else {
            requestConfig = mspContext.getTradeLogicData().getRequestConfig();
            resData = PluginManager.getTransChannel().requestData(reqData, requestConfig);
        }
        
        final long stop = SystemClock.elapsedRealtime();
        final long duration = stop - start;
        final String timeCost = "" + duration;
        if (statisticManager != null) {
            statisticManager.onNetCoast(timeCost);
        }
        
        return resData;
    }

    @Override
    public String toString() {
        // Used in log lines to identify the sender by its trade's bizId.
        return String.format("<MspRequestSender of trade %s>", tradeContext.getBizId());
    }
}
