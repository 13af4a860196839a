package android.taobao.windvane.jsbridge;

/** A bundle's bridge service: names the plugin class that answers a JS bridge name, null for a name it does not serve. */
public interface IJsBridgeService {
    Class<? extends WVApiPlugin> getBridgeClass(String name);
}
