/*
 * Event type named liquid_update, whose protected constructor gives LUEContext null for both name
 * and data.
 */
package com.alibaba.lueext.event;

import com.alibaba.liquidue.model.LUEContext;

public class LiquidUpdateEvent extends LUEContext {
    public static final String NAME = "liquid_update";

    protected LiquidUpdateEvent() {
        super(null, null);
    }
}
