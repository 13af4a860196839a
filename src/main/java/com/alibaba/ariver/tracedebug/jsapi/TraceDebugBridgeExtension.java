/*
 * Handles two JS bridge actions that feed a TraceDebugEngine looked up through RVProxy, and each
 * action returns early unless the engine is active. initialTraceDebug passes the page and start
 * time to the engine when at least one of the trace or network flags is set. postMethodTrace hands
 * plain data to the engine's reporter. Data starting with "CMD" is treated as a command and is
 * never reported, and a DUMP command whose NetworkTraceFilter supports the current debug mode
 * starts a DumpTask on the URGENT executor. DumpTask keeps merging a view snapshot and trying a
 * screenshot until one succeeds or about five seconds pass.
 */
package com.alibaba.ariver.tracedebug.jsapi;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tracedebug.core.TraceDebugEngine;

import app.media.NetworkTraceFilter;
import app.media.ViewSnapshot;

public class TraceDebugBridgeExtension implements BridgeExtension {

	private final static String TAG = "AriverTraceDebug:" + TraceDebugBridgeExtension.class.getSimpleName();



	@Override
	public void onInitialized() {

	}

	@Override
	public void onFinalized() {

	}

	@Override
	public Permission permit() {
		return null;
	}

	@ActionFilter
	public void initialTraceDebug(@BindingNode(Page.class) Page page,
								  @BindingParam(value = "isTraceDebug") boolean isTraceDebug,
								  @BindingParam(value = "isNetDebug") boolean isNetDebug,
								  @BindingParam(value = "starttime") long timestamp
	) {
		TraceDebugEngine traceDebugEngine = RVProxy.get(TraceDebugEngine.class);
		//确保debug连接成功
		if (!traceDebugEngine.isActive() || (!isTraceDebug && !isNetDebug)) {
			return;
		}

		RVLogger.d(TAG, "handle jsapi initialTraceDebug: isTraceDebug:" + isTraceDebug + " isNetDebug:" + isNetDebug + " starttime:" + timestamp);
		traceDebugEngine.initialTraceDebug(page, timestamp);

	}

	@ActionFilter
	public void postMethodTrace(@BindingNode(App.class) App app,
								@BindingNode(Page.class) Page page,
								@BindingParam(value = "data") String data
	) {

		TraceDebugEngine traceDebugEngine = RVProxy.get(TraceDebugEngine.class);
		if (!traceDebugEngine.isActive()) {
			return;
		}

		RVLogger.d(TAG, "handle jsapi postMethodTrace: " + data);
		//CMD:命令，做特殊处理，不上报
		if (data.startsWith("CMD")) {
			NetworkTraceFilter extension = ExtensionPoint.as(NetworkTraceFilter.class).node(app).create();
			// Everything after the first comma is kept, for example "CMD,DUMP,xyz" gives
			// "DUMP,xyz". With no comma, indexOf returns -1 and substring(0) keeps the whole
			// string, so "CMDDUMP" does not start with DUMP and is dropped.
			String command = data.substring(data.indexOf(",") + 1);
			if (command.startsWith("DUMP") && extension != null
					&& extension.getTraceModes().contains(traceDebugEngine.getDebugMode())) {
				String dumpData = command.substring(command.indexOf(",") + 1);
				// The retry loop runs as a task on the URGENT executor rather than inside this
				// bridge call.
				ExecutorUtils.execute(ExecutorType.URGENT, new DumpTask(app, page, dumpData, extension));
			}
			// Any CMD data returns here, so it never reaches the reporter, whether or not it
			// triggered a dump.
			return;
		}

		traceDebugEngine.getReporter().report(data);

	}

	/**
	 * 页面容器视图的顶部位置，没有PageContext时为0
	 */
	private int getPageTop(Page page) {
		PageContext pageContext = page.getPageContext();
		if (pageContext != null) {
			return pageContext.getPageContainer().getView().getTop();
		} else {
			return 0;
		}
	}

	/**
	 * Each attempt re-merges the snapshot before trying a capture, so the data is applied again on
	 * every retry.
	 */
	public class DumpTask implements Runnable {
		public App app;
		public Page page;
		public String data;
		public NetworkTraceFilter dumpExtension;

		private DumpTask(App app, Page page, String data, NetworkTraceFilter dumpExtension) {
			this.app = app;
			this.page = page;
			this.data = data;
			this.dumpExtension = dumpExtension;
		}

		@Override
		public void run() {
			// Deadline of 5000 ms from the start, and the loop condition is checked after each
			// attempt.
			long limit = System.currentTimeMillis() + 5000;
			do {
				try {
					ViewSnapshot.mergeSnapshot(app, page, data, getPageTop(page));
					if (ViewSnapshot.captureScreenshot(app) != null) {
						return;
					}
					// About a 100 ms pause between attempts, which gives roughly 50 tries before
					// the deadline.
					Thread.sleep(100);
				} catch (Throwable e) {
					// The error is printed and swallowed, and the loop then retries at once
					// without the 100 ms pause.
					e.printStackTrace();
				}
			} while (System.currentTimeMillis() < limit);
		}
	}
}
