package app.core;

/**
 * The canvas bridge's backend: it runs the canvas calls (a CanvasAction2 each) that a
 * CanvasCallDispatcher hands to it, and answers a call through its ActionCallback.
 * CanvasBackend is the backend that draws them.
 */
public abstract class BridgeCall {

    /**
     * Answer of a canvas call: its result, or null when the call has none.
     */
    public interface ActionCallback {
        void onResult(Object result);
    }

    /**
     * Runs one canvas call.
     */
    public abstract void invokeCall(CanvasAction2 call);
}
