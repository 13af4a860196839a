/*
 * Stateless RxJava mapper that hands each incoming Single to ShareUploadFlow.asSingle and returns
 * what that produces.
 */
package com.taobao.taopai.business.module.upload;

import io.reactivex.functions.Function;

public final class ObservableSaveMapper implements Function {

    /**
     * Shared instance, and the private constructor prevents others from being created.
     */
    public static final Function INSTANCE = new ObservableSaveMapper();

    private ObservableSaveMapper() {
    }

    @Override
    public Object apply(Object e) throws Exception {
        return ShareUploadFlow.asSingle((io.reactivex.Single) e);
    }

}
