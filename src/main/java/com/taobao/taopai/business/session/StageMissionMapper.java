/*
 * Converter that turns a StageHost into a mission through SessionBootstrap.createMission. It is
 * not a singleton: each instance fixes a client, a file store and an output name at construction.
 */
package com.taobao.taopai.business.session;

import com.taobao.taopai.business.util.SessionFileStore;
import com.taobao.taopai.stage.Converter;
import com.taobao.taopai.stage.StageHost;

public final class StageMissionMapper implements Converter {
    private final SessionBootstrap stageOps;
    private final SessionClient session;
    private final SessionFileStore fileStore;
    private final String outputName;

    public StageMissionMapper(SessionBootstrap stageOps, SessionClient session, SessionFileStore fileStore, String outputName) {
        this.stageOps = stageOps;
        this.session = session;
        this.fileStore = fileStore;
        this.outputName = outputName;
    }

    @Override
    public Object convert(Object stage) {
        // The same three fixed values go with every stage converted; the input must be a StageHost
        // or the cast throws.
        return this.stageOps.createMission(this.session, this.fileStore, this.outputName, (StageHost) stage);
    }
}
