/*
 * Holds the rule and action models parsed from template JSON and serves them through the
 * ProtocolManager lookups. parseRules and parseActions each turn a JSON object into a map from key
 * to model. parseComponents builds a DescModel whose ComponentModels each receive this store, and
 * getRule and getAction read back from the maps. The maps are public fields that start out null,
 * so lookups return null until the matching parse method has run with a non-empty object.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.datamodel.template.DescModel;
import com.taobao.android.detail.datasdk.model.datamodel.template.RuleModel;

import java.util.ArrayList;
import java.util.HashMap;

public class TemplateStore implements ProtocolManager {
    public static transient volatile IpChange $ipChange;

    public HashMap<String, RuleModel> rules;

    public HashMap<String, ActionModel> actions;

    /**
     * Kept only to derive the key returned by getKey through ModelHolderRegistry.
     */
    private Context context;

    public TemplateStore(Context context) {
        this.context = context;
    }

    @Override
    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        // A constant, so every store reports the same id.
        return "ID";
    }

    @Override
    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return ModelHolderRegistry.toKey(context);
    }

    public void parseRules(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        // A null or empty object leaves rules as it was, which may be null or a map from an
        // earlier call. Otherwise the whole map is replaced.
        if (jsonObject != null && !jsonObject.isEmpty()) {
            rules = JsonUtils2.mapMap(jsonObject, new Converter2<RuleModel>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public RuleModel convert(Object o) {
                    return toRuleModel(o);
                }

                public RuleModel toRuleModel(final Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (RuleModel) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/detail/datasdk/model/datamodel/template/RuleModel;", new Object[]{this, o});
                    }
                    // Each value under the rules object must be a JSONObject, or the cast throws
                    // ClassCastException.
                    return new RuleModel((JSONObject) o);
                }
            });
        }
    }

    public void parseActions(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        // Same rule as parseRules: null or empty input keeps the previous actions map, and each
        // value must be a JSONObject.
        if (jsonObject != null && !jsonObject.isEmpty()) {
            actions = JsonUtils2.mapMap(jsonObject, new Converter2<ActionModel>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public ActionModel convert(Object o) {
                    return toActionModel(o);
                }

                public ActionModel toActionModel(Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (ActionModel) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/detail/datasdk/model/datamodel/template/ActionModel;", new Object[]{this, o});
                    }
                    return new ActionModel((JSONObject) o);
                }
            });
        }
    }

    public DescModel parseComponents(JSONArray descs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DescModel) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)Lcom/taobao/android/detail/datasdk/model/datamodel/template/DescModel;", new Object[]{this, descs});
        }
        DescModel desc = null;
        // Returns null for a null or empty array. Otherwise it holds one ComponentModel per
        // element in array order, with each element cast to JSONObject.
        if (descs != null && !descs.isEmpty()) {
            desc = new DescModel();
            desc.components = new ArrayList<>();
            ComponentModel comp;
            for (Object data : descs) {
                comp = new ComponentModel((JSONObject) data, this);
                desc.components.add(comp);
            }
        }
        return desc;
    }

    @Override
    public RuleModel getRule(String ruleId, String ruleKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RuleModel) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/android/detail/datasdk/model/datamodel/template/RuleModel;", new Object[]{this, ruleId, ruleKey});
        }
        // Only ruleKey selects the rule; ruleId is not read. Example: with rules holding key "r1",
        // getRule(anything, "r1") returns that model, while an empty ruleKey or an unparsed rules
        // map gives null.
        if (!EmptyUtils.isEmpty(rules)) {
            if (!TextUtils.isEmpty(ruleKey)) {
                RuleModel rule = rules.get(ruleKey);
                return rule;
            }
        }
        return null;
    }

    @Override
    public ActionModel getAction(String actionId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ActionModel) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/detail/datasdk/model/datamodel/template/ActionModel;", new Object[]{this, actionId});
        }
        if (!EmptyUtils.isEmpty(actions)) {
            if (!TextUtils.isEmpty(actionId)) {
                ActionModel action = actions.get(actionId);
                // Returns a new ActionModel built from the stored one rather than the stored
                // instance itself, so each call yields a separate object.
                return new ActionModel(action);
            }
        }
        return null;
    }
}
