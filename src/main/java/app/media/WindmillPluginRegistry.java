/*
 * Registers JS bridge plugins with the WindVane WVPluginManager, one call per bridge name, so
 * pages can reach each plugin class under that name. When $ipChange is set, registerPlugins
 * forwards to ipc$dispatch and registers nothing itself.
 */
package app.media;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.socialsdk.core.wv.SocialWVPlugin;
import com.taobao.wopc.foundation.wvplugin.TBBuyOpenPlugin;
import com.taobao.wopc.foundation.wvplugin.WVArtWorkPlugin;
import com.taobao.wopc.foundation.wvplugin.WVAudioPlugin;
import com.taobao.wopc.foundation.wvplugin.WVCameraXPlugin;
import com.taobao.wopc.foundation.wvplugin.WVSkuPlugin;
import com.taobao.wopc.foundation.wvplugin.WopcWVPlugin;
import com.ut.share.business.StartShareMenuJsBrige;

public class WindmillPluginRegistry {
    public static transient volatile IpChange $ipChange;
    /**
     * Bridge name under which the share-menu bridge is registered; it matches the literal passed
     * in registerPlugins.
     */
    public static final String WV_API_SHARE = "TBSharedModule";

    public static void registerPlugins() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[0]);
        } else {
            WVPluginManager.registerPlugin("WopcApiPlugin", WopcWVPlugin.class);
            WVPluginManager.registerPlugin("socialPlugin", SocialWVPlugin.class);
            // The three-argument form, with true, is used for this plugin and the five after it;
            // the first two registrations use the two-argument form.
            WVPluginManager.registerPlugin("TBBuyOpenHandler", TBBuyOpenPlugin.class, true);
            WVPluginManager.registerPlugin("TBSharedModule", StartShareMenuJsBrige.class, true);
            WVPluginManager.registerPlugin("WopcAudioPlugin", WVAudioPlugin.class, true);
            WVPluginManager.registerPlugin("WopcArtWorkPlugin", WVArtWorkPlugin.class, true);
            WVPluginManager.registerPlugin("WopcPhotoXPlugin", WVCameraXPlugin.class, true);
            WVPluginManager.registerPlugin("wopc_sku_plugin", WVSkuPlugin.class, true);
        }
    }
}
