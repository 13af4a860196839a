/*
 * Hooks the main activity into Nav: on construction it registers a preprocessor that hands each
 * outgoing intent to FragmentRouter while the adapter's activity reference is alive, telling it
 * whether the URI is a main-tab URI.
 */
package com.taobao.homeai.homepage;

import android.app.Activity;
import android.content.Intent;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.utils.MainTabChecker;
import com.taobao.router.core.ActivityLifecycleRouterAdapter;
import com.taobao.router.core.FragmentRouter;
import com.taobao.tao.log.TLog;

public class MainActivityRouter extends ActivityLifecycleRouterAdapter {
    public MainActivityRouter(Class<? extends Activity> aClass) {
        super(aClass);
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                // With no live activity it logs and returns true without routing to a fragment.
                if(activityRef != null && activityRef.get() != null){
                    return FragmentRouter.handleIntent(activityRef.get(), intent, MainTabChecker.isMainTabUri(intent.getData()));
                }else{
                    TLog.loge("RouterAdapter", "NavPreprocessor", "mainActivityRef null");
                }
                return true;
            }
        });
    }
}
