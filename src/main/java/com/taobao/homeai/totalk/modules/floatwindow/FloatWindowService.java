/*
 * Runs a service that shows or hides a floating window through the shared FloatWindowController,
 * based on extras in each start intent. A start intent either carries the hide_float flag, which
 * hides the window, or carries an icon URL and a target URL, which show it. When the user
 * maximizes the window, the service opens the target URL in a new task and sends a click event
 * tagged with the roomId query parameter of the controller's current URL. Destroying the service
 * also hides the window, so the window does not outlive it.
 */
package com.taobao.homeai.totalk.modules.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;

public class FloatWindowService extends Service {

    public static final String URL = "url";

    public static final String AVATAR = "icon";

    public static final String HIDE_FLOAT = "hide_float";

    private String logTag = "FloatWindowService";

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent == null){
            // START_STICKY lets the system recreate the service with a null intent, so this branch
            // must only keep the service alive and skip the extras.
            return START_STICKY;
        }
        // Hiding takes priority: when hide_float is true, icon and url are never read.
        Boolean hide = intent.getBooleanExtra(HIDE_FLOAT,false);
        if(hide){
            FloatWindowController.getInstance().hideFloatWindow();
            return START_STICKY;
        }
        String iconUrl = intent.getStringExtra(AVATAR);
        final String url = intent.getStringExtra(URL);
        FloatWindowController.getInstance().showFloatWindow(getApplicationContext(), iconUrl, url, new AVCallFloatView.OnMaximizeListener() {
            @Override
            public void onMaximize() {
                // Navigation runs first, so a failure in the tracking code below cannot stop it.
                Nav.from(getApplicationContext()).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).toUri(url);
                try {
                    // The roomId comes from the controller's stored URL, not from the captured
                    // url; getQueryParameter gives null when roomId is absent, and the map stores
                    // that null.
                    Uri uri = Uri.parse(FloatWindowController.getInstance().getUrl());
                    String roomId = uri.getQueryParameter("roomId");
                    HashMap<String,String> map = new HashMap<>();
                    map.put("roomId",roomId);
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_ToTalkRoom","Maximum",map);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The window is hidden after the service stops.
        FloatWindowController.getInstance().hideFloatWindow();
    }

    /**
     * Bound clients reach the running service instance through this binder; each onBind call
     * returns a new one.
     */
    public class MyBinder extends Binder{

        public FloatWindowService getService(){
            return FloatWindowService.this;
        }

    }
}
