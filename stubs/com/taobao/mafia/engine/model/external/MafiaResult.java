// Stand-in for the device strategy engine's answer (com.taobao.mafia.engine.model.external.MafiaResult): whether the feature is on, and whether that is the default rather than a fetched strategy.
package com.taobao.mafia.engine.model.external;

public class MafiaResult {
    private final boolean strategyResult;
    private final boolean defaultResult;

    public MafiaResult(boolean strategyResult, boolean defaultResult) {
        this.strategyResult = strategyResult;
        this.defaultResult = defaultResult;
    }

    public boolean getStrategyResult() {
        return strategyResult;
    }

    public boolean isDefaultResult() {
        return defaultResult;
    }
}
