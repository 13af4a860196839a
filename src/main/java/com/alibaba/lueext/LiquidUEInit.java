/*
 * Starts the Liquid UE engine once per process. It loads saved strategies, registers the built-in
 * executors and any named in service meta-data, then fires the launch event. After that it feeds
 * the engine from Nav URL preprocessing and from two local foreground/background broadcasts. It
 * also turns the engine's listener callbacks into UsageTracker custom events. Everything goes
 * through the shared LiquidUeEngine singleton.
 */
package com.alibaba.lueext;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.lueext.event.AppLaunchEvent;
import com.alibaba.lueext.event.AppSwitchToBackgroundEvent;
import com.alibaba.lueext.event.AppSwitchToForegroundEvent;
import com.alibaba.lueext.event.OpenUrlEvent;
import com.alibaba.lueext.executor.StrategyFetcherExecutor;
import com.alibaba.lueext.executor.StrategyUpdateExecutor;
import com.alibaba.lueext.executor.UserTrackExecutor;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.tao.Globals;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.media.LiquidUeEngine;
import app.media.Logger;
import app.media.StrategyPersistence;
import app.media.UsageTracker;

public class LiquidUEInit implements Serializable {
    public transient static volatile IpChange $ipChange;

    /**
     * Static, so it guards every instance; it is set only after all steps finish, so an exception
     * partway leaves it false and a later init runs every step again.
     */
    private static boolean isInitial;

    public void init(Application application, HashMap<String,Object> map) {
        if (isInitial) {
            return;
        }

        // Strategies load and executors register before app_launch is dispatched, so the engine
        // has both when that first event arrives.
        LiquidUeEngine.getInstance().loadStrategies(StrategyPersistence.loadStrategy());
        registerExecutor();

        LiquidUeEngine.getInstance().dispatchEvent(new AppLaunchEvent(null));

        registerAppSwitch(application);
        registerNavFilter();
        addMonitor();

        isInitial = true;
    }

    /**
     * A failed manifest scan is printed and swallowed, so init still completes with the three
     * built-in executors.
     */
    private void registerExecutor() {
        LiquidUeEngine.getInstance().registerExecutor("update_strategy", new StrategyUpdateExecutor());
        LiquidUeEngine.getInstance().registerExecutor("fetch_strategy", new StrategyFetcherExecutor());
        LiquidUeEngine.getInstance().registerExecutor("user_track", new UserTrackExecutor());

        try {
            scanExecutorInManifest();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each service whose meta-data holds ExecutorName sets an engine property from that name to
     * the service class, e.g. ExecutorName foo on com.x.FooService gives foo = com.x.FooService;
     * services without meta-data or the key are skipped.
     */
    private void scanExecutorInManifest() throws PackageManager.NameNotFoundException {
        PackageInfo mPackageInfo = Globals.getApplication().getPackageManager().getPackageInfo(Globals.getApplication().getPackageName(),
                PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
        for (ServiceInfo service : mPackageInfo.services) {
            if (service.metaData != null && service.metaData.containsKey("ExecutorName")) {
                String executorName = service.metaData.getString("ExecutorName");
                String executorClsName = service.name;
                LiquidUeEngine.getInstance().setProperty(executorName, executorClsName);
            }
        }
    }

    private void registerNavFilter() {
        // Matching uses the URL from getUrlReferer rather than the intent's own URI, so an intent
        // whose extras carry an original URL is matched on that URL.
        Nav.registerPreprocessor(new Nav.h() {
            @Override
            public boolean a(Nav nav, Intent intent) {
                Uri uri = intent.getData();
                // Intents without data return true without their extras being read.
                if (uri != null) {
                    String referer = getUrlReferer(uri.toString(), intent);
                    // liquid UE urls are consumed here and dispatched as events
                    if (referer.contains("m.shophost.example/lue")) {
                        nav.allowLoopback();
                        // Every query parameter of the matched URL becomes an event param, e.g.
                        // ?scene=home&id=7 gives {scene=home, id=7}; for a repeated key only the
                        // first value is kept.
                        Uri newUri = Uri.parse(referer);
                        Map<String, Object> params = new HashMap<>();
                        for (String key : newUri.getQueryParameterNames()) {
                            params.put(key, newUri.getQueryParameter(key));
                        }
                        LiquidUeEngine.getInstance().dispatchEvent(new OpenUrlEvent(params));
                        return false;
                    }
                }
                return true;
            }

            @Override
            public boolean beforeNavTo(Intent intent) {
                return false;
            }
        });
    }

    /**
     * Prefers the weex_original_url extra, then URL_REFERER_ORIGIN, then src; a missing, null or
     * non-String extra (the cast throws) falls back to src, so an intent with no extras yields
     * src.
     */
    private String getUrlReferer(String src, Intent intent) {
        String referer = null;
        try {
            if (intent.getExtras() != null) {
                if (intent.hasExtra("weex_original_url")) {
                    referer = (String) intent.getExtras().get("weex_original_url");
                } else {
                    referer = (String) intent.getExtras().get("URL_REFERER_ORIGIN");
                }
            }
        } catch (Exception e) {
            // fall back to the source url
        }
        return referer != null ? referer : src;
    }

    /**
     * Both receivers are built with the instance, so they exist before registerAppSwitch runs;
     * each broadcast dispatches an event with null data.
     */
    private BroadcastReceiver foregroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LiquidUeEngine.getInstance().dispatchEvent(new AppSwitchToForegroundEvent(null));
        }
    };

    private BroadcastReceiver backgroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LiquidUeEngine.getInstance().dispatchEvent(new AppSwitchToBackgroundEvent(null));

        }
    };

    /**
     * LocalBroadcastManager delivers only in-process broadcasts sent through it with these
     * actions.
     */
    private void registerAppSwitch(Application application) {
        IntentFilter inFilter = new IntentFilter("IHOME_CHANGE_TO_FOREGROUND");
        LocalBroadcastManager.getInstance(
                application).registerReceiver(foregroundReceiver, inFilter);

        IntentFilter backFilter = new IntentFilter("IHOME_CHANGE_TO_BACKGROUND");
        LocalBroadcastManager.getInstance(
                application).registerReceiver(backgroundReceiver, backFilter);

    }



    /**
     * Every callback sends a Liquid_UE custom event with id 19999; the callback chooses the event
     * name and the message goes under key name.
     */
    private void addMonitor() {
        LiquidUeEngine.getInstance().setListener(new Logger() {
            @Override
            public void onEventPosted(String name) {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", name);
                UsageTracker.sendCustomEvent("Liquid_UE", 19999, "onEventPosted", map);
            }

            // Debug messages are reported as onNotFoundStrategyWhenEventPosted, and info messages
            // as onExecutorExe.
            @Override
            public void logDebug(String message) {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", message);
                UsageTracker.sendCustomEvent("Liquid_UE", 19999, "onNotFoundStrategyWhenEventPosted", map);
            }

            @Override
            public void logInfo(String message) {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", message);
                UsageTracker.sendCustomEvent("Liquid_UE", 19999, "onExecutorExe", map);
            }

            @Override
            public void logError(String message, Throwable tr) {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", message);
                // The error event also carries the full stack trace of tr under key exception.
                map.put("exception", Log.getStackTraceString(tr));
                UsageTracker.sendCustomEvent("Liquid_UE", 19999, "onExecutorException", map);
            }

        });
    }
}
