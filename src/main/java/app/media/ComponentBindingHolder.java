/*
 * Resolves the list of IDMComponent carried by one component event and exposes it through
 * getParam. The constructor stores action and extras, then reads a ComponentViewModel and a
 * JSONArray from extras and passes them to findComponent. findComponent finds the event key whose
 * value equals that array, takes the handler list under that key, and picks the first handler
 * whose type equals action.type. findComponent reads the action field, so action must be assigned
 * before the call. If any step finds nothing, components stays null and getParam returns null.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.ComponentEvent;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;
import java.util.Map;

/**
 * 携带param传递的event。
 * <p>
 * param型的是List<IDMComponent>
 */
public class ComponentBindingHolder extends BaseEvent {
    public ActionModel action;
    public Map<String, Object> extras;
    public List<IDMComponent> components;

    public ComponentBindingHolder(ActionModel action, DataContext dataContext, JSONObject fields, Map<String, Object> extras) {
        this.action = action;
        this.extras = extras;
        // With null extras no lookup runs and components stays null.
        if (extras != null) {
            // Keys must hold a ComponentViewModel and a JSONArray, or the casts throw.
            ComponentViewModel viewModel = (ComponentViewModel) extras.get("extra_viewmodel");
            JSONArray eventSource = (JSONArray) extras.get("extra_event_src");
            ComponentEvent componentFrom = findComponent(viewModel, eventSource);
            // No matching handler leaves components null.
            if (componentFrom != null) {
                components = componentFrom.getComponents();
            }
        }
    }

    @Override
    public Object getParam() {
        return components;
    }

    private ComponentEvent findComponent(ComponentViewModel viewModel, JSONArray eventSource) {
        // Any missing input means there is nothing to match, so the lookup ends with null.
        if (viewModel == null || eventSource == null || viewModel.component == null) {
            return null;
        }

        if (viewModel.component == null) {
            return null;
        }

        Map<String, Object> allEventSource = viewModel.component.getEvents();
        String exactTagKey = null;
        // The scan compares each event value to eventSource with equals and stops at the first
        // match, so the earliest matching key wins.
        for (Map.Entry<String, Object> entrySet : allEventSource.entrySet()) {
            Object value = entrySet.getValue();
            if (value.equals(eventSource)) {
                exactTagKey = entrySet.getKey();
                break;
            }
        }
        // A missing or empty key ends the lookup with null.
        if (TextUtils.isEmpty(exactTagKey)) {
            return null;
        }
        Map allEventMap = viewModel.component.getEventMap();
        // The event map is taken to hold a List of ComponentEvent under the same key that
        // getEvents uses.
        List<ComponentEvent> eventHandlers = (List<ComponentEvent>) allEventMap.get(exactTagKey);

        for (ComponentEvent handler : eventHandlers) {
            // The first handler whose type string equals the action's type is returned, even if
            // later handlers also match.
            if (handler.getType().equals(action.type)) {
                return handler;
            }
        }

        return null;
    }
}
