/*
 * Passes a message list, together with a context map, through each MessageReportOpenPointProvider
 * configured for this node's identifier and type, then hands the result to a DataCallback. execute
 * returns the input at once when no providers are configured or the list is empty. Otherwise it
 * schedules a task that chains one flatMap step per provider, in list order, and each step
 * receives the list the step before it emitted. Each step logs how long its provider took and
 * turns the provider's callback into subscriber events. A final subscriber relays the results, the
 * completion or the error to the caller.
 */
package com.taobao.message.datasdk.ripple.datasource.node.viewstub;

import android.util.Log;

import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.chain.AbstractChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Observable;
import com.taobao.message.datasdk.kit.chain.core.OnSubscribe;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.chain.core.functions.Func1;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * 消息从后端拉取动态UI界面信息节点
 */
public abstract class AbstractMessageViewStubConfigNode<IN_PARAM,OUT_PARAM> implements INode<IN_PARAM,OUT_PARAM> {
    private static final String TAG = "MessageViewStub";
    /**
     * Time of the last measurement point. It is set when the chain starts and moved forward each
     * time a provider emits, so each logged cost covers a single provider.
     */
    private long timeStamp;
    public IdentifierSupport identifierSupport;

    public AbstractMessageViewStubConfigNode(IdentifierSupport identifierSupport){
        this.identifierSupport = identifierSupport;
    }

    /**
     * contextMap is handed unchanged to every provider. needCallbackFirst makes the callback
     * receive the unprocessed input before the processed result, so onData can fire twice.
     */
    public void execute(final List<Message> inParam, final Map<String,Object> contextMap, final boolean needCallbackFirst, final DataCallback<List<Message>> callback){
        List<MessageReportOpenPointProvider> openPointProviders = DataSDKOpenPointConfig.getDataSDKOpenPointConfig(identifierSupport.getIdentifier(),identifierSupport.getType()).getMessageReportOpenPointProviders();
        // A null provider list or empty input is answered before execute returns, with the input
        // unchanged. A non-null but empty provider list goes through the scheduler and emits
        // inParam unchanged.
        if(openPointProviders == null || CollectionUtil.isEmpty(inParam)){
            callback.onData(inParam);
            callback.onComplete();
        }else{
            AbstractChainExecutor.ChainScheduler chainScheduler = new AbstractChainExecutor.ChainScheduler();
            chainScheduler.run(new BaseRunnable() {
                @Override
                public void execute() {
                    if(needCallbackFirst){//先回调一次前端
                        callback.onData(inParam);
                    }
                    // Timing starts after the optional early callback, so the first provider's
                    // logged cost does not include that callback.
                    timeStamp = System.currentTimeMillis();
                    if(Env.isDebug()) {
                        MessageLog.e("messageUILoad", " open point " + Thread.currentThread().getName());
                    }
                    Observable<List<Message>> ret = Observable.create(new OnSubscribe<List<Message>>() {
                        @Override
                        public void call(Subscriber<? super List<Message>> subscriber) {
                            subscriber.onNext(inParam);
                            subscriber.onCompleted();
                        }
                    });

                    final String identifierType = identifierSupport.getType();
                    //构造openpoint链
                    for (final MessageReportOpenPointProvider provider : openPointProviders){
                        // Each pass wraps the current observable. With providers A then B, data
                        // flows seed → A → B, and only B's emissions reach the final subscriber.
                        ret = ret.flatMap(new Func1<List<Message>, Observable<List<Message>>>() {
                            @Override
                            public Observable<List<Message>> call(final List<Message> messages) {
                                return Observable.create(new OnSubscribe<List<Message>>() {
                                    @Override
                                    public void call(final Subscriber<? super List<Message>> subscriber) {
                                        // handle returns whether the provider takes the list. If
                                        // it does, the step's result and its end come only through
                                        // this callback, via onComplete or onError.
                                        boolean isDispatch = provider.handle(messages, contextMap, new DataCallback<List<Message>>() {
                                            @Override
                                            public void onData(List<Message> conversations) {

                                                // The cost is the gap since the previous emission or
                                                // since the chain started. For example, if the start
                                                // is at 1000 ms and A emits at 1040, the log shows
                                                // "cost 40ms"; if B then emits at 1100, it shows
                                                // "cost 60ms".
                                                long currentTimeMillis = System.currentTimeMillis();
                                                if(Env.isDebug()) {
                                                    MessageLog.e("messageUILoad", identifierType +  ":" + provider.getClass().getSimpleName() + " cost " + (currentTimeMillis - timeStamp) + "ms " + Thread.currentThread().getName());
                                                }else{
                                                    MessageLog.e("messageUILoad",identifierType+ ": cost "+(currentTimeMillis - timeStamp)+"ms ");
                                                }
                                                timeStamp = currentTimeMillis;
                                                subscriber.onNext(conversations);
                                            }

                                            @Override
                                            public void onComplete() {
                                                subscriber.onCompleted();
                                                MsgMonitor.commitSuccess("DataSDK","message_viewstub",provider.getClass().getName());
                                            }

                                            @Override
                                            public void onError(String errorCode, String errorMsg, Object errorObj) {
                                                 // In debug builds a provider error aborts the chain
                                                 // and reaches the final subscriber's onError. In
                                                 // release builds it is recorded as a failure metric,
                                                 // and the step forwards its own input unchanged, so
                                                 // later providers still run.
                                                 if (Env.isDebug()) {
                                                     MessageLog.e(TAG, errorCode, errorMsg, errorObj);
                                                     subscriber.onError(new RippleRuntimeException(errorCode, errorMsg, errorObj));
                                                 } else {
                                                     MsgMonitor.commitFail("DataSDK", "message_viewstub", provider.getClass().getName(), errorCode, errorMsg + "_ " + errorObj);
                                                     subscriber.onNext(messages);
                                                     subscriber.onCompleted();
                                                 }
                                            }
                                        });
                                        // A provider that returns false is skipped: the step
                                        // re-emits its input unchanged and completes.
                                        if (!isDispatch) {
                                            subscriber.onNext(messages);
                                            subscriber.onCompleted();
                                        }
                                    }
                                });
                            }
                        });
                    }
                    // Subscribing starts the chain; from here on, each final list, the completion
                    // or the error is mapped onto the caller's callback.
                    ret.subscribe(new Subscriber<List<Message>>() {
                        @Override
                        public void onNext(List<Message> conversations) {
                            callback.onData(conversations);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            MessageLog.e("RippleSDK.", identifierType+"msgViewStub.onError(" + Log.getStackTraceString(throwable));
                            // Debug builds pass the error to the caller with a null code. Release
                            // builds fall back to the original inParam and complete normally, so
                            // the caller never sees an error.
                            if(Env.isDebug()){
                                callback.onError(null, "messageViewStubConfigError", throwable);
                            }else {
                                callback.onData(inParam);
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            callback.onComplete();
                        }
                    });
                }
            });
        }

    }
}
