/*
 * Sets up the fragment framework and route table at startup, builds the home tab fragment ahead of
 * time and caches it under the home URL, and loads the follow cache on a background thread only
 * when the login checks pass. The steps in init run in a fixed order: initFragmentation installs
 * Fragmentation, registers the activity callbacks and adds the route mappings before
 * createFragment resolves TAB_URL1. The static homeFragment keeps the same instance that is put
 * into FragmentCache.
 */
package com.taobao.homeai.launcher;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.homeai.AppConfig;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.homepage.MainActivity;
import com.taobao.homeai.homepage.RouterAdapter;
import com.taobao.homeai.homepage.fragment.maintab.config.FragmentCache;
import com.taobao.homeai.homepage.fragment.maintab.follow.FollowCache;
import com.taobao.login4android.Login;
import com.taobao.router.core.FragmentRouter;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;

import java.io.Serializable;
import java.util.HashMap;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.ISupportFragment;

import app.media.ExceptionHandler;
import app.core.DiscoveryRouteRegistry;
import app.media.HomeRouteMapping;
import app.media.LoginRouteMapping;
import app.media.MessageRouteMapping;
import app.media.MyHomeRouteMapping;
import app.media.PublishRouteMapping;

/*
 * 缓存启动
 */
public class InitPreLoadHomeActivity implements Serializable {
    /**
     * Null until init runs; each init call replaces it with a freshly created fragment.
     */
    public static ISupportFragment homeFragment;

    public void init(Application context, HashMap<String, Object> environment) {
        initFragmentation();

        // Runs after initFragmentation so the route mappings registered there are in place when
        // the home URL is resolved.
        homeFragment = FragmentRouter.createFragment(null, TAB_URL1);
        FragmentCache.fragmentCache.put(TAB_URL1, homeFragment);
        // A failed login check returns only after the fragment is cached, so the home tab is
        // preloaded either way and only the follow cache is skipped.
        if( !isLogin()){
            return;
        }
        // loadCache runs on a new unjoined thread, so init returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FollowCache.getInstance().loadCache();
            }
        }).start();
    }

    private void initFragmentation(){
        try {
            // A failure here is caught and logged, and the lifecycle callback and route
            // registration below still run.
            Fragmentation.builder()
                    .stackViewMode(0)
                    .debug(AppConfig.isDebug)
                    .handleException(new ExceptionHandler() {
                        // Exceptions Fragmentation reports later go to an alarm keyed
                        // "no_Fragment" with the message under "detailMessage", and to the error
                        // log.
                        @Override
                        public void handleException(Exception e) {
                            HashMap<String,String> errMap = new HashMap<>();
                            errMap.put("detailMessage", e.getMessage());
                            AlarmUtil.commitXflushAlarm("no_Fragment",
                                    "no_Fragment", errMap);
                            TLog.loge(TAG, "Fragmentation handleException err:"+e.getMessage());
                        }
                    })
                    .install();
        }catch (Exception e){
            e.printStackTrace();
            TLog.loge(TAG, "Fragmentation install err:"+e.getMessage());
        }
        // Registers on Globals.getApplication(), not on the Application passed to init.
        Globals.getApplication().registerActivityLifecycleCallbacks(new RouterAdapter(MainActivity.class));
        addRouterRule();
        TLog.loge(TAG, "Fragmentation initFragmentation addRouterRule end size:"+ FragmentRouter.routeUrls.size());
    }

    /**
     * All three must hold: a valid session, a non-empty user id and a non-empty login token; the
     * log line evaluates each check a second time.
     */
    private boolean isLogin(){
        TLog.loge("debug.user01","isSessionValid："+IHomeLogin.getInstance().isSessionValid()+" getUserId："+ !TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())+
                " getLoginToken："+!TextUtils.isEmpty(Login.getLoginToken()));
        return IHomeLogin.getInstance().isSessionValid() && !TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())&& !TextUtils.isEmpty(Login.getLoginToken());
    }

    private final static String TAG = "InitPreLoadHomeActivity";
    /**
     * Serves both as the route resolved for the home fragment and as its FragmentCache key.
     */
    public final static String TAB_URL1 = "ihome://m.ihome.com/home";

    /**
     * Public and static so it can run apart from init; each call passes all six mappings to
     * registerRoutes again.
     */
    public static void addRouterRule(){
        TLog.loge(TAG, "Fragmentation initFragmentation addRouterRule:");
        FragmentRouter.registerRoutes(new HomeRouteMapping());
        FragmentRouter.registerRoutes(new LoginRouteMapping());
        FragmentRouter.registerRoutes(new MyHomeRouteMapping());
        FragmentRouter.registerRoutes(new MessageRouteMapping());
        FragmentRouter.registerRoutes(new PublishRouteMapping());
        FragmentRouter.registerRoutes(new DiscoveryRouteRegistry());
    }
}
