/*
 * Singleton Converter that wraps each StageHost input in a new MediaSink, one per call. An input
 * of another type throws ClassCastException.
 */
package com.taobao.taopai.business.session;

import com.taobao.taopai.stage.Converter;
import com.taobao.taopai.stage.MediaSink;
import com.taobao.taopai.stage.StageHost;

public final class StageToWrapperMapper implements Converter {
    public static final Converter INSTANCE = new StageToWrapperMapper();

    private StageToWrapperMapper() {
    }

    @Override
    public Object convert(Object stage) {
        return new MediaSink((StageHost) stage);
    }
}
