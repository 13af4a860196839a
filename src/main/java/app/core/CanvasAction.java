package app.core;

/**
 * A canvas action as the backend runs it: its name, its arguments and parameters, and the callback
 * that gets its result. CanvasAction2.toActionData fills it from a dispatched call.
 */
public class CanvasAction {
    public String name;
    public Object args;
    public Object params;
    public BridgeCall.ActionCallback callback;
}
