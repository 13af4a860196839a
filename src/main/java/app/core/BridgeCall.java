package app.core;

/**
 * The receiving end of the canvas bridge: CanvasCallDispatcher hands it each canvas call, which it
 * runs through invokeCall. A call's callback gets its result.
 */
public abstract class BridgeCall {

    /** Gets the result of a canvas call (null for calls without one). */
    public interface ActionCallback {
        void onResult(Object result);
    }

    public void dispatch(CanvasAction2 call) {
        invokeCall(call);
    }

    public abstract void invokeCall(CanvasAction2 call);
}
