/*
 * Adapts a cache lookup to an RxJava Single: when subscribed, it hands the stored cache key and
 * the emitter to the feed, and the feed decides what to emit.
 */
package com.taobao.taopai.business.unipublish;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class CacheCheckOnSubscribe implements SingleOnSubscribe {
    public static transient volatile IpChange $ipChange;

    private final UniPublishFeedJson feed;
    private final String cacheKey;

    public CacheCheckOnSubscribe(UniPublishFeedJson feed, String cacheKey) {
        this.feed = feed;
        this.cacheKey = cacheKey;
    }

    @Override
    public void subscribe(SingleEmitter emitter) throws Exception {
        // When a handler is installed in $ipChange, the call goes to it with this and the emitter,
        // and the local body is skipped.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("subscribe.(Lio/reactivex/ai;)V", new Object[]{this, emitter});
            return;
        }
        // The Single completes only if emitCachedResult signals success or error on this emitter.
        feed.emitCachedResult(cacheKey, emitter);
    }
}
