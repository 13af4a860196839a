/*
 * Hosts a Flutter page in an Android activity built on FlutterBoost's container. After the
 * superclass handles each lifecycle callback, the activity passes that callback's method name to
 * the shared ALiFlutterInstanceManager. onCreate also sends a page-view analytics hit. When the
 * initializer's config has a locale provider, onCreate rewrites this activity's resource locale.
 * The splash screen comes from the config's resource id and fade duration, and every method first
 * defers to the static $ipChange hook when it is set.
 */
package com.alibaba.aliflutter.container;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import io.flutter.embedding.android.DrawableSplashScreen;
import io.flutter.embedding.android.SplashScreen;

import java.util.Locale;

import tb.FlutterInitializer;

public class ALiFlutterActivity extends BoostFlutterActivity {
    /**
     * Checked at the start of every method: while it holds an IpChange, the call goes to
     * ipc$dispatch with a signature string and the arguments, and the method's own body is
     * skipped.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        // Reading the volatile field once into a local means the check and the dispatch use the
        // same hook object even if the field changes in between.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The anonymous class reports the name of the lifecycle method it is created in
        ALiFlutterInstanceManager.getInstance().onLifecycleEvent(this,new Object() {}.getClass().getEnclosingMethod().getName() );
        // reportPageView catches every Throwable itself, so an analytics failure cannot abort
        // activity creation.
        reportPageView();
        // Without a locale provider the configuration is left exactly as the system set it.
        if (FlutterInitializer.getInstance().getConfig().localeProvider != null) {
            Configuration configuration = getResources().getConfiguration();
            Locale locale = FlutterInitializer.getInstance().getConfig().localeProvider.getLocale();
            // Configuration.setLocale exists from API 17; older releases only have the public
            // locale field.
            if (Build.VERSION.SDK_INT >= 17) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            // Applies the changed configuration to this activity's Resources, so later resource
            // lookups resolve against the provider's locale.
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
        // The manager records a pending start for this activity here, and the record stays until
        // this activity reaches onPostResume.
        ALiFlutterInstanceManager.getInstance().onLifecycleEvent(this,new Object() {}.getClass().getEnclosingMethod().getName() );
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        ALiFlutterInstanceManager.getInstance().onLifecycleEvent(this,new Object() {}.getClass().getEnclosingMethod().getName() );
    }

    @Override
    public void onPostResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPostResume.()V", new Object[]{this});
            return;
        }
        super.onPostResume();
        // At this point the manager drops this activity's start record and schedules any other
        // started-but-unresumed Flutter activity to be reordered to the front.
        ALiFlutterInstanceManager.getInstance().onLifecycleEvent(this,new Object() {}.getClass().getEnclosingMethod().getName());
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        ALiFlutterInstanceManager.getInstance().onLifecycleEvent(this,new Object() {}.getClass().getEnclosingMethod().getName() );
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
        ALiFlutterInstanceManager.getInstance().onLifecycleEvent(this,new Object() {}.getClass().getEnclosingMethod().getName() );
    }

    @Override
    public void onRestart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRestart.()V", new Object[]{this});
            return;
        }
        super.onRestart();
        ALiFlutterInstanceManager.getInstance().onLifecycleEvent(this,new Object() {}.getClass().getEnclosingMethod().getName() );
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        ALiFlutterInstanceManager.getInstance().onLifecycleEvent(this,new Object() {}.getClass().getEnclosingMethod().getName() );
    }

    /**
     * Returns null, meaning no splash, when the config's splashScreenResId is -1 or the drawable
     * cannot be loaded. Otherwise it wraps the drawable, centered, in a DrawableSplashScreen that
     * fades over the config's splashScreenFadeDuration.
     */
    @Nullable
    @Override
    public SplashScreen provideSplashScreen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SplashScreen) ipChange.ipc$dispatch("provideSplashScreen.()Lio/flutter/embedding/android/e;", new Object[]{this});
        }
        Drawable splash;
        try {
            int splashScreenId = FlutterInitializer.getInstance().getConfig().splashScreenResId;
            if (splashScreenId == -1) {
                return null;
            }
            // Releases above LOLLIPOP resolve the drawable against this activity's theme; LOLLIPOP
            // and below use the overload without a theme.
            if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
                splash = getResources().getDrawable(splashScreenId, getTheme());
            } else {
                splash = getResources().getDrawable(splashScreenId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            splash = null;
        }
        return splash == null ? null : new DrawableSplashScreen(splash,
                ImageView.ScaleType.CENTER,
                FlutterInitializer.getInstance().getConfig().splashScreenFadeDuration);
    }

    /**
     * Sends a custom hit named AliFlutterPage, whose page is the container URL. Its url property
     * is the _f_origin_url parameter when that is a String, otherwise the literal
     * defaultFlutterUrl. It then tells the initializer a Flutter page opened. Exceptions are
     * printed and swallowed, so if building or sending the hit throws, onFlutterPageOpened is
     * skipped too.
     */
    private void reportPageView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        try {
            Object f_origin_url = getContainerUrlParams().get("_f_origin_url");
            String url = "defaultFlutterUrl";
            if (f_origin_url instanceof String) {
                url = (String) f_origin_url;
            }
            String activityName = getContainerUrl();
            UTHitBuilders.UTCustomHitBuilder hitBuilder = new UTHitBuilders.UTCustomHitBuilder("AliFlutterPage");
            hitBuilder.setEventPage(activityName);
            hitBuilder.setProperty("url", url);
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
            FlutterInitializer.getInstance().onFlutterPageOpened();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
