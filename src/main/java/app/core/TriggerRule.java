/*
 * Binds an id, a JSON config and a callback to the trigger that the trigger factory returns for
 * that id. register builds a TriggerInfo and adds it to that trigger, and unregister clears the
 * callback and removes that info. Both check overloads forward to the callback with the rule's
 * uuid, so after unregister they return false.
 */
package app.core;

import com.tmall.awareness_sdk.rule.AbsTrigger;
import com.tmall.awareness_sdk.rule.BaseRule;
import com.tmall.awareness_sdk.rule.TriggerCallback;
import com.tmall.awareness_sdk.rule.TriggerFactory;

import tb.TriggerInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * rule
 */
public class TriggerRule extends BaseRule {

    public String ruleId;
    public String configJson;
    public TriggerCallback listener;
    private AbsTrigger trigger;
    private TriggerInfo triggerInfo;

    public TriggerRule(String name, String desc) {
        super(name, desc);
    }

    public boolean register() {
        // Returns false before any lookup if ruleId, configJson or listener is null, and also
        // returns false when the factory yields no trigger. A lookup exception is printed, not
        // thrown.
        if (ruleId == null || configJson == null || listener == null) {
            return false;
        }
        try {
            trigger = TriggerFactory.getInstance().getTrigger(ruleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (trigger != null) {
            // do register

            triggerInfo = new TriggerInfo();

            try {
                // Invalid JSON is only printed: params keep their default value and registration
                // still returns true.
                triggerInfo.params = new JSONObject(configJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            triggerInfo.callback = listener;
            // The uuid placed here is the same one that check passes to the callback.
            triggerInfo.uuid = getUuid();
            triggerInfo.id = ruleId;
            trigger.addTrigger(triggerInfo);
            return true;
        }
        return false;
    }

    public void unregister() {
        //释放listener
        listener = null;

        // removeTrigger runs only if an earlier register reached a trigger, while listener is
        // cleared in every case.
        if (trigger != null && triggerInfo != null) {
            trigger.removeTrigger(triggerInfo);
        }

    }

    @Override
    public boolean check(String params) throws Exception {
        if (listener != null) {
            return listener.isTriggerable(getUuid(), params);
        }
        return false;
    }

    @Override
    public boolean check() throws Exception {
        if (listener != null) {
            listener.onTriggered(getUuid());
            return true;
        }
        return false;
    }

    public static class Builder {
        private String id;
        private String config;
        private String type;
        private String name;
        private TriggerCallback listener;

        public Builder() {
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setConfig(String config) {
            this.config = config;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setListener(TriggerCallback listener) {
            this.listener = listener;
            return this;
        }

        public TriggerRule build() {
            // build passes type as the constructor's first argument and name as its second.
            // Nothing is validated here, and register rejects null fields later.
            TriggerRule triggerRule = new TriggerRule(type, name);
            triggerRule.listener = listener;
            triggerRule.ruleId = id;
            triggerRule.configJson = config;
            return triggerRule;
        }
    }
}
