/*
 * Holds the set of component names treated as default. The static initializer loads a fixed list
 * once and extends it with names from ScopeListProvider.getRecentScopes, and isDefaultComponent
 * answers membership.
 */
package app.media;

import com.taobao.wopccore.service.ScopeListProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 默认组件名单，可由 orange 配置追加
 */
public class ComponentWhitelist {
    /**
     * Filled only by the static initializer; after class loading it is only read.
     */
    private static Set<String> componentNames = new HashSet<>();
    static {
        componentNames.add("text");
        componentNames.add("image");
        componentNames.add("img");
        componentNames.add("div");
        componentNames.add("scroller");
        componentNames.add("slider");
        componentNames.add("slider-neighbor");
        componentNames.add("indicator");
        componentNames.add("list");
        componentNames.add("vlist");
        componentNames.add("hlist");
        componentNames.add("simplelist");
        componentNames.add("cell");
        componentNames.add("refresh");
        componentNames.add("loading");
        componentNames.add("loading-indicator");
        componentNames.add("input");
        componentNames.add("textarea");
        componentNames.add("switch");
        componentNames.add("video");
        componentNames.add("videoplus");
        componentNames.add("waterfall");
        componentNames.add("header");
        componentNames.add("InvalidateComponent");

        // A missing provider, a null or empty list, or any exception leaves just the built-in
        // names. An exception is logged and not rethrown, so class initialization still completes.
        try {
            ScopeListProvider contextProvider = ServiceManager.getService(ScopeListProvider.class);
            if (contextProvider != null) {
                List<String> componentList = contextProvider.getRecentScopes();
                if (componentList != null && !componentList.isEmpty()) {
                    // Provider names are added as given, and any that repeat a built-in are
                    // absorbed by the set.
                    componentNames.addAll(componentList);
                }
            }
        } catch (Exception e) {
            WopcLog.logInfo("[WopcCache]", "orange get GROUP_WOPC_DEFAULT_COMPONENTS error");
        }
    }

    public static boolean isDefaultComponent(String name) {
        // Exact, case-sensitive match: "img" is default, "IMG" is not.
        return componentNames.contains(name);
    }
}
