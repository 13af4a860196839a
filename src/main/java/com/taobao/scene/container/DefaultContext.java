/*
 * Sends query tasks to a CollectionManager and routes the resulting events to a QueryExecutor,
 * while keeping a key-value store. The constructor registers with the manager from
 * CollectionFactory and keeps the returned token. execute tags each request with that token and
 * the task's key under "KEY"; handleEvent accepts only events carrying this token and a "KEY"
 * entry, then passes key and event to the router's _query. Every method defers to $ipChange when
 * it is set.
 */
package com.taobao.scene.container;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.collection.common.CollectionData;
import com.taobao.collection.common.Code;
import com.taobao.collection.common.SwitchOption;
import com.taobao.collection.manager.CollectionManager;
import com.taobao.passivelocation.utils.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.core.CollectionContext;
import app.core.CollectionFactory;
import app.core.QueryExecutor;
import app.core.QueryTask;

public class DefaultContext implements
		CollectionContext {

	public static transient volatile IpChange $ipChange;

	/**
	 * Guarded by this object's lock through getValue, setValue and refresh.
	 */
	private Map<String, Object> store = new HashMap<String, Object>();
	private QueryExecutor router;
	private CollectionManager manager;
	/**
	 * Set once from manager.register; handleEvent compares it with each event's token to reject
	 * events for other registrants.
	 */
	private Integer moduleToken;
	
	private DefaultContext(File file, QueryExecutor router) {
		this.router = router;
		this.manager = CollectionFactory.getManager();
		this.moduleToken = manager.register(this);
	}

	public DefaultContext(QueryExecutor router) {
		this(null, router);
	}

	@Override
	public synchronized Object getValue(String identifier) {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null)
			return localIpChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/Object;",new Object[] { this, identifier });
		// Gives null both for a missing key and for a key stored with a null value.
		if (store.containsKey(identifier)) return store.get(identifier);
		return null;
	}

	@Override
	public synchronized void setValue(String identifier, Object result) {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null) {
			localIpChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V",new Object[] { this, identifier, result });
			return;
		}
		store.put(identifier, result);
	}

	@Override
	public synchronized void refresh() {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null) {
			localIpChange.ipc$dispatch("a.()V",new Object[] { this });
			return;
		}
		// Replaces the map with a new empty one, dropping every stored value.
		store = new HashMap<String, Object>();
		
	}

	@Override
	public CollectionData getCollection(SwitchOption.CollectionType type) {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null)
			return ((CollectionData)localIpChange.ipc$dispatch("a.(Lcom/taobao/collection/common/SwitchOption$CollectionType;)Lcom/taobao/collection/common/d;",new Object[] { this, type }));
		return manager.getCollection(type);
	}

	@Override
	public void handleEvent(CollectionData event) {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null) {
			localIpChange.ipc$dispatch("a.(Lcom/taobao/collection/common/d;)V",new Object[] { this, event });
			return;
		}
		// Rejects, with only a log line, a null event, a missing code, a token other than this
		// context's, or an ext map without "KEY".
		if (event == null || event.getCode() == null
				|| event.getCode().getModuleToken() != moduleToken.intValue()
				|| event.getCode().getExt() == null
				|| !event.getCode().getExt().containsKey("KEY")) {
			Log.e("DefaultContext", "Invalid Collection Event!");
			return;
		}

		String key = event.getCode().getExt().get("KEY");

		// Router errors are logged and swallowed, so the caller of handleEvent never sees them.
		try {
			router._query(key, event);
		} catch (Exception e) {
			Log.e("DefaultContext", "Event process error!", e);
		}

	}

	@Override
	public void execute(QueryTask<?> task, SwitchOption option) {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null) {
			localIpChange.ipc$dispatch("a.(Ltb/ddf;Lcom/taobao/collection/common/SwitchOption;)V",new Object[] { this, task, option });
			return;
		}
		// The "KEY" entry and the token set below form the shape that handleEvent checks on
		// incoming events.
		Map<String, String> ext = new HashMap<String, String>();
		ext.put("KEY", task.key());

		Code code = new Code();
		code.setModuleToken(moduleToken);
		code.setExt(ext);
		
		manager.switchCollection(code, option);
	}

}
