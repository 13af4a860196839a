/*
 * Turns an upstream error into a replacement stream of FlatMapParam items. Calling it with a
 * Throwable returns a lazy Observable; each subscription to it hands the error and the stored call
 * context to the error-resume node. The node's items, completion and error are relayed downstream,
 * each logged under a tag built from the identifier's type. Each item is wrapped in a new
 * FlatMapParam that carries the original call context, so later stages see the same context as the
 * request that failed.
 */
package com.taobao.message.datasdk.kit.chain;

import com.taobao.message.datasdk.kit.chain.core.Observable;
import com.taobao.message.datasdk.kit.chain.core.OnSubscribe;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.chain.core.functions.Func1;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

public class OnErrorResumeNextFunc<OUT_PARAM> implements Func1<Throwable, Observable<NodeFlatMap.FlatMapParam<OUT_PARAM>>> {

    private IErrorResumeNextNode<OUT_PARAM> errorReturnNode;
    private IdentifierSupport identifierSupport;
    /**
     * Only its callContext is read, both for the node and for every wrapped item.
     */
    private NodeFlatMap.FlatMapParam flatMapParam;

    public  OnErrorResumeNextFunc(IdentifierSupport identifierSupport, IErrorResumeNextNode<OUT_PARAM> errorReturnNode, NodeFlatMap.FlatMapParam flatMapParam) {
        this.identifierSupport = identifierSupport;
        this.errorReturnNode = errorReturnNode;
        this.flatMapParam = flatMapParam;
    }

    @Override
    public Observable<NodeFlatMap.FlatMapParam<OUT_PARAM>> call(final Throwable throwable) {
        // Nothing runs until the returned Observable is subscribed, and each subscription calls
        // handle again, so subscribing twice invokes the node twice.
        return Observable.create(new OnSubscribe<NodeFlatMap.FlatMapParam<OUT_PARAM>>() {
            @Override
            public void call(final Subscriber<? super NodeFlatMap.FlatMapParam<OUT_PARAM>> subscriber) {
                errorReturnNode.handle(throwable, flatMapParam.callContext, new Subscriber<OUT_PARAM>() {
                    @Override
                    public void onCompleted() {
                        MessageLog.i("Observable" + identifierSupport.getType(), errorReturnNode.getClass().getSimpleName() + ".onComplete");
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageLog.e("Observable" + identifierSupport.getType(), errorReturnNode.getClass().getSimpleName() + ".onError(" + e.toString() + ")");
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(OUT_PARAM content) {
                        MessageLog.i("Observable" + identifierSupport.getType(), errorReturnNode.getClass().getSimpleName() + ".onNext(" + content + ")");
                        // A new wrapper is built for each item rather than mutating flatMapParam,
                        // so items the node emits never overwrite one another's content.
                        NodeFlatMap.FlatMapParam<OUT_PARAM> param = new NodeFlatMap.FlatMapParam<OUT_PARAM>();
                        param.content = content;
                        param.callContext = flatMapParam.callContext;
                        subscriber.onNext(param);
                    }
                });
            }
        });
    }
}
