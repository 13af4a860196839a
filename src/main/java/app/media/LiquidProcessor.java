/*
 * Parses incoming JSON into an LSLiquid and hands its plugin list to registered plugin handlers.
 * registerPlugin must be called before process for a handler to receive data, since dispatch only
 * looks up handlers already stored.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquid.model.LSLiquid;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p>
 * Class: LiquidProcessor
 */

public class LiquidProcessor {

    public static transient volatile IpChange $ipChange;

    private LiquidParser parser;

    private PluginManager2 pluginManager;

    public LiquidProcessor() {
        parser = new LiquidParser();
        pluginManager = new PluginManager2();
    }

    public void process(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        // Parsing goes through the JsonModelConverter registered for LSLiquid.
        LSLiquid liquid = parser.parse(jsonObject);
        // the parser returns null when the data is missing or invalid
        if (liquid == null) {
            return;
        }
        // Each plugin whose name matches a registered handler gets its data; the others are
        // skipped.
        pluginManager.dispatchPlugins(liquid.plugins);
    }

    /**
     * A handler with the same name as an earlier one replaces it.
     */
    public void registerPlugin(PluginHandler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/ark;)V", new Object[]{this, handler});
            return;
        }
        pluginManager.register(handler);
    }

}
