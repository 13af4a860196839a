/*
 * Passes a conversation list through each ConversationReportOpenPointProvider configured for this
 * node's identifier and type, then hands the result to a DataCallback. execute looks up the
 * providers and returns the input at once when there are none or the list is empty. Otherwise it
 * schedules a task that chains one flatMap step per provider, in list order. Each step receives
 * the list the step before it emitted and turns the provider's callback into subscriber events. A
 * final subscriber relays the emitted lists, the completion or the error to the caller's callback.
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
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationReportOpenPointProvider;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 会话从后端拉取动态UI界面信息节点
 */
public abstract class AbstractConversationViewStubConfigNode<IN_PARAM,OUT_PARAM> implements INode<IN_PARAM,OUT_PARAM> {
    private static final String TAG = "ConversationViewStub";
    private long timeStamp;
    /**
     * Counter behind the per-call log token; because it is atomic, concurrent execute calls each
     * get a distinct value.
     */
    private AtomicInteger increase =new AtomicInteger(0);
    public IdentifierSupport identifierSupport;

    public AbstractConversationViewStubConfigNode(IdentifierSupport identifierSupport){
        this.identifierSupport = identifierSupport;
    }

    /**
     * The first call yields "TOKEN0" and the next "TOKEN1", so the log lines of interleaved runs
     * can be told apart.
     */
    private String geneateToken(){
        return "TOKEN" + increase.getAndIncrement();
    }

    /**
     * The callback is used without a null check. When needCallbackFirst is true on the scheduled
     * path, onData fires twice: first with the unprocessed input, then with the providers' output.
     */
    public void execute(final List<Conversation> inParam, final boolean needCallbackFirst, final DataCallback<List<Conversation>> callback){

        final String logToken = geneateToken();

        // The providers are looked up on every call, keyed by the identifier and type from
        // identifierSupport.
        List<ConversationReportOpenPointProvider> openPointProviders = DataSDKOpenPointConfig.getDataSDKOpenPointConfig(identifierSupport.getIdentifier(), identifierSupport.getType()).getConversationReportOpenPointProviders();
        // A null provider list or empty input is answered before execute returns, with the input
        // unchanged. A non-null but empty provider list still goes through the scheduler, where
        // the chain has no steps and just emits inParam and completes.
        if(openPointProviders == null || CollectionUtil.isEmpty(inParam)){
            callback.onData(inParam);
            callback.onComplete();
        }else{
            AbstractChainExecutor.ChainScheduler chainScheduler = new AbstractChainExecutor.ChainScheduler();
            chainScheduler.run(new BaseRunnable() {
                @Override
                public void execute() {
                    String identifierType = identifierSupport.getType();
                    if(MessageLog.isDebug()){
                        MessageLog.d(TAG,identifierType + ": viewStub ----------start----------" + ", size =" + inParam.size());
                    }
                    MessageLog.d("RippleSDK.",identifierType+":"+logToken+"begin");
                    if(needCallbackFirst){//先调用一次前端
                        callback.onData(inParam);
                    }
                    // Seed of the chain: it emits inParam once and completes, so the first
                    // provider receives the original list.
                    Observable<List<Conversation>> ret = Observable.create(new OnSubscribe<List<Conversation>>() {
                        @Override
                        public void call(Subscriber<? super List<Conversation>> subscriber) {
                            subscriber.onNext(inParam);
                            subscriber.onCompleted();
                        }
                    });
                    //构造openpoint链
                    for (final ConversationReportOpenPointProvider provider : openPointProviders){
                        // Each pass wraps the current observable. With providers A then B, data
                        // flows seed → A → B, and only B's output reaches the final subscriber.
                        ret = ret.flatMap(new Func1<List<Conversation>, Observable<? extends List<Conversation>>>() {
                            @Override
                            public Observable<? extends List<Conversation>> call(final List<Conversation> conversations) {
                                return Observable.create(new OnSubscribe<List<Conversation>>() {
                                    @Override
                                    public void call(final Subscriber<? super List<Conversation>> subscriber1) {
                                        timeStamp = TimeStamp.getCurrentTimeStamp();
                                        // handle returns whether the provider takes the list. If
                                        // it does, the step's output comes only through this
                                        // callback, and the step ends only when the provider calls
                                        // onComplete or onError.
                                        boolean isDispatch = provider.handle(conversations, new DataCallback<List<Conversation>>() {
                                            @Override
                                            public void onData(List<Conversation> conversations) {
                                                long currentTimeStamp = TimeStamp.getCurrentTimeStamp();
                                                timeStamp = currentTimeStamp;
                                                subscriber1.onNext(conversations);
                                            }

                                            @Override
                                            public void onComplete() {
                                                subscriber1.onCompleted();
                                                MsgMonitor.commitSuccess("DataSDK","conv_viewstub",provider.getClass().getName());
                                            }

                                            @Override
                                            public void onError(String errorCode, String errorMsg, Object errorObj) {
                                                // In debug builds a provider error aborts the whole
                                                // chain and reaches the final subscriber's onError.
                                                // In release builds it is recorded as a failure
                                                // metric, and the step forwards its own input, so
                                                // later providers run as if this one were skipped.
                                                if (Env.isDebug()) {
                                                    MessageLog.e(TAG, errorCode, errorMsg, errorObj);
                                                    subscriber1.onError(new RippleRuntimeException(errorCode, errorMsg, errorObj));
                                                } else {
                                                    MsgMonitor.commitFail("DataSDK", "conv_viewstub", provider.getClass().getName(), errorCode, errorMsg + "_" + errorObj);
                                                    subscriber1.onNext(conversations);
                                                    subscriber1.onCompleted();
                                                }
                                            }
                                        });
                                        // A provider that returns false is skipped: the step
                                        // re-emits its input unchanged and completes.
                                        if (!isDispatch) {
                                            subscriber1.onNext(conversations);
                                            subscriber1.onCompleted();
                                        }
                                    }
                                });
                            }
                        });
                    }
                    // Subscribing starts the chain; from here on, each final list, the completion
                    // or the error is mapped onto the caller's callback.
                    ret.subscribe(new Subscriber<List<Conversation>>() {
                        @Override
                        public void onNext(List<Conversation> conversations) {
                            callback.onData(conversations);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            MessageLog.e("RippleSDK.", identifierType+":" +logToken+"(convViewStub.onError)" + Log.getStackTraceString(throwable));
                            // Debug builds pass the error to the caller with a null code. Release
                            // builds fall back to the original, unprocessed inParam and complete
                            // normally, so the caller never sees an error.
                            if(Env.isDebug()){
                                callback.onError(null, "conversationViewStubConfigError", throwable);
                            }else {
                                callback.onData(inParam);
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if(MessageLog.isDebug()){
                                MessageLog.d("RippleSDK.",identifierType+":"+logToken+"(onComplete)");
                            }
                            callback.onComplete();
                        }
                    });
                }
            });
        }

    }
}
