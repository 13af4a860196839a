/*
 * Base for managers of ActionHandler factories; createEvent yields no event unless a subclass
 * overrides it.
 */
package com.taobao.android.detail.datasdk.factory.manager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;

import java.util.Map;

import app.media.ActionHandler;

public abstract class EventFactoryManager extends AbsFactoryManager<ActionHandler> {

    /**
     * Returns null for every input, so callers must handle a missing event.
     */
    public Event createEvent(ActionModel action, DataContext context, JSONObject originData, Map<String, Object> pageData) {
        return null;
    }
}
