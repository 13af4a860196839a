package com.taobao.message.container.dynamic.expression;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ValueMapper;

/**
 * Turns one evaluated value into a Pair keyed by the placeholder text captured at creation. This
 * lets the zip step put each result back in its place.
 */
public final class WVUCExpressionPairMapper implements ValueMapper {
    public static transient volatile IpChange $ipChange;
    private final String expression;

    private WVUCExpressionPairMapper(String expression) {
        this.expression = expression;
    }

    public static ValueMapper lambdaFactory$(String expression) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new WVUCExpressionPairMapper(expression);
        }
        return (ValueMapper) ipChange.ipc$dispatch("lambdaFactory$.(Ljava/lang/String;)Ltb/gsk;", new Object[]{expression});
    }

    @Override
    public Object apply(Object value) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return WVUCExpression._lambda$bindParamWithExpressionAsync$35(this.expression, value);
        }
        return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, value});
    }
}
