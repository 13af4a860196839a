/*
 * Answers whether a component name is in a set that is built once in the static initializer. The
 * set holds the built-in names plus any names the ScopeListProvider service returns. Lookup is an
 * exact set-membership test.
 */
package app.core;

import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.service.ScopeListProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ComponentWhitelist {

    private static Set<String> defaultComponents;

    static {
        defaultComponents = new HashSet<String>();
        defaultComponents.add("text");
        defaultComponents.add("image");
        defaultComponents.add("img");
        defaultComponents.add("div");
        defaultComponents.add("scroller");
        defaultComponents.add("slider");
        defaultComponents.add("slider-neighbor");
        defaultComponents.add("indicator");
        defaultComponents.add("list");
        defaultComponents.add("vlist");
        defaultComponents.add("hlist");
        defaultComponents.add("simplelist");
        defaultComponents.add("cell");
        defaultComponents.add("refresh");
        defaultComponents.add("loading");
        defaultComponents.add("loading-indicator");
        defaultComponents.add("input");
        defaultComponents.add("textarea");
        defaultComponents.add("switch");
        defaultComponents.add("video");
        defaultComponents.add("videoplus");
        defaultComponents.add("waterfall");
        defaultComponents.add("header");

        defaultComponents.add("InvalidateComponent");

        // Provider names are only ever added. If the service is missing, returns null or an empty
        // list, or throws, the set keeps just the built-in names and the failure is only logged.
        try {
            ScopeListProvider provider = ServiceManager.getService(ScopeListProvider.class);
            if (provider != null) {
                List<String> list = provider.getRecentScopes();
                if (list != null && !list.isEmpty()) {
                    defaultComponents.addAll(list);
                }
            }
        } catch (Exception e) {
            WopcLogger.debug("[WopcCache]", "orange get GROUP_WOPC_DEFAULT_COMPONENTS error");
        }
    }

    public static boolean isDefaultComponent(String component) {
        // Matching is exact and case-sensitive, so "Image" is not found while "image" is.
        return defaultComponents.contains(component);
    }

}
