/*
 * Performs the cart kit's one-time setup. The first init() call starts CartGlobal with the
 * application, TTID and the "m_taobao_cart" key, and registers provider classes under "cart" and
 * "cart2" with the Injector. It then installs NavigatorProvider as the kit's navigator and sets up
 * theme and style config and a data source; later calls return at once. Style files are read on a
 * background task, so init() can return before they are registered.
 */
package com.taobao.homeai.trade.cart;

import com.alibaba.android.cart.kit.CartGlobal;
import com.alibaba.android.cart.kit.core.BaseAsyncTask;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.cart.provider.CartCalcProvider;
import com.taobao.homeai.trade.cart.provider.CartItemProvider;
import com.taobao.homeai.trade.cart.provider.CartPromotionProvider;
import com.taobao.homeai.trade.cart.provider.CartProvider;
import com.taobao.homeai.trade.cart.provider.CartSecondaryProvider;
import com.taobao.homeai.trade.cart.provider.CartTrackProvider;
import com.taobao.homeai.trade.cart.provider.NavigatorProvider;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.taobao.tao.Globals;
import com.taobao.tao.purchase.inject.Injector;
import com.taobao.tao.util.TaoHelper;

import app.core.AssetReader;
import app.media.DataSourceRegistry;
import app.media.SpmParams;
import app.media.ThemeConfig;

public final class CartInitializer {

    public static transient volatile IpChange $ipChange;

    /**
     * Set before any setup step runs, so a nested init() from inside the setup returns early. If a
     * step throws, the flag stays true and later calls do not retry.
     */
    private static volatile boolean initialized = false;

    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        }

        if (!initialized) {
            initialized = true;
            CartGlobal.INSTANCE.init(Globals.getApplication(), TaoHelper.getTTID(), "m_taobao_cart");

            Injector.register("cart", CartProvider.class, CartItemProvider.class, CartCalcProvider.class, CartTrackProvider.class,
                CartPromotionProvider.class);
            Injector.register("cart2", CartSecondaryProvider.class);
            // The kit's navigator is the host's (links through Nav; the fragment adds its SKU page to it).
            ACKNavigatorFacade.navigator = new NavigatorProvider();

            initStyleConfig();
            initDataSource();
        }
    }

    private static void initStyleConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
            return;
        }

        // Runs on the calling thread before the task is started, so ThemeConfig.getInstance()
        // inside doWork runs after this init.
        ThemeConfig.init(Globals.getApplication());

        // load theme aliases and view style config off the main thread
        new BaseAsyncTask() {
            public static transient volatile IpChange $ipChange;

            @Override public void doWork() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                ThemeConfig.getInstance().loadThemeAliasList("alicart_theme_alias_list.json", "m_taobao_cart");
                // The theme alias list is loaded first, then the style JSON is read from assets
                // and parsed here on the task's thread.
                JSONObject jsonObject = JSONObject.parseObject(
                    AssetReader.readAssetAsString("alicart_view_style_config.json", Globals.getApplication()));

                // fastjson returns null for null or empty text, and in that case no style config
                // is registered.
                if (jsonObject != null) {
                    ThemeConfig.getInstance().registerStyleConfig(jsonObject, "alicart_cid", "alicart_style", "", null, "m_taobao_cart");
                }
            }
        }.execute();
    }

    private static void initDataSource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[0]);
            return;
        }

        // Runs right after the async task is started, so this data source may be registered before
        // the style config is.
        DataSourceRegistry.register("spm_data_source", new SpmParams());
    }
}
