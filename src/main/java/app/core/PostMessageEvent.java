package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;

import java.util.Map;

/**
 * The "postMessage" action's event: it carries the action (its params hold the message), the node
 * data it came from, the section's fields and the extras; its param is the action's params.
 */
public class PostMessageEvent extends BaseEvent {
    public ActionModel action;
    public DataContext nodeModel;
    public JSONObject fields;
    public Map<String, Object> extras;

    public PostMessageEvent(ActionModel action, DataContext nodeModel, JSONObject fields, Map<String, Object> extras) {
        this.action = action;
        this.nodeModel = nodeModel;
        this.fields = fields;
        this.extras = extras;
    }

    @Override
    public Object getParam() {
        return action != null ? action.params : null;
    }
}
