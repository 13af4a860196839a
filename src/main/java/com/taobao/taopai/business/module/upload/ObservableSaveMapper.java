package com.taobao.taopai.business.module.upload;

import app.core.Mapper;

public final class ObservableSaveMapper implements Mapper {

    /**
     * Stateless, so a single shared instance is reused; the constructor is private.
     */
    public static final Mapper INSTANCE = new ObservableSaveMapper();

    private ObservableSaveMapper() {
    }

    @Override
    public Object apply(Object e) throws Exception {
        return ShareUploadFlow.asSingle((io.reactivex.Single) e);
    }

}
