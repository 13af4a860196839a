package app.core;

import org.json.JSONObject;

/**
 * 用于描述一个定时规则
 */
public class TimedRule extends AwarenessItem {
	/**
	 * Defaults to 1, and the JSON constructor also falls back to 1.
	 */
	public int times = 1;
	public String label;

	public TimedRule() {

    }

    /**
     * 通过 JSON 解析得到定时规则
     *
     * @param json 包含 规则 信息的 JSON
     */
    public TimedRule(JSONObject json) {
        super(json);
        // optInt gives 1 when "times" is missing or not numeric; label is not read from JSON.
        this.times = json.optInt("times", 1);
    }
}
