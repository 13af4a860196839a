/*
 * Maps an evaluation result to a Pair of the placeholder captured at construction and that result,
 * through WVUCExpression._lambda$bindParamWithExpressionAsync$35. One mapper is made per
 * placeholder match, so each zipped result carries the span it should replace, for example @{a}
 * with its value.
 */
package com.taobao.message.container.dynamic.expression;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ValueMapper;

public final class WVUCExpressionPairMapper implements ValueMapper {
    public static transient volatile IpChange $ipChange;
    /**
     * Keeps the @{ and } delimiters, so it matches the text in the URL exactly.
     */
    private final String placeholder;

    private WVUCExpressionPairMapper(String placeholder) {
        this.placeholder = placeholder;
    }

    public static ValueMapper lambdaFactory$(String placeholder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new WVUCExpressionPairMapper(placeholder);
        }
        return (ValueMapper) ipChange.ipc$dispatch("lambdaFactory$.(Ljava/lang/String;)Ltb/gsk;", new Object[]{placeholder});
    }

    @Override
    public Object apply(Object value) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return WVUCExpression._lambda$bindParamWithExpressionAsync$35(this.placeholder, value);
        }
        return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, value});
    }
}
