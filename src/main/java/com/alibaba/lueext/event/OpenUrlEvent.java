/*
 * Event named open_url; LiquidUEInit fills its data with the query parameters of a matched URL.
 */
package com.alibaba.lueext.event;

import com.alibaba.liquidue.model.LUEContext;

import java.util.Map;

public class OpenUrlEvent extends LUEContext {
    public static final String NAME = "open_url";


    public OpenUrlEvent(Map<String, Object> data) {
        super(NAME, data);
    }
}
