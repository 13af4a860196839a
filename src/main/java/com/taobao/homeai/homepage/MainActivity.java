/*
 * Main activity of the home page. Until provisioning is done it only hands off to the welcome
 * flow. Otherwise it sets window transitions and routes the launch intent. createRootFragment
 * returns MainFragment when there is a valid session, a login token or a skipped login, and a
 * login fragment otherwise; that fragment's callbacks set loginSkipped and re-route the intent.
 * onCreate, onNewIntent, onResume and the post-login re-route all pass through handleIntent.
 * handleIntent prefers AppConfig's pending target URL, then a targetUrl extra or query parameter,
 * and otherwise passes the intent's data to an existing MainFragment or rebuilds the root. Each
 * method forwards to the patch object in $ipChange when one is set.
 */
package com.taobao.homeai.homepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.transition.Explode;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.poplayer.PopLayer;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.android.tools.ir.runtime.b;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.base.BaseFragmentActivity;
import com.taobao.homeai.fragment.CustomSsoFragment;
import com.taobao.homeai.forbiddendevice.BannedDeviceManager;
import com.taobao.homeai.homepage.fragment.MainFragment;
import com.taobao.homeai.homepage.fragment.maintab.config.FragmentCache;
import com.taobao.homeai.jsbridge.JsBridgeInitializer;
import com.taobao.homeai.proxy.abtest.biz.impl.AbTestManager;
import com.taobao.homeai.utils.WelcomeUtils;
import com.taobao.login4android.Login;
import com.ut.mini.UTAnalytics;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import app.media.ActionCallbacks;
import app.core.ActivityStack;
import app.media.FadeOutTransition;
import app.media.PhaLogger;
import app.media.TargetUrlRouter;

@PopLayer.PopupAllowedFromFragment
public class MainActivity extends BaseFragmentActivity {
    public static transient volatile IpChange $ipChange;
    /**
     * Set by the login fragment's callbacks: false when login starts, true when the user resets or
     * skips. A true value lets createRootFragment return MainFragment without any session.
     */
    private boolean loginSkipped = false;

    // Registers this bundle's application class with the runtime.
    static {
        b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", null);
    }

