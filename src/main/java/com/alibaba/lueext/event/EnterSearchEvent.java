/*
 * Event named enter_search; its data map is handed to LUEContext.
 */
package com.alibaba.lueext.event;

import com.alibaba.liquidue.model.LUEContext;

import java.util.Map;

public class EnterSearchEvent extends LUEContext {
    public static final String NAME = "enter_search";

    public EnterSearchEvent(Map<String, Object> data) {
        super(NAME, data);
    }
}
