/*
 * Performs the detail module's one-time global setup. It installs adapters and trackers into the
 * shared AdapterManager and TrackerRegistry, sets the default theme, starts a background load of
 * template alias config and fixes three FeatureFlags. It then touches LocationParams and
 * DinamicViewRegistrar. initOnce is the only public entry point and runs these steps in that
 * order, guarded by a static flag. Every method first checks the static $ipChange hook; when the
 * hook is set, the method hands the call and its arguments to it and skips its own body.
 */
package com.taobao.homeai.trade.detail;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.ImageServiceLocator;
import com.taobao.android.UserTrackerLocator;
import com.taobao.android.detail.core.detail.kit.model.theme.ThemeModel;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.trade.detail.adapter.core.AppAdapter;
import com.taobao.homeai.trade.detail.adapter.core.DetailActionTracker;
import com.taobao.homeai.trade.detail.adapter.core.DetailClickTracker;
import com.taobao.homeai.trade.detail.adapter.core.DetailEnvAdapter;
import com.taobao.homeai.trade.detail.adapter.core.DetailEventTracker;
import com.taobao.homeai.trade.detail.adapter.core.DetailFeatureAdapter;
import com.taobao.homeai.trade.detail.adapter.core.DetailPageTracker;
import com.taobao.homeai.trade.detail.adapter.core.DetailRuntimeAdapter;
import com.taobao.homeai.trade.detail.adapter.core.DetailUserAdapter;
import com.taobao.homeai.trade.detail.adapter.core.DetailViewTracker;
import com.taobao.homeai.trade.detail.adapter.core.ImageLoaderAdapter;
import com.taobao.homeai.trade.detail.adapter.core.NavAdapter;
import com.taobao.homeai.trade.detail.adapter.core.ShareAdapter;
import com.taobao.homeai.trade.detail.adapter.core.TrackAdapter;

import java.util.Map;

import app.core.AdapterManager;
import app.core.AssetReader3;
import app.core.CachedDeviceInfoProvider;
import app.core.ComponentTypeResolver;
import app.core.ConfigManager4;
import app.core.DinamicViewRegistrar;
import app.core.FeatureFlags;
import app.core.LocationParams;
import app.core.OrangeConfigAdapter;
import app.core.ThemeUtils;
import app.core.TrackerLogAdapter;
import app.core.TrackerRegistry;

public class AdapterRegistry {

    public static transient volatile IpChange $ipChange;
    /**
     * Set only after every setup step has returned. If any step throws, the flag stays false and
     * the next initOnce call reruns all steps from the start, including adapters already
     * registered.
     */
    private static boolean initialized = false;

    public static void initOnce() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        } 
        if (!initialized) {
            registerAdapters();
            initThemeTemplates();
            configureFlags();
            LocationParams.getLocationParams();
            DinamicViewRegistrar.ensureRegistered();
            initialized = true;
        } 
    }

    private static void registerAdapters() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
            return;
        } 
        // Several adapter types share this one setAdapter overload, while the config, app, nav,
        // share and track adapters go through dedicated setters.
        AdapterManager.setAdapter(new DetailUserAdapter());
        AdapterManager.setConfigAdapter(new OrangeConfigAdapter());
        AdapterManager.setAppAdapter(new AppAdapter());
        AdapterManager.setNavAdapter(new NavAdapter());
        AdapterManager.setShareAdapter(new ShareAdapter());
        // Wraps whatever user tracker UserTrackerLocator returns at this moment; the image adapter
        // below likewise wraps a loader created once for the application context.
        AdapterManager.setTrackAdapter(new TrackAdapter(UserTrackerLocator.getUserTracker()));
        AdapterManager.setAdapter(new ImageLoaderAdapter(ImageServiceLocator.getImageService().createImageLoader(AppGlobals.getApplication())));
        AdapterManager.setAdapter(new DetailRuntimeAdapter());
        AdapterManager.setAdapter(new CachedDeviceInfoProvider());
        AdapterManager.setAdapter(new DetailEnvAdapter());
        AdapterManager.setAdapter(new TrackerLogAdapter());
        AdapterManager.setAdapter(new DetailFeatureAdapter());
        TrackerRegistry.register(new DetailPageTracker());
        TrackerRegistry.register(new DetailEventTracker());
        TrackerRegistry.register(new DetailActionTracker());
        TrackerRegistry.register(new DetailViewTracker());
        TrackerRegistry.register(new DetailClickTracker());
    }

    private static void initThemeTemplates() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[0]);
            return;
        } 
        ThemeModel theme = new ThemeModel();
        theme.themeId = "theme1";
        ThemeUtils.setTheme(theme);
        // ConfigManager4 is initialized with the application here, before getInstance is used both
        // in the background task and on the line after execute.
        ConfigManager4.init(AppGlobals.getApplication());
        (new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... param1VarArgs) {
                // Runs on an AsyncTask worker thread, so reading and parsing the asset does not
                // block the caller.
                ConfigManager4.getInstance().loadConfig("template_alias_theme.json");
                try {
                    // Any read or parse failure is swallowed, leaving templateAliases with
                    // whatever it held before.
                    ComponentTypeResolver.templateAliases = JSON.parseObject(AssetReader3.readAssetText(AppGlobals.getApplication(), "template_alias_theme.json"), Map.class);
                } catch (Throwable throwable) {}
                return null;
            }
        }).execute(new Void[0]);
        // Runs on the calling thread right after execute returns, so it has no fixed order
        // relative to the background load; its value matches the theme id set above.
        ConfigManager4.getInstance().setAppKey("theme1");
    }

    private static void configureFlags() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[0]);
            return;
        } 
        // Fixed values: the detail and extended features are on and the legacy feature is off.
        FeatureFlags.detailFeatureEnabled = true;
        FeatureFlags.extendedFeatureEnabled = true;
        FeatureFlags.legacyFeatureEnabled = false;
    }
}
