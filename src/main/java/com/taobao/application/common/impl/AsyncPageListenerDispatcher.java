/*
 * Queues page-change notifications and listener-list edits as runnables on ApmImpl, so the
 * listener list is read and changed only inside those tasks and never on the calling thread.
 * onPageChanged passes the page name, run mode and cost time unchanged to every listener present
 * when its task runs. The typed add and remove methods reject null at once, and adding ignores a
 * listener already present by equals. As in the activity dispatchers, each method defers to
 * $ipChange when it is set.
 */
package com.taobao.application.common.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.application.common.IPageListener;

import java.util.ArrayList;

/**
 * 异步的page生命周期监听实现
 */
public class AsyncPageListenerDispatcher  implements IPageListener,ListenerRegistry {

    /**
     * Listeners in insertion order, without duplicates; it is neither final nor locked and relies
     * on all access going through post.
     */
    private ArrayList<IPageListener> listeners = new ArrayList<>();

    @Override
    public void onPageChanged(final String pageName, final int runMode, final long costTime) {
        IpChange changeStub = $ipChange;
        // When the hook is set, the int and the long are boxed so they fit the Object array passed
        // to ipc$dispatch.
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("a.(Ljava/lang/String;IJ)V",new Object[]{this,pageName,new Integer(runMode),new Long(costTime)}); return;}

        post(new Runnable() {
            @Override
            public void run() {
                for(IPageListener pageListener:listeners){
                    pageListener.onPageChanged(pageName,runMode,costTime);
                }
            }
        });

    }

    public void addListener(final IPageListener pageListener){
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("a.(Lcom/taobao/application/common/IPageListener;)V",new Object[]{this,pageListener}); return;}

        if (pageListener == null) {
            throw new IllegalArgumentException();
        } else {
            this.post(new Runnable() {
                @Override
                public void run() {
                    if (!listeners.contains(pageListener)) {
                        listeners.add(pageListener);
                    }
                }
            });
        }
    }

    /**
     * Null is rejected before anything is posted, so the exception goes to the caller rather than
     * being thrown inside an ApmImpl task.
     */
    public void removeListener(final IPageListener pageListener){
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("b.(Lcom/taobao/application/common/IPageListener;)V",new Object[]{this,pageListener}); return;}

        if (pageListener == null) {
            throw new IllegalArgumentException();
        } else {
            this.post(new Runnable() {
                @Override
                public void run() {
                    // ArrayList.remove uses equals and drops only the first match; removing a
                    // listener that was never added changes nothing.
                    listeners.remove(pageListener);
                }
            });
        }
    }

    @Override
    public void addListener(Object object) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("a.(Ljava/lang/Object;)V",new Object[]{this,object}); return;}

        removeListener((IPageListener) object);
    }

    @Override
    public void removeListener(Object object) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("b.(Ljava/lang/Object;)V",new Object[]{this,object}); return;}

        addListener((IPageListener) object);
    }
    private void post(Runnable runnable) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("a.(Ljava/lang/Runnable;)V",new Object[]{this,runnable}); return;}

        ApmImpl.getInstance().post(runnable);
    }

    // 热修复入口，非空时方法调用会被转发给它
    public static transient volatile IpChange $ipChange;
}
