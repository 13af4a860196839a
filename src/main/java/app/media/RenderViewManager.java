/*
 * Process-wide registry of render views keyed by id, plus the handlers and frame driver they
 * share. Views are held through weak references, so the map never keeps one alive. Lifecycle calls
 * walk the map and act only on live views whose e() is the given activity or its base context. The
 * lazily built singleton creates a main-looper handler and a FrameDriver that listens to the
 * manager, and each frame time is forwarded to WXRenderUI.onVsync. A worker handler on
 * IoHandlerThread's looper is built on first request, for background work such as bitmap
 * conversion.
 */
package app.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.bridge.WXRenderUI;
import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.render.frame.a;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RenderViewManager implements FrameDriver.FrameListener {
    public transient static volatile IpChange $ipChange;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built manager.
     */
    private static volatile RenderViewManager instance;

    /**
     * Entries whose view was collected stay until unregisterView removes them; readers treat them
     * as absent.
     */
    private Map<String, WeakReference<a>> views = new ConcurrentHashMap<>();
    private FrameDriver vsync;
    private Handler workerHandler;
    private Handler mainHandler;

    public Handler getMainHandler(){
        IpChange ipChange = $ipChange;
	if(ipChange!=null && ipChange instanceof IpChange){
	    return (Handler)ipChange.ipc$dispatch("a.()Landroid/os/Handler;", new Object[]{this});
	}
	return mainHandler;
    }

    private RenderViewManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        // schedule() is called once, here, when the singleton is first created.
        vsync = new FrameDriver(this);
	vsync.schedule();
    }

    public void registerView(String id, a view) {
        IpChange ipChange = $ipChange;
	if(ipChange != null && ipChange instanceof IpChange){
	    ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/weex/render/frame/a;)V", new Object[]{this,id,view});
	    return;
	}
        WeakReference<a> reference = new WeakReference<a>(view);
        // A second registration under the same id replaces the earlier reference.
        views.put(id,reference);
    }

    public a getView(String id) {
        IpChange ipChange = $ipChange;
	if(ipChange != null && ipChange instanceof IpChange){
	    return (a)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/weex/render/frame/a;", new Object[]{this,id});
	}
        WeakReference<a> reference = views.get(id);
        if (reference == null) {
            return null;
        }
        // Returns null both for an unknown id and for a view that was already collected.
        return reference.get();
    }

    public RenderView getRenderView(String id) {
        IpChange ipChange = $ipChange;
	if(ipChange != null && ipChange instanceof IpChange){
	    return (RenderView)ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/weex/render/frame/RenderView;", new Object[]{this,id});
	}
        // Goes through the singleton rather than this; the two are the same object because the
        // private constructor is only reached from getInstance.
        a wrx = getInstance().getView(id);
        if (wrx == null) {
            return null;
        }
        return wrx.f();
    }

    public void resumeViews(Activity activity) {
        IpChange ipChange = $ipChange;
	if(ipChange != null && ipChange instanceof IpChange){
	    ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{this,activity});
	    return;
	}
        for (Map.Entry<String, WeakReference<a>> entry : views.entrySet()) {
            WeakReference<a> reference = entry.getValue();
            a view = reference.get();
            // A weak reference may clear between iterations, so each view is read once and
            // null-checked before the activity test.
            if (view != null && isViewInActivity(view,activity)) {
                view.a();
            }
        }
    }

    public void pauseViews(Activity activity){
        IpChange ipChange = $ipChange;
	if(ipChange != null && ipChange instanceof IpChange){
	    ipChange.ipc$dispatch("b.(Landroid/app/Activity;)V", new Object[]{this,activity});
	    return;
	}
        for (Map.Entry<String, WeakReference<a>> entry : views.entrySet()) {
            WeakReference<a> reference = entry.getValue();
            a view = reference.get();
            if(view != null && isViewInActivity(view,activity)) {
                view.b();
            }
        }
    }

    public void destroyViews(Activity activity) {
        IpChange ipChange = $ipChange;
	if(ipChange != null && ipChange instanceof IpChange){
	    ipChange.ipc$dispatch("c.(Landroid/app/Activity;)V", new Object[]{this,activity});
	    return;
	}
        for (Map.Entry<String, WeakReference<a>> entry : views.entrySet()) {
            WeakReference<a> reference = entry.getValue();
            a view = reference.get();
            if(view != null && isViewInActivity(view,activity)) {
                view.d();
            }
        }
    }

    public void trimMemory() {
        IpChange ipChange = $ipChange;
	if(ipChange != null && ipChange instanceof IpChange){
	    ipChange.ipc$dispatch("b.()V", new Object[]{this});
	    return;
	}
        for (Map.Entry<String, WeakReference<a>> entry : views.entrySet()) {
            WeakReference<a> reference = entry.getValue();
            a view = reference.get();
            // Unlike the lifecycle walks, low-memory trimming ignores which activity hosts the
            // view.
            if(view!=null) {
                view.c();
            }
        }
    }

    private boolean isViewInActivity(a view,Activity activity) {
        IpChange ipChange = $ipChange;
	if(ipChange != null && ipChange instanceof IpChange){
	    return (Boolean)ipChange.ipc$dispatch("a.(Lcom/taobao/weex/render/frame/a;Landroid/app/Activity;)Z", new Object[]{this,view,activity});
	}
        // Compares by identity. Matching the base context as well covers a view whose e() returns
        // the context the activity wraps rather than the activity itself.
        return (view.e() == activity || view.e() == activity.getBaseContext());
    }

    public void unregisterView(String id) {
        IpChange ipChange = $ipChange;
	if(ipChange != null && ipChange instanceof IpChange){
	    ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this,id});
	    return;
	}
        // Only drops the map entry; the view object itself is not told.
        views.remove(id);
    }

    public Handler getWorkerHandler(){
        IpChange ipChange = $ipChange;
	if(ipChange != null && ipChange instanceof IpChange){
	    return (Handler)ipChange.ipc$dispatch("c.()Landroid/os/Handler;", new Object[]{this});
	}
        // Built on first call under a double-checked lock, so the IoHandlerThread looper is only
        // requested when background work is first posted.
        if(workerHandler == null){
            synchronized (this){
                if(workerHandler == null){
                    workerHandler = new Handler(IoHandlerThread.getInstance().getLooper());
                }
            }
        }
        return workerHandler;
    }

    public static RenderViewManager getInstance(){
        IpChange ipChange = $ipChange;
	if(ipChange != null && ipChange instanceof IpChange){
	    return (RenderViewManager)ipChange.ipc$dispatch("d.()Ltb/gdl;", new Object[0]);
	}
        if(instance == null){
            synchronized (RenderViewManager.class){
                if(instance == null){
                    instance = new RenderViewManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onFrame(long time) {
        IpChange ipChange = $ipChange;
	if(ipChange != null && ipChange instanceof IpChange){
	    ipChange.ipc$dispatch("a.(J)V", new Object[]{this,new Long(time)});
	    return;
	}
        // Called with the frame time from FrameDriver; nothing else is done per frame.
        WXRenderUI.getInstance().onVsync(time);
    }
}
