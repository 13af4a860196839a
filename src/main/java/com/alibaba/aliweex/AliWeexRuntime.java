/*
 * Holds the process-wide set of service adapters that other code fetches through one shared
 * runtime object. Callers fill a Services2.ServicesBuilder and call build() to get a Services2
 * holding the same adapter references, then pass it with the Application to init on the object
 * returned by getInstance(). After that, each runtime getter forwards to the matching Services2
 * getter or field, and before init those getters return null while getContext fails. Every method
 * first reads its class's static $ipChange field. When that field is set, the call goes to its
 * ipc$dispatch with a descriptor string and the arguments, and that result is used in place of the
 * local body.
 */
package com.alibaba.aliweex;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.adapter.ClassLoaderAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

import java.util.LinkedList;
import java.util.List;

import app.media.AnalyticsAdapter;
import app.media.DebuggerAdapter;
import app.media.EventHandlerAdapter;
import app.media.FeaturesAdapter;
import app.media.LoggerAdapter;
import app.media.MonitorAdapter;
import app.media.NavigatorAdapter;
import app.media.PerfTrackerAdapter;
import app.media.StorageAdapter;

/**
 * Manager of AliWeex runtime, provide entry to all other components.
 */
public class AliWeexRuntime {
    /**
     * Dispatch hook shared by every method of the outer class. When it is non-null, each method
     * returns whatever ipc$dispatch gives back and skips its own body. It is volatile so that a
     * value set on one thread is seen by calls on other threads.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Plain holder of the adapter references that the runtime hands out. The fields are public and
     * mutable, and the runtime keeps this object rather than copies of its fields. Code holding it
     * can therefore swap an adapter after init, and the runtime getters will return the new one.
     */
    public static class Services2 {
        /**
         * Separate hook for this nested class, so setting the outer class's hook leaves these
         * getters on their local path.
         */
        public static transient volatile IpChange $ipChange;
        public FeaturesAdapter features;
        public PerfTrackerAdapter perfTracker;
        public ClassLoaderAdapter classLoaderAdapter;
        public IWXHttpAdapter httpAdapter;
        public EventHandlerAdapter eventHandler;
        public MonitorAdapter monitor;
        public LoggerAdapter logger;
        public com.taobao.weex.f weexInstance;
        public IWXImgLoaderAdapter imageLoader;
        public NavigatorAdapter navigator;
        public AnalyticsAdapter analytics;
        public SceneContextProvider bridge; // scene context provider
        public StorageAdapter storage;
        public DebuggerAdapter debugger;
        /**
         * The constructor leaves this null, while build() always fills it with the builder's list;
         * getWhiteList creates an empty list on first read if it is still null.
         */
        public List<String> whiteList;

        public Services2() {
        }

        /**
         * Each getter here reads the hook into a local once, so both the test and the dispatch use
         * the same value even if the field changes meanwhile. Without a hook it returns the field
         * as it stands, which is null if the builder never set that adapter.
         */
        public DebuggerAdapter getDebugger() {
            DebuggerAdapter obj;
            IpChange ipChange = $ipChange;
            // For a non-null reference of declared type IpChange the instanceof test is always
            // true, so in practice only the null check picks the branch.
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                obj = this.debugger;
            } else {
                // The receiver goes first in the argument array, after the descriptor string. The
                // hook's result is cast to the getter's return type, so a hook that returns some
                // other type fails here with ClassCastException.
                obj = (DebuggerAdapter) ipChange.ipc$dispatch("f.()Ltb/abk;", new Object[]{this});
            }
            return obj;
        }

