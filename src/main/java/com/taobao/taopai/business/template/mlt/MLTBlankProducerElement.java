/*
 * Producer for a blank stretch of the timeline that hands itself to a producer visitor.
 */
package com.taobao.taopai.business.template.mlt;

import com.alibaba.fastjson.annotation.JSONType;

/**
 * fastjson uses the type name "blank" to pick this subclass when reading typed producer JSON.
 */
@JSONType(typeName = "blank")
public class MLTBlankProducerElement extends MLTProducer {

    public static final String TYPE = "blank";

    public float duration;

    @Override
    public void accept(MLTProducerVisitor visitor) {
        visitor.visitBlankProducer(this);
    }
}
