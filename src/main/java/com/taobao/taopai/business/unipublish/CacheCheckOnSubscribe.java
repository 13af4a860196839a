package com.taobao.taopai.business.unipublish;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.ai;
import io.reactivex.ak;

public final class CacheCheckOnSubscribe implements ak {
    public static transient volatile IpChange $ipChange;

    private final UniPublishFeedJson feed;
    private final String cacheKey;

    public CacheCheckOnSubscribe(UniPublishFeedJson feed, String cacheKey) {
        this.feed = feed;
        this.cacheKey = cacheKey;
    }

    @Override
    public void subscribe(ai emitter) throws Exception {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("subscribe.(Lio/reactivex/ai;)V", new Object[]{this, emitter});
            return;
        }
        feed._lambda$checkCache$68$UniPublishFeedJson(cacheKey, emitter);
    }
}
