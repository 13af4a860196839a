/*
 * Singleton Converter that casts each input to StageHost and passes it to
 * SessionBootstrap.toDefaultStage. An input of another type throws ClassCastException.
 */
package com.taobao.taopai.business.session;

import com.taobao.taopai.stage.Converter;
import com.taobao.taopai.stage.StageHost;

public final class StageToStateMapper implements Converter {
    public static final Converter INSTANCE = new StageToStateMapper();

    private StageToStateMapper() {
    }

    @Override
    public Object convert(Object stage) {
        return SessionBootstrap.toDefaultStage((StageHost) stage);
    }
}
