/*
 * Parses one activity entry from JSON into scalar fields plus an optional ExecuteRule and
 * TriggerGroup. It answers whether that rule references a given contactor id or data id, and both
 * queries return false when no executeRule array was present.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityItem {
    /**
     * When this static hook is non-null, each method below forwards its call to it and returns
     * that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public String id;
    public int priority;
    public long startTime;
    public long endTime;
    @Nullable
    public ExecuteRule executeRule;
    @Nullable
    public TriggerGroup trigger;

    /**
     * Missing keys fall back to the opt defaults: an empty string for id and 0 for priority,
     * startTime and endTime.
     */
    public ActivityItem(@NonNull JSONObject json) {
        this.id = json.optString("id");
        this.priority = json.optInt("priority");
        this.startTime = json.optLong("startTime");
        this.endTime = json.optLong("endTime");

        // The rule and trigger sections are parsed only when their keys hold arrays; any other
        // value leaves the field null.
        JSONArray executeRulesJson = json.optJSONArray("executeRule");
        if (executeRulesJson != null) {
            this.executeRule = new ExecuteRule(executeRulesJson);
        }

        JSONArray triggerJson = json.optJSONArray("trigger");
        if (triggerJson != null) {
            this.trigger = new TriggerGroup(triggerJson);
        }
    }


    /**
     * Case-insensitive match against the rule's top-level nodes only; see
     * ExecuteRule.hasContactor.
     */
    public boolean hasContactor(@NonNull String contactorId) {
        IpChange $ipChange = ActivityItem.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, contactorId})).booleanValue();
        }
        boolean result = false;
        if (this.executeRule != null) {
            result = this.executeRule.hasContactor(contactorId);
        }
        return result;
    }

    public boolean hasData(String dataId) {
        IpChange $ipChange = ActivityItem.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{this, dataId})).booleanValue();
        }
        boolean result = false;
        if (this.executeRule != null) {
            result = this.executeRule.hasData(dataId);
        }
        return result;
    }
}
