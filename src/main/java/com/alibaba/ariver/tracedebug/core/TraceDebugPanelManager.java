/*
 * Shows and updates a debug-connection panel for an App, keeping all view work on the main thread
 * through ExecutorUtils.runOnMain. showInitialPanel posts a runnable that creates the info panel
 * in the connecting state and only then marks it shown. togglePanelStatus then alternates between
 * two runnables: one marks the panel connected, and the other marks it failed and builds a state
 * view whose exit button calls app.exit(). Toggling does nothing until the connecting runnable has
 * run on the main thread. Text is chosen from debugMode, and a mode outside the three known cases
 * yields resource id 0.
 */
package com.alibaba.ariver.tracedebug.core;

import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tracedebug.view.TraceDebugInfoPanelView;
import com.alibaba.ariver.tracedebug.view.TraceDebugStateView;
import com.taobao.homeai.R;

public class TraceDebugPanelManager {

	private static final String TAG = "AriverTraceDebug:" + TraceDebugPanelManager.class.getSimpleName();

	private App app;
	private AppContext appContext;
	/**
	 * Chooses which of the three string families the connected and disconnected runnables show.
	 */
	private volatile TraceDebugMode debugMode;

	private TraceDebugInfoPanelView infoPanelView;
	private TraceDebugStateView stateView;


	/**
	 * Set only on the main thread, inside connectingRunnable, so this flag lags behind the call
	 * that posted that runnable.
	 */
	private volatile boolean panelShown;
	/**
	 * False means the next toggle posts connectedRunnable, and true means it posts
	 * disconnectedRunnable.
	 */
	private volatile boolean panelExpanded;
	private volatile boolean appContextReady;


	private View.OnClickListener exitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (app != null)
				app.exit();
		}
	};

	private Runnable connectingRunnable = new Runnable() {
		@Override
		public void run() {
			// appContext is non-null here because showInitialPanel posts this runnable only when
			// appContextReady is true.
			infoPanelView = new TraceDebugInfoPanelView(appContext.getContext());
			infoPanelView.setStateConnecting(R.string.tiny_trace_debug_connecting);
			panelShown = true;
		}
	};

	private Runnable connectedRunnable = new Runnable() {
		@Override
		public void run() {
			infoPanelView.setStateConnected(getConnectedTextRes(debugMode));
		}

		public int getConnectedTextRes(TraceDebugMode debugMode) {
			switch (debugMode) {
				case TRACE_DEBUG:
					return R.string.tiny_trace_debug_connected;

				case NET_DEBUG:
					return R.string.tiny_trace_debug_network_connected;

				case EXPERIENCE_DEBUG:
					return R.string.tiny_trace_debug_experience_connected;

				default:
					return 0;
			}
		}

	};

	private Runnable disconnectedRunnable = new Runnable() {
		@Override
		public void run() {
			infoPanelView.setStateConnectFailed(getConnectFailedTextRes(debugMode));

			// Each disconnected run builds a new state view and replaces any earlier reference.
			stateView = new TraceDebugStateView(appContext.getContext());
			stateView.setStateText(getConnectInterruptTextRes(debugMode));
			stateView.setVisibility(View.VISIBLE);
			stateView.setExitListener(exitClickListener);
		}

		public int getConnectFailedTextRes(TraceDebugMode debugMode) {
			switch (debugMode) {
				case TRACE_DEBUG:
					return R.string.tiny_trace_debug_disconnected;

				case NET_DEBUG:
					return R.string.tiny_trace_debug_network_disconnected;

				case EXPERIENCE_DEBUG:
					return R.string.tiny_trace_debug_experience_disconnected;

				default:
					return 0;
			}
		}

		public int getConnectInterruptTextRes(TraceDebugMode debugMode) {
			switch (debugMode) {
				case TRACE_DEBUG:
					return R.string.tiny_trace_debug_connect_interrupt;

				case NET_DEBUG:
					return R.string.tiny_trace_debug_network_connect_interrupt;

				case EXPERIENCE_DEBUG:
					return R.string.tiny_trace_debug_experience_connect_interrupt;

				default:
					return 0;
			}
		}

	};

	public TraceDebugPanelManager(App app, TraceDebugMode debugMode) {
		this.app = app;
		this.appContext = app.getAppContext();
		// Computed once, so an App with no context leaves both public methods as no-ops for the
		// manager's whole life.
		this.appContextReady = (this.appContext != null);
		this.debugMode = debugMode;
	}

	public void showInitialPanel() {
		if (!appContextReady)
			return;

		if (!panelShown) {
			ExecutorUtils.runOnMain(connectingRunnable);
		}
	}

	/**
	 * Toggles the trace debug panel (TraceDebugInfoPanelView) between the connected and the disconnected state.
	 */
	public void togglePanelStatus() {
		if (!appContextReady || !panelShown || appContext == null)
			return;

		RVLogger.d(TAG, "toggleTraceDebugPanelStatus...");
		if (!panelExpanded) {
			ExecutorUtils.runOnMain(connectedRunnable);

		} else {
			ExecutorUtils.runOnMain(disconnectedRunnable);

		}

		// The flag flips on the caller's thread right after posting, so successive toggles
		// alternate connected, disconnected, connected, whenever the runnables actually execute.
		panelExpanded = !panelExpanded;
	}

}
