/*
 * Singleton Converter that casts each input to StageHost and passes it to
 * SessionBootstrap.toPreviewStage. An input of another type throws ClassCastException.
 */
package com.taobao.taopai.business.session;

import com.taobao.taopai.stage.Converter;
import com.taobao.taopai.stage.StageHost;

public final class StagePreviewMapper implements Converter {

    public static final Converter INSTANCE = new StagePreviewMapper();

    private StagePreviewMapper() {
    }

    @Override
    public Object convert(Object stage) {
        return SessionBootstrap.toPreviewStage((StageHost) stage);
    }
}
