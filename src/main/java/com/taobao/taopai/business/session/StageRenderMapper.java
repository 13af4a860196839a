/*
 * Singleton Converter that casts each input to StageHost and passes it to
 * SessionBootstrap.toRenderStage. Other input types throw ClassCastException.
 */
package com.taobao.taopai.business.session;

import com.taobao.taopai.stage.Converter;
import com.taobao.taopai.stage.StageHost;

public final class StageRenderMapper implements Converter {
    public static final Converter INSTANCE = new StageRenderMapper();

    private StageRenderMapper() {
    }

    @Override
    public Object convert(Object stage) {
        return SessionBootstrap.toRenderStage((StageHost) stage);
    }
}
