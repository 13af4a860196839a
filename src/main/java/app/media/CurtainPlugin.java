/*
 * Keeps layout settings sent as command maps: a ratio array, a gravity and a background colour.
 * Each map names the setting under "action" and carries the value under "data". A value of the
 * wrong type is ignored and the previous setting kept. CustomModuleSender.setBindRatio builds maps
 * in this shape.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class CurtainPlugin implements PluginHandler2 {
    public static transient volatile IpChange $ipChange;

    private int[] ratio;
    /**
     * Gravity and background colour both start at -1, so getGravity returns -1 until a gravity
     * command arrives.
     */
    private int gravity = -1;
    private int backgroundColor = -1;

    @Override
    public void handle(Object object, ResultCallback resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ltb/fnw$a;)V", new Object[]{this, object, resultCallback});
            return;
        }
        Map<String, Object> map = (Map<String, Object>) object;
        String action = (String) map.get(PluginHandler2.ACTION);

        // A null action throws NullPointerException in the switch. Unknown actions change nothing.
        // In every case that does not throw, the original object is passed back to the callback.
        switch (action) {
            case BIND_RATIO:
                if (map.get(DATA) instanceof int[]) {
                    ratio = (int[]) map.get(DATA);
                }
                break;

            case BIND_GRAVITY:
                if (map.get(DATA) instanceof Integer) {
                    gravity = (int) map.get(DATA);
                }
                break;

            case BIND_BACKGROUNDCOLOR:
                if (map.get(DATA) instanceof Integer) {
                    backgroundColor = (int) map.get(DATA);
                }
                break;
        }

        resultCallback.onResult(object);
    }

    /**
     * Returns the stored array itself, not a copy. It is null until a ratio command arrives.
     */
    public int[] getRatio() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("b.()[I", new Object[]{this});
        }
        return ratio;
    }

    public int getGravity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return gravity;

    }

    @Override
    public String getPluginName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return PluginHandler2.PLUGIN_CURTAIN;
    }
}
