// Stand-in for the device strategy engine (com.taobao.mafia.engine.MafiaEngine, a strategy service not rebuilt): no strategy server is reached, so each query answers the model's own default.
package com.taobao.mafia.engine;

import com.taobao.mafia.engine.model.MafiaModel;
import com.taobao.mafia.engine.model.external.MafiaResult;

public class MafiaEngine {

    public static MafiaResult syncStart(MafiaModel model, boolean force) {
        return new MafiaResult(model.getDefaultResult(), true);
    }
}
