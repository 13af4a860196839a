/*
 * A plugin that paints a FrameLayout, given at construction, with a color resource read from the
 * "container_color" entry of the map passed to handle. The callback is not used.
 */
package app.media;

import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class ContainerColorPlugin implements PluginHandler2 {

    public static transient volatile IpChange $ipChange;

    private FrameLayout container;

    public ContainerColorPlugin(FrameLayout container) {
        this.container = container;
    }

    @Override
    public void handle(Object params, PluginHandler2.ResultCallback callback) {
        // When $ipChange is set, the call is forwarded to it with a signature string and the body
        // below is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ltb/fnw$a;)V", new Object[]{this, params, callback});
            return;
        }
        Map<String, Object> map = (Map<String, Object>) params;
        // The cast and unboxing need params to be a Map holding an Integer under
        // "container_color", so a missing key fails here. The value is a color resource id, which
        // is resolved to a color through the container's own context.
        int color = (Integer) map.get("container_color");
        container.setBackgroundColor(ContextCompat.getColor(container.getContext(), color));
    }

    @Override
    public String getPluginName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return "plugin_container_color";
    }
}
