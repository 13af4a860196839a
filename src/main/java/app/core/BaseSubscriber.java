/*
 * Receives events through update, skips quick repeats of the same event id, and stores the event's
 * context, engine, trade model and component in public fields. It then bumps the component's
 * modified count and hands control to the subclass's onUpdate. Subclasses read their inputs
 * through the helpers, which pull indexed values from the "viewParams" and "extraParams" extra
 * data, or fields from a ComponentEvent carried as event data. They write results back by putting
 * map entries into a component's or a model's fields.
 */
package app.core;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.ComponentEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class BaseSubscriber implements ExtPluginHandler {

	public TradeHost engine;
	public Context context;
	public IDMComponent component;
	public ComponentData renderer;
	public Event3 params;
	public boolean initialized = false;
	/**
	 * Minimum gap in milliseconds between two passes of the same event id; it only applies once
	 * initialized is true.
	 */
	public int throttleMillis = 200;
	private long lastTime = 0;
	private String lastId = "";

	@Override
	public final void update(Event3 params) {
		if (params != null) {
			long now = System.currentTimeMillis();
			// 节流: 已初始化时, 同一事件在间隔内的重复触发被忽略
			if (now - lastTime >= throttleMillis || !initialized || !lastId.equals(params.getId())) {
				// Time and id are recorded before the context and engine checks, so an event that
				// skips onUpdate for lack of either still throttles a quick repeat.
				lastTime = now;
				lastId = params.getId();
				this.params = params;
				context = params.getContext();
				engine = params.getEngine();
				if (context != null && engine != null) {
					renderer = engine.getTradeModel();
					component = params.getComponent();
					if (component != null) {
						component.updateModifiedCount();
					}
					onUpdate(params);
				}
			}
		}
	}

	public void markInitialized() {
		initialized = true;
	}

	public abstract void onUpdate(Event3 params);

	@SuppressWarnings("unchecked")
	public <T> T getViewParam(int index) {
		return getListParam("viewParams", index);
	}

	@SuppressWarnings("unchecked")
	public <T> T getExtraParam(int index) {
		return getListParam("extraParams", index);
	}

	@SuppressWarnings("unchecked")
	public <T> T getParam(String key) {
		return params == null ? null : (T) params.getExtraData(key);
	}

	@SuppressWarnings("unchecked")
	private <T> T getListParam(String key, int index) {
		if (params == null)
			return null;
		Object extraData = params.getExtraData(key);
		List<Object> list = null;
		if (extraData instanceof Object[]) {
			list = Arrays.asList((Object[]) extraData);
		} else if (extraData instanceof List<?>) {
			list = (List<Object>) extraData;
		}
		// Accepts an array or a List. A missing key, any other type, or an index at or past the
		// size gives null, e.g. two entries and index 2. The cast is unchecked, so a type mismatch
		// surfaces at the caller.
		return list != null && index < list.size() ? (T) list.get(index) : null;
	}

	public ComponentEvent getModel() {
		if (params == null)
			return null;
		Object data = params.getData();
		if (data instanceof ComponentEvent) {
			return (ComponentEvent) data;
		}
		return null;
	}

	public JSONObject getFields() {
		JSONObject fields = null;
		ComponentEvent model = getModel();
		if (model != null) {
			fields = model.getFields();
		}
		return fields;
	}

	public boolean hasRequest() {
		JSONObject fields = getFields();
		return fields != null && fields.getBooleanValue("request");
	}

	public boolean writeDataToComponent(IDMComponent component, Map<String, ? extends Object> data) {
		if (data == null || data.isEmpty() || component == null)
			return false;
		boolean result = false;
		try {
			for (Map.Entry<String, ? extends Object> entry : data.entrySet()) {
				component.getFields().put(entry.getKey(), entry.getValue());
				Logger4.debug("BaseSubscriber", "writeDataBackToComponent:", entry.getKey(), "" + entry.getValue());
			}
			result = true;

		} catch (Throwable e) {
		}
		return result;
	}

	public boolean writeDataToCurrentComponent(Map<String, ? extends Object> data) {
		return writeDataToComponent(component, data);
	}

	public boolean writeDataToModel(ComponentEvent model, Map<String, ? extends Object> data) {
		if (data == null || data.isEmpty() || model == null)
			return false;
		boolean result = false;

		JSONObject fields = model.getFields();
		if (fields != null) {
			for (Map.Entry<String, ? extends Object> entry : data.entrySet()) {
				fields.put(entry.getKey(), entry.getValue());
			}
			result = true;
		}
		return result;
	}

	public boolean writeDataToCurrentModel(Map<String, ? extends Object> data) {
		return writeDataToModel(getModel(), data);
	}

}
