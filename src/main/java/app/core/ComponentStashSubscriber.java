/*
 * Checks the components in the dinamic engine's stash pair for data that has drifted from their
 * stash data. If any has, it publishes them as the event result, optionally writes their
 * serialized data into the pair's model as "params", and sends an async request for the pair's
 * component. The loading indicator is switched on whenever the pair has a model, whether or not a
 * request went out.
 */
package app.core;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.b;

import java.util.List;

public class ComponentStashSubscriber extends BaseSubscriber {
	/**
	 * Marking initialized here makes the base throttle apply from the very first update.
	 */
	public ComponentStashSubscriber() {
		markInitialized();
	}

	@Override
	public void onUpdate(Event3 params) {
		b model = getPairModel();
		if (model != null) {
			List<IDMComponent> components = model.getComponents();
			// 判断是否有组件请求模型变更
			if (hasChangedComponents(components)) {
				params.setResult(new ComponentListEvent(components));
				// Runs before the request so the "params" entry is already in the model fields
				// when sendAsyncRequest is called.
				sendComponentParams();
				engine.getComponentManager().sendAsyncRequest(getComponent(), params);
			}

			engine.getDinamicEngine().showLoading(true);
		}
	}

	private IDMComponent getComponent() {
		Pair<IDMComponent, b> pair = engine.getDinamicEngine().getStashPair();
		return pair == null ? null : pair.first;
	}

	private b getPairModel() {
		Pair<IDMComponent, b> pair = engine.getDinamicEngine().getStashPair();
		return pair == null ? null : pair.second;
	}

	private void sendComponentParams() {
		if (!engine.getDinamicEngine().shouldSendParams())
			return;
		IDMComponent component = getComponent();
		b model = getPairModel();
		if (component != null && model != null) {
			List<IDMComponent> changedList = model.getComponents();
			if (changedList != null) {
				int size = changedList.size();
				JSONObject stashParams = new JSONObject();
				for (int i = 0; i < size; i++) {
					IDMComponent tmp = changedList.get(i);
					if (tmp == null || tmp.getData() == null)
						continue;
					// Covers every component of the model that has data, keyed by component key, with its data
					// as a JSON string.
					stashParams.put(tmp.getKey(), tmp.getData().toJSONString());
				}
				JSONObject data = new JSONObject();
				data.put("params", stashParams);
				writeDataToModel(model, data);
			}
		}
	}

	// 是否有组件请求模型变更
	private boolean hasChangedComponents(List<IDMComponent> components) {
		if (components == null || components.isEmpty())
			return false;
		boolean result = false;
		for (IDMComponent component : components) {
			if (component != null && isComponentChanged(component)) {
				result = true;
				break;
			}
		}
		return result;
	}

	private boolean isComponentChanged(IDMComponent component) {
		JSONObject before = component.getStashData();
		JSONObject after = component.getData();
		// A component without stash data or current data counts as unchanged. A failure while
		// comparing leaves subset false and so counts as changed.
		if (before == null || after == null)
			return false;
		boolean subset = false;
		try {
			subset = isSubsetOf(after, before);
		} catch (Exception ex) {
		}
		if (subset) {
			return false;
		}
		return true;
	}

	/**
	 * True when every key of json1 is in json2 with an equal value, recursing into nested objects;
	 * extra keys in json2 are ignored. E.g. {a:1,b:{c:2}} is a subset of {a:1,b:{c:2,d:3}}, but
	 * {b:{c:5}} is not, and an empty key fails at once.
	 */
	private boolean isSubsetOf(JSONObject json1, JSONObject json2) {
		if (json1 == null || json2 == null)
			return false;
		for (String key : json1.keySet()) {
			if (TextUtils.isEmpty(key))
				return false;
			Object value1 = json1.get(key);
			Object value2 = json2.get(key);
			if (value1 instanceof JSONObject) {
				if (!(value2 instanceof JSONObject) || !isSubsetOf((JSONObject) value1, (JSONObject) value2))
					return false;
			} else {
				if (value1 == null ? value2 != null : !value1.equals(value2)) {
					return false;
				}
			}
		}
		return true;
	}
}
