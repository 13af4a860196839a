/*
 * Collects the template components and action events for a list of DescModel2 items held by
 * ListBase. indexComponents turns a component list into a lookup by key, and hasComponents reports
 * whether that lookup holds anything. createEvents turns action models into events through the
 * factory kept for a context. Every method first checks $ipChange and, when it is set, passes the
 * call and its arguments to it instead of running its own body.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.factory.manager.EventFactoryManager;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.detail.datasdk.model.datamodel.template.TemplateRule;
import com.taobao.android.trade.event.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.DescModel2;
import app.media.ListBase;
import app.media.ScopedStateRegistry;

public class ActionEventBuilder extends ListBase<DescModel2> {
    public static transient volatile IpChange $ipChange;

    /**
     * Grows across calls to createEvents and is never cleared here, so two calls append both
     * batches.
     */
    public ArrayList<Event> events = new ArrayList<>();

    public HashMap<String, TemplateRule> componentMap;

    public String name;

    public WeexInfo weexInfo;

    public ActionEventBuilder(List<DescModel2> list) {
        super(list);
    }

    public void indexComponents(ArrayList<TemplateRule> components) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, components});
            return;
        }
        // A fresh map replaces any earlier index. Components with a null or empty key are skipped,
        // and a repeated key keeps the last component seen.
        componentMap = new HashMap<>();
        for (TemplateRule component : components) {
            if (!TextUtils.isEmpty(component.key))
                componentMap.put(component.key, component);
        }
    }

    public void createEvents(Context context, ArrayList<ActionModel> actions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/util/ArrayList;)V", new Object[]{this, context, actions});
            return;
        }
        EventFactoryManager manager = ScopedStateRegistry.getOrCreateFor(context).getState().getFactory();
        for (ActionModel action : actions) {
            // Actions for which the factory returns null add nothing, so events can end up shorter
            // than actions.
            Event event = manager.createEvent(action, null, null, null);
            if (event != null) {
                events.add(event);
            }
        }
    }

    public boolean hasComponents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }
        // False before indexComponents has run, and also when every component had an empty key.
        return componentMap != null && !componentMap.isEmpty();
    }
}
