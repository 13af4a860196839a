/*
 * Event named liquid_init, which stores the liquid's name in addition to the data map passed to
 * LUEContext.
 */
package com.alibaba.lueext.event;

import com.alibaba.liquidue.model.LUEContext;

import java.util.Map;

public class LiquidInitEvent extends LUEContext {
    public static final String NAME = "liquid_init";
    private String liquidName;

    public LiquidInitEvent(String liquidName, Map<String, Object> data) {
        super(NAME, data);
        this.liquidName = liquidName;
    }

}
