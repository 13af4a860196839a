/*
 * Handles the return from an H5 page. A successful result with data tags the target component
 * "H5AsyncRequest" and defers to the base handling; anything else tags it "H5Back" and sends a
 * plain request for the current component.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

/**
 * 返回到h5页面时使用
 * 
 */
public class H5BackAction extends ActionBase {
	@Override
	public void onUpdate(Event3 event) {
		super.onUpdate(event);
	}

	@Override
	public void onActivityResult(Intent data, int resultCode) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			JSONObject obj = new JSONObject();
			obj.put("status", "H5AsyncRequest");
			writeDataToComponent(this.target, obj);
			super.onActivityResult(data, resultCode);
		} else {
			onH5Back();
		}
	}

	private void onH5Back() {
		JSONObject obj = new JSONObject();
		obj.put("status", "H5Back");
		writeDataToComponent(target, obj);
		engine.getComponentManager().sendRequest(component);
	}
}
