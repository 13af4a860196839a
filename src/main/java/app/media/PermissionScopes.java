/*
 * Gathers the scope names an app may use by taking the keys of each nativeApiScopeConfig found in
 * three places: the app's own permission model, each plugin listed in its app info, and each
 * dynamic plugin passed alongside. All keys go into one HashSet, so duplicates collapse and order
 * is not kept.
 */
package app.media;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.ariver.resource.api.models.PermissionModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionScopes {
    public static transient volatile IpChange $ipChange;

    private static AtomicInteger counter = new AtomicInteger(1);

    /**
     * 将AppModel的permissionModel、plugins、DynamicPluginModels（包括动态插件）中的permission的scopes进行合并
     */
    public static Set<String> collectPermissionScopes(AppModel appModel, DynamicPluginInfo dynamicPluginModels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Set) ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/resource/api/models/AppModel;Lcom/alibaba/ariver/resource/api/models/DynamicPluginInfo;)Ljava/util/Set;", new Object[]{appModel, dynamicPluginModels});
        }
        // Worked example: app keys {a, b}, one plugin with {b, c} and a dynamic plugin with {d}
        // give {a, b, c, d}.
        Set<String> result = new HashSet<>();
        // appModel is dereferenced without a check, so it must be non-null; dynamicPluginModels
        // may be null and is then skipped.
        final PermissionModel appPermission = appModel.getPermissionModel();
        if (appPermission != null) {
            JSONObject nativeApiScopeConfig = appPermission.getNativeApiScopeConfig();
            if (nativeApiScopeConfig != null) {
                result.addAll(nativeApiScopeConfig.keySet());
            }
        }
        if (!(appModel.getAppInfoModel() == null || appModel.getAppInfoModel().getPlugins() == null)) {
            for (PluginModel pluginModel : appModel.getAppInfoModel().getPlugins()) {
                if (pluginModel != null) {
                    // Each plugin's permission is parsed from JSON on every call; a null model or
                    // a missing scope config adds nothing, and null list entries are skipped.
                    PermissionModel permissionModel = PermissionModel.generateFromJSON(pluginModel.getPermission());
                    if (permissionModel != null) {
                        JSONObject nativeApiScopeConfig = permissionModel.getNativeApiScopeConfig();
                        if (nativeApiScopeConfig != null) {
                            result.addAll(nativeApiScopeConfig.keySet());
                        }
                    }
                }
            }
        }
        // Dynamic plugins are handled exactly like the app's own plugin list.
        if (!(dynamicPluginModels == null || dynamicPluginModels.getPluginModels() == null)) {
            for (PluginModel dynamicPluginModel : dynamicPluginModels.getPluginModels()) {
                if (dynamicPluginModel != null) {
                    PermissionModel pluginPermission = PermissionModel.generateFromJSON(dynamicPluginModel.getPermission());
                    if (pluginPermission != null) {
                        JSONObject nativeApiScopeConfig = pluginPermission.getNativeApiScopeConfig();
                        if (nativeApiScopeConfig != null) {
                            result.addAll(nativeApiScopeConfig.keySet());
                        }
                    }
                }
            }
        }
        return result;
    }
}
