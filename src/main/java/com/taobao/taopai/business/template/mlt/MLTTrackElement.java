/*
 * Track node registered with fastjson as "track" and marked @Keep that wraps a single producer and
 * dispatches itself to a visitor.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName = MLTTrackElement.TYPE)
@Keep
public class MLTTrackElement extends MLTProducer {
    public static final String TYPE = "track";
    public MLTProducer producer;

    @Override
    public void accept(MLTProducerVisitor visitor) {
        visitor.visit(this);
    }
}
