package android.taobao.windvane.jsbridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bridge service under the short name that part of the code uses for it: plugins registered
 * with the plugin manager, and the checks (i) that decide whether a page's call may run.
 */
public class l {

    private static final List<i> authChecks = new CopyOnWriteArrayList<>();

    public static void a(String name, Class<? extends WVApiPlugin> plugin, boolean allowAll) {
        WVPluginManager.registerPlugin(name, plugin, allowAll);
    }

    public static void a(i check) {
        if (check != null) {
            authChecks.add(check);
        }
    }
}
