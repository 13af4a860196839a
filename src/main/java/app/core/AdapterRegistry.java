/*
 * Keeps one shared instance of each detail-page adapter plus four factory objects per registry,
 * and resolves each of them lazily. Every getter returns the stored value if it is non-null.
 * Otherwise it asks the static AdapterProvider, stores whatever comes back and returns it. A value
 * passed to a setter therefore wins over the provider, and the provider is consulted only while a
 * slot is empty. When the static $ipChange hook is non-null, every method hands its call to that
 * hook and returns the hook's result instead of touching any field.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.factory.manager.ActionFactoryManager;
import com.taobao.android.detail.datasdk.factory.manager.ComponentFactoryManager;
import com.taobao.android.detail.datasdk.protocol.adapter.core.CoreHelperAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.IAppAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.ILimitAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.INavAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.IShareAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.PrimaryAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.CoreServiceAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.SecondaryAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.AuxAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ExtraAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.MonitorAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ReportAdapter;

public class AdapterRegistry {
    /**
     * Dispatch hook checked first in every method of this class. It is volatile, so a value
     * written by one thread is visible to other threads on their next call.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Each static slot starts null, meaning not yet resolved. The matching getter fills it from
     * the provider on first use, and the setter overwrites it directly.
     */
    private static IAppAdapter appAdapter = null;
    private static PrimaryAdapter configAdapter = null;
    private static SecondaryAdapter sessionAdapter = null;
    private static INavAdapter navAdapter = null;
    private static IShareAdapter shareAdapter = null;
    private static ILimitAdapter limitAdapter = null;
    private static CoreServiceAdapter loginAdapter = null;
    /**
     * This slot has no initializer, but as a static reference it still starts null, so it behaves
     * like the slots above.
     */
    private static CoreHelperAdapter bridgeAdapter;
    private static MonitorAdapter pluginAdapter = null;
    private static ExtraAdapter hookAdapter = null;
    private static AuxAdapter eventAdapter = null;
    private static ITrackAdapter trackAdapter = null;
    private static ReportAdapter richAdapter = null;
    /**
     * Fallback read by every getter while its slot is empty. If it is null, getters return the
     * slot as it is, which may be null.
     */
    private static AdapterProvider provider = null;

    /**
     * Unlike the static slots, these four belong to one registry instance. Two instances can hold
     * different objects even though both fall back to the same static provider.
     */
    private ComponentFactoryManager factoryManager;
    private ComponentFactoryManager2 dataCenter;
    private ActionFactoryManager pageFactory;
    private ViewModelTransformer transformer;

    /**
     * Returns the cached adapter, resolving it through the provider when needed. Example: with
     * nothing set and a provider present, the first call invokes provideAppAdapter, stores its
     * result X and returns X. Later calls return X without calling the provider. If the provider
     * returns null, the slot stays null and the next call asks again. With no provider, the method
     * returns null.
     */
    public static IAppAdapter getAppAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // With the hook installed, the hook's return value is cast and returned, and the slot
            // is neither read nor filled. Static methods pass only their own arguments in the
            // array.
            return (IAppAdapter) ipChange.ipc$dispatch("a.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/IAppAdapter;", new Object[0]);
        } else if (appAdapter == null) {
            // Copied into a local, so the null check and the provide call use the same reference
            // even if the static field is reassigned in between.
            AdapterProvider adapterProvider = provider;
            // The assignment inside the conditional both caches and returns the provider's result,
            // including a null result.
            return adapterProvider != null ? appAdapter = adapterProvider.provideAppAdapter() : appAdapter;
        } else {
            return appAdapter;
        }
    }

    /**
     * Stores the adapter directly and bypasses the provider. Passing null clears the slot, so the
     * next getAppAdapter call consults the provider again. With the hook installed, the value goes
     * to the hook and is not stored here.
     */
    public static void setAppAdapter(IAppAdapter iAppAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/IAppAdapter;)V", new Object[]{iAppAdapter});
        } else {
            appAdapter = iAppAdapter;
        }
    }

    /**
     * Same lazy rule as getAppAdapter, filling the config slot from provideConfigAdapter.
     */
    public static PrimaryAdapter getConfigAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PrimaryAdapter) ipChange.ipc$dispatch("b.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/c;", new Object[0]);
        } else if (configAdapter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? configAdapter = adapterProvider.provideConfigAdapter() : configAdapter;
        } else {
            return configAdapter;
        }
    }

    /**
     * Overrides any earlier provider result. getConfigAdapter returns this value for as long as it
     * is non-null.
     */
    public static void setConfigAdapter(PrimaryAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/c;)V", new Object[]{adapter});
        } else {
            configAdapter = adapter;
        }
    }

    /**
     * Same lazy rule, filling the session slot from provideSessionAdapter the first time a
     * non-null result is available.
     */
    public static SecondaryAdapter getSessionAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SecondaryAdapter) ipChange.ipc$dispatch("c.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/d;", new Object[0]);
        } else if (sessionAdapter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? sessionAdapter = adapterProvider.provideSessionAdapter() : sessionAdapter;
        } else {
            return sessionAdapter;
        }
    }

    /**
     * Replaces the session slot. Null re-enables the provider fallback on the next get.
     */
    public static void setSessionAdapter(SecondaryAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/d;)V", new Object[]{adapter});
        } else {
            sessionAdapter = adapter;
        }
    }

    /**
     * Same lazy rule, filling the limit slot from provideLimitAdapter.
     */
    public static ILimitAdapter getLimitAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ILimitAdapter) ipChange.ipc$dispatch("d.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/ILimitAdapter;", new Object[0]);
        } else if (limitAdapter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? limitAdapter = adapterProvider.provideLimitAdapter() : limitAdapter;
        } else {
            return limitAdapter;
        }
    }

    /**
     * Same lazy rule, filling the plugin slot from providePluginAdapter.
     */
    public static MonitorAdapter getPluginAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MonitorAdapter) ipChange.ipc$dispatch("e.()Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/a;", new Object[0]);
        } else if (pluginAdapter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? pluginAdapter = adapterProvider.providePluginAdapter() : pluginAdapter;
        } else {
            return pluginAdapter;
        }
    }

    /**
     * Direct assignment that takes precedence over providePluginAdapter while non-null.
     */
    public static void setPluginAdapter(MonitorAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/a;)V", new Object[]{adapter});
        } else {
            pluginAdapter = adapter;
        }
    }

    /**
     * Same lazy rule, filling the nav slot from provideNavAdapter.
     */
    public static INavAdapter getNavAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (INavAdapter) ipChange.ipc$dispatch("f.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/INavAdapter;", new Object[0]);
        } else if (navAdapter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? navAdapter = adapterProvider.provideNavAdapter() : navAdapter;
        } else {
            return navAdapter;
        }
    }

    /**
     * Replaces the nav slot. Null makes the next getNavAdapter ask the provider again.
     */
    public static void setNavAdapter(INavAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/INavAdapter;)V", new Object[]{adapter});
        } else {
            navAdapter = adapter;
        }
    }

    /**
     * Same lazy rule, filling the share slot from provideShareAdapter.
     */
    public static IShareAdapter getShareAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IShareAdapter) ipChange.ipc$dispatch("g.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/IShareAdapter;", new Object[0]);
        } else if (shareAdapter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? shareAdapter = adapterProvider.provideShareAdapter() : shareAdapter;
        } else {
            return shareAdapter;
        }
    }

    /**
     * Replaces the share slot. The value is not stored while the hook is installed.
     */
    public static void setShareAdapter(IShareAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/IShareAdapter;)V", new Object[]{adapter});
        } else {
            shareAdapter = adapter;
        }
    }

    /**
     * Same lazy rule, filling the hook slot from provideHookAdapter.
     */
    public static ExtraAdapter getHookAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ExtraAdapter) ipChange.ipc$dispatch("h.()Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/b;", new Object[0]);
        } else if (hookAdapter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? hookAdapter = adapterProvider.provideHookAdapter() : hookAdapter;
        } else {
            return hookAdapter;
        }
    }

    /**
     * Replaces the hook slot used by getHookAdapter.
     */
    public static void setHookAdapter(ExtraAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/b;)V", new Object[]{adapter});
        } else {
            hookAdapter = adapter;
        }
    }

    /**
     * Same lazy rule, filling the event slot from provideEventAdapter.
     */
    public static AuxAdapter getEventAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AuxAdapter) ipChange.ipc$dispatch("i.()Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/d;", new Object[0]);
        } else if (eventAdapter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? eventAdapter = adapterProvider.provideEventAdapter() : eventAdapter;
        } else {
            return eventAdapter;
        }
    }

    /**
     * Replaces the event slot. Null restores the provider fallback.
     */
    public static void setEventAdapter(AuxAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/d;)V", new Object[]{adapter});
        } else {
            eventAdapter = adapter;
        }
    }

    /**
     * Same lazy rule, filling the track slot from provideTrackAdapter.
     */
    public static ITrackAdapter getTrackAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ITrackAdapter) ipChange.ipc$dispatch("j.()Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/ITrackAdapter;", new Object[0]);
        } else if (trackAdapter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? trackAdapter = adapterProvider.provideTrackAdapter() : trackAdapter;
        } else {
            return trackAdapter;
        }
    }

    /**
     * Replaces the track slot used by getTrackAdapter.
     */
    public static void setTrackAdapter(ITrackAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/ITrackAdapter;)V", new Object[]{adapter});
        } else {
            trackAdapter = adapter;
        }
    }

    /**
     * Same lazy rule, filling the rich slot from provideRichAdapter.
     */
    public static ReportAdapter getRichAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ReportAdapter) ipChange.ipc$dispatch("k.()Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/c;", new Object[0]);
        } else if (richAdapter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? richAdapter = adapterProvider.provideRichAdapter() : richAdapter;
        } else {
            return richAdapter;
        }
    }

    /**
     * Replaces the rich slot. Null makes the next get consult the provider.
     */
    public static void setRichAdapter(ReportAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/c;)V", new Object[]{adapter});
        } else {
            richAdapter = adapter;
        }
    }

    /**
     * Instance getter. The cache is this registry's own field, but the fallback is the shared
     * static provider, so each new registry calls provideFactoryManager again on its first use.
     */
    public ComponentFactoryManager getFactoryManager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Instance methods put this as the first array element, ahead of any arguments.
            return (ComponentFactoryManager) ipChange.ipc$dispatch("l.()Lcom/taobao/android/detail/datasdk/factory/manager/b;", new Object[]{this});
        } else if (this.factoryManager == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? this.factoryManager = adapterProvider.provideFactoryManager() : this.factoryManager;
        } else {
            return this.factoryManager;
        }
    }

    /**
     * Sets the factory manager for this registry only. Other instances keep their own value.
     */
    public void setFactoryManager(ComponentFactoryManager adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/factory/manager/b;)V", new Object[]{this, adapter});
        } else {
            this.factoryManager = adapter;
        }
    }

    /**
     * Per-instance lazy lookup backed by provideDataCenter. A null result is retried on the next
     * call.
     */
    public ComponentFactoryManager2 getDataCenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ComponentFactoryManager2) ipChange.ipc$dispatch("m.()Ltb/bfb;", new Object[]{this});
        } else if (this.dataCenter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? this.dataCenter = adapterProvider.provideDataCenter() : this.dataCenter;
        } else {
            return this.dataCenter;
        }
    }

    /**
     * Sets this registry's data center, overriding the provider while non-null.
     */
    public void setDataCenter(ComponentFactoryManager2 adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/bfb;)V", new Object[]{this, adapter});
        } else {
            this.dataCenter = adapter;
        }
    }

    /**
     * Per-instance lazy lookup backed by providePageFactory.
     */
    public ActionFactoryManager getPageFactory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ActionFactoryManager) ipChange.ipc$dispatch("n.()Lcom/taobao/android/detail/datasdk/factory/manager/a;", new Object[]{this});
        } else if (this.pageFactory == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? this.pageFactory = adapterProvider.providePageFactory() : this.pageFactory;
        } else {
            return this.pageFactory;
        }
    }

    /**
     * Sets this registry's page factory. Null restores the provider fallback for this instance.
     */
    public void setPageFactory(ActionFactoryManager adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/factory/manager/a;)V", new Object[]{this, adapter});
        } else {
            this.pageFactory = adapter;
        }
    }

    /**
     * Per-instance lazy lookup backed by provideTransformer. The result is cached on this
     * registry, not shared.
     */
    public ViewModelTransformer getTransformer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ViewModelTransformer) ipChange.ipc$dispatch("o.()Ltb/bfo;", new Object[]{this});
        } else if (this.transformer == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? this.transformer = adapterProvider.provideTransformer() : this.transformer;
        } else {
            return this.transformer;
        }
    }

    /**
     * Sets this registry's transformer, overriding the provider while non-null.
     */
    public void setTransformer(ViewModelTransformer adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/bfo;)V", new Object[]{this, adapter});
        } else {
            this.transformer = adapter;
        }
    }

    /**
     * Static setter for the login slot. It is shared by every caller, not tied to a registry
     * instance.
     */
    public static void setLoginAdapter(CoreServiceAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/a;)V", new Object[]{adapter});
        } else {
            loginAdapter = adapter;
        }
    }

    /**
     * Same lazy rule, filling the login slot from provideLoginAdapter.
     */
    public static CoreServiceAdapter getLoginAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CoreServiceAdapter) ipChange.ipc$dispatch("p.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/a;", new Object[0]);
        } else if (loginAdapter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? loginAdapter = adapterProvider.provideLoginAdapter() : loginAdapter;
        } else {
            return loginAdapter;
        }
    }

    /**
     * Replaces the bridge slot. Null makes getBridgeAdapter ask the provider again.
     */
    public static void setBridgeAdapter(CoreHelperAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/b;)V", new Object[]{adapter});
        } else {
            bridgeAdapter = adapter;
        }
    }

    /**
     * Same lazy rule, filling the bridge slot from provideBridgeAdapter.
     */
    public static CoreHelperAdapter getBridgeAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CoreHelperAdapter) ipChange.ipc$dispatch("q.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/b;", new Object[0]);
        } else if (bridgeAdapter == null) {
            AdapterProvider adapterProvider = provider;
            return adapterProvider != null ? bridgeAdapter = adapterProvider.provideBridgeAdapter() : bridgeAdapter;
        } else {
            return bridgeAdapter;
        }
    }

    // Fallback source for adapters that have not been set explicitly.
    public interface AdapterProvider {
        /**
         * Each method is called only while its slot is null. A non-null result is kept until a
         * setter replaces it, so a provider may return a new object on every call without creating
         * duplicates after the first success.
         */
        SecondaryAdapter provideSessionAdapter();

        ActionFactoryManager providePageFactory();

        IAppAdapter provideAppAdapter();

        PrimaryAdapter provideConfigAdapter();

        CoreHelperAdapter provideBridgeAdapter();

        ComponentFactoryManager provideFactoryManager();

        ComponentFactoryManager2 provideDataCenter();

        ViewModelTransformer provideTransformer();

        MonitorAdapter providePluginAdapter();

        INavAdapter provideNavAdapter();

        IShareAdapter provideShareAdapter();

        ExtraAdapter provideHookAdapter();

        CoreServiceAdapter provideLoginAdapter();

        AuxAdapter provideEventAdapter();

        ITrackAdapter provideTrackAdapter();

        ILimitAdapter provideLimitAdapter();

        ReportAdapter provideRichAdapter();
    }
}
