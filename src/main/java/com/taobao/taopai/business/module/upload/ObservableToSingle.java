/*
 * A stateless flatMap function, shared through one instance, that hands the Single built by the
 * material save back to the stream so it gets subscribed.
 */
package com.taobao.taopai.business.module.upload;

import io.reactivex.Single;

import app.media.ValueMapper;

public final class ObservableToSingle implements ValueMapper {
    public static final ValueMapper instance = new ObservableToSingle();

    private ObservableToSingle() {
    }

    @Override
    public Object apply(Object observable) throws Exception {
        return ShareUploadFlow.asSingle((Single) observable);
    }
}
