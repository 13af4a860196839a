package com.taobao.message.container.common.expression;

import android.os.Bundle;

import io.reactivex.Observable;

/**
 * An expression engine that fills the expressions of a URL from the page's parameters.
 */
public interface IExpression {

    String bindParamWithExpression(String url, Bundle extra);

    Observable<String> bindParamWithExpressionAsync(String url, Bundle extra);
}
