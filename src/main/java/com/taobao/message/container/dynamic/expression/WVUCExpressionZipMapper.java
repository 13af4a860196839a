package com.taobao.message.container.dynamic.expression;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ValueMapper;

/**
 * Applies the zipped array of Pairs to the template captured at creation. The input must be an
 * Object[] or the cast fails.
 */
public final class WVUCExpressionZipMapper implements ValueMapper {
    public static transient volatile IpChange $ipChange;
    private final String template;

    private WVUCExpressionZipMapper(String str) {
        this.template = str;
    }

    public static ValueMapper lambdaFactory$(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new WVUCExpressionZipMapper(str);
        }
        return (ValueMapper) ipChange.ipc$dispatch("lambdaFactory$.(Ljava/lang/String;)Ltb/gsk;", new Object[]{str});
    }

    @Override
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return WVUCExpression._lambda$bindParamWithExpressionAsync$36(this.template, (Object[]) obj);
        }
        return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
