package app.core;

/**
 * One canvas action as the backend runs it: its type, arguments, parameters and the callback that
 * gets its result. CanvasAction2.toActionData copies a call into one.
 */
public class CanvasAction {
    public String actionType;
    public Object args;
    public Object params;
    public BridgeCall.ActionCallback options;

    public CanvasAction() {
    }
}
