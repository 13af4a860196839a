/*
 * Playlist node registered with fastjson as "playlist" and marked @Keep, holding a sequence of
 * child producers and dispatching itself to a visitor.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName = MLTPlaylistElement.TYPE)
@Keep
public class MLTPlaylistElement extends MLTProducer {
    public static final String TYPE = "playlist";

    /**
     * Starts as the shared empty array, so iterating it needs no null check unless JSON explicitly
     * sets null.
     */
    @NonNull
    public MLTProducer[] list = MLTProducer.EMPTY_ARRAY;

    @Override
    public void accept(MLTProducerVisitor visitor) {
        visitor.visit(this);
    }

}
