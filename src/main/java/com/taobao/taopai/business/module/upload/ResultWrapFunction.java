/*
 * Stateless mapper that passes each incoming Single to ShareUploadFlow.asSingleGoHi and returns
 * its result.
 */
package com.taobao.taopai.business.module.upload;

import io.reactivex.functions.Function;

public final class ResultWrapFunction implements Function {

    /**
     * Shared instance, and the private constructor stops others from being created.
     */
    public static final Function INSTANCE = new ResultWrapFunction();

    private ResultWrapFunction() {
    }

    @Override
    public Object apply(Object e) throws Exception {
        return ShareUploadFlow.asSingleGoHi((io.reactivex.Single) e);
    }
}
