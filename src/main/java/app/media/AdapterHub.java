/*
 * Holds process-wide adapters in static fields, and a factory manager, item provider, event
 * factory and transformer in instance fields. Each getter fills its empty field from the static
 * adapterProvider on first use and caches the result. Every getter and setter except the
 * componentFactoryManager pair first checks $ipChange. When that holds an IpChange, the call goes
 * to ipc$dispatch with a descriptor string and its arguments, and the local field is neither read
 * nor written. Setters assign directly, so a value set before the first get wins over the
 * provider's, and setting null makes the next get ask the provider again.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.factory.manager.ComponentFactoryManager;
import com.taobao.android.detail.datasdk.factory.manager.EventFactoryManager;
import com.taobao.android.detail.datasdk.protocol.adapter.core.IAppAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.ILimitAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.INavAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.IShareAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.PrimaryAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.SecondaryAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ExtraAdapter;

/**
 * 适配器中心。
 *
 */
public class AdapterHub {

    /**
     * Volatile, so a value stored by one thread is seen by the next call on any thread; while it
     * holds an IpChange, every guarded method below hands its work to ipc$dispatch and returns
     * that result instead.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Static slot shared by all callers; null until a setter stores a value or the provider yields
     * a non-null adapter.
     */
    private static IAppAdapter appAdapter;

