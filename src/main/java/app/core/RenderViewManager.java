/*
 * Process-wide singleton that tracks render frames by instance id, relays activity lifecycle and
 * low-memory events to them, supplies main and worker handlers, and forwards vsync ticks to
 * WXRenderUI. Frames are held through weak references in a concurrent map, so a frame nothing else
 * references can be collected while its entry stays until removeRenderFrame.
 * ActivityLifecycleObserver calls the dispatch methods, and each one walks the map and skips
 * cleared references. For resume, pause and destroy, they act only on frames whose e() is the
 * activity or its base context. Creating the instance through getInstance schedules the vsync
 * receiver.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.bridge.WXRenderUI;
import com.taobao.weex.render.frame.RenderView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class RenderViewManager implements app.media.FrameDriver.FrameListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Bound to the main looper at construction, so anything posted to it runs on the UI thread.
     */
    public Handler getMainHandler(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (Handler)ipc.ipc$dispatch("a.()Landroid/os/Handler;", new Object[]{this});
        }
        return mainHandler;
    }
    /**
     * Keeps only a weak reference, so the caller must hold the frame elsewhere for it to stay
     * reachable. A second put for the same id replaces the first, and a null id throws from
     * ConcurrentHashMap.
     */
    public void putRenderFrame(String instanceId,com.taobao.weex.render.frame.a renderFrame){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/weex/render/frame/a;)V", new Object[]{this,instanceId,renderFrame});
            return;
        }else{
            WeakReference<com.taobao.weex.render.frame.a> ref = new WeakReference<com.taobao.weex.render.frame.a>(renderFrame);
            renderFrames.put(instanceId,ref);
        }
    }

    @Override
    public void onFrame(long vsyncNs) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(J)V", new Object[]{this,vsyncNs});
            return;
        }else{
            // Forwards the vsync time in nanoseconds unchanged. The receiver built with this
            // object in the field initializers is what delivers these calls.
            WXRenderUI.getInstance().onVsync(vsyncNs);
        }
    }

    /**
     * Returns null both for an unknown id and for a frame that has been collected; the stale entry
     * is not removed here.
     */
    public com.taobao.weex.render.frame.a getRenderFrame(String instanceId){
        IpChange ipc = $ipChange;
        com.taobao.weex.render.frame.a renderFrame;
        if (ipc != null) {
            renderFrame = (com.taobao.weex.render.frame.a)ipc.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/weex/render/frame/a;", new Object[]{this,instanceId});
        }else{
            WeakReference<com.taobao.weex.render.frame.a> ref = renderFrames.get(instanceId);
            renderFrame = (ref == null)?null:ref.get();
        }
        return renderFrame;
    }


    public RenderView getRenderView(String instanceId){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (RenderView)ipc.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/weex/render/frame/RenderView;", new Object[]{this,instanceId});
        }else{
            // Goes through getInstance rather than this, which is the same object once the
            // singleton exists.
            com.taobao.weex.render.frame.a renderFrame = RenderViewManager.getInstance().getRenderFrame(instanceId);
            return (renderFrame == null)?null:renderFrame.f();
        }
    }

    public void dispatchResume(Activity activity){
        IpChange ipc = $ipChange;
        com.taobao.weex.render.frame.a renderFrame;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(Landroid/app/Activity;)V",new Object[]{this,activity});
            return;
        }else{
            // ConcurrentHashMap iterators are weakly consistent, so frames can be added or removed
            // during the loop without a ConcurrentModificationException.
            Iterator<Entry<String,WeakReference<com.taobao.weex.render.frame.a>>> it = renderFrames.entrySet().iterator() ;
            while(it.hasNext()){
                Entry<String,WeakReference<com.taobao.weex.render.frame.a>> entry = it.next();
                renderFrame = entry.getValue().get();
                // A collected frame is skipped, but its entry remains in the map.
                if (renderFrame == null) continue;
                if (matchesActivity(renderFrame,activity)){
                    renderFrame.a();
                }
            }
        }
    }
    public void dispatchPause(Activity activity){
        IpChange ipc = $ipChange;
        com.taobao.weex.render.frame.a renderFrame;
        if (ipc != null) {
            ipc.ipc$dispatch("b.(Landroid/app/Activity;)V",new Object[]{this,activity});
            return;
        }else{
            Iterator<Entry<String,WeakReference<com.taobao.weex.render.frame.a>>> it = renderFrames.entrySet().iterator() ;
            while(it.hasNext()){
                Entry<String,WeakReference<com.taobao.weex.render.frame.a>> entry = it.next();
                renderFrame = entry.getValue().get();
                if (renderFrame == null) continue;
                if (matchesActivity(renderFrame,activity)){
                    renderFrame.b();
                }
            }
        }
    }
    public void dispatchDestroy(Activity activity){
        IpChange ipc = $ipChange;
        com.taobao.weex.render.frame.a renderFrame;
        if (ipc != null) {
            ipc.ipc$dispatch("c.(Landroid/app/Activity;)V",new Object[]{this,activity});
            return;
        }else{
            Iterator<Entry<String,WeakReference<com.taobao.weex.render.frame.a>>> it = renderFrames.entrySet().iterator() ;
            while(it.hasNext()){
                Entry<String,WeakReference<com.taobao.weex.render.frame.a>> entry = it.next();
                renderFrame = entry.getValue().get();
                if (renderFrame == null) continue;
                if (matchesActivity(renderFrame,activity)){
                    renderFrame.d();
                }
            }
        }
    }
    public void dispatchLowMemory(){
        IpChange ipc = $ipChange;
        com.taobao.weex.render.frame.a renderFrame;
        if (ipc != null) {
            ipc.ipc$dispatch("b.()V",new Object[]{this});
            return;
        }else{
            Iterator<Entry<String,WeakReference<com.taobao.weex.render.frame.a>>> it = renderFrames.entrySet().iterator() ;
            while(it.hasNext()){
                Entry<String,WeakReference<com.taobao.weex.render.frame.a>> entry = it.next();
                renderFrame = entry.getValue().get();
                if (renderFrame == null) continue;

                    // Unlike the other dispatch methods, this reaches every live frame without
                    // matching an activity.
                    renderFrame.c();

            }
        }
    }
    private boolean matchesActivity(com.taobao.weex.render.frame.a renderFrame, Activity activity){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return ((Boolean)ipc.ipc$dispatch("a.(Lcom/taobao/weex/render/frame/a;Landroid/app/Activity;)Z", new Object[]{this,renderFrame,activity})).booleanValue();
        }else{
            // Compares by identity, so a frame matches if its e() is the activity itself or the
            // activity's base context, and any other wrapper does not match.
            return (renderFrame.e() == activity || renderFrame.e() == activity.getBaseContext());
        }
    }
    /**
     * The only place entries leave the map. Call it when an instance is done, so cleared
     * references do not pile up.
     */
    public void removeRenderFrame(String instanceId){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this,instanceId});
            return;
        }else{
            renderFrames.remove(instanceId);
        }
    }
    public Handler getWorkHandler(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (Handler)ipc.ipc$dispatch("c.()Landroid/os/Handler;",new Object[]{this});
        } else{
            // Created lazily with double-checked locking on this object; the handler runs on the
            // looper of app.media.IoHandlerThread.
            if(workHandler == null) {
                synchronized(this) {
                    if(workHandler == null) {
                        workHandler = new Handler(app.media.IoHandlerThread.getInstance().getLooper());
                    }
                }
            }
            return workHandler;
        }
    }
    public static RenderViewManager getInstance(){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (RenderViewManager)ipc.ipc$dispatch("d.()Ltb/emq;",new Object[0]);
        } else{
            // Double-checked locking on the class. The instance field is volatile, so other
            // threads see a fully built manager.
            if(instance == null) {
                synchronized(RenderViewManager.class) {
                    if(instance == null) {
                        instance = new RenderViewManager();
                    }
                }
            }
            return instance;
        }
    }
    /**
     * Field initializers run before this body, so vsyncReceiver already exists when schedule() is
     * called. Vsync callbacks to this object can begin before getInstance returns.
     */
    private RenderViewManager(){
        vsyncReceiver.schedule();
    }
    private static volatile RenderViewManager instance;
    /**
     * Keyed by instance id. The values are weak references, so this map does not keep frames
     * alive.
     */
    private Map<String,WeakReference<com.taobao.weex.render.frame.a>> renderFrames = new ConcurrentHashMap<String, WeakReference<com.taobao.weex.render.frame.a>>();
    private Handler workHandler;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Constructed with this during field initialization, before the constructor body calls
     * schedule on it.
     */
    private app.media.FrameDriver vsyncReceiver = new app.media.FrameDriver(this);



}
