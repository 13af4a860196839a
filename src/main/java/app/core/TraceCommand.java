/*
 * Base for trace commands. It holds the commandKey used by the command store and the requestId
 * that CommandDispatcher stamps on it, and defines getters that subclasses override to supply a
 * handler or a start and stop filter pair.
 */
package app.core;

public abstract class TraceCommand {

    public String commandKey;

    public String requestId;

    public TraceCommand(String key) {
        commandKey = key;
    }

    public com.taobao.tao.log.godeye.api.command.b getHandler() {
        return null;
    }

    public String getCommandKey() {
        return null;
    }

    public String getTag() {
        return null;
    }

    public JointPointListener.PointFilter getStartFilter() {
        return null;
    }

    public JointPointListener.PointFilter getStopFilter() {
        return null;
    }

}
