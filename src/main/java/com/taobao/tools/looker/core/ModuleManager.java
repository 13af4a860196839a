/*
 * Moves Activity lifecycle events, Mtop request/response pairs and LogBean records off the calling
 * thread. Each callback wraps its data in a Message with a what code and posts it to a handler on
 * a dedicated HandlerThread. The handler's callback then calls the matching method on every
 * registered module, in list order. The modules list and the handler/thread pair are the shared
 * state: registerParsers fills the list and startWorker creates the thread. A callback arriving
 * before startWorker or after stopWorker finds handler null and throws NullPointerException.
 */
package com.taobao.tools.looker.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.ActivityLogDecorator;
import app.core.ActivityParamLogger;
import app.core.MtopRequestLogger;
import app.core.PageLifecycleBase;

/**
 * The short names tb.LookerModule, tb.ActivityModule, tb.MtopModule and tb.LogModule are
 * app.core's PageLifecycleBase, ActivityParamLogger, MtopRequestLogger and ActivityLogDecorator
 * (the same dispatch descriptors), and the module calls are the base's onActivityResumed2 (started),
 * onActivityPaused2 (stopped), onActivityCreated2, onActivityDestroyed2, onMtopCallback and
 * onLogRecorded, the names LookerCore and LogHelper call.
 *
 * 将Activity生命周期、Mtop结果和日志转发到工作线程，再分发给各个模块
 */
public class ModuleManager extends PageLifecycleBase implements ActivityLifecycleDispatcher.ActivityCallback {

    /**
     * Same hook as in LookerApi: when set, each method here, including the worker's handleMessage,
     * forwards to ipc$dispatch instead of running its body.
     */
    public static transient volatile IpChange $ipChange;

    private static final ModuleManager INSTANCE = new ModuleManager();

    /**
     * what codes for the worker: 1 to 4 are set by the four Activity callbacks, and these two by
     * onMtopCallback and onLogRecorded.
     */
    public static final int ONCOMMON_LOG = 6;
    public static final int ONMTOP_RESULT = 5;

    /**
     * Targets of every dispatch, iterated on the worker thread; its contents are replaced only by
     * registerParsers, on whichever thread calls it.
     */
    private List<PageLifecycleBase> modules = new ArrayList<>();

    /**
     * Non-null exactly while a worker is running: startWorker and stopWorker test it as the
     * running flag, and every callback posts through it.
     */
    private Handler handler;
    private HandlerThread workerThread;

    /**
     * Pairs request and response because Message.obj carries a single object; being a non-static
     * inner class, it also holds a reference to the enclosing manager.
     */
    public class MtopBean implements Serializable {
        public MtopRequest request;
        public MtopResponse response;

        private MtopBean() {
        }
    }

