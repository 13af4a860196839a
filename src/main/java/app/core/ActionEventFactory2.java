/*
 * Contract for building a trade Event from an action model, the data context, the component's JSON
 * data and an extra value map.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;

import java.util.Map;

public interface ActionEventFactory2 {

    Event createEvent(ActionModel action, DataContext nodeModel, JSONObject componentData, Map<String, Object> value);
}
