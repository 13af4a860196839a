/*
 * Holds a list of DescModel2 entries together with the template rules and events that go with
 * them. setRules indexes rules by key. buildEvents turns action models into events using the
 * factory kept in the per-context state registry. hasRules reports whether any usable rule was
 * indexed.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.detail.datasdk.factory.manager.EventFactoryManager;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.detail.datasdk.model.datamodel.template.TemplateRule;
import com.taobao.android.trade.event.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActionEventQueue extends ListBase<DescModel2> {

    public ArrayList<Event> events = new ArrayList<>();
    public HashMap<String, TemplateRule> rules;
    public WeexConfig config;
    public String id;

    public ActionEventQueue(List<DescModel2> list) {
        super(list);
    }

    /**
     * Replaces any earlier index; rules with an empty key are skipped, and a later rule with a
     * repeated key overwrites the earlier one.
     */
    public void setRules(ArrayList<TemplateRule> rules) {
        this.rules = new HashMap<>();
        for (TemplateRule rule : rules) {
            if (!TextUtils.isEmpty(rule.key)) {
                this.rules.put(rule.key, rule);
            }
        }
    }

    /**
     * Appends to events without clearing it, and drops any action the factory turns into null.
     */
    public void buildEvents(Context context, ArrayList<ActionModel> actions) {
        EventFactoryManager eventFactoryManager = ScopedStateRegistry.getOrCreateFor(context).getState().getFactory();
        for (ActionModel action : actions) {
            Event event = eventFactoryManager.createEvent(action, null, null, null);
            if (event != null) {
                events.add(event);
            }
        }
    }

    public boolean hasRules() {
        return rules != null && !rules.isEmpty();
    }
}
