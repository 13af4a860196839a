package com.taobao.taopai.business.module.upload;

import app.core.Mapper;

public final class ResultWrapFunction implements Mapper {

    /**
     * Stateless, so one shared instance serves every chain.
     */
    public static final Mapper INSTANCE = new ResultWrapFunction();

    private ResultWrapFunction() {
    }

    @Override
    public Object apply(Object e) throws Exception {
        return ShareUploadFlow.asSingleGoHi((io.reactivex.Single) e);
    }
}
