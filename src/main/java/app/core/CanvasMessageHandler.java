/*
 * Contract for handling named actions with JSON arguments and JSON results from a source.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;

public abstract class CanvasMessageHandler {
	public abstract void handleAction(String action, JSONObject args);
	public abstract void handleResult(JSONObject result, Object source);
}
