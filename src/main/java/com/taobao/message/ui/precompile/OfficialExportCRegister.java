/*
 * Prepares the official-account chat and feed screens: register maps two layer names and one menu
 * component name to their classes in the ClassPool and adds the official menu feature to the
 * extension manager, while preload asks the ClassPool to preload the two layer names against the
 * application from Env. These three names are the same keys that OfficialExportCService resolves.
 */
package com.taobao.message.ui.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.kit.util.Env;
import com.taobao.message.official.OfficialChatLayer;
import com.taobao.message.official.layer.OfficialFeedLayer;
import com.taobao.message.official.component.menu.OfficialMenuComponent;
import com.taobao.message.official.component.menu.OfficialMenuFeature;

public class OfficialExportCRegister {

	public static transient volatile IpChange $ipChange;
	public static void preload() {
		// Instant Run hot-patch hook
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("preload.()V", new Object[0]);
			return;
		}
		// Only the two layer keys are preloaded; the menu component key is registered in register
		// but not preloaded here.
		ClassPool.instance().preload(Env.getApplication(), "layer.message.official.chat");
		ClassPool.instance().preload(Env.getApplication(), "layer.message.official.feed");

	}

	public static void register() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("register.()V", new Object[0]);
			return;
		}
		ClassPool.instance().put("layer.message.official.chat", OfficialChatLayer.class);
		ClassPool.instance().put("component.message.official.menu", OfficialMenuComponent.class);
		ClassPool.instance().put("layer.message.official.feed", OfficialFeedLayer.class);

		ComponentExtensionManager.instance().addExtension(new OfficialMenuFeature());
	}
}
