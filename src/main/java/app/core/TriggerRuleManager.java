/*
 * Routes rules to one of two back ends: rules typed gravitySensorTrigger go to a gravity sensor
 * trigger created on first use, and all others are registered with an awareness service located
 * through the service finder. The rules map, keyed by uuid, records each rule that addRule
 * accepts, so removeRule can reject unknown ones. A non-null value marks a gravity rule and a null
 * value marks a service rule.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ali.adapt.api.AliAdaptServiceManager;
import com.ali.adapt.api.AtlasServiceFinder;
import com.tmall.awareness_sdk.rule.CategorizedRule;
import com.tmall.wireless.awareness_api.awareness.trigger.sensor.GravitySensorTrigger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TriggerRuleManager {
    private AwarenessService awarenessService;
    private HashMap<String, UuidRule> rules;
    private Context context;

    private GravitySensorTrigger gravityTrigger;
    private ResultCallback callback;
    public static final int SUCCESS = 0;
    public static final int ERROR = -1;

    /**
     * Registers the service implementation class, then looks the service up and initializes it
     * synchronously. It reports SUCCESS to callback before returning.
     */
    public TriggerRuleManager(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        rules = new HashMap<>();
        AtlasServiceFinder.getInstance().registerService(AwarenessService.class, "com.tmall.wireless.awareness_api", "com.tmall.wireless.awareness_api.awareness.service.TBAwarenessServiceImpl");
        awarenessService = AliAdaptServiceManager.getInstance().findAliAdaptService(AwarenessService.class);
        awarenessService.init(context);
        notifyResult();
    }

    private int notifyResult() {
        if (null != callback) {
            callback.onResult(SUCCESS);
        }
        return SUCCESS;
    }

    public int addRule(CategorizedRule rule) {
        // A null rule gives -1 and any other rule gives SUCCESS, even if its subtitle is not valid
        // JSON, in which case ruleParams stays unset. getType must not be null.
        if (null == rule) {
            return -1;
        }
        UuidRule uuidRule = new UuidRule();
        uuidRule.ruleUuid = rule.getUuid();
        if (!TextUtils.isEmpty(rule.getSubtitle())) {
            try {
                uuidRule.ruleParams = new JSONObject(rule.getSubtitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (rule.getType().equals("gravitySensorTrigger")) {
            if (null == gravityTrigger) {
                gravityTrigger = new GravitySensorTrigger();
                gravityTrigger.setup(context);
            }
            gravityTrigger.addTrigger(uuidRule);
            // Gravity rules keep the rule's own uuid as the key and store the UuidRule for later
            // removal.
            rules.put(rule.getUuid(), uuidRule);
        } else {
            String uuid = registerH5Rule("H5hybird", "H5hybird", rule.getType(), rule.getSubtitle(), rule);
            // The uuid returned by the service replaces the rule's uuid, so removeRule must later
            // receive a rule carrying that uuid. An empty type yields an empty uuid.
            rule.setUuid(uuid);
            rules.put(uuid, null);
        }

        return SUCCESS;
    }

    public int removeRule(CategorizedRule rule) {
        if (rule == null) {
            return -1;
        }
        // An unknown uuid gives -1. The entry is removed before unregistering, and any entry not
        // holding a gravity UuidRule goes to the service under the fixed app id.
        if (!rules.containsKey(rule.getUuid())) {
            return -1;
        }
        UuidRule uuidRule = rules.remove(rule.getUuid());
        if (null != uuidRule && rule.getType().equals("gravitySensorTrigger")) {
            gravityTrigger.removeTrigger(uuidRule);
        } else {
            awarenessService.unRegisterRule("H5hybird", rule.getUuid());
        }
        return SUCCESS;
    }

    private String registerH5Rule(String id, String appId, String collectorId, String option, CategorizedRule rule) {
        // An empty collectorId returns an empty uuid without contacting the service.
        if (TextUtils.isEmpty(collectorId)) {
            return "";
        }
        // isTriggerable answers what check(result) answers, and false when it throws; onTriggered
        // returns true whatever check() does. Exceptions from the rule are printed and do not
        // reach the service.
        return awarenessService.registerRule(id, appId, "H5Hybird", collectorId, option, new AwarenessService.RuleCallback() {
            @Override
            public boolean isTriggerable(String requestId, String result) {
                try {
                    return rule.check(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onTriggered(String requestId) {
                try {
                    rule.check();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    public interface ResultCallback {
        void onResult(int result);
    }
}
