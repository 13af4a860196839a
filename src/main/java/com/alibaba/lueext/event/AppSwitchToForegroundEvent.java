/*
 * Event named app_switch_to_foreground, which LiquidUEInit dispatches with null data on the
 * foreground broadcast.
 */
package com.alibaba.lueext.event;

import com.alibaba.liquidue.model.LUEContext;

import java.util.Map;

public class AppSwitchToForegroundEvent extends LUEContext {
    public static final String NAME = "app_switch_to_foreground";

    public AppSwitchToForegroundEvent(Map<String, Object> data) {
        super(NAME, data);
    }
}
