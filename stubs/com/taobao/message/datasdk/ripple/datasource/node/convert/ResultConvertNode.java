// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.convert.ResultConvertNode, a class that the first commit uses and holds in no file of its package, written from its callers: Wraps a local read's data in a Result (local data info), the form the view-stub nodes take.
package com.taobao.message.datasdk.ripple.datasource.node.convert;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.model.Result;

import java.util.Map;

/** Wraps a local read's data in a Result (local data info), the form the view-stub nodes take. */
public class ResultConvertNode<T> implements INode<T, Result<T>> {

    @Override
    public void handle(T data, Map<String, Object> callContext, Subscriber<? super Result<T>> subscriber) {
        subscriber.onNext(Result.obtain(data, Result.DATA_INFO_LOCAL));
        subscriber.onCompleted();
    }
}
