/*
 * A BaseEvent subclass whose constructor accepts an action, a data context, fastjson fields and
 * extras but stores none of them, so getParam always yields null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;

import java.util.Map;

public class ActionInitHolder extends BaseEvent {

    public ActionInitHolder(ActionModel action, DataContext dataContext, JSONObject fields, Map<String, Object> extras) {
    }

    @Override
    public Object getParam() {
        return null;
    }
}
