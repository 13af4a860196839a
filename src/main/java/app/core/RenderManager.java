/*
 * Lazily creates one process-wide manager that holds the Application and a UI listener, and runs
 * the render engine's one-time startup. Callers set the application with setApplication before
 * init or ensureInitialized, because init calls methods on it to register lifecycle callbacks.
 * Every method first checks the static $ipChange hook. When a hook is installed, the call is
 * forwarded through ipc$dispatch with a signature string and that result is returned instead of
 * running the body.
 */
package app.core;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.bridge.WXRenderUI;

public class RenderManager {
    /**
     * Patch hook read at the top of every method; while it is null the instanceof test fails and
     * the local body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile RenderManager instance;
    /**
     * One observer object serves both as the activity lifecycle callback and as the component
     * callback registered in init.
     */
    private ActivityLifecycleObserver lifecycleCallbacks = new ActivityLifecycleObserver();
    private Application application;
    private boolean initialized;
    private boolean initializing = false;
    private EntryCache uiListener;

    private RenderManager() {
    }

    /**
     * The outer null check skips the class lock once the instance exists. The inner check, made
     * under the lock, stops two threads that both saw null from creating two instances.
     */
    public static RenderManager getInstance() {
        final IpChange $ipChange = RenderManager.$ipChange;
        if ($ipChange instanceof IpChange)
            return (RenderManager)$ipChange.ipc$dispatch("a.()Ltb/ena;", new Object[0]);
        if (instance == null) {
            synchronized (RenderManager.class) {
                if (instance == null) {
                    instance = new RenderManager();
                }
            }

        }
        return instance;
    }

    public Application getApplication() {
        final IpChange $ipChange = RenderManager.$ipChange;
        if ($ipChange instanceof IpChange)
            return (Application)$ipChange.ipc$dispatch("b.()Landroid/app/Application;", new Object[]{this});
        return application;
    }

    /**
     * Returns this so setup can be chained, for example getInstance().setApplication(app).init().
     */
    public RenderManager setApplication(Application application) {
        final IpChange $ipChange = RenderManager.$ipChange;
        if ($ipChange instanceof IpChange)
            return (RenderManager)$ipChange.ipc$dispatch("a.(Landroid/app/Application;)Ltb/ena;", new Object[]{this, application});
        this.application = application;
        return this;
    }

    public EntryCache getUiListener() {
        final IpChange $ipChange = RenderManager.$ipChange;
        if ($ipChange instanceof IpChange)
            return (EntryCache)$ipChange.ipc$dispatch("c.()Ltb/emm;", new Object[]{this});
        return uiListener;
    }

    public RenderManager setUiListener(EntryCache uiListener) {
        final IpChange $ipChange = RenderManager.$ipChange;
        if ($ipChange instanceof IpChange)
            return (RenderManager)$ipChange.ipc$dispatch("a.(Ltb/emm;)Ltb/ena;", new Object[]{this, uiListener});
        this.uiListener = uiListener;
        return this;
    }

    public synchronized void init() {
        final IpChange $ipChange = RenderManager.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // initializing is set before any work and is not cleared here, so after one attempt every
        // later call returns at once, even if ensureInit reported false.
        if (initialized || initializing)
            return;
        initializing = true;
        app.media.PlatformViewFactory.init();
        FontManager.getInstance(getApplication());
        boolean ret = WXRenderUI.getInstance().ensureInit();
        // Unregistering first keeps the same observer from being registered twice on the
        // Application if this path runs again.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application.unregisterComponentCallbacks(lifecycleCallbacks);
        application.registerComponentCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // initialized follows ensureInit's result, so a failed engine start leaves it false.
        initialized = ret;
    }

    /**
     * Returns true at once when already initialized. Otherwise it runs the synchronized init and
     * reports the state init left, which can still be false if the engine failed or an earlier
     * attempt had already run.
     */
    public boolean ensureInitialized() {
        final IpChange $ipChange = RenderManager.$ipChange;
        if ($ipChange instanceof IpChange)
            return ((Boolean)$ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        if (initialized) {
            return true;
        } else {
            init();
            return initialized;
        }
    }

    public boolean isInitialized() {
        final IpChange $ipChange = RenderManager.$ipChange;
        if ($ipChange instanceof IpChange)
            return ((Boolean)$ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        return initialized;
    }
}
