/*
 * Contract that turns an ActionModel, together with its DataContext, a fields JSON object and a
 * parameter map, into a trade Event.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;

import java.util.Map;

public interface ActionHandler {
    public Event handle(final ActionModel actionModel, DataContext nodeBundle, JSONObject fields, Map<String, Object> params);
}
