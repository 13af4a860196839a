package app.core;

import com.alibaba.android.ultron.trade.extplugin.IPurchaseInitiatorPlugin;
import com.alibaba.android.ultron.trade.extplugin.PluginRegistry;

/**
 * The purchase page's extension plugin, named in its plugin list (ext/purchase_ext_plugins.json):
 * registers the panels' handlers of {@link PanelRegistry}.
 */
public class PurchaseExtInitiator implements IPurchaseInitiatorPlugin {

    @Override
    public void init(PluginRegistry registry, BaseTradePresenter presenter) {
        registry.registerPlugins(PanelRegistry.getPanels());
    }
}
