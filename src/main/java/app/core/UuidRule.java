/*
 * Rule item that adds a UUID, name, callback, value and JSON parameters to AwarenessItem; toString
 * appends the UUID to the parent's text.
 */
package app.core;

import com.tmall.awareness_sdk.rule.TriggerCallback;

import org.json.JSONObject;

public class UuidRule extends AwarenessItem {

    public String ruleUuid;
    public String ruleName;
    public TriggerCallback ruleDefinition;
    public Object ruleValue;
    public JSONObject ruleParams;

    public UuidRule() {
    }

    /**
     * 通过 JSON 构造规则
     *
     * @param json 包含 规则 信息的 JSON
     */
    public UuidRule(JSONObject json) {
        // Only the parent constructor reads the JSON here.
        super(json);
    }


    @Override
    public String toString() {
        return super.toString() + " , ruleUUID is : " + ruleUuid;
    }
}
