/*
 * Producer that wraps another producer with in and out points and passes itself to a visitor.
 */
package com.taobao.taopai.business.template.mlt;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName = "entry")
public class MLTEntryProducerElement extends MLTProducer {

    public static final String TYPE = "entry";

    public float in = 0;

    /**
     * NaN is the default, so an unset out stays NaN; test it with Float.isNaN, since NaN never
     * equals itself.
     */
    public float out = Float.NaN;

    public MLTProducer producer;

    @Override
    public void accept(MLTProducerVisitor visitor) {
        visitor.visitEntryProducer(this);
    }

}
