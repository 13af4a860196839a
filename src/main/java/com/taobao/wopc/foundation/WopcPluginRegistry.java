/*
 * Registers the WebView JavaScript bridge plugins with WindVane through the static registerPlugins
 * method, each plugin under the name that page scripts use to reach it.
 */
package com.taobao.wopc.foundation;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.socialsdk.core.wv.SocialWVPlugin;
import com.taobao.wopc.foundation.wvplugin.TBBuyOpenPlugin;
import com.taobao.wopc.foundation.wvplugin.WVArtWorkPlugin;
import com.taobao.wopc.foundation.wvplugin.WVAudioPlugin;
import com.taobao.wopc.foundation.wvplugin.WVCameraXPlugin;
import com.taobao.wopc.foundation.wvplugin.WVSkuPlugin;
import com.taobao.wopc.foundation.wvplugin.WopcWVPlugin;
import com.ut.share.business.StartShareMenuJsBrige;

/**
 * 注册Wopc的 WebView 插件
 */

public class WopcPluginRegistry {


    /**
     * Bridge name for the share menu plugin, kept public so other code can refer to the same name
     * that the registry uses.
     */
    public static final String WV_API_SHARE   = "TBSharedModule";

    /**
     * Each call binds a bridge name to a plugin class. Every call after the first two also passes
     * a true flag, whose effect is decided inside WVPluginManager.
     */
    public static void registerPlugins() {

        //app自定义
        WVPluginManager.registerPlugin("WopcApiPlugin", WopcWVPlugin.class);

        //分享
        WVPluginManager.registerPlugin("socialPlugin", SocialWVPlugin.class);

        //商品
        WVPluginManager.registerPlugin("TBBuyOpenHandler", TBBuyOpenPlugin.class,true);

        WVPluginManager.registerPlugin(WV_API_SHARE, StartShareMenuJsBrige.class,true);


        //音频播放
        WVPluginManager.registerPlugin("WopcAudioPlugin",WVAudioPlugin.class,true);

        //作品
        WVPluginManager.registerPlugin("WopcArtWorkPlugin",WVArtWorkPlugin.class,true);

        //相册
        WVPluginManager.registerPlugin("WopcPhotoXPlugin",WVCameraXPlugin.class,true);

        //规格弹层
        WVPluginManager.registerPlugin("wopc_sku_plugin",WVSkuPlugin.class,true);
    }
}
