package tb;

import android.content.Context;

/**
 * The awareness service that the host hands in through AliAdaptServiceManager: it runs actions by
 * type and fires registered rules, asking the rule's callback first.
 */
public interface AwarenessService {

    void init(Context context);

    void doExecutor(String source, String type, String params);

    /** Registers a rule in a group; answers its id. */
    String registerRule(String group, String ruleKey, String bizId, String triggerName, String params, AwarenessCallback callback);

    void unRegisterRule(String group, String ruleId);

    /** Drops every rule of the group. */
    void shutdown(String group);

    interface AwarenessCallback {
        /** The rule fired; true once handled. */
        boolean runRuleAction(String ruleId);

        /** Whether the rule may fire now. */
        boolean checkCondition(String ruleId, String extra);
    }
}
