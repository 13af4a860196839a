/*
 * Collector row read from the same JSON fields as AwarenessItem, whose toString it extends with
 * collectDataName.
 */
package app.core;

import org.json.JSONObject;

public class CollectorItem extends AwarenessItem {

	public String collectDataName;

	public CollectorItem() {
		super();
	}

	public CollectorItem(JSONObject jsonObj) {
		super(jsonObj);
	}

	@Override
	public String toString() {
		return super.toString() + " collectDataName is : " + collectDataName;
	}
}
