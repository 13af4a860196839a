/*
 * A stateless ValueMapper that strips one pair of surrounding double quotes from string results by
 * calling WVUCExpression._lambda$evalAsync$39. Because it keeps no state, lambdaFactory$ returns
 * one shared instance created when the class loads.
 */
package com.taobao.message.container.dynamic.expression;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ValueMapper;

public final class WVUCExpressionUnquoteMapper implements ValueMapper {
    public static transient volatile IpChange $ipChange;
    private static final WVUCExpressionUnquoteMapper instance = new WVUCExpressionUnquoteMapper();

    private WVUCExpressionUnquoteMapper() {
    }

    public static ValueMapper lambdaFactory$() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return instance;
        }
        return (ValueMapper) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/gsk;", new Object[0]);
    }

    @Override
    public Object apply(Object result) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Values that are not strings pass through unchanged.
            return WVUCExpression._lambda$evalAsync$39(result);
        }
        return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, result});
    }
}
