/*
 * Stores the last non-null object it receives and passes the stored value back through the
 * callback, so a null command acts as a read of the current value.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class BindAreaPlugin implements PluginHandler2 {
    public static transient volatile IpChange $ipChange;

    public Object value;

    @Override
    public void handle(Object object, ResultCallback resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ltb/fnw$a;)V", new Object[]{this, object, resultCallback});
            return;
        }
        // Null input leaves the stored value alone. For example, handle(a) and then handle(null)
        // both pass a to the callback.
        if (object != null) {
            value = object;
        }
        resultCallback.onResult(value);
    }

    @Override
    public String getPluginName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return PluginHandler2.PLUGIN_BIND_AREA;
    }
}
