/*
 * Takes a key and a value from view params 0 and 1 and stores the value as "value" in both the
 * component's and the event model's fields. It sends an async request only for key "dialog" (any
 * case) when "request" is set.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DialogSubscriber extends BaseSubscriber {

	@Override
	public void onUpdate(Event3 params) {
		// v0/自定义Key
		CharSequence key = (CharSequence) getViewParam(0);
		// v1/需要设置的参数
		CharSequence value = (CharSequence) getViewParam(1);
		// An empty value still passes; only a null value or an empty key stops here.
		if (TextUtils.isEmpty(key) || value == null)
			return;
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("value", value.toString());
		params.setResult(new ComponentEvent(component, engine));
		writeDataToCurrentComponent(data);
		writeDataToCurrentModel(data);

		// v0/自定义Key
		if ("dialog".equalsIgnoreCase(key.toString()) && hasRequest()) {
			engine.getComponentManager().sendAsyncRequest(component, params);
		}
	}
}
