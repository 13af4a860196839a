/*
 * Holds the URL template. Given the Object array produced by zipping all evaluations, it writes
 * each placeholder/value Pair into the template through
 * WVUCExpression._lambda$bindParamWithExpressionAsync$36. The template is captured once, so every
 * zipped emission starts again from the unfilled URL.
 */
package com.taobao.message.container.dynamic.expression;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ValueMapper;

public final class WVUCExpressionZipMapper implements ValueMapper {
    public static transient volatile IpChange $ipChange;
    private final String template;

    private WVUCExpressionZipMapper(String template) {
        this.template = template;
    }

    public static ValueMapper lambdaFactory$(String template) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new WVUCExpressionZipMapper(template);
        }
        return (ValueMapper) ipChange.ipc$dispatch("lambdaFactory$.(Ljava/lang/String;)Ltb/gsk;", new Object[]{template});
    }

    @Override
    public Object apply(Object results) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The argument must be an Object array; items in it that are not Pairs are skipped by
            // the substitution.
            return WVUCExpression._lambda$bindParamWithExpressionAsync$36(this.template, (Object[]) results);
        }
        return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, results});
    }
}
