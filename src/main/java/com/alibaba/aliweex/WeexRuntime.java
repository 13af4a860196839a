/*
 * Keeps one process-wide runtime that holds the Application and a WeexRuntimeConfig of adapters,
 * which other code reads through the runtime's getters. Setup runs in order: fill a
 * WeexRuntimeConfigBuilder through its with-methods, addPreloadUrl and public fields, call
 * build(), then pass the Application and the result to getInstance().init(...). Getters for
 * adapters and settings forward to the config and return null while no config is set, while
 * getContext dereferences the stored Application directly. When a class's static $ipChange hook is
 * non-null, that class's methods hand the call and arguments to it under a signature string and
 * return its result instead of running their own body.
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

import app.core.CacheAdapter;
import app.core.DebugAdapter;
import app.core.EnvAdapter;
import app.core.FestivalStyleProvider;
import app.core.LogAdapter2;
import app.core.NetworkAdapter;
import app.core.SharedPrefAdapter;
import app.core.StorageAdapter;
import app.core.UriAdapter;

public class WeexRuntime {
    /**
     * Checked at the start of each method of WeexRuntime; while it is null the method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Null until init is called; getContext dereferences it without a check.
     */
    @NonNull
    private Application application;
    /**
     * Set by init; while it is null, the adapter getters below return null rather than throw.
     */
    private WeexRuntimeConfig config;

    /**
     * The single shared runtime, created lazily by getInstance.
     */
    private  static WeexRuntime instance;

    /**
     * The runtime returned here has no Application or config until init is called on it.
     */
    public static WeexRuntime getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WeexRuntime) ipChange.ipc$dispatch("a.()Lcom/alibaba/aliweex/c;",new Object[0]);
        }

        // Double-checked locking: the outer test skips the lock once the runtime exists, and the
        // second test inside the lock stops two threads that both saw null from each creating a
        // runtime.
        if( instance == null){
            synchronized (WeexRuntime.class){
                if( instance == null) {
                    instance = new WeexRuntime();
                }
            }
        }
        return instance;
    }

    /**
     * Stores both references as given, with no null checks; calling it again replaces both, and
     * later getter calls read whatever is stored at the time they run.
     */
    public void init(Application application, WeexRuntimeConfig config){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Lcom/alibaba/aliweex/c$a;)V",new Object[]{this,application,config});
            return;
        }

        this.application = application;
        this.config = config;
    }



    /**
     * Returns the Application passed to init, or null before init.
     */
    public Application getApplication() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Application) ipChange.ipc$dispatch("b.()Landroid/app/Application;",new Object[]{this});
        }

        return application;
    }

    /**
     * Throws NullPointerException if init has not run, because application is still null;
     * otherwise returns the application context rather than the Application itself.
     */
    public Context getContext(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Context) ipChange.ipc$dispatch("c.()Landroid/content/Context;",new Object[]{this});
        }

        return application.getApplicationContext();
    }

    /**
     * This and the getters below return the matching config entry, or null when init has not run
     * or was given a null config; an entry that was never set is also null, so callers cannot tell
     * these cases apart. The builder has no with-method for sdkConfig, so it is non-null only if
     * the public field was assigned.
     */
    public com.taobao.weex.d getSdkConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.taobao.weex.d) ipChange.ipc$dispatch("d.()Lcom/taobao/weex/d;",new Object[]{this});
        }

        if(config != null){
            return config.getSdkConfig();
        }

        return null;
    }

    /**
     * Forwards to WeexRuntimeConfig.getLogAdapter, which returns the field set by the builder's
     * withLogAdapter.
     */
    public LogAdapter2 getLogAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LogAdapter2) ipChange.ipc$dispatch("e.()Ltb/kc;",new Object[]{this});
        }

        if(config != null){
            return config.getLogAdapter();
        }

        return null;
    }

    public UriAdapter getUriAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UriAdapter) ipChange.ipc$dispatch("f.()Ltb/ke;",new Object[]{this});
        }

        if(config != null){
            return config.getUriAdapter();
        }

        return null;
    }

    public DebugAdapter getDebugAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DebugAdapter) ipChange.ipc$dispatch("g.()Ltb/jx;",new Object[]{this});
        }

        if(config != null){
            return config.getDebugAdapter();
        }

        return null;
    }

    public StorageAdapter getStorageAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (StorageAdapter) ipChange.ipc$dispatch("h.()Ltb/kb;",new Object[]{this});
        }

        if(config != null){
            return config.getStorageAdapter();
        }

        return null;
    }

    /**
     * The builder has no with-method for cacheAdapter, so this is non-null only if the builder's
     * or config's public field was assigned directly.
     */
    public CacheAdapter getCacheAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CacheAdapter) ipChange.ipc$dispatch("i.()Ltb/jt;",new Object[]{this});
        }

        if(config != null){
            return config.getCacheAdapter();
        }

        return null;
    }

    public SharedPrefAdapter getSharedPrefAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SharedPrefAdapter) ipChange.ipc$dispatch("j.()Ltb/ju;",new Object[]{this});
        }

        if(config != null){
            return config.getSharedPrefAdapter();
        }

        return null;
    }

    /**
     * Like cacheAdapter, networkAdapter can only be supplied by assigning the public field on the
     * builder or config.
     */
    public NetworkAdapter getNetworkAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NetworkAdapter) ipChange.ipc$dispatch("k.()Ltb/ka;",new Object[]{this});
        }

        if(config != null){
            return config.getNetworkAdapter();
        }

        return null;
    }

    public ConfigAdapter getConfigAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConfigAdapter) ipChange.ipc$dispatch("l.()Lcom/alibaba/aliweex/d;",new Object[]{this});
        }

        if(config != null){
            return config.getConfigAdapter();
        }

        return null;
    }

    /**
     * Returns the FestivalStyleProvider stored in the utAdapter field, which the builder sets
     * through withUtAdapter.
     */
    public FestivalStyleProvider getUtAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FestivalStyleProvider) ipChange.ipc$dispatch("m.()Ltb/jy;",new Object[]{this});
        }

        if(config != null){
            return config.getUtAdapter();
        }

        return null;
    }

    /**
     * imgLoaderAdapter also has no builder with-method; it comes only from a direct field
     * assignment.
     */
    public IWXImgLoaderAdapter getImgLoaderAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IWXImgLoaderAdapter) ipChange.ipc$dispatch("n.()Lcom/taobao/weex/adapter/IWXImgLoaderAdapter;",new Object[]{this});
        }

        if(config != null){
            return config.getImgLoaderAdapter();
        }

        return null;
    }

    public IWXHttpAdapter getHttpAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IWXHttpAdapter) ipChange.ipc$dispatch("o.()Lcom/taobao/weex/adapter/IWXHttpAdapter;",new Object[]{this});
        }

        if(config != null){
            return config.getHttpAdapter();
        }

        return null;
    }

    @Nullable
    public Iterable<String> getPreloadUrls() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Iterable<String>) ipChange.ipc$dispatch("p.()Ljava/lang/Iterable;",new Object[]{this});
        }

        if(config != null){
            return config.getPreloadUrls();
        }
        return null;
    }

    /**
     * Reads the envAdapter field directly because WeexRuntimeConfig has no getter for it, so the
     * config's $ipChange hook plays no part in this value.
     */
    public EnvAdapter getEnvAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EnvAdapter) ipChange.ipc$dispatch("q.()Ltb/jz;",new Object[]{this});
        }

        if(config != null){
            return config.envAdapter;
        }
        return null;
    }

    /**
     * The adapters and settings handed to init. Its fields are public and mutable, and the runtime
     * keeps a reference to this object, so a field changed after init is seen on the runtime's
     * next getter call.
     */
    public static class WeexRuntimeConfig {
        public static transient volatile IpChange $ipChange;

        public LogAdapter2 logAdapter;
        public UriAdapter uriAdapter;
        public DebugAdapter debugAdapter;
        public StorageAdapter storageAdapter;
        public CacheAdapter cacheAdapter;
        public SharedPrefAdapter sharedPrefAdapter;
        public NetworkAdapter networkAdapter;
        public ConfigAdapter configAdapter;
        public FestivalStyleProvider utAdapter;
        public IWXImgLoaderAdapter imgLoaderAdapter;
        public IWXHttpAdapter httpAdapter;
        public com.taobao.weex.d sdkConfig;
        /**
         * Neither this class nor WeexRuntime has a getter for this field; code that needs it reads
         * the field itself.
         */
        public ClassLoaderAdapter classLoaderAdapter;
        public EnvAdapter envAdapter;
        /**
         * May be null; getPreloadUrls stores an empty LinkedList here on first read. When made by
         * build(), this is the builder's own list object.
         */
        public List<String> preloadUrls;

        public LogAdapter2 getLogAdapter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (LogAdapter2) ipChange.ipc$dispatch("a.()Ltb/kc;",new Object[]{this});
            }

            return logAdapter;
        }

        public UriAdapter getUriAdapter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (UriAdapter) ipChange.ipc$dispatch("b.()Ltb/ke;",new Object[]{this});
            }

            return uriAdapter;
        }

        public DebugAdapter getDebugAdapter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DebugAdapter) ipChange.ipc$dispatch("c.()Ltb/jx;",new Object[]{this});
            }

            return debugAdapter;
        }

        public StorageAdapter getStorageAdapter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (StorageAdapter) ipChange.ipc$dispatch("d.()Ltb/kb;",new Object[]{this});
            }

            return storageAdapter;
        }

        public CacheAdapter getCacheAdapter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (CacheAdapter) ipChange.ipc$dispatch("e.()Ltb/jt;",new Object[]{this});
            }

            return cacheAdapter;
        }

        public SharedPrefAdapter getSharedPrefAdapter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (SharedPrefAdapter) ipChange.ipc$dispatch("f.()Ltb/ju;",new Object[]{this});
            }

            return sharedPrefAdapter;
        }

        public NetworkAdapter getNetworkAdapter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (NetworkAdapter) ipChange.ipc$dispatch("g.()Ltb/ka;",new Object[]{this});
            }

            return networkAdapter;
        }

        public ConfigAdapter getConfigAdapter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ConfigAdapter) ipChange.ipc$dispatch("h.()Lcom/alibaba/aliweex/d;",new Object[]{this});
            }

            return configAdapter;
        }

        public FestivalStyleProvider getUtAdapter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (FestivalStyleProvider) ipChange.ipc$dispatch("i.()Ltb/jy;",new Object[]{this});
            }

            return utAdapter;
        }

        public IWXImgLoaderAdapter getImgLoaderAdapter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (IWXImgLoaderAdapter) ipChange.ipc$dispatch("j.()Lcom/taobao/weex/adapter/IWXImgLoaderAdapter;",new Object[]{this});
            }

            return imgLoaderAdapter;
        }

        public IWXHttpAdapter getHttpAdapter() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (IWXHttpAdapter) ipChange.ipc$dispatch("k.()Lcom/taobao/weex/adapter/IWXHttpAdapter;",new Object[]{this});
            }

            return httpAdapter;
        }

        @NonNull
        public Iterable<String> getPreloadUrls() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Iterable<String>) ipChange.ipc$dispatch("l.()Ljava/lang/Iterable;",new Object[]{this});
            }

            // Storing the new empty list, rather than returning a fresh one each time, means
            // repeated calls return the same list.
            if(preloadUrls == null){
                preloadUrls = new LinkedList<>();
            }
            return preloadUrls;
        }

        public com.taobao.weex.d getSdkConfig() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (com.taobao.weex.d) ipChange.ipc$dispatch("m.()Lcom/taobao/weex/d;",new Object[]{this});
            }

            return sdkConfig;
        }

        /**
         * Collects adapters before build(). Each with-method sets one field and returns this for
         * chaining; cacheAdapter, networkAdapter, imgLoaderAdapter, sdkConfig and
         * classLoaderAdapter have no with-method and must be assigned directly.
         */
        public static class WeexRuntimeConfigBuilder{
            public static transient volatile IpChange $ipChange;

            public LogAdapter2 logAdapter;
            public UriAdapter uriAdapter;
            public DebugAdapter debugAdapter;
            public StorageAdapter storageAdapter;
            public CacheAdapter cacheAdapter;
            public SharedPrefAdapter sharedPrefAdapter;
            public NetworkAdapter networkAdapter;
            public ConfigAdapter configAdapter;
            public FestivalStyleProvider utAdapter;
            public IWXImgLoaderAdapter imgLoaderAdapter;
            public IWXHttpAdapter httpAdapter;
            public com.taobao.weex.d sdkConfig;
            public ClassLoaderAdapter classLoaderAdapter;
            /**
             * Starts as an empty list so that addPreloadUrl can append at once; setting this
             * public field to null makes addPreloadUrl throw NullPointerException.
             */
            public List<String> preloadUrls = new LinkedList<>();
            public EnvAdapter envAdapter;

            /**
             * Null is accepted and clears the field; calling again overwrites the earlier value.
             * The other with-methods behave the same way for their own fields.
             */
            public WeexRuntimeConfigBuilder withLogAdapter(LogAdapter2 logAdapter){
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (WeexRuntimeConfigBuilder) ipChange.ipc$dispatch("a.(Ltb/kc;)Lcom/alibaba/aliweex/c$a$a;",new Object[]{this,logAdapter});
                }

                this.logAdapter = logAdapter;
                return this;
            }

            public WeexRuntimeConfigBuilder withUriAdapter(UriAdapter uriAdapter){
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (WeexRuntimeConfigBuilder) ipChange.ipc$dispatch("a.(Ltb/ke;)Lcom/alibaba/aliweex/c$a$a;",new Object[]{this,uriAdapter});
                }

                this.uriAdapter = uriAdapter;
                return this;
            }

            public WeexRuntimeConfigBuilder withDebugAdapter(DebugAdapter debugAdapter){
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (WeexRuntimeConfigBuilder) ipChange.ipc$dispatch("a.(Ltb/jx;)Lcom/alibaba/aliweex/c$a$a;",new Object[]{this,debugAdapter});
                }

                this.debugAdapter = debugAdapter;
                return this;
            }

            public WeexRuntimeConfigBuilder withStorageAdapter(StorageAdapter storageAdapter){
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (WeexRuntimeConfigBuilder) ipChange.ipc$dispatch("a.(Ltb/kb;)Lcom/alibaba/aliweex/c$a$a;",new Object[]{this,storageAdapter});
                }

                this.storageAdapter = storageAdapter;
                return this;
            }

            public WeexRuntimeConfigBuilder withSharedPrefAdapter(SharedPrefAdapter sharedPrefAdapter){
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (WeexRuntimeConfigBuilder) ipChange.ipc$dispatch("a.(Ltb/ju;)Lcom/alibaba/aliweex/c$a$a;",new Object[]{this,sharedPrefAdapter});
                }

                this.sharedPrefAdapter = sharedPrefAdapter;
                return this;
            }

            public WeexRuntimeConfigBuilder withConfigAdapter(ConfigAdapter configAdapter){
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (WeexRuntimeConfigBuilder) ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/d;)Lcom/alibaba/aliweex/c$a$a;",new Object[]{this,configAdapter});
                }

                this.configAdapter = configAdapter;
                return this;
            }

            public WeexRuntimeConfigBuilder withUtAdapter(FestivalStyleProvider utAdapter){
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (WeexRuntimeConfigBuilder) ipChange.ipc$dispatch("a.(Ltb/jy;)Lcom/alibaba/aliweex/c$a$a;",new Object[]{this,utAdapter});
                }

                this.utAdapter = utAdapter;
                return this;
            }

            public WeexRuntimeConfigBuilder withHttpAdapter(IWXHttpAdapter httpAdapter){
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (WeexRuntimeConfigBuilder) ipChange.ipc$dispatch("a.(Lcom/taobao/weex/adapter/IWXHttpAdapter;)Lcom/alibaba/aliweex/c$a$a;",new Object[]{this,httpAdapter});
                }

                this.httpAdapter = httpAdapter;
                return this;
            }

            /**
             * Appends in call order; duplicates and null are kept as given, since LinkedList
             * accepts both. Example: addPreloadUrl("x").addPreloadUrl("x") leaves a list with two
             * entries.
             */
            public WeexRuntimeConfigBuilder addPreloadUrl(String url){
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (WeexRuntimeConfigBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/aliweex/c$a$a;",new Object[]{this,url});
                }

                this.preloadUrls.add(url);
                return this;
            }

            public WeexRuntimeConfigBuilder withEnvAdapter(EnvAdapter envAdapter){
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (WeexRuntimeConfigBuilder) ipChange.ipc$dispatch("a.(Ltb/jz;)Lcom/alibaba/aliweex/c$a$a;",new Object[]{this,envAdapter});
                }

                this.envAdapter = envAdapter;
                return this;
            }

            /**
             * Creates a new config and copies each of the builder's fields into it by reference;
             * no adapter is copied or checked, so any field left unset stays null in the config.
             */
            public WeexRuntimeConfig build(){
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (WeexRuntimeConfig) ipChange.ipc$dispatch("a.()Lcom/alibaba/aliweex/c$a;",new Object[]{this});
                }

                WeexRuntimeConfig config = new WeexRuntimeConfig();
                config.logAdapter = logAdapter;
                config.uriAdapter = uriAdapter;
                config.debugAdapter = debugAdapter;
                config.storageAdapter = storageAdapter;
                config.cacheAdapter = cacheAdapter;
                config.sharedPrefAdapter = sharedPrefAdapter;
                config.networkAdapter = networkAdapter;
                config.configAdapter = configAdapter;
                config.utAdapter = utAdapter;
                config.imgLoaderAdapter = imgLoaderAdapter;
                config.httpAdapter = httpAdapter;
                config.sdkConfig = sdkConfig;
                config.classLoaderAdapter = classLoaderAdapter;
                // The list is shared, not copied. Example: addPreloadUrl("a"), then build(), then
                // addPreloadUrl("b") on the same builder leaves the built config's list as [a, b];
                // calling build() twice gives two configs over one list.
                config.preloadUrls = preloadUrls;
                config.envAdapter = envAdapter;
                return config;
            }
        }
    }

}