    public static ModuleManager getInstance(){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (ModuleManager) ipChange.ipc$dispatch("c.()Lcom/taobao/tools/looker/core/ModuleManager;", new Object[0]);
        }
        return INSTANCE;
    }

    private ModuleManager(){
    }

    public void registerParsers(){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            // Clearing first keeps repeated calls from registering the modules twice; the add
            // order below is the order in which every event reaches them.
            modules.clear();

            modules.add(new ActivityParamLogger());
            modules.add(new MtopRequestLogger());
            modules.add(new ActivityLogDecorator());
        }
    }

    public void startWorker(){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else {
            // A second call while running is a no-op, so at most one worker thread exists at a
            // time.
            if(handler != null)
                return;

            workerThread = new HandlerThread("lookerParser");
            workerThread.start();

            // The Handler is bound to the worker's Looper, so handleMessage, and with it every
            // module callback, runs on the lookerParser thread, one message at a time in posting
            // order.
            handler = new Handler(workerThread.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg})).booleanValue();
                    } else {
                        // Unknown what codes match no case and return false, leaving the message
                        // unhandled by this callback.
                        boolean handle = false;
                        switch (msg.what) {
                            // 1: created, 2: started, 3: stopped, 4: destroyed
                            case 1:
                                for (PageLifecycleBase module : modules) {
                                    // The saved-state Bundle is dropped by onActivityCreated2
                                    // before posting, so modules always receive null here.
                                    module.onActivityCreated2((Activity) msg.obj, null);
                                }
                                handle = true;
                                break;
                            case 2:
                                for (PageLifecycleBase module : modules) {
                                    module.onActivityResumed2((Activity) msg.obj);
                                }
                                handle = true;
                                break;
                            case 3:
                                for (PageLifecycleBase module : modules) {
                                    module.onActivityPaused2((Activity) msg.obj);
                                }
                                handle = true;
                                break;
                            case 4:
                                for (PageLifecycleBase module : modules) {
                                    module.onActivityDestroyed2((Activity) msg.obj);
                                }
                                handle = true;
                                break;
                            case ONMTOP_RESULT:
                                for (PageLifecycleBase module : modules) {
                                    MtopBean bean = (MtopBean) msg.obj;
                                    module.onMtopCallback(bean.request, bean.response);
                                }
                                handle = true;
                                break;
                            case ONCOMMON_LOG:
                                for (PageLifecycleBase module : modules) {
                                    LogBean logBean = (LogBean) msg.obj;
                                    module.onLogRecorded(logBean);
                                }
                                handle = true;
                                break;
                        }
                        return handle;
                    }
                }
            });
        }
    }

    public void stopWorker(){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else {
            if(handler == null)
                return ;

            // quitSafely still delivers messages that are already due before the looper ends;
            // delayed messages are discarded.
            workerThread.quitSafely();

            // Clearing handler lets a later startWorker build a fresh thread; callbacks made in
            // between dereference null.
            handler = null;
            workerThread = null;
        }
    }

    @Override
    public void onForeground() {
        // Without $ipChange this and onBackground do nothing, so foreground and background changes
        // never reach the modules.
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    @Override
    public void onBackground() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    @Override
    public void onActivityResumed2(final Activity activity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            // Message.obtain reuses a pooled Message; resume is posted as what 2 and pause as 3,
            // which the worker routes back to onActivityResumed2 and onActivityPaused2.
            Message m = Message.obtain();
            m.what = 2;
            m.obj = activity;
            handler.sendMessage(m);
        }
    }

    @Override
    public void onActivityPaused2(final Activity activity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            Message m = Message.obtain();
            m.what = 3;
            m.obj = activity;
            handler.sendMessage(m);
        }
    }

    @Override
    public void onActivityCreated2(final Activity activity, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, savedInstanceState});
        } else {
            Message m = Message.obtain();
            m.what = 1;
            m.obj = activity;
            handler.sendMessage(m);
        }
    }

    @Override
    public void onActivityDestroyed2(final Activity activity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("c.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            Message m = Message.obtain();
            m.what = 4;
            m.obj = activity;
            handler.sendMessage(m);
        }
    }

    @Override
    public void onMtopCallback(MtopRequest request, MtopResponse response) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopRequest;Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, request, response});
        } else {
            Message m = Message.obtain();
            m.what = ONMTOP_RESULT;
            // A fresh bean per call, so the worker sees each pair exactly as passed, even when
            // later calls arrive before it runs.
            MtopBean bean = new MtopBean();
            bean.request = request;
            bean.response = response;
            m.obj = bean;
            handler.sendMessage(m);
        }
    }

    @Override
    public void onLogRecorded(LogBean logBean) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tools/looker/core/LogBean;)V", new Object[]{this, logBean});
        } else {
            // Returns as soon as the message is queued; callers such as LookerApi's methods never
            // wait for the modules.
            Message m = Message.obtain();
            m.what = ONCOMMON_LOG;
            m.obj = logBean;
            handler.sendMessage(m);
        }
    }
}
