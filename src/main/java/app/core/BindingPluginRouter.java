/*
 * Implements the bindingx plugin method a by choosing another implementation of the same interface
 * for the given property and forwarding the whole call to it.
 */
package app.core;

import android.support.annotation.NonNull;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class BindingPluginRouter implements com.alibaba.android.bindingx.plugin.android.b {
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.android.bindingx.plugin.android.b
    public void a(@NonNull View view, @NonNull String property, @NonNull Object value, @NonNull com.alibaba.android.bindingx.core.f.b translator, @NonNull Map<String, Object> config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When $ipChange is set, the call goes there and no plugin is looked up.
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Lcom/alibaba/android/bindingx/core/f$b;Ljava/util/Map;)V", new Object[]{this, view, property, value, translator, config});
            return;
        }
        // The plugin is chosen from property alone. With no match the event is dropped silently, and
        // the other arguments pass through unchanged.
        com.alibaba.android.bindingx.plugin.android.b eventHandlePlugin = com.alibaba.android.bindingx.plugin.android.f.a(property);
        if (eventHandlePlugin != null) {
            eventHandlePlugin.a(view, property, value, translator, config);
        }
    }
}
