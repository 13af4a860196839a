/*
 * Event named update_strategy, the same key under which LiquidUEInit registers
 * StrategyUpdateExecutor.
 */
package com.alibaba.lueext.event;

import com.alibaba.liquidue.model.LUEContext;

import java.util.Map;

public class StrategyUpdateEvent extends LUEContext {
    public static final String NAME = "update_strategy";

    public StrategyUpdateEvent(Map<String, Object> eventSourceData) {
        super(NAME, eventSourceData);
    }
}
