/*
 * Abstract AbsFactoryManager bound to ActionEventFactory2; its createEvent hook returns null in
 * this class, so events come only from subclasses that override it.
 */
package com.taobao.android.detail.datasdk.factory.manager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;

import java.util.Map;

import app.core.ActionEventFactory2;

public abstract class ActionFactoryManager extends AbsFactoryManager<ActionEventFactory2> {


    /**
     * 通过Action Model创建Event
     */
    public Event createEvent(ActionModel actionModel, DataContext nodeModel, JSONObject jsonObject, Map<String, Object> map) {
        // Every argument is ignored here, so callers get a null Event unless a subclass overrides
        // this method.
        return null;
    }

}
