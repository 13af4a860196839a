/*
 * Wraps another Instrumentation, forwards every overridden callback to it, and adds scene logging
 * when an activity is created. When the static $ipChange is set, each method instead hands its
 * call to that object, keyed by its name plus JVM method descriptor, with this and the boxed
 * arguments in an Object[]. In the three-argument newActivity, the shared SceneContext mode
 * decides what happens: at 0 it is switched to 1 and no scene is recorded, otherwise a(Uri) makes
 * a UUID scene id, publishes it globally and logs a scene record built on the shared
 * SceneRecordBuilder. The delegate then builds the activity, and a trace event is logged with the
 * activity's string form.
 */
package com.taobao.android.performances.scenelog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.performances.eventlog.api.TraceLogFacade;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class InstrumentationHook extends Instrumentation {
    /**
     * Every method reads this once into a local, so the null test and the dispatch use the same
     * value even if another thread swaps the field between them; volatile makes such a swap
     * visible across threads.
     */
    public static transient volatile IpChange $ipChange;
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Target of every override; each method body dereferences it, so it must be non-null before
     * the first callback arrives or a NullPointerException follows.
     */
    private Instrumentation delegate;

    /**
     * Only this three-argument overload has scene logic. With mode 0 (FROM_NAV), the mode is
     * switched to 1 and no scene starts; with any other mode, a(Uri) opens a new scene from the
     * intent's data uri. Example: mode 0 makes the first call set 1 and log nothing, and the next
     * call sees 1 and logs a scene record.
     */
    @Override // android.app.Instrumentation
    public Activity newActivity(ClassLoader classLoader, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The SceneContext comes from the SceneManager singleton, so the mode read and written
            // here is shared with every other user of that manager.
            SceneContext sceneContext = SceneManager.getInstance().getSceneContext();
            if (sceneContext.a() == 0) {
                sceneContext.a(1);
            } else {
                // intent must be non-null on this branch because getData() is called on it; a null
                // data uri is accepted and only leaves the url unset in a(Uri).
                a(intent.getData());
            }
            // Scene logging runs before the delegate builds the activity, so a record is logged
            // even if creation then throws; the delegate's checked exceptions propagate unchanged.
            Activity newActivity = this.delegate.newActivity(classLoader, className, intent);
            // The trace event carries the wall-clock time and the new activity's toString, which
            // relies on the delegate returning a non-null activity.
            TraceLogFacade.logEvent("Session", "Session", System.currentTimeMillis(), "instrumentation_newActivity", null, null, newActivity.toString());
            return newActivity;
        }
        // The dispatch result is cast to Activity; the descriptor string spells out the parameter
        // and return types, so the two newActivity overloads get distinct keys.
        return (Activity) ipChange.ipc$dispatch("newActivity.(Ljava/lang/ClassLoader;Ljava/lang/String;Landroid/content/Intent;)Landroid/app/Activity;", new Object[]{this, classLoader, className, intent});
    }

    // Starts a new scene with a fresh id, recording the opened uri if there is one.
    private void a(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A fresh random UUID on each call, so two back-to-back activity creations with mode 1
            // produce two different scene ids.
            String uuid = UUID.randomUUID().toString();
            // The UUID is the global scene id from here on.
            SceneLogHelper.setGlobalSceneId(uuid);
            // Fields go onto the shared SceneRecordBuilder singleton: page type 2, page event 0
            // and the current time in milliseconds.
            SceneRecordBuilder.getInstance().setSceneId(uuid).setPageType(2).setSceneTime(System.currentTimeMillis()).setPageEvent(0);
            // The url is set only when the intent carried a data uri.
            if (uri != null) {
                SceneRecordBuilder.getInstance().setSceneUrl(uri.toString());
            }
            // The scene's record is logged.
            SceneLogHelper.log(SceneRecordBuilder.getInstance().build());
            // This early return keeps the dispatch branch below from also running.
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/net/Uri;)V", new Object[]{this, uri});
    }

    /**
     * This overload only forwards, so activities created through it leave SceneContext's mode and
     * the scene record untouched.
     */
    @Override // android.app.Instrumentation
    public Activity newActivity(Class<?> cls, Context context, IBinder iBinder, Application application, Intent intent, ActivityInfo activityInfo, CharSequence charSequence, Activity activity, String id, Object lastNonConfigurationInstance) throws InstantiationException, IllegalAccessException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.newActivity(cls, context, iBinder, application, intent, activityInfo, charSequence, activity, id, lastNonConfigurationInstance);
        }
        return (Activity) ipChange.ipc$dispatch("newActivity.(Ljava/lang/Class;Landroid/content/Context;Landroid/os/IBinder;Landroid/app/Application;Landroid/content/Intent;Landroid/content/pm/ActivityInfo;Ljava/lang/CharSequence;Landroid/app/Activity;Ljava/lang/String;Ljava/lang/Object;)Landroid/app/Activity;", new Object[]{this, cls, context, iBinder, application, intent, activityInfo, charSequence, activity, id, lastNonConfigurationInstance});
    }

    /**
     * Forwarded with no scene work; all scene logic lives in the three-argument newActivity.
     */
    @Override // android.app.Instrumentation
    public void callActivityOnCreate(Activity activity, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callActivityOnCreate(activity, bundle);
        } else {
            ipChange.ipc$dispatch("callActivityOnCreate.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
        }
    }

    @Override // android.app.Instrumentation
    @TargetApi(18)
    public UiAutomation getUiAutomation() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.getUiAutomation();
        }
        return (UiAutomation) ipChange.ipc$dispatch("getUiAutomation.()Landroid/app/UiAutomation;", new Object[]{this});
    }

    /**
     * The bundle is passed through as is; this class reads nothing from it.
     */
    @Override // android.app.Instrumentation
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.onCreate(bundle);
        } else {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        }
    }

    /**
     * Forwarded one to one; this hook adds no startup work of its own.
     */
    @Override // android.app.Instrumentation
    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.start();
        } else {
            ipChange.ipc$dispatch("start.()V", new Object[]{this});
        }
    }

    @Override // android.app.Instrumentation
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.onStart();
        } else {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
        }
    }

    /**
     * On the dispatch path the result is unboxed from Boolean, so a null result would throw
     * NullPointerException and a non-Boolean one ClassCastException.
     */
    @Override // android.app.Instrumentation
    public boolean onException(Object obj, Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.onException(obj, th);
        }
        return ((Boolean) ipChange.ipc$dispatch("onException.(Ljava/lang/Object;Ljava/lang/Throwable;)Z", new Object[]{this, obj, th})).booleanValue();
    }

    @Override // android.app.Instrumentation
    public void sendStatus(int resultCode, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.sendStatus(resultCode, bundle);
        } else {
            ipChange.ipc$dispatch("sendStatus.(ILandroid/os/Bundle;)V", new Object[]{this, new Integer(resultCode), bundle});
        }
    }

    /**
     * Uses the same boxing as sendStatus; the delegate receives the original int and bundle.
     */
    @Override // android.app.Instrumentation
    public void finish(int resultCode, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.finish(resultCode, bundle);
        } else {
            ipChange.ipc$dispatch("finish.(ILandroid/os/Bundle;)V", new Object[]{this, new Integer(resultCode), bundle});
        }
    }

    /**
     * The three performance snapshot methods forward one to one, so any snapshot state lives in
     * the delegate, not here.
     */
    @Override // android.app.Instrumentation
    public void setAutomaticPerformanceSnapshots() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.setAutomaticPerformanceSnapshots();
        } else {
            ipChange.ipc$dispatch("setAutomaticPerformanceSnapshots.()V", new Object[]{this});
        }
    }

    @Override // android.app.Instrumentation
    public void startPerformanceSnapshot() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.startPerformanceSnapshot();
        } else {
            ipChange.ipc$dispatch("startPerformanceSnapshot.()V", new Object[]{this});
        }
    }

    @Override // android.app.Instrumentation
    public void endPerformanceSnapshot() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.endPerformanceSnapshot();
        } else {
            ipChange.ipc$dispatch("endPerformanceSnapshot.()V", new Object[]{this});
        }
    }

    /**
     * Forwarded only; SceneContext's mode is not reset here, so it keeps its last value.
     */
    @Override // android.app.Instrumentation
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.onDestroy();
        } else {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        }
    }

    /**
     * getContext and getTargetContext both come straight from the delegate; this hook holds no
     * context of its own.
     */
    @Override // android.app.Instrumentation
    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.getContext();
        }
        return (Context) ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this});
    }

    @Override // android.app.Instrumentation
    public ComponentName getComponentName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.getComponentName();
        }
        return (ComponentName) ipChange.ipc$dispatch("getComponentName.()Landroid/content/ComponentName;", new Object[]{this});
    }

    @Override // android.app.Instrumentation
    public Context getTargetContext() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.getTargetContext();
        }
        return (Context) ipChange.ipc$dispatch("getTargetContext.()Landroid/content/Context;", new Object[]{this});
    }

    /**
     * On the dispatch path the boolean result is unboxed the same way as in onException.
     */
    @Override // android.app.Instrumentation
    public boolean isProfiling() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.isProfiling();
        }
        return ((Boolean) ipChange.ipc$dispatch("isProfiling.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Profiling start and stop forward one to one, so isProfiling reflects only the delegate's
     * state.
     */
    @Override // android.app.Instrumentation
    public void startProfiling() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.startProfiling();
        } else {
            ipChange.ipc$dispatch("startProfiling.()V", new Object[]{this});
        }
    }

    @Override // android.app.Instrumentation
    public void stopProfiling() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.stopProfiling();
        } else {
            ipChange.ipc$dispatch("stopProfiling.()V", new Object[]{this});
        }
    }

    /**
     * inTouch is boxed as a Boolean for dispatch; Z in the descriptor marks the boolean parameter.
     */
    @Override // android.app.Instrumentation
    public void setInTouchMode(boolean inTouch) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.setInTouchMode(inTouch);
        } else {
            ipChange.ipc$dispatch("setInTouchMode.(Z)V", new Object[]{this, new Boolean(inTouch)});
        }
    }

    /**
     * The runnable is handed over as is; when and on which thread it runs is up to the delegate.
     */
    @Override // android.app.Instrumentation
    public void waitForIdle(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.waitForIdle(runnable);
        } else {
            ipChange.ipc$dispatch("waitForIdle.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        }
    }

    /**
     * Blocks for as long as the delegate's waitForIdleSync blocks; nothing runs before or after
     * the call.
     */
    @Override // android.app.Instrumentation
    public void waitForIdleSync() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.waitForIdleSync();
        } else {
            ipChange.ipc$dispatch("waitForIdleSync.()V", new Object[]{this});
        }
    }

    /**
     * Likewise returns only when the delegate's runOnMainSync returns.
     */
    @Override // android.app.Instrumentation
    public void runOnMainSync(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.runOnMainSync(runnable);
        } else {
            ipChange.ipc$dispatch("runOnMainSync.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        }
    }

    /**
     * Forwarded without scene logic; scene records come only from the three-argument newActivity
     * when the framework calls it on this hook.
     */
    @Override // android.app.Instrumentation
    public Activity startActivitySync(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.startActivitySync(intent);
        }
        return (Activity) ipChange.ipc$dispatch("startActivitySync.(Landroid/content/Intent;)Landroid/app/Activity;", new Object[]{this, intent});
    }

    /**
     * Each of the three addMonitor overloads forwards to the matching delegate overload; their
     * descriptor strings differ by parameter types, which keeps their dispatch keys apart.
     */
    @Override // android.app.Instrumentation
    public void addMonitor(Instrumentation.ActivityMonitor activityMonitor) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.addMonitor(activityMonitor);
        } else {
            ipChange.ipc$dispatch("addMonitor.(Landroid/app/Instrumentation$ActivityMonitor;)V", new Object[]{this, activityMonitor});
        }
    }

    /**
     * block is boxed as a Boolean, and the monitor the delegate creates is returned to the caller.
     */
    @Override // android.app.Instrumentation
    public Instrumentation.ActivityMonitor addMonitor(IntentFilter intentFilter, Instrumentation.ActivityResult activityResult, boolean block) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.addMonitor(intentFilter, activityResult, block);
        }
        return (Instrumentation.ActivityMonitor) ipChange.ipc$dispatch("addMonitor.(Landroid/content/IntentFilter;Landroid/app/Instrumentation$ActivityResult;Z)Landroid/app/Instrumentation$ActivityMonitor;", new Object[]{this, intentFilter, activityResult, new Boolean(block)});
    }

    /**
     * Works like the IntentFilter overload, but the monitor matches by class name string.
     */
    @Override // android.app.Instrumentation
    public Instrumentation.ActivityMonitor addMonitor(String cls, Instrumentation.ActivityResult activityResult, boolean block) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.addMonitor(cls, activityResult, block);
        }
        return (Instrumentation.ActivityMonitor) ipChange.ipc$dispatch("addMonitor.(Ljava/lang/String;Landroid/app/Instrumentation$ActivityResult;Z)Landroid/app/Instrumentation$ActivityMonitor;", new Object[]{this, cls, activityResult, new Boolean(block)});
    }

    /**
     * minHits is boxed for dispatch, and the boolean answer is unboxed on the way back.
     */
    @Override // android.app.Instrumentation
    public boolean checkMonitorHit(Instrumentation.ActivityMonitor activityMonitor, int minHits) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.checkMonitorHit(activityMonitor, minHits);
        }
        return ((Boolean) ipChange.ipc$dispatch("checkMonitorHit.(Landroid/app/Instrumentation$ActivityMonitor;I)Z", new Object[]{this, activityMonitor, new Integer(minHits)})).booleanValue();
    }

    /**
     * Returns whatever activity the delegate's wait yields.
     */
    @Override // android.app.Instrumentation
    public Activity waitForMonitor(Instrumentation.ActivityMonitor activityMonitor) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.waitForMonitor(activityMonitor);
        }
        return (Activity) ipChange.ipc$dispatch("waitForMonitor.(Landroid/app/Instrumentation$ActivityMonitor;)Landroid/app/Activity;", new Object[]{this, activityMonitor});
    }

    /**
     * timeOut is boxed as a Long; J in the descriptor marks the long slot.
     */
    @Override // android.app.Instrumentation
    public Activity waitForMonitorWithTimeout(Instrumentation.ActivityMonitor activityMonitor, long timeOut) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.waitForMonitorWithTimeout(activityMonitor, timeOut);
        }
        return (Activity) ipChange.ipc$dispatch("waitForMonitorWithTimeout.(Landroid/app/Instrumentation$ActivityMonitor;J)Landroid/app/Activity;", new Object[]{this, activityMonitor, new Long(timeOut)});
    }

    @Override // android.app.Instrumentation
    public void removeMonitor(Instrumentation.ActivityMonitor activityMonitor) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.removeMonitor(activityMonitor);
        } else {
            ipChange.ipc$dispatch("removeMonitor.(Landroid/app/Instrumentation$ActivityMonitor;)V", new Object[]{this, activityMonitor});
        }
    }

    /**
     * Both ints are boxed, giving II in the descriptor; for example, id 5 and flag 0 travel as two
     * Integer objects.
     */
    @Override // android.app.Instrumentation
    public boolean invokeMenuActionSync(Activity activity, int id, int flag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.invokeMenuActionSync(activity, id, flag);
        }
        return ((Boolean) ipChange.ipc$dispatch("invokeMenuActionSync.(Landroid/app/Activity;II)Z", new Object[]{this, activity, new Integer(id), new Integer(flag)})).booleanValue();
    }

    /**
     * Same shape as invokeMenuActionSync, keyed by its own method name.
     */
    @Override // android.app.Instrumentation
    public boolean invokeContextMenuAction(Activity activity, int id, int flag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.invokeContextMenuAction(activity, id, flag);
        }
        return ((Boolean) ipChange.ipc$dispatch("invokeContextMenuAction.(Landroid/app/Activity;II)Z", new Object[]{this, activity, new Integer(id), new Integer(flag)})).booleanValue();
    }

    /**
     * The input-injection methods from here through sendTrackballEventSync all forward their
     * argument unchanged.
     */
    @Override // android.app.Instrumentation
    public void sendStringSync(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.sendStringSync(text);
        } else {
            ipChange.ipc$dispatch("sendStringSync.(Ljava/lang/String;)V", new Object[]{this, text});
        }
    }

    @Override // android.app.Instrumentation
    public void sendKeySync(KeyEvent keyEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.sendKeySync(keyEvent);
        } else {
            ipChange.ipc$dispatch("sendKeySync.(Landroid/view/KeyEvent;)V", new Object[]{this, keyEvent});
        }
    }

    /**
     * keyCode is boxed as an Integer for dispatch.
     */
    @Override // android.app.Instrumentation
    public void sendKeyDownUpSync(int keyCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.sendKeyDownUpSync(keyCode);
        } else {
            ipChange.ipc$dispatch("sendKeyDownUpSync.(I)V", new Object[]{this, new Integer(keyCode)});
        }
    }

    @Override // android.app.Instrumentation
    public void sendCharacterSync(int keyCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.sendCharacterSync(keyCode);
        } else {
            ipChange.ipc$dispatch("sendCharacterSync.(I)V", new Object[]{this, new Integer(keyCode)});
        }
    }

    /**
     * A MotionEvent passes by reference, so the delegate gets the same instance the caller passed
     * in.
     */
    @Override // android.app.Instrumentation
    public void sendPointerSync(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.sendPointerSync(motionEvent);
        } else {
            ipChange.ipc$dispatch("sendPointerSync.(Landroid/view/MotionEvent;)V", new Object[]{this, motionEvent});
        }
    }

    @Override // android.app.Instrumentation
    public void sendTrackballEventSync(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.sendTrackballEventSync(motionEvent);
        } else {
            ipChange.ipc$dispatch("sendTrackballEventSync.(Landroid/view/MotionEvent;)V", new Object[]{this, motionEvent});
        }
    }

    /**
     * Application creation is forwarded without scene logging; InstantiationException,
     * IllegalAccessException and ClassNotFoundException from the delegate propagate to the caller.
     */
    @Override // android.app.Instrumentation
    public Application newApplication(ClassLoader classLoader, String className, Context context) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.newApplication(classLoader, className, context);
        }
        return (Application) ipChange.ipc$dispatch("newApplication.(Ljava/lang/ClassLoader;Ljava/lang/String;Landroid/content/Context;)Landroid/app/Application;", new Object[]{this, classLoader, className, context});
    }

    /**
     * Forwarded only; this class does no SceneContext setup at application creation.
     */
    @Override // android.app.Instrumentation
    public void callApplicationOnCreate(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callApplicationOnCreate(application);
        } else {
            ipChange.ipc$dispatch("callApplicationOnCreate.(Landroid/app/Application;)V", new Object[]{this, application});
        }
    }

    /**
     * The activity lifecycle callbacks from here through callActivityOnUserLeaving only forward;
     * none of them touch SceneContext or log a scene.
     */
    @Override // android.app.Instrumentation
    public void callActivityOnDestroy(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callActivityOnDestroy(activity);
        } else {
            ipChange.ipc$dispatch("callActivityOnDestroy.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override // android.app.Instrumentation
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callActivityOnRestoreInstanceState(activity, bundle);
        } else {
            ipChange.ipc$dispatch("callActivityOnRestoreInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
        }
    }

    @Override // android.app.Instrumentation
    public void callActivityOnPostCreate(Activity activity, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callActivityOnPostCreate(activity, bundle);
        } else {
            ipChange.ipc$dispatch("callActivityOnPostCreate.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
        }
    }

    /**
     * Also forwards without logging, so an intent delivered to an existing activity starts no
     * scene here.
     */
    @Override // android.app.Instrumentation
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callActivityOnNewIntent(activity, intent);
        } else {
            ipChange.ipc$dispatch("callActivityOnNewIntent.(Landroid/app/Activity;Landroid/content/Intent;)V", new Object[]{this, activity, intent});
        }
    }

    @Override // android.app.Instrumentation
    public void callActivityOnStart(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callActivityOnStart(activity);
        } else {
            ipChange.ipc$dispatch("callActivityOnStart.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override // android.app.Instrumentation
    public void callActivityOnRestart(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callActivityOnRestart(activity);
        } else {
            ipChange.ipc$dispatch("callActivityOnRestart.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override // android.app.Instrumentation
    public void callActivityOnResume(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callActivityOnResume(activity);
        } else {
            ipChange.ipc$dispatch("callActivityOnResume.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override // android.app.Instrumentation
    public void callActivityOnStop(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callActivityOnStop(activity);
        } else {
            ipChange.ipc$dispatch("callActivityOnStop.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    /**
     * The bundle is filled, if at all, by the delegate.
     */
    @Override // android.app.Instrumentation
    public void callActivityOnSaveInstanceState(Activity activity, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callActivityOnSaveInstanceState(activity, bundle);
        } else {
            ipChange.ipc$dispatch("callActivityOnSaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
        }
    }

    @Override // android.app.Instrumentation
    public void callActivityOnPause(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callActivityOnPause(activity);
        } else {
            ipChange.ipc$dispatch("callActivityOnPause.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override // android.app.Instrumentation
    public void callActivityOnUserLeaving(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.callActivityOnUserLeaving(activity);
        } else {
            ipChange.ipc$dispatch("callActivityOnUserLeaving.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    /**
     * Allocation counting forwards one to one; getAllocCounts below reports the delegate's counts.
     */
    @Override // android.app.Instrumentation
    public void startAllocCounting() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.startAllocCounting();
        } else {
            ipChange.ipc$dispatch("startAllocCounting.()V", new Object[]{this});
        }
    }

    @Override // android.app.Instrumentation
    public void stopAllocCounting() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.delegate.stopAllocCounting();
        } else {
            ipChange.ipc$dispatch("stopAllocCounting.()V", new Object[]{this});
        }
    }

    /**
     * On the dispatch path the Bundle is cast from the dispatch result.
     */
    @Override // android.app.Instrumentation
    public Bundle getAllocCounts() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.getAllocCounts();
        }
        return (Bundle) ipChange.ipc$dispatch("getAllocCounts.()Landroid/os/Bundle;", new Object[]{this});
    }

    @Override // android.app.Instrumentation
    public Bundle getBinderCounts() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.delegate.getBinderCounts();
        }
        return (Bundle) ipChange.ipc$dispatch("getBinderCounts.()Landroid/os/Bundle;", new Object[]{this});
    }

    // Super-call entry point for patches; no super method is exposed, so any lookup fails.
    public static Object ipc$super(InstrumentationHook hook, String str, Object... args) {
        // str.hashCode() runs first, so a null str ends in a NullPointerException, which is caught
        // and rethrown like the other throwable.
        try {
            str.hashCode();
            // The message gives the requested name, its hash code and this class's internal path;
            // for example, "foo" is reported with hash 101574.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/performances/scenelog/InstrumentationHook"));
        } catch (Throwable throwable) {
            // The catch-all hands the throwable to rethrow$, so it leaves without a throws clause
            // whatever its type, and callers receive the same object.
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is; the RuntimeException return type lets callers write throw rethrow$(...) so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
