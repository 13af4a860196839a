/*
 * Module container for cut editing that builds child modules from JSON when asked. Only
 * "cut-panel" is recognised.
 */
package com.taobao.taopai.container.edit.impl.modules.cut;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.container.edit.module.EditorModule;
import com.taobao.taopai.container.edit.module.ModuleContainer;

import org.json.JSONObject;

public final class CutModule extends ModuleContainer {
	public transient static volatile IpChange $ipChange;
	private CutPanelModule cutPanelModule;

	public CutModule(JSONObject object) {
		super(object);
	}

	@Override
	public EditorModule createModule(String moduleName, JSONObject object) {
		IpChange change = $ipChange;
		if (change != null) {
			return (EditorModule) change.ipc$dispatch("a.(Ljava/lang/String;Lorg/json/JSONObject;)Lcom/taobao/taopai/container/edit/module/a;", new Object[]{this, moduleName, object});
		}
		// The panel module is built once from the first JSON passed and then reused, so later
		// calls ignore their object argument. Any other name yields null.
		if ("cut-panel".equals(moduleName)) {
			if (cutPanelModule == null) {
				cutPanelModule = new CutPanelModule(object);
			}
			return cutPanelModule;
		} else {
			return null;
		}
	}
}
