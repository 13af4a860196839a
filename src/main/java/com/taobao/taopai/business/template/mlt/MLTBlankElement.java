/*
 * Blank node in the MLT template tree, registered with fastjson as "blank", carrying a duration
 * and dispatching itself to a visitor.
 */
package com.taobao.taopai.business.template.mlt;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName = MLTBlankElement.TYPE)
public class MLTBlankElement extends MLTProducer {

    public static final String TYPE = "blank";

    public float duration;

    @Override
    public void accept(MLTProducerVisitor visitor) {
        visitor.visit(this);
    }
}