        public NavigatorAdapter getNavigator() {
            NavigatorAdapter obj;
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                obj = this.navigator;
            } else {
                obj = (NavigatorAdapter) ipChange.ipc$dispatch("a.()Ltb/abs;", new Object[]{this});
            }
            return obj;
        }

        public StorageAdapter getStorage() {
            StorageAdapter obj;
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                obj = this.storage;
            } else {
                obj = (StorageAdapter) ipChange.ipc$dispatch("b.()Ltb/abu;", new Object[]{this});
            }
            return obj;
        }

        public LoggerAdapter getLogger() {
            LoggerAdapter obj;
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                obj = this.logger;
            } else {
                obj = (LoggerAdapter) ipChange.ipc$dispatch("c.()Ltb/abn;", new Object[]{this});
            }
            return obj;
        }

        public AnalyticsAdapter getAnalytics() {
            AnalyticsAdapter obj;
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                obj = this.analytics;
            } else {
                obj = (AnalyticsAdapter) ipChange.ipc$dispatch("d.()Ltb/abr;", new Object[]{this});
            }
            return obj;
        }

        public MonitorAdapter getMonitor() {
            MonitorAdapter obj;
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                obj = this.monitor;
            } else {
                obj = (MonitorAdapter) ipChange.ipc$dispatch("e.()Ltb/abj;", new Object[]{this});
            }
            return obj;
        }

        public com.taobao.weex.f getWeexInstance() {
            com.taobao.weex.f obj;
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                obj = this.weexInstance;
            } else {
                obj = (com.taobao.weex.f) ipChange.ipc$dispatch("m.()Lcom/taobao/weex/f;", new Object[]{this});
            }
            return obj;
        }

        public FeaturesAdapter getFeatures() {
            FeaturesAdapter obj;
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                obj = this.features;
            } else {
                obj = (FeaturesAdapter) ipChange.ipc$dispatch("g.()Ltb/abq;", new Object[]{this});
            }
            return obj;
        }

        public SceneContextProvider getBridge() {
            SceneContextProvider obj;
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                obj = this.bridge;
            } else {
                obj = (SceneContextProvider) ipChange.ipc$dispatch("h.()Lcom/alibaba/aliweex/e;", new Object[]{this});
            }
            return obj;
        }

        public PerfTrackerAdapter getPerfTracker() {
            PerfTrackerAdapter obj;
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                obj = this.perfTracker;
            } else {
                obj = (PerfTrackerAdapter) ipChange.ipc$dispatch("i.()Ltb/abo;", new Object[]{this});
            }
            return obj;
        }

        public IWXImgLoaderAdapter getImageLoader() {
            IWXImgLoaderAdapter obj;
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                obj = this.imageLoader;
            } else {
                obj = (IWXImgLoaderAdapter) ipChange.ipc$dispatch("j.()Lcom/taobao/weex/adapter/IWXImgLoaderAdapter;", new Object[]{this});
            }
            return obj;
        }

        public IWXHttpAdapter getHttpAdapter() {
            IWXHttpAdapter obj;
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                obj = this.httpAdapter;
            } else {
                obj = (IWXHttpAdapter) ipChange.ipc$dispatch("k.()Lcom/taobao/weex/adapter/IWXHttpAdapter;", new Object[]{this});
            }
            return obj;
        }

        /**
         * Unlike the other getters, this one can change state on its local path.
         */
        @NonNull
        public Iterable<String> getWhiteList() {
            Iterable<String> obj;
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Creates the list on demand so the local path never returns null, matching the
                // annotation. A Services2 made with new rather than through the builder reaches
                // this branch on its first call. The new list is stored in the field, so every
                // later read returns the same object.
                if (this.whiteList == null) {
                    this.whiteList = new LinkedList();
                }
                obj = this.whiteList;
            } else {
                // On the hook path the result is passed through unchecked, so the non-null promise
                // then rests on the hook.
                obj = (Iterable) ipChange.ipc$dispatch("l.()Ljava/lang/Iterable;", new Object[]{this});
            }
            return obj;
        }

        /**
         * Collects adapters through chained calls that each return this builder, then build()
         * copies them into a new Services2. Features, monitor, image loader, class loader adapter
         * and weexInstance have no with-method here, so callers assign those public fields
         * directly before calling build().
         */
        public static class ServicesBuilder {
            /**
             * Hook for the builder's own methods, independent of the hooks on Services2 and the
             * runtime.
             */
            public static transient volatile IpChange $ipChange;
            public FeaturesAdapter features;
            public PerfTrackerAdapter perfTracker;
            public ClassLoaderAdapter classLoaderAdapter;
            public IWXHttpAdapter httpAdapter;
            public EventHandlerAdapter eventHandler;
            public MonitorAdapter monitor;
            public LoggerAdapter logger;
            public com.taobao.weex.f weexInstance;
            public IWXImgLoaderAdapter imageLoader;
            public NavigatorAdapter navigator;
            public AnalyticsAdapter analytics;
            public SceneContextProvider bridge;
            public StorageAdapter storage;
            public DebuggerAdapter debugger;
            public List<String> whiteList;

            /**
             * Creates the list up front so addWhiteListEntry can append without a null check.
             */
            public ServicesBuilder() {
                this.whiteList = new LinkedList();
            }

            /**
             * Every with-method stores its argument, null included, and returns this builder so
             * that calls chain, e.g. new
             * ServicesBuilder().withNavigator(n).withStorage(s).build(). Calling the same method
             * twice keeps only the last value.
             */
            public ServicesBuilder withNavigator(NavigatorAdapter navigator) {
                ServicesBuilder result;
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.navigator = navigator;
                    result = this;
                } else {
                    result = (ServicesBuilder) ipChange.ipc$dispatch("a.(Ltb/abs;)Lcom/alibaba/aliweex/d$a$a;", new Object[]{this, navigator});
                }
                return result;
            }

            public ServicesBuilder withStorage(StorageAdapter storage) {
                ServicesBuilder result;
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.storage = storage;
                    result = this;
                } else {
                    result = (ServicesBuilder) ipChange.ipc$dispatch("a.(Ltb/abu;)Lcom/alibaba/aliweex/d$a$a;", new Object[]{this, storage});
                }
                return result;
            }

            public ServicesBuilder withLogger(LoggerAdapter logger) {
                ServicesBuilder result;
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.logger = logger;
                    result = this;
                } else {
                    result = (ServicesBuilder) ipChange.ipc$dispatch("a.(Ltb/abn;)Lcom/alibaba/aliweex/d$a$a;", new Object[]{this, logger});
                }
                return result;
            }

            public ServicesBuilder withAnalytics(AnalyticsAdapter analytics) {
                ServicesBuilder result;
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.analytics = analytics;
                    result = this;
                } else {
                    result = (ServicesBuilder) ipChange.ipc$dispatch("a.(Ltb/abr;)Lcom/alibaba/aliweex/d$a$a;", new Object[]{this, analytics});
                }
                return result;
            }

            public ServicesBuilder withDebugger(DebuggerAdapter debugger) {
                ServicesBuilder result;
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.debugger = debugger;
                    result = this;
                } else {
                    result = (ServicesBuilder) ipChange.ipc$dispatch("a.(Ltb/abk;)Lcom/alibaba/aliweex/d$a$a;", new Object[]{this, debugger});
                }
                return result;
            }

            public ServicesBuilder withBridge(SceneContextProvider bridge) {
                ServicesBuilder result;
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.bridge = bridge;
                    result = this;
                } else {
                    result = (ServicesBuilder) ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/e;)Lcom/alibaba/aliweex/d$a$a;", new Object[]{this, bridge});
                }
                return result;
            }

            public ServicesBuilder withPerfTracker(PerfTrackerAdapter perfTracker) {
                ServicesBuilder result;
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.perfTracker = perfTracker;
                    result = this;
                } else {
                    result = (ServicesBuilder) ipChange.ipc$dispatch("a.(Ltb/abo;)Lcom/alibaba/aliweex/d$a$a;", new Object[]{this, perfTracker});
                }
                return result;
            }

            public ServicesBuilder withHttpAdapter(IWXHttpAdapter httpAdapter) {
                ServicesBuilder result;
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.httpAdapter = httpAdapter;
                    result = this;
                } else {
                    result = (ServicesBuilder) ipChange.ipc$dispatch("a.(Lcom/taobao/weex/adapter/IWXHttpAdapter;)Lcom/alibaba/aliweex/d$a$a;", new Object[]{this, httpAdapter});
                }
                return result;
            }

            /**
             * Appends in call order with no de-duplication, so adding "a" twice makes the list
             * yield "a" twice. A null entry is stored as well, since LinkedList accepts null.
             */
            public ServicesBuilder addWhiteListEntry(String str) {
                ServicesBuilder result;
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.whiteList.add(str);
                    result = this;
                } else {
                    result = (ServicesBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/aliweex/d$a$a;", new Object[]{this, str});
                }
                return result;
            }

            public ServicesBuilder withEventHandler(EventHandlerAdapter eventHandler) {
                ServicesBuilder result;
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.eventHandler = eventHandler;
                    result = this;
                } else {
                    result = (ServicesBuilder) ipChange.ipc$dispatch("a.(Ltb/abp;)Lcom/alibaba/aliweex/d$a$a;", new Object[]{this, eventHandler});
                }
                return result;
            }

            /**
             * Each call makes a new Services2 but shares the adapter references; it does not copy
             * the adapters.
             */
            public Services2 build() {
                Services2 result;
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    Services2 services = new Services2();
                    services.navigator = this.navigator;
                    services.storage = this.storage;
                    services.logger = this.logger;
                    services.analytics = this.analytics;
                    services.monitor = this.monitor;
                    services.debugger = this.debugger;
                    services.features = this.features;
                    services.bridge = this.bridge;
                    services.perfTracker = this.perfTracker;
                    services.imageLoader = this.imageLoader;
                    services.httpAdapter = this.httpAdapter;
                    services.weexInstance = this.weexInstance;
                    services.classLoaderAdapter = this.classLoaderAdapter;
                    // The list is handed over by reference. Entries added to this builder after
                    // build() therefore also appear in every Services2 it has already built, and
                    // in the runtime's getWhiteList.
                    services.whiteList = this.whiteList;
                    services.eventHandler = this.eventHandler;
                    result = services;
                } else {
                    // On the hook path no Services2 is built locally; whatever the hook returns is
                    // used as is.
                    result = (Services2) ipChange.ipc$dispatch("a.()Lcom/alibaba/aliweex/d$a;", new Object[]{this});
                }
                return result;
            }
        }
    }

    /**
     * Set lazily by getInstance; nothing in this class clears or replaces it.
     */
    private static AliWeexRuntime instance;
    /**
     * The annotation is not enforced: the field stays null until init assigns it, and getContext
     * depends on that having happened.
     */
    @NonNull
    private Application application;
    /**
     * Stays null until init runs. Each adapter getter below checks it and returns null instead of
     * throwing.
     */
    private Services2 services;

    /**
     * Double-checked creation. The outer check skips the lock once the object exists. The inner
     * check, made while holding the class lock, stops two threads that both saw null from creating
     * two instances.
     */
    public static AliWeexRuntime getInstance() {
        AliWeexRuntime runtime;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (instance == null) {
                synchronized (AliWeexRuntime.class) {
                    if (instance == null) {
                        instance = new AliWeexRuntime();
                    }
                }
            }
            runtime = instance;
        } else {
            // The method is static, so the hook receives an empty argument array instead of a
            // receiver.
            runtime = (AliWeexRuntime) ipChange.ipc$dispatch("a.()Lcom/alibaba/aliweex/d;", new Object[0]);
        }
        return runtime;
    }

    /**
     * Stores both references with no null checks and no guard against repeat calls. A second call
     * replaces both, and later getter calls see the new Services2. It must run before any getter
     * is expected to return an adapter, and before any call to getContext.
     */
    public void init(Application application, Services2 services) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.application = application;
            this.services = services;
            return;
        }
        // On the hook path nothing is stored locally, so the local getters keep returning the old
        // values.
        ipChange.ipc$dispatch("a.(Landroid/app/Application;Lcom/alibaba/aliweex/d$a;)V", new Object[]{this, application, services});
    }

    public Application getApplication() {
        Application result;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            result = application;
        } else {
            result = (Application) ipChange.ipc$dispatch("b.()Landroid/app/Application;", new Object[]{this});
        }
        return result;
    }

    /**
     * Dereferences the stored Application, so a call before init throws NullPointerException
     * instead of returning null as the adapter getters do.
     */
    public Context getContext() {
        Context applicationContext;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            applicationContext = application.getApplicationContext();
        } else {
            applicationContext = (Context) ipChange.ipc$dispatch("c.()Landroid/content/Context;", new Object[]{this});
        }
        return applicationContext;
    }

    /**
     * Goes through the Services2 getter rather than the field, so a hook set on Services2 also
     * applies here. Returns null before init.
     */
    public com.taobao.weex.f getWeexInstance() {
        com.taobao.weex.f weexInstance;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                weexInstance = this.services.getWeexInstance();
            } else {
                weexInstance = null;
            }
            return weexInstance;
        }
        return (com.taobao.weex.f) ipChange.ipc$dispatch("d.()Lcom/taobao/weex/f;", new Object[]{this});
    }

    /**
     * Same shape as the adapter getters that follow. It returns null before init; otherwise it
     * returns the Services2 getter's result, which may itself be null if that adapter was never
     * supplied.
     */
    public NavigatorAdapter getNavigator() {
        NavigatorAdapter navigator;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                navigator = this.services.getNavigator();
            } else {
                navigator = null;
            }
            return navigator;
        }
        return (NavigatorAdapter) ipChange.ipc$dispatch("e.()Ltb/abs;", new Object[]{this});
    }

    public StorageAdapter getStorage() {
        StorageAdapter storage;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                storage = this.services.getStorage();
            } else {
                storage = null;
            }
            return storage;
        }
        return (StorageAdapter) ipChange.ipc$dispatch("f.()Ltb/abu;", new Object[]{this});
    }

    public LoggerAdapter getLogger() {
        LoggerAdapter logger;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                logger = this.services.getLogger();
            } else {
                logger = null;
            }
            return logger;
        }
        return (LoggerAdapter) ipChange.ipc$dispatch("g.()Ltb/abn;", new Object[]{this});
    }

    public AnalyticsAdapter getAnalytics() {
        AnalyticsAdapter analytics;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                analytics = this.services.getAnalytics();
            } else {
                analytics = null;
            }
            return analytics;
        }
        return (AnalyticsAdapter) ipChange.ipc$dispatch("h.()Ltb/abr;", new Object[]{this});
    }

    /**
     * The builder has no with-method for the monitor, so this is non-null only if the caller
     * assigned ServicesBuilder.monitor or Services2.monitor directly.
     */
    public MonitorAdapter getMonitor() {
        MonitorAdapter monitor;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                monitor = this.services.getMonitor();
            } else {
                monitor = null;
            }
            return monitor;
        }
        return (MonitorAdapter) ipChange.ipc$dispatch("i.()Ltb/abj;", new Object[]{this});
    }

    public DebuggerAdapter getDebugger() {
        DebuggerAdapter debugger;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                debugger = this.services.getDebugger();
            } else {
                debugger = null;
            }
            return debugger;
        }
        return (DebuggerAdapter) ipChange.ipc$dispatch("j.()Ltb/abk;", new Object[]{this});
    }

    /**
     * Like the monitor, features can only reach Services2 through a direct field assignment,
     * because the builder has no with-method for them.
     */
    public FeaturesAdapter getFeatures() {
        FeaturesAdapter features;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                features = this.services.getFeatures();
            } else {
                features = null;
            }
            return features;
        }
        return (FeaturesAdapter) ipChange.ipc$dispatch("k.()Ltb/abq;", new Object[]{this});
    }

    public SceneContextProvider getBridge() {
        SceneContextProvider bridge;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                bridge = this.services.getBridge();
            } else {
                bridge = null;
            }
            return bridge;
        }
        return (SceneContextProvider) ipChange.ipc$dispatch("l.()Lcom/alibaba/aliweex/e;", new Object[]{this});
    }

    public PerfTrackerAdapter getPerfTracker() {
        PerfTrackerAdapter perfTracker;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                perfTracker = this.services.getPerfTracker();
            } else {
                perfTracker = null;
            }
            return perfTracker;
        }
        return (PerfTrackerAdapter) ipChange.ipc$dispatch("m.()Ltb/abo;", new Object[]{this});
    }

    /**
     * The image loader is also set only by direct field assignment on the builder or on Services2.
     */
    public IWXImgLoaderAdapter getImageLoader() {
        IWXImgLoaderAdapter imageLoader;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                imageLoader = this.services.getImageLoader();
            } else {
                imageLoader = null;
            }
            return imageLoader;
        }
        return (IWXImgLoaderAdapter) ipChange.ipc$dispatch("n.()Lcom/taobao/weex/adapter/IWXImgLoaderAdapter;", new Object[]{this});
    }

    public IWXHttpAdapter getHttpAdapter() {
        IWXHttpAdapter httpAdapter;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                httpAdapter = this.services.getHttpAdapter();
            } else {
                httpAdapter = null;
            }
            return httpAdapter;
        }
        return (IWXHttpAdapter) ipChange.ipc$dispatch("o.()Lcom/taobao/weex/adapter/IWXHttpAdapter;", new Object[]{this});
    }

    /**
     * Marked nullable, unlike the Services2 getter, because it returns null before init. After
     * init the result is never null on the local paths, because the Services2 getter creates an
     * empty list when needed.
     */
    @Nullable
    public Iterable<String> getWhiteList() {
        Iterable<String> iterable;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                iterable = this.services.getWhiteList();
            } else {
                iterable = null;
            }
            return iterable;
        }
        return (Iterable) ipChange.ipc$dispatch("p.()Ljava/lang/Iterable;", new Object[]{this});
    }

    /**
     * Reads the field directly because Services2 has no getter for it. Unlike the neighbouring
     * getters, this path therefore never consults the Services2 hook.
     */
    public EventHandlerAdapter getEventHandler() {
        EventHandlerAdapter eventHandler;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.services != null) {
                eventHandler = this.services.eventHandler;
            } else {
                eventHandler = null;
            }
            return eventHandler;
        }
        return (EventHandlerAdapter) ipChange.ipc$dispatch("q.()Ltb/abp;", new Object[]{this});
    }
}
