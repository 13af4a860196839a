/*
 * Holds one canvas bridge message: its action type, arguments, free-form params and a completion
 * callback. Static helpers read it. toActionData copies the fields into a new CanvasAction,
 * renaming actionType to name and options to callback. isDrawAction, hasReserve and
 * getProtocolVersion inspect actionType or look up keys in params when params is a Map.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class CanvasAction2 {
    /**
     * When a handler object is stored here, each static method below passes its argument to it and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public String actionType;
    public Object args;

    public CanvasAction2() {
    }

    /**
     * Only a Map here is searched by hasReserve and getProtocolVersion; params of any other type
     * count as having no keys.
     */
    public Object params;

    public static CanvasAction toActionData(final CanvasAction2 canvasAction2) {
        final IpChange ipChange = CanvasAction2.$ipChange;
        if (ipChange instanceof IpChange) {
            return (CanvasAction)ipChange.ipc$dispatch("a.(Ltb/afm;)Ltb/aev;", new Object[] { canvasAction2 });
        }
        final CanvasAction actionData = new CanvasAction();
        actionData.name = canvasAction2.actionType;
        actionData.args = canvasAction2.args;
        actionData.params = canvasAction2.params;
        actionData.callback = canvasAction2.options;
        return actionData;
    }
    public BridgeCall.ActionCallback options;

    public static boolean isDrawAction(final CanvasAction2 action) {
        final IpChange ipChange = CanvasAction2.$ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("b.(Ltb/afm;)Z", new Object[] { action });
        }
        return TextUtils.equals((CharSequence)action.actionType, (CharSequence)"draw");
    }
    public static boolean hasReserve(final CanvasAction2 action) {
        final IpChange ipChange = CanvasAction2.$ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("c.(Ltb/afm;)Z", new Object[] { action });
        }
        // Null params, non-Map params and a Map without the key all give false; a present key is
        // converted with false as the fallback.
        if (action.params == null) {
            return false;
        }
        if (action.params instanceof Map) {
            final Map map = (Map)action.params;
            if (map.containsKey("reserve")) {
                return CanvasUtil.toBooleanWithDefault(map.get("reserve"), false);
            }
        }
        return false;
    }

    public static String getProtocolVersion(final CanvasAction2 action) {
        final IpChange ipChange = CanvasAction2.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("d.(Ltb/afm;)Ljava/lang/String;", new Object[] { action });
        }
        // Absent or unreadable data gives the empty string rather than null, so callers can
        // compare without a null check.
        if (action.params == null) {
            return "";
        }
        if (action.params instanceof Map) {
            final Map map = (Map)action.params;
            if (map.containsKey("protocolVersion")) {
                return CanvasUtil.toStr(map.get("protocolVersion"));
            }
        }
        return "";
    }
}
