package com.ali.edgecomputing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * Registered for Application lifecycle callbacks. It reports foreground, background, page open and
 * page close to EventDispatcher's handler, and taps and flings from every Activity window to
 * ProtoDB.
 */
public class ActivityTracker extends GestureDetector.SimpleOnGestureListener implements Application.ActivityLifecycleCallbacks, CallbackProxy.TouchListener{
    private int startedCount = 0;
    private long resumeTime = 0;
    private GestureDetector gestureDetector = null;
    public volatile static boolean foreground;
    public volatile static boolean enabled;
    //item_id
    public volatile static String itemId = "";

    /**
     * The context is unused. Construction only sets the static enabled flag.
     */
    public ActivityTracker(Context context) {
        enabled = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // A single GestureDetector, built with the first created Activity, serves every later
        // window.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(activity, this);
        }
        Window window = activity.getWindow();
        if (window != null) {
            // The proxy wraps the window's existing callback, so the Activity's own handling still
            // runs. A window without a callback is left unwrapped and its touches are not seen.
            Window.Callback origin = window.getCallback();
            if (origin != null) {
                try {
                    Window.Callback proxy = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Window.Callback.class}, new CallbackProxy(origin, this));
                    window.setCallback((Window.Callback) proxy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        Message msg = Message.obtain();
        msg.what = MessageHandler.CLOSE_PAGE_MSG;
        HashMap<String,String> param = new HashMap<String,String>();
        final String pageName=PageNameResolver.getPageName(activity);
        param.put("pageName", pageName);
        param.put("event", "closePage");
        param.put("ts", "" + System.currentTimeMillis());
        // resumeTime is shared across Activities, so this measures time since the last resume of
        // any Activity.
        param.put("stayDuration", "" + (System.currentTimeMillis() - resumeTime));
        // item_id is added only for page names containing "Detail". itemId is static and defaults
        // to "".
        if(!TextUtils.isEmpty(pageName)&&pageName.contains("Detail")){
            param.put("item_id",itemId);
        }
        msg.obj = param;
        EventDispatcher.getInstance().getHandler().sendMessage(msg);
        // The message and this runnable go to the same Handler and run in enqueue order, so the
        // closePage message is handled before the ProtoDB write.
        EventDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ProtoDB.instance().pageEvent("closePage", pageName);
            }
        });
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        Message msg = Message.obtain();
        msg.what = MessageHandler.OPEN_PAGE_MSG;
        HashMap<String,String> param = new HashMap<>();
        final String pageName=PageNameResolver.getPageName(activity);
        // One timestamp serves as both the openPage ts and the start of the next stayDuration.
        resumeTime = System.currentTimeMillis();
        param.put("pageName", pageName);
        param.put("event", "openPage");
        param.put("ts", "" + resumeTime);
        msg.obj = param;
        EventDispatcher.getInstance().getHandler().sendMessage(msg);
        EventDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ProtoDB.instance().pageEvent("openPage", pageName);
            }
        });
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // startedCount counts started-but-not-stopped Activities. Going from 0 to 1 means
        // foreground, and going from 1 to 0 means background.
        startedCount += 1;
        if (1 == startedCount) {
            foreground = true;
            Message msg = Message.obtain();
            msg.what = MessageHandler.FOREGOURND_MSG;
            HashMap<String,String> param = new HashMap<String,String>();
            param.put("ts", "" + System.currentTimeMillis());
            param.put("event", "foreground");
            msg.obj = param;
            EventDispatcher.getInstance().getHandler().sendMessage(msg);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount -= 1;
        if (0 == startedCount) {
            foreground = false;
            Message msg = Message.obtain();
            msg.what = MessageHandler.BACKGOURND_MSG;
            HashMap<String,String> param = new HashMap<String,String>();
            param.put("ts", "" + System.currentTimeMillis());
            param.put("event", "background");
            msg.obj = param;
            EventDispatcher.getInstance().getHandler().sendMessage(msg);
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (gestureDetector != null && event != null) {
            gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Every branch returns false, and onTouch ignores the detector's result, so the touch is never
     * consumed.
     */
    @Override
    public boolean onSingleTapUp(final MotionEvent event) {
        if(!DataCollector.GESTURE_FETCH_OPEN) {
            return false;
        }
        if(event == null){
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        EventDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    ProtoDB.instance().tapEvent(x, y);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        return false;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, float velocityX, float velocityY) {
        if(!DataCollector.GESTURE_FETCH_OPEN) {
            return false;
        }
        // A null e1 means the detector did not see the gesture's down event.
        if(e1 == null || e2 == null){
            return false;
        }
        final float x1 = e1.getX();
        final float y1 = e1.getY();
        final float x2 = e2.getX();
        final float y2 = e2.getY();
        // Begin and end are written in one runnable, so no other posted work runs between the two
        // points of a swipe.
        EventDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    ProtoDB.instance().swipeBegin(x1, y1);
                    ProtoDB.instance().swipeEnd(x2, y2);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        return false;
    }
}
