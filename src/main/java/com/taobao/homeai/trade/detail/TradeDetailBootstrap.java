/*
 * Performs one-time global setup of the detail page SDK before any detail screen opens. It
 * registers the network, config, navigation, share, tracking, scene, container, timer, feedback,
 * event and login adapters, plus five context providers, in one shared hub. It then installs the
 * default theme, starts a background load of the template alias file, sets three rendering flags,
 * and touches the location parameters and view registration. A static flag limits this to the
 * first successful call per process.
 */
package com.taobao.homeai.trade.detail;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.taobao.android.ImageServiceLocator;
import com.taobao.android.UserTrackerLocator;
import com.taobao.android.detail.core.detail.kit.model.theme.BasePublishController;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.trade.detail.adapter.core.AppAdapter;
import com.taobao.homeai.trade.detail.adapter.core.CommonContextAdapter;
import com.taobao.homeai.trade.detail.adapter.core.ContainerAdapter;
import com.taobao.homeai.trade.detail.adapter.core.CoreContextAdapter;
import com.taobao.homeai.trade.detail.adapter.core.ExtendContextAdapter;
import com.taobao.homeai.trade.detail.adapter.core.FeedbackAdapter;
import com.taobao.homeai.trade.detail.adapter.core.ItemContextAdapter;
import com.taobao.homeai.trade.detail.adapter.core.LoginAdapter;
import com.taobao.homeai.trade.detail.adapter.core.NavAdapter;
import com.taobao.homeai.trade.detail.adapter.core.NetworkAdapter;
import com.taobao.homeai.trade.detail.adapter.core.PageContextAdapter;
import com.taobao.homeai.trade.detail.adapter.core.SceneAdapter;
import com.taobao.homeai.trade.detail.adapter.core.ShareAdapter;
import com.taobao.homeai.trade.detail.adapter.core.TrackAdapter;

import java.util.Map;

import app.media.AdapterHub;
import app.media.ComponentUtils;
import app.media.ContextProvider;
import app.media.DetailEventLogger;
import app.media.LocationParams;
import app.media.OrangeConfigProvider;
import app.media.ThemeStyler;
import app.media.TimedConfigProvider;
import app.media.ViewRegistrar;
import app.core.AssetReader3;
import app.core.ConfigManager4;
import app.core.FeatureFlags;

public class TradeDetailBootstrap {

    /**
     * Process-wide guard; it is set only after every setup step has returned.
     */
    private static boolean initialized = false;

    /**
     * 初始化工具类
     */
    public static void initialize() {
        // The flag is set last, so if any step throws, it stays false and the next call runs all
        // the steps again from the start.
        if (!initialized) {
            registerAdapters();
            initTheme();
            configureRenderFlags();
            LocationParams.getLocationParams();
            ViewRegistrar.registerOnce();
            initialized = true;
        }
    }

    /**
     * 注册adapter
     */
    private static void registerAdapters() {
        // 1.注册网络适配器
        AdapterHub.setSecondaryAdapter(new NetworkAdapter());
        // 2.注册配置适配器
        AdapterHub.setExtraAdapter(new OrangeConfigProvider());
        // 3.注册应用上下文
        AdapterHub.setAppAdapter(new AppAdapter());
        // 4.注册路由
        AdapterHub.setNavAdapter(new NavAdapter());
        // 5.注册分享引擎
        AdapterHub.setShareAdapter(new ShareAdapter());
        // 6.注册埋点引擎
        AdapterHub.setTrackAdapter(new TrackAdapter(UserTrackerLocator.getUserTracker()));
        // 7.注册场景适配器
        AdapterHub.setPrimaryAdapter(new SceneAdapter(ImageServiceLocator.getImageService().createImageLoader(AppContextProvider.getApplication())));
        // 8.注册sd容器适配器
        AdapterHub.setMonitorAdapter(new ContainerAdapter());
        // 9.注册定时任务适配器
        AdapterHub.setReportAdapter(new TimedConfigProvider());
        // 10.注册反馈组件的适配器
        AdapterHub.setAuxAdapter(new FeedbackAdapter());
        // 11.注册事件上报
        AdapterHub.setCoreHelperAdapter(new DetailEventLogger());
        // 12.注册登录适配器
        AdapterHub.setCoreServiceAdapter(new LoginAdapter());
        // 13.注册上下文
        ContextProvider.register(new CoreContextAdapter());
        // The five context adapters are registered one after another on the same provider, in this
        // order.
        ContextProvider.register(new CommonContextAdapter());
        ContextProvider.register(new ExtendContextAdapter());
        ContextProvider.register(new PageContextAdapter());
        ContextProvider.register(new ItemContextAdapter());
    }

    /**
     * 设置样式配置
     */
    private static void initTheme() {
        // 1.设置默认样式
        BasePublishController themeStyle = new BasePublishController();
        // The same name is passed to setAppKey at the end of this method, so the default style and
        // the config manager agree on one theme.
        themeStyle.themeName = "theme1";
        ThemeStyler.setTheme(themeStyle);
        // The config manager must be initialized here, on the calling thread, before the
        // background task and setAppKey call getInstance.
        ConfigManager4.init(AppContextProvider.getApplication());

        // 2.加载支持样式
        new AsyncTask<Void, Void, Void>() {
            // The alias file is read off the main thread, so parsing it does not block startup.
            @Override
            protected Void doInBackground(Void... params) {
                // The same asset name is loaded into the config manager and also parsed below into
                // the static alias map.
                ConfigManager4.getInstance().loadKeyAliases("template_alias_theme.json");
                try {
                    String templateJson = AssetReader3.readAssetText(AppContextProvider.getApplication(), "template_alias_theme.json");
                    // Any read or parse failure is swallowed, which leaves templateAliasMap as it
                    // was before this task ran.
                    ComponentUtils.templateAliasMap = JSON.parseObject(templateJson, Map.class);
                } catch (Throwable e) {
                }
                return null;
            }
        }.execute();
        // This runs right after execute returns, so it can take effect before the background alias
        // loading has finished.
        ConfigManager4.getInstance().setAppKey("theme1");
    }

    /**
     * 首屏配置
     */
    private static void configureRenderFlags() {
        // 1.打开渲染
        FeatureFlags.flagOne = true;
        // 2.起播优化
        FeatureFlags.flagTwo = true;
        // 3.首屏滚动
        FeatureFlags.flagThree = false;
    }
}
