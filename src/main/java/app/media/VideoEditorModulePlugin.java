/*
 * A plugin that turns command maps into EditPanelManager calls for a named module.
 * "showCustomModule" shows a panel, "closeCustomModule" hides it, "rollback" calls releaseSession
 * and "commit" calls suspendSession. It registers under the name "plugin_video_editor_module".
 */
package app.media;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class VideoEditorModulePlugin implements PluginHandler2 {

    public static transient volatile IpChange $ipChange;

    private EditPanelManager controller;

    public VideoEditorModulePlugin(EditPanelManager controller) {
        this.controller = controller;
    }

    @Override
    public void handle(Object params, PluginHandler2.ResultCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ltb/fnw$a;)V", new Object[]{this, params, callback});
            return;
        }
        // params must be a Map with a non-null String under "action". "module_name" and
        // "module_bundle" may be absent, and are then passed on as null.
        Map<String, Object> map = (Map<String, Object>) params;
        String action = (String) map.get("action");
        String moduleName = (String) map.get("module_name");
        Bundle bundle = (Bundle) map.get("module_bundle");
        // Actions are matched by exact, case-sensitive equality. Any other action is ignored, and
        // the callback is never invoked on any path.
        if (action.equals("showCustomModule")) {
            controller.showPanel(moduleName, bundle);
        } else if (action.equals("closeCustomModule")) {
            controller.hidePanel(moduleName);
        } else if (action.equals("rollback")) {
            controller.releaseSession(moduleName);
        } else if (action.equals("commit")) {
            controller.suspendSession(moduleName);
        }
    }

    @Override
    public String getPluginName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return "plugin_video_editor_module";
    }
}
