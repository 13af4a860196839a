package app.core;

import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.factory.manager.ActionFactoryManager;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;

import java.util.ArrayList;
import java.util.Map;

/**
 * Asks its registered factories in turn and returns the first non-null event.
 */
public class CompositeEventFactory extends ActionFactoryManager {

    private ArrayList<Pair<Integer, ActionEventFactory2>> factories = new ArrayList<>();

    @Override
    public void register(ActionEventFactory2 factory, int priority) {
        // Placement by priority is left to the inherited helper. That placement decides which
        // factory createEvent consults first.
        addWithPriority(factory, priority, factories);
    }

    @Override
    public Event createEvent(ActionModel actionModel, DataContext nodeModel, JSONObject jsonObject, Map<String, Object> map) {
        // Walk the list from the end; the first factory that yields an event wins
        for (int i = factories.size() - 1; i >= 0; i--) {
            Event event = factories.get(i).second.createEvent(actionModel, nodeModel, jsonObject, map);
            if (event != null) {
                return event;
            }
        }
        // Returns null when the list is empty or no factory recognises the action.
        return null;
    }
}
