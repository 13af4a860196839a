package tb;

import com.tmall.awareness_sdk.rule.TriggerCallback;

import org.json.JSONObject;

/**
 * One rule's trigger as a trigger plugin keeps it: the rule's uuid, the trigger's id, name and
 * parameters, the callback asked before and told after it fires, and what the plugin attaches
 * (its handle in tag, the data it fired with).
 */
public class TriggerInfo {

    public String uuid;
    public String id;
    public int triggerId;
    public String triggerName;
    public String triggerParam;
    public JSONObject params;
    public JSONObject extData;
    public TriggerCallback callback;
    public Object tag;
    public String data;
}
