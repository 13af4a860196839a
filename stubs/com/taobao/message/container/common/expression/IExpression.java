// Stand-in for com.taobao.message.container.common.expression.IExpression, an interface that the first commit uses and holds in no file of its package, written from its callers: An expression engine that fills the expressions of a URL from the page's parameters.
package com.taobao.message.container.common.expression;

import android.content.Context;
import android.os.Bundle;

import io.reactivex.Observable;

import java.util.Map;

/**
 * An expression engine that fills the expressions of a URL from the page's parameters.
 */
public interface IExpression {

    String bindParamWithExpression(String url, Bundle extra);

    Observable<String> bindParamWithExpressionAsync(String url, Bundle extra);

    /** Readies the engine with the context it evaluates in. */
    void init(Context context);

    /** The value of an expression, with the given parameters defined. */
    Object eval(String expression, Map<String, Object> params);

    Observable<Object> evalAsync(String expression, Map<String, Object> params);
}
