package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * Action record with public fields, copied field by field into CanvasAction by toActionData.
 */
public class CanvasAction2 {
    public static transient volatile IpChange $ipChange;
    public String actionType;
    public Object args;

    public CanvasAction2() {
    }

    public Object params;

    /**
     * Shallow copy: args, params and options are shared with the source, not duplicated. A null
     * argument throws NullPointerException.
     */
    public static CanvasAction toActionData(final CanvasAction2 canvasAction2) {
        final IpChange ipChange = CanvasAction2.$ipChange;
        if (ipChange instanceof IpChange) {
            return (CanvasAction)ipChange.ipc$dispatch("a.(Ltb/afm;)Ltb/aev;", new Object[] { canvasAction2 });
        }
        final CanvasAction canvasAction3 = new CanvasAction();
        canvasAction3.actionType = canvasAction2.actionType;
        canvasAction3.args = canvasAction2.args;
        canvasAction3.params = canvasAction2.params;
        canvasAction3.options = canvasAction2.options;
        return canvasAction3;
    }
    public BridgeCall.ActionCallback options;

    /**
     * Exact, case-sensitive match on "draw". A null actionType gives false.
     */
    public static boolean isDrawAction(final CanvasAction2 obj) {
        final IpChange ipChange = CanvasAction2.$ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("b.(Ltb/afm;)Z", new Object[] { obj });
        }
        return TextUtils.equals((CharSequence)obj.actionType, (CharSequence)"draw");
    }
    /**
     * True only when params is a Map whose "reserve" value CanvasUtil converts to true. Any other
     * params type gives false.
     */
    public static boolean hasReserve(final CanvasAction2 canvasAction2) {
        final IpChange ipChange = CanvasAction2.$ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("c.(Ltb/afm;)Z", new Object[] { canvasAction2 });
        }
        if (canvasAction2.params == null) {
            return false;
        }
        if (canvasAction2.params instanceof Map) {
            final Map map = (Map)canvasAction2.params;
            if (map.containsKey("reserve")) {
                return CanvasUtil.toBooleanWithDefault(map.get("reserve"), false);
            }
        }
        return false;
    }

    /**
     * Returns "" rather than null when params is missing, is not a Map, or lacks the key.
     * Otherwise it returns whatever CanvasUtil.toStr gives for the value.
     */
    public static String getProtocolVersion(final CanvasAction2 obj) {
        final IpChange ipChange = CanvasAction2.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("d.(Ltb/afm;)Ljava/lang/String;", new Object[] { obj });
        }
        if (obj.params == null) {
            return "";
        }
        if (obj.params instanceof Map) {
            final Map map = (Map)obj.params;
            if (map.containsKey("protocolVersion")) {
                return CanvasUtil.toStr(map.get("protocolVersion"));
            }
        }
        return "";
    }
}
