/*
 * Asks each registered ActionHandler in turn to turn an action into an Event, and returns the
 * first one produced. register and createEvent share the handlers list, so handlers must be
 * registered before events are created.
 */
package app.media;

import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.factory.manager.EventFactoryManager;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;

import java.util.ArrayList;
import java.util.Map;

public class ChainActionEventFactory extends EventFactoryManager {
    private ArrayList<Pair<Integer,ActionHandler>> handlers = new ArrayList<>();
    @Override
    public void register(ActionHandler handler, int priority) {
        addWithPriority(handler, priority, handlers);
    }
    @Override
    public Event createEvent(ActionModel actionModel, DataContext dataContext, JSONObject sectionJSON, Map<String, Object> extraParams) {
        Event result = null;
        // Walks the list from the last entry to the first, so the order addWithPriority leaves in
        // the list decides which handler is asked first. No match, or an empty list, leaves result
        // null.
        for (int i = handlers.size() - 1 ; i >=0 ; i--) {
            result = handlers.get(i).second.handle(actionModel,dataContext,sectionJSON,extraParams);
            if(result != null){
                break;
            }
        }
        return result;
    }
}
