/*
 * Event named app_launch, whose optional data map goes to LUEContext.
 */
package com.alibaba.lueext.event;

import com.alibaba.liquidue.model.LUEContext;

import java.util.Map;

public class AppLaunchEvent extends LUEContext {
    public static final String NAME = "app_launch";

    public AppLaunchEvent(Map<String, Object> data) {
        super(NAME, data);
    }
}
