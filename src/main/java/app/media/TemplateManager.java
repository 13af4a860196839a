/*
 * Loads template rules and actions from JSON into maps and builds a DescModel from a component
 * array, passing itself to each component. getRule and getAction then look entries up by id, so
 * loadRules and loadActions must run before those lookups can return anything. Until then both
 * maps are null and the lookups return null. The cache key comes from the per-context state
 * registry.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.datamodel.template.DescModel;
import com.taobao.android.detail.datasdk.model.datamodel.template.RuleModel;

import java.util.ArrayList;
import java.util.HashMap;

public class TemplateManager implements ProtocolManager {

    private Context context;
    public HashMap<String, RuleModel> rules;
    public HashMap<String, ActionModel> actions;

    public TemplateManager(Context context) {
        this.context = context;
    }

    @Override
    public String getCacheKey() {
        return ScopedStateRegistry.keyOf(context);
    }

    public void loadRules(JSONObject rulesJson) {
        // Null or empty input returns early and keeps whatever map an earlier call loaded.
        if (rulesJson == null || rulesJson.isEmpty()) {
            return;
        }
        rules = JsonUtils2.parseMap(rulesJson, new Converter3() {
            @Override
            public Object convert(Object s) {
                RuleModel o = createRule(s);
                return o;
            }

            // Each rule value is expected to be a JSONObject; the cast fails otherwise.
            public RuleModel createRule(Object json) {
                return new RuleModel((JSONObject) json);
            }
        });
    }

    public void loadActions(JSONObject actionsJson) {
        if (actionsJson == null || actionsJson.isEmpty()) {
            return;
        }
        actions = JsonUtils2.parseMap(actionsJson, new Converter3() {
            @Override
            public Object convert(Object s) {
                ActionModel o = createAction(s);
                return o;
            }

            public ActionModel createAction(Object json) {
                return new ActionModel((JSONObject) json);
            }
        });
    }

    public DescModel buildDesc(JSONArray components) {
        // Returns null rather than an empty DescModel when there are no components.
        if (components == null || components.isEmpty()) {
            return null;
        }

        DescModel desc = new DescModel();
        desc.components = new ArrayList<>();
        for (Object obj : components) {
            // Every element is cast to JSONObject, so an entry that is not an object throws.
            ComponentModel component = new ComponentModel((JSONObject) obj, this);
            desc.components.add(component);
        }
        return desc;
    }

    @Override
    public RuleModel getRule(String ownerId, String ruleId) {
        if (EmptyChecks.isEmpty(rules)) {
            return null;
        }
        if (TextUtils.isEmpty(ruleId)) {
            return null;
        }
        return rules.get(ruleId);
    }

    @Override
    public ActionModel getAction(String actionId) {
        if (EmptyChecks.isEmpty(actions)) {
            return null;
        }
        if (TextUtils.isEmpty(actionId)) {
            return null;
        }
        // The stored action is wrapped in a new ActionModel on each call instead of being returned
        // as is.
        ActionModel action = actions.get(actionId);
        return new ActionModel(action);
    }

    @Override
    public String getIdKey() {
        return "ID";
    }
}
