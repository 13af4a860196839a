package tb;

import org.json.JSONObject;

/**
 * One rule's action as an executor plugin runs it: the rule's uuid, the action's id, name and
 * parameters, and how many times it may run for the rule (0 for no limit).
 */
public class ExecuteInfo {

    public String uuid;
    public String executeId;
    public String executeName;
    public JSONObject params;
    public int maxCount;
}
