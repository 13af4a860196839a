/*
 * Adapts the data SDK's callback for listing all relations to an RxJava emitter. Each onData batch
 * is appended to the owning BizRelationSource's relationList. onComplete emits that accumulated
 * list once and completes the stream, and onError turns the SDK's error message into an Exception
 * on the emitter.
 */
package com.taobao.message.groupbiz;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation;

import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * listAllRelations  with DataCallback
 */
public class BizRelationCallback implements DataCallback<List<Relation>> {

    private final ObservableEmitter<? super List<Relation>> emitter;
    private final BizRelationSource source;

    public BizRelationCallback(BizRelationSource source, final ObservableEmitter<? super List<Relation>> e) {
        this.source = source;
        emitter = e;
    }

    @Override
    public void onData(List<Relation> data) {
        if (data == null) {
            emitter.onError(new Exception("data empty"));
        } else {
            source.relationList.addAll(data);
        }
    }

    @Override
    public void onComplete() {
        emitter.onNext(source.relationList);
        emitter.onComplete();
    }

    @Override
    public void onError(String errorCode, String errorMsg, Object errorInfo) {
        emitter.onError(new Exception(errorMsg));
    }
}