    /**
     * Static bridge that lets the login callbacks reach the private reopenAfterLogin.
     */
    public static void onLoginReturn(MainActivity mainActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mainActivity.reopenAfterLogin();
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/MainActivity;)V", new Object[]{mainActivity});
        }
    }

    /**
     * Static bridge that the posted re-route runnable uses to reach the private handleIntent.
     */
    public static void routeIntent(MainActivity mainActivity, Intent intent, boolean initRoot) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mainActivity.handleIntent(intent, initRoot);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/MainActivity;Landroid/content/Intent;Z)V", new Object[]{mainActivity, intent, new Boolean(initRoot)});
        }
    }

    /**
     * Stores the flag and returns the value it stored. When a patch is set, the patch's boolean
     * result is returned instead.
     */
    public static boolean setLoginSkipped(MainActivity mainActivity, boolean skipped) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mainActivity.loginSkipped = skipped;
            return skipped;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/MainActivity;Z)Z", new Object[]{mainActivity, new Boolean(skipped)})).booleanValue();
    }

    @Override
    public ISupportFragment createRootFragment(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ISupportFragment) ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this, intent});
        } else {
            // The A/B test manager is initialised on every call, before the session check.
            AbTestManager.getInstance().init();
            // Any one of three conditions is enough: a valid session, a non-empty login token, or
            // a login the user skipped.
            if (IHomeLogin.getInstance().isSessionValid() || !TextUtils.isEmpty(Login.getLoginToken()) || this.loginSkipped) {
                MainFragment newInstance = MainFragment.newInstance(intent);
                // The new MainFragment is cached under a key that contains a literal [tab]
                // placeholder. onDestroy clears this cache.
                FragmentCache.fragmentCache.put("ihome://m.ihome.com/main?tab=[tab]", newInstance);
                return newInstance;
            }
            // Without a session the root is a login fragment. start and reset both schedule a
            // re-route of the current intent and differ only in the flag: start sets false, reset
            // sets true. stop does nothing unless patched.
            CustomSsoFragment customSsoFragment = new CustomSsoFragment();
            customSsoFragment.setLoginListener(new ActionCallbacks() { // from class: com.taobao.homeai.homepage.MainActivity.1
                public static transient volatile IpChange $ipChange;

                @Override // app.media.ActionCallbacks
                public void start() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The flag is set before the re-route is scheduled, so any root fragment
                        // built afterwards sees the new value.
                        MainActivity.setLoginSkipped(MainActivity.this, false);
                        MainActivity.onLoginReturn(MainActivity.this);
                        return;
                    }
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                }

                @Override // app.media.ActionCallbacks
                public void reset() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        MainActivity.setLoginSkipped(MainActivity.this, true);
                        MainActivity.onLoginReturn(MainActivity.this);
                        return;
                    }
                    ipChange.ipc$dispatch("c.()V", new Object[]{this});
                }

                @Override // app.media.ActionCallbacks
                public void stop() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("b.()V", new Object[]{this});
                }
            });
            return customSsoFragment;
        }
    }

    private void reopenAfterLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The re-route is posted to the main looper instead of running inline, so it runs
            // after the login callback has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() { // from class: com.taobao.homeai.homepage.MainActivity.2
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        Intent intent = MainActivity.this.getIntent();
                        // When the launch intent has a data URI, fromLogin=true is appended to it
                        // before routing. An intent without data is routed unchanged.
                        if (intent != null && intent.getData() != null) {
                            intent.setData(intent.getData().buildUpon().appendQueryParameter("fromLogin", "true").build());
                        }
                        // initRoot is true here. With no target URL, and either no MainFragment or
                        // no data, the root fragment is rebuilt.
                        MainActivity.routeIntent(MainActivity.this, MainActivity.this.getIntent(), true);
                        return;
                    }
                    ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                }
            });
        } else {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPostCreate(bundle);
        } else {
            ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Fragment changes use the library's default horizontal animator.
            return new DefaultHorizontalAnimator();
        }
        return (FragmentAnimator) ipChange.ipc$dispatch("onCreateFragmentAnimator.()Lme/yokeyword/fragmentation/anim/FragmentAnimator;", new Object[]{this});
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PhaLogger.logInfo("WVUCWebView cyclone MainActivity onCreate---------------------------");
            // Until provisioning is done, only super.onCreate runs before the jump to the welcome
            // flow. Transitions, intent routing, the activity stack, the JS bridge and the device
            // check are all skipped.
            if (!WelcomeUtils.isProvisionDone()) {
                super.onCreate(bundle);
                WelcomeUtils.jumpToWelcome(this);
                return;
            }
            // On API 26 and later the window feature is requested before super.onCreate, because a
            // window feature has to be requested before its content is set. The exit fade lasts
            // 325 ms after a 150 ms delay.
            if (Build.VERSION.SDK_INT >= 26) {
                getWindow().requestFeature(12);
                FadeOutTransition fadeOut = new FadeOutTransition();
                fadeOut.setDuration(325L);
                // Both transitions target only views whose transition name is "liquid".
                fadeOut.addTarget("liquid");
                fadeOut.setStartDelay(150L);
                fadeOut.setInterpolator(new FastOutSlowInInterpolator());
                fadeOut.excludeTarget(16908335, true);
                fadeOut.excludeTarget(16908336, true);
                getWindow().setExitTransition(fadeOut);
                // The reenter transition is a 225 ms explode.
                Explode explode = new Explode();
                explode.setDuration(225L);
                explode.addTarget("liquid");
                explode.setInterpolator(new FastOutSlowInInterpolator());
                getWindow().setReenterTransition(explode);
            }
            super.onCreate(bundle);
            // Analytics is told to skip this page.
            UTAnalytics.getInstance().getDefaultTracker().skipPage(this);
            // The intent is handled unless a login fragment is present without a MainFragment; in
            // that case only an error is logged. initRoot is false, so no root rebuild starts from
            // here.
            if (findFragment(MainFragment.class) != null || findFragment(CustomSsoFragment.class) == null) {
                handleIntent(getIntent(), false);
            } else {
                Log.e("MainActivity", "onCreate:被强制封路拦截了");
            }
            // Added to ActivityStack here and removed again in onDestroy.
            ActivityStack.getInstance().addActivity(this);
            JsBridgeInitializer.init();
            BannedDeviceManager.getInstance().queryDeviceStatus();
            // jumpUrl is opened after intent routing, even when handleIntent has already routed to
            // a target URL.
            openJumpUrl(getIntent());
        } else {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        }
    }

    private void openJumpUrl(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null intent or an empty or missing jumpUrl extra does nothing.
            if (intent != null) {
                String stringExtra = intent.getStringExtra("jumpUrl");
                if (!TextUtils.isEmpty(stringExtra)) {
                    Nav.from(this).toUri(stringExtra);
                }
            }
        } else {
            ipChange.ipc$dispatch("b.(Landroid/content/Intent;)V", new Object[]{this, intent});
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onActivityReenter(resultCode, intent);
        } else {
            ipChange.ipc$dispatch("onActivityReenter.(ILandroid/content/Intent;)V", new Object[]{this, new Integer(resultCode), intent});
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onNewIntent(intent);
            // setIntent must come first, because handleIntent reads the targetUrl and from extras
            // from getIntent(), not from its argument.
            setIntent(intent);
            // initRoot is true: without a target URL, and with no MainFragment or no data, the
            // root fragment is rebuilt.
            handleIntent(intent, true);
            openJumpUrl(intent);
            return;
        }
        ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
    }

    private void handleIntent(Intent intent, boolean initRoot) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String targetUrl = "";
            // Order of precedence: a pending AppConfig URL wins. Otherwise the targetUrl and from
            // extras of getIntent() are read. Only when that extra is empty and the passed intent
            // has data do the data's query parameters replace both values.
            if (!TextUtils.isEmpty(AppConfig.pendingTargetUrl)) {
                targetUrl = AppConfig.pendingTargetUrl;
            } else {
                targetUrl = getIntent().getStringExtra("targetUrl");
                String from = getIntent().getStringExtra("from");
                if (TextUtils.isEmpty(targetUrl) && intent.getData() != null) {
                    targetUrl = intent.getData().getQueryParameter("targetUrl");
                    from = intent.getData().getQueryParameter("from");
                }
                // This only ever sets the flag to true.
                if (TextUtils.equals("otherapp", from)) {
                    AppConfig.fromOtherApp = true;
                }
            }
            Log.e("MainActivity", "targetUrl:" + targetUrl);
            // A non-empty target clears the pending URL before routing, so the next onResume does
            // not route it again. Then the method returns without touching any fragment.
            if (!TextUtils.isEmpty(targetUrl)) {
                AppConfig.pendingTargetUrl = "";
                Log.e("MainActivity", "targetUrl goTargetUrl and set null");
                TargetUrlRouter.route(targetUrl);
                return;
            }
            MainFragment mainFragment = findFragment(MainFragment.class);
            if (mainFragment == null || intent.getData() == null) {
                if (initRoot) {
                    initRootFragment();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("full_path", intent.getData().toString());
                mainFragment.onNewBundle(bundle);
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/content/Intent;Z)V", new Object[]{this, intent, new Boolean(initRoot)});
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event})).booleanValue();
        } else if (isFinishing()) {
            return true;
        } else {
            // In debug builds, holding volume-down (a repeated event) opens the debug page and
            // consumes the key. A failed navigation is only printed.
            if (event.getRepeatCount() > 0 && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && AppConfig.isDebug) {
                try {
                    Nav.from(this).toUri("test://debug");
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            // Sends a local broadcast on every resume, telling the welcome screen to finish.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_welcome_need_finish"));
            Log.e("MainActivity", "targetUrl onresume");
            // A target URL set while the activity was away is routed on resume. initRoot is false,
            // so no root rebuild happens here.
            if (!TextUtils.isEmpty(AppConfig.pendingTargetUrl)) {
                handleIntent(getIntent(), false);
            }
            // The same 225 ms explode reenter transition as in onCreate is set again on each
            // resume.
            if (Build.VERSION.SDK_INT >= 26) {
                Explode explode = new Explode();
                explode.setDuration(225L);
                explode.addTarget("liquid");
                explode.setInterpolator(new FastOutSlowInInterpolator());
                getWindow().setReenterTransition(explode);
            }
        } else {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPause();
            // Tells the analytics tracker the page has disappeared.
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
            return;
        }
        ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
            // Drops the MainFragment cached in createRootFragment, together with everything else
            // in that cache.
            FragmentCache.fragmentCache.clear();
            ActivityStack.getInstance().removeActivity(this);
            return;
        }
        ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
    }

    // Lets a patch call the superclass implementation of an overridden method by its name.
    public static Object ipc$super(MainActivity activity, String methodName, Object... args) throws InstantReloadException {
        // Each case maps the hash code of one method name to its super$ bridge. Arguments are cast
        // by position, onKeyDown's result is boxed, and void methods return null. Any other hash
        // throws InstantReloadException.
        switch (methodName.hashCode()) {
            case -1526884382:
                activity.super$onActivityReenter(((Number) args[0]).intValue(), (Intent) args[1]);
                return null;
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -884160602:
                {
                    boolean onKeyDown = activity.super$onKeyDown(((Number) args[0]).intValue(), (KeyEvent) args[1]);
                    return new Boolean(onKeyDown);
                }
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            case 1264052993:
                activity.super$onNewIntent((Intent) args[0]);
                return null;
            case 1835627922:
                activity.super$onPostCreate((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/homepage/MainActivity"));
        }
    }

    /**
     * These bridges exist because the static ipc$super cannot call super on the activity instance
     * directly.
     */
    private void super$onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private boolean super$onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void super$onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }
}
