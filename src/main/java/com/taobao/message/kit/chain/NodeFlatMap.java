/*
 * Adapts one INode into a flatMap step of an Observable chain. call turns an incoming FlatMapParam
 * into an Observable that, once subscribed, runs the node's handle with the content and the call
 * context. Each result the node emits is rewrapped with that same context and passed on. Errors
 * and completion pass straight through to the downstream subscriber, with logging and, in debug
 * builds, the time elapsed since the node started.
 */
package com.taobao.message.kit.chain;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.chain.core.Observable;
import com.taobao.message.kit.chain.core.OnSubscribe;
import com.taobao.message.kit.chain.core.Subscriber;
import com.taobao.message.kit.chain.core.functions.Func1;
import com.taobao.message.kit.tools.support.IdentifierSupport;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.Map;

/**
 * 操作符，用于在Observable中执行Node
 *
 * [从如下对象扩散执行]
 *
 */

public class NodeFlatMap<IN_PARAM, OUT_PARAM> implements Func1<NodeFlatMap.FlatMapParam<IN_PARAM>, Observable<NodeFlatMap.FlatMapParam<OUT_PARAM>>> {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "NodeFlatMap";
    public static final String TAG_PERFORMANCE = "NodeFlatMapPerf";
    private IdentifierSupport identifierSupport;
    private int chainType;

    /**
     * Pairs the value flowing through the chain with the per-call context map that every step
     * receives.
     */
    public static class FlatMapParam<T> {
        public T content;
        public Map<String, Object> callContext;
    }

    private INode<IN_PARAM, OUT_PARAM> nodeHandler;

    public NodeFlatMap(INode<IN_PARAM, OUT_PARAM> nodeHandler, int chainType, IdentifierSupport identifierSupport) {
        this.nodeHandler = nodeHandler;
        this.identifierSupport = identifierSupport;
        this.chainType = chainType;
    }

    @Override
    public Observable<FlatMapParam<OUT_PARAM>> call(final FlatMapParam<IN_PARAM> inParam) {
        return Observable.create(new OnSubscribe<FlatMapParam<OUT_PARAM>>() {
            @Override
            public void call(final Subscriber<? super FlatMapParam<OUT_PARAM>> sub) {
                //传入对象扩散处理

                final long beginHandleTime = System.currentTimeMillis();
                // Nothing runs until subscription, and timing starts at that point. The node may
                // emit zero, one or many items, and each becomes its own FlatMapParam downstream.
                nodeHandler.handle(inParam.content, inParam.callContext,
                        new Subscriber<OUT_PARAM>() {
                    @Override
                    public void onNext(OUT_PARAM content) {
                        //扩散
                        FlatMapParam<OUT_PARAM> param = new FlatMapParam<>();
                        param.content = content;
                        // The context map is passed by reference, not copied, so entries a node
                        // writes are visible to later nodes and to the executor's error hooks.
                        param.callContext = inParam.callContext;
                        sub.onNext(param);
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageLog.e("Observable" + identifierSupport.getType(), nodeHandler.getClass().getSimpleName() + ".onError(" + e.toString() + ")");
                        if(Env.isDebug()){
                            // The duration is the wall-clock milliseconds between the start of
                            // handle and this callback; for example, a start at 1000 and a failure
                            // at 1250 logs 250.
                            MessageLog.e(TAG_PERFORMANCE, nodeHandler.getClass().getSimpleName() + " " + "duration" + " = " + (System.currentTimeMillis() - beginHandleTime));
                        }
                        sub.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        if(MessageLog.isDebug()){
                            MessageLog.d("Observable" + identifierSupport.getType(), nodeHandler.getClass().getSimpleName() + ".onComplete");
                        }
                        if(Env.isDebug()){
                            MessageLog.e(TAG_PERFORMANCE, nodeHandler.getClass().getSimpleName() + " " + "duration" + " = " + (System.currentTimeMillis() - beginHandleTime));
                        }
                        sub.onCompleted();
                    }
                });
            }
        });
    }
}
