package app.core;

import android.text.TextUtils;

public class CanvasCallDispatcher {
	private BridgeCall backend;
	
	public CanvasCallDispatcher() {
	}
	
	public void setBackend(BridgeCall backend) {
		this.backend = backend;
	}
	
	/**
	 * Wraps the call in a CanvasAction2 for the backend. An empty action name or a missing backend
	 * is only logged, and options is not called here.
	 */
	public void dispatchCall(String actionType, Object args, Object params,
			BridgeCall.ActionCallback options) {
		if (TextUtils.isEmpty(actionType)) {
			CanvasLog.info("NCanvas", "dispatchCanvasCall fail: action is not allowed empty");
			return;
		}
		if (backend == null) {
			CanvasLog.info("NCanvas", "dispatchCanvasCall fail: backend is null");
			return;
		}
		CanvasAction2 action = new CanvasAction2();
		action.actionType = actionType;
		action.args = args;
		action.params = params;
		action.options = options;
		backend.invokeCall(action);
	}
}
