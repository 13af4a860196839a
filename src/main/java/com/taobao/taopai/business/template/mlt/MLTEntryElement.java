/*
 * Template node registered with fastjson as "entry" that wraps another producer between in and out
 * points and dispatches itself to a visitor.
 */
package com.taobao.taopai.business.template.mlt;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName = MLTEntryElement.TYPE)
public class MLTEntryElement extends MLTProducer {
    public static final String TYPE = "entry";

    public float inPoint = 0;
    /**
     * Starts as NaN, so any numeric comparison with it is false until a real value is set.
     */
    public float outPoint = Float.NaN;
    public MLTProducer producer;

    @Override
    public void accept(MLTProducerVisitor visitor) {
        visitor.visit(this);
    }
}