    /**
     * Returns the cached app adapter, asking adapterProvider only while the slot is null; a null
     * answer from the provider is not cached, so the next call asks again.
     */
    public static IAppAdapter getAppAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (IAppAdapter) ipChange.ipc$dispatch("a.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/IAppAdapter;", new Object[0]);
        }
        // Example: a first call whose provider returns adapter A stores A and returns it; a second
        // call skips the provider and returns A.
        if (appAdapter == null) {
            if (adapterProvider != null) {
                appAdapter = adapterProvider.getAppAdapter();
            }
        }
        return appAdapter;
    }

    /**
     * Overwrites the slot without condition, replacing any value that came from the provider;
     * passing null makes the next getAppAdapter consult the provider again.
     */
    public static void setAppAdapter(IAppAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            appAdapter = adapter;
        } else {
            // The forwarded argument array holds only the adapter because the method is static and
            // has no receiver.
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/IAppAdapter;)V", new Object[]{adapter});
        }
    }

    /**
     * Static primary adapter slot, filled on demand in the same way as the app adapter slot.
     */
    private static PrimaryAdapter primaryAdapter;

    /**
     * Lookup order is dispatch through $ipChange, then the cached field, then the provider's
     * getPrimaryAdapter.
     */
    public static PrimaryAdapter getPrimaryAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PrimaryAdapter) ipChange.ipc$dispatch("b.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/c;", new Object[0]);
        }
        if (primaryAdapter == null) {
            if (adapterProvider != null) {
                primaryAdapter = adapterProvider.getPrimaryAdapter();
            }
        }
        return primaryAdapter;
    }

    /**
     * A non-null value set here is returned by every later getPrimaryAdapter, and the provider is
     * not asked while it stays non-null.
     */
    public static void setPrimaryAdapter(PrimaryAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            primaryAdapter = adapter;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/c;)V", new Object[]{adapter});
        }
    }

    /**
     * Static secondary adapter slot, filled on demand from the provider.
     */
    private static SecondaryAdapter secondaryAdapter;

    /**
     * Returns null when neither a setter nor the provider has supplied a secondary adapter.
     */
    public static SecondaryAdapter getSecondaryAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SecondaryAdapter) ipChange.ipc$dispatch("c.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/d;", new Object[0]);
        }
        if (secondaryAdapter == null) {
            if (adapterProvider != null) {
                secondaryAdapter = adapterProvider.getSecondaryAdapter();
            }
        }
        return secondaryAdapter;
    }

    /**
     * If this runs before the first get with a non-null value, the provider's getSecondaryAdapter
     * is never called for this slot.
     */
    public static void setSecondaryAdapter(SecondaryAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            secondaryAdapter = adapter;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/d;)V", new Object[]{adapter});
        }
    }

    /**
     * 限制类规则的adapter
     */
    private static ILimitAdapter limitAdapter;

    /**
     * The field is private and assigned only here, so its value can come only from the provider; a
     * null answer is retried on each call until it is non-null.
     */
    public static ILimitAdapter getLimitAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ILimitAdapter) ipChange.ipc$dispatch("d.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/ILimitAdapter;", new Object[0]);
        }
        if (limitAdapter == null) {
            if (adapterProvider != null) {
                limitAdapter = adapterProvider.getLimitAdapter();
            }
        }
        return limitAdapter;
    }

    /**
     * Monitor adapter slot, referenced by its fully qualified name and loaded lazily like the
     * others.
     */
    private static com.taobao.android.detail.datasdk.protocol.adapter.optional.MonitorAdapter monitorAdapter;

    /**
     * Dispatch, cache check and provider fallback happen in that order, so an installed IpChange
     * bypasses the cached monitor adapter entirely.
     */
    public static com.taobao.android.detail.datasdk.protocol.adapter.optional.MonitorAdapter getMonitorAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (com.taobao.android.detail.datasdk.protocol.adapter.optional.MonitorAdapter) ipChange.ipc$dispatch("e.()Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/a;", new Object[0]);
        }
        if (monitorAdapter == null) {
            if (adapterProvider != null) {
                monitorAdapter = adapterProvider.getMonitorAdapter();
            }
        }
        return monitorAdapter;
    }

    /**
     * Stores the monitor adapter only when no IpChange is installed; with one installed, the field
     * stays unchanged and the argument goes to ipc$dispatch.
     */
    public static void setMonitorAdapter(com.taobao.android.detail.datasdk.protocol.adapter.optional.MonitorAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            monitorAdapter = adapter;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/a;)V", new Object[]{adapter});
        }
    }

    /**
     * 页面导航相关的adapter
     */
    private static INavAdapter navAdapter;

    /**
     * Returns the navigation adapter, caching the provider's answer once it is non-null.
     */
    public static INavAdapter getNavAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (INavAdapter) ipChange.ipc$dispatch("f.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/INavAdapter;", new Object[0]);
        }
        if (navAdapter == null) {
            if (adapterProvider != null) {
                navAdapter = adapterProvider.getNavAdapter();
            }
        }
        return navAdapter;
    }

    /**
     * Replaces the navigation adapter for every later caller of getNavAdapter.
     */
    public static void setNavAdapter(INavAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            navAdapter = adapter;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/INavAdapter;)V", new Object[]{adapter});
        }
    }

    /**
     * Share adapter slot, null until it is set or supplied by the provider.
     */
    private static IShareAdapter shareAdapter;

    /**
     * Same three-step lookup; the result is cached only when the provider returns non-null.
     */
    public static IShareAdapter getShareAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (IShareAdapter) ipChange.ipc$dispatch("g.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/IShareAdapter;", new Object[0]);
        }
        if (shareAdapter == null) {
            if (adapterProvider != null) {
                shareAdapter = adapterProvider.getShareAdapter();
            }
        }
        return shareAdapter;
    }

    /**
     * Direct assignment with no null check, so passing null clears the slot.
     */
    public static void setShareAdapter(IShareAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            shareAdapter = adapter;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/IShareAdapter;)V", new Object[]{adapter});
        }
    }

    /**
     * Extra adapter slot shared across the process.
     */
    private static ExtraAdapter extraAdapter;

    /**
     * Returns extraAdapter, consulting the provider only while the slot is empty.
     */
    public static ExtraAdapter getExtraAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ExtraAdapter) ipChange.ipc$dispatch("h.()Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/b;", new Object[0]);
        }
        if (extraAdapter == null) {
            if (adapterProvider != null) {
                extraAdapter = adapterProvider.getExtraAdapter();
            }
        }
        return extraAdapter;
    }

    /**
     * Overrides whatever the provider supplied earlier.
     */
    public static void setExtraAdapter(ExtraAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            extraAdapter = adapter;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/b;)V", new Object[]{adapter});
        }
    }

    /**
     * Aux adapter slot, loaded on demand.
     */
    private static com.taobao.android.detail.datasdk.protocol.adapter.optional.AuxAdapter auxAdapter;

    /**
     * A dispatched result is cast to the aux adapter type and returned as is, without touching
     * auxAdapter.
     */
    public static com.taobao.android.detail.datasdk.protocol.adapter.optional.AuxAdapter getAuxAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (com.taobao.android.detail.datasdk.protocol.adapter.optional.AuxAdapter) ipChange.ipc$dispatch("i.()Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/d;", new Object[0]);
        }
        if (auxAdapter == null) {
            if (adapterProvider != null) {
                auxAdapter = adapterProvider.getAuxAdapter();
            }
        }
        return auxAdapter;
    }

    /**
     * Stores the aux adapter for later getAuxAdapter calls.
     */
    public static void setAuxAdapter(com.taobao.android.detail.datasdk.protocol.adapter.optional.AuxAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            auxAdapter = adapter;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/d;)V", new Object[]{adapter});
        }
    }

    /**
     * Tracking adapter slot, shared by all callers.
     */
    private static ITrackAdapter trackAdapter;

    /**
     * Returns the tracking adapter; if adapterProvider is null and nothing was set, the result is
     * null.
     */
    public static ITrackAdapter getTrackAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ITrackAdapter) ipChange.ipc$dispatch("j.()Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/ITrackAdapter;", new Object[0]);
        }
        if (trackAdapter == null) {
            if (adapterProvider != null) {
                trackAdapter = adapterProvider.getTrackAdapter();
            }
        }
        return trackAdapter;
    }

    /**
     * Setting null makes getTrackAdapter fall back to the provider on its next call.
     */
    public static void setTrackAdapter(ITrackAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            trackAdapter = adapter;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/ITrackAdapter;)V", new Object[]{adapter});
        }
    }

    /**
     * Report adapter slot, filled lazily.
     */
    private static com.taobao.android.detail.datasdk.protocol.adapter.optional.ReportAdapter reportAdapter;

    /**
     * Follows the same lookup order as the other static getters.
     */
    public static com.taobao.android.detail.datasdk.protocol.adapter.optional.ReportAdapter getReportAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (com.taobao.android.detail.datasdk.protocol.adapter.optional.ReportAdapter) ipChange.ipc$dispatch("k.()Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/c;", new Object[0]);
        }
        if (reportAdapter == null) {
            if (adapterProvider != null) {
                reportAdapter = adapterProvider.getReportAdapter();
            }
        }
        return reportAdapter;
    }

    /**
     * Stores the report adapter for every later getReportAdapter.
     */
    public static void setReportAdapter(com.taobao.android.detail.datasdk.protocol.adapter.optional.ReportAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            reportAdapter = adapter;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/c;)V", new Object[]{adapter});
        }
    }

    /**
     * Instance field, unlike the adapters above: each AdapterHub object caches its own factory
     * manager, yet every instance fills it from the one static adapterProvider.
     */
    private com.taobao.android.detail.datasdk.factory.manager.ComponentFactoryManager factoryManager;


    /**
     * Instance getter; the dispatch, cache and provider order applies separately to each object.
     */
    public ComponentFactoryManager getFactoryManager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The forwarded array carries this as its only element, so the receiver travels with
            // the call.
            return (ComponentFactoryManager) ipChange.ipc$dispatch("l.()Lcom/taobao/android/detail/datasdk/factory/manager/b;", new Object[]{this});
        }
        if (factoryManager == null) {
            if (adapterProvider != null) {
                factoryManager = adapterProvider.getFactoryManager();
            }
        }
        return factoryManager;
    }

    /**
     * Assigns only this object's field; other AdapterHub instances keep their own value.
     */
    public void setFactoryManager(ComponentFactoryManager factoryManager) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.factoryManager = factoryManager;
        } else {
            // Here the array holds this, followed by the new value.
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/factory/manager/b;)V", new Object[]{this, factoryManager});
        }
    }

    /**
     * Per-instance cache for the item provider.
     */
    private ItemProvider itemProvider;

    /**
     * Two instances with nothing set each call the provider's getItemProvider the first time they
     * find their own field null.
     */
    public ItemProvider getItemProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ItemProvider) ipChange.ipc$dispatch("m.()Ltb/bza;", new Object[]{this});
        }
        if (itemProvider == null) {
            if (adapterProvider != null) {
                itemProvider = adapterProvider.getItemProvider();
            }
        }
        return itemProvider;
    }

    /**
     * Stores this instance's item provider.
     */
    public void setItemProvider(ItemProvider itemProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.itemProvider = itemProvider;
        } else {
            ipChange.ipc$dispatch("a.(Ltb/bza;)V", new Object[]{this, itemProvider});
        }
    }

    /**
     * Per-instance cache for the event factory manager.
     */
    private EventFactoryManager factory;

    /**
     * Returns this instance's event factory manager, loading it from the provider while the field
     * is null.
     */
    public EventFactoryManager getFactory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EventFactoryManager) ipChange.ipc$dispatch("n.()Lcom/taobao/android/detail/datasdk/factory/manager/a;", new Object[]{this});
        }
        if (factory == null) {
            if (adapterProvider != null) {
                factory = adapterProvider.getFactory();
            }
        }
        return factory;
    }

    /**
     * Replaces the event factory manager of this instance only.
     */
    public void setFactory(EventFactoryManager factory) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.factory = factory;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/factory/manager/a;)V", new Object[]{this, factory});
        }
    }

    /**
     * Per-instance transformer applied to lists of component view models.
     */
    private ItemTransformer transformer;

    /**
     * Returns the transformer cached on this instance, asking the provider while the field is
     * null.
     */
    public ItemTransformer getTransformer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ItemTransformer) ipChange.ipc$dispatch("o.()Ltb/bzn;", new Object[]{this});
        }
        if (transformer == null) {
            if (adapterProvider != null) {
                transformer = adapterProvider.getTransformer();
            }
        }
        return transformer;
    }

    /**
     * Stores this instance's transformer.
     */
    public void setTransformer(ItemTransformer transformer) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.transformer = transformer;
        } else {
            ipChange.ipc$dispatch("a.(Ltb/bzn;)V", new Object[]{this, transformer});
        }
    }

    /**
     * This instance's factory manager of the Ultron components (a view model's children built
     * from IDMComponents), set by the page that owns the scope.
     */
    private app.media.ComponentFactoryManager componentFactoryManager;

    /**
     * Plain accessor with no IpChange dispatch and no provider fallback, so it returns null until
     * setComponentFactoryManager is called on this instance.
     */
    public app.media.ComponentFactoryManager getComponentFactoryManager() {
        return componentFactoryManager;
    }

    /**
     * Stores the value directly, even while an IpChange is installed.
     */
    public void setComponentFactoryManager(app.media.ComponentFactoryManager componentFactoryManager) {
        this.componentFactoryManager = componentFactoryManager;
    }

    /**
     * Core service adapter slot, filled lazily from the provider like the other static slots.
     */
    private static com.taobao.android.detail.datasdk.protocol.adapter.core.CoreServiceAdapter coreAdapter;

    /**
     * Sets the core service adapter; the assignment is skipped while an IpChange is installed.
     */
    public static void setCoreServiceAdapter(com.taobao.android.detail.datasdk.protocol.adapter.core.CoreServiceAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            coreAdapter = adapter;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/a;)V", new Object[]{adapter});
        }
    }

    /**
     * Returns coreAdapter, loading it through the provider's getCoreServiceAdapter while the slot
     * is null.
     */
    public static com.taobao.android.detail.datasdk.protocol.adapter.core.CoreServiceAdapter getCoreServiceAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (com.taobao.android.detail.datasdk.protocol.adapter.core.CoreServiceAdapter) ipChange.ipc$dispatch("p.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/a;", new Object[0]);
        }
        if (coreAdapter == null) {
            if (adapterProvider != null) {
                coreAdapter = adapterProvider.getCoreServiceAdapter();
            }
        }
        return coreAdapter;
    }

    /**
     * Core helper adapter slot, shared across the process.
     */
    private static com.taobao.android.detail.datasdk.protocol.adapter.core.CoreHelperAdapter coreHelperAdapter;

    /**
     * Stores the core helper adapter directly.
     */
    public static void setCoreHelperAdapter(com.taobao.android.detail.datasdk.protocol.adapter.core.CoreHelperAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            coreHelperAdapter = adapter;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/protocol/adapter/core/b;)V", new Object[]{adapter});
        }
    }

    /**
     * Returns the core helper adapter, asking the provider only while the slot is empty.
     */
    public static com.taobao.android.detail.datasdk.protocol.adapter.core.CoreHelperAdapter getCoreHelperAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (com.taobao.android.detail.datasdk.protocol.adapter.core.CoreHelperAdapter) ipChange.ipc$dispatch("q.()Lcom/taobao/android/detail/datasdk/protocol/adapter/core/b;", new Object[0]);
        }
        if (coreHelperAdapter == null) {
            if (adapterProvider != null) {
                coreHelperAdapter = adapterProvider.getCoreHelperAdapter();
            }
        }
        return coreHelperAdapter;
    }

    /**
     * 适配器提供者，可业务方自己实现一个
     */
    public interface AdapterProvider {

        /**
         * Each method supplies the value for the slot of its type; returning null leaves that slot
         * empty, so the matching getter asks again on its next call.
         */
        IAppAdapter getAppAdapter();

        PrimaryAdapter getPrimaryAdapter();

        SecondaryAdapter getSecondaryAdapter();

        ILimitAdapter getLimitAdapter();

        com.taobao.android.detail.datasdk.protocol.adapter.optional.MonitorAdapter getMonitorAdapter();

        INavAdapter getNavAdapter();

        IShareAdapter getShareAdapter();

        ExtraAdapter getExtraAdapter();

        com.taobao.android.detail.datasdk.protocol.adapter.optional.AuxAdapter getAuxAdapter();

        ITrackAdapter getTrackAdapter();

        com.taobao.android.detail.datasdk.protocol.adapter.optional.ReportAdapter getReportAdapter();

        com.taobao.android.detail.datasdk.protocol.adapter.core.CoreHelperAdapter getCoreHelperAdapter();

        /**
         * Consulted separately by each AdapterHub instance whose factoryManager is still null.
         */
        ComponentFactoryManager getFactoryManager();

        ItemProvider getItemProvider();

        EventFactoryManager getFactory();

        /**
         * Called by getTransformer on each instance whose transformer is still null.
         */
        ItemTransformer getTransformer();

        com.taobao.android.detail.datasdk.protocol.adapter.core.CoreServiceAdapter getCoreServiceAdapter();
    }

    /**
     * Read by every getter, static and instance; while it is null, getters return only what
     * setters stored.
     */
    private static AdapterProvider adapterProvider;


}
