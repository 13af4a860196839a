/*
 * Keeps process-wide adapter instances in static fields and hands them out through static getters,
 * so helpers such as Reporter can reach an implementation without holding a reference themselves.
 * Every getter first looks at the static $ipChange field: when it holds a dispatcher, the call is
 * forwarded with a signature string and an empty argument array, and the dispatcher's result is
 * cast and returned in place of the field. Otherwise the getter returns the field as it stands,
 * which may be null, so callers must check before use.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.protocol.adapter.core.IActivityAdapter;
import com.taobao.android.detail.protocol.adapter.core.IAppAdapter;
import com.taobao.android.detail.protocol.adapter.core.ILimitAdapter;
import com.taobao.android.detail.protocol.adapter.core.INavAdapter;
import com.taobao.android.detail.protocol.adapter.core.IShareAdapter;
import com.taobao.android.detail.protocol.adapter.core.IWeAppAdapter;
import com.taobao.android.detail.protocol.adapter.core.BasePublishController;
import com.taobao.android.detail.protocol.adapter.core.DataHandler;
import com.taobao.android.detail.protocol.adapter.optional.ITrackAdapter;
import com.taobao.android.detail.protocol.adapter.optional.GroupSelectPresenter;
import com.taobao.android.detail.protocol.adapter.optional.ProjectUtils;
import com.taobao.android.detail.protocol.adapter.optional.SceneContextProvider;
import com.taobao.android.detail.protocol.adapter.optional.AuxiliaryAdapter;
import com.taobao.android.detail.protocol.adapter.optional.OptionalAdapter;

public class AdapterRegistry {

    /**
     * Hook checked at the top of every method in this class; being volatile, a value set on one
     * thread is seen by getters on others, and while it is null each getter returns its own field.
     */
    public static transient volatile IpChange $ipChange;
    private static boolean initialized;

    /**
     * Adapter slots read by the getters below; each starts null until assigned, and a getter
     * returns null for an empty slot rather than failing.
     */
    private static IAppAdapter appAdapter;
    private static IActivityAdapter activityAdapter;
    private static IWeAppAdapter weAppAdapter;
    private static IShareAdapter shareAdapter;
    private static ILimitAdapter limitAdapter;
    private static BasePublishController coreAdapterA;
    private static DataHandler coreAdapterB;
    private static INavAdapter navAdapter;

    private static AuxiliaryAdapter optionalAdapterA;
    private static OptionalAdapter optionalAdapterB;
    private static GroupSelectPresenter optionalAdapterC;
    private static ProjectUtils optionalAdapterD;
    private static SceneContextProvider optionalAdapterE;
    private static ITrackAdapter trackAdapter;

    /**
     * Backing flag for isEnabled; as a static boolean it reads false until something assigns it.
     */
    private static boolean enabled;

    public static boolean isEnabled() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (Boolean) ipc.ipc$dispatch("a.()Z", new Object[0]);
        }
        return enabled;
    }

    public static IAppAdapter getAppAdapter() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            // The dispatcher's result is cast to the declared return type, so a dispatcher
            // returning some other type raises ClassCastException here rather than at the caller.
            return (IAppAdapter) ipc.ipc$dispatch("b.()Lcom/taobao/android/detail/protocol/adapter/core/IAppAdapter;", new Object[0]);
        }
        return appAdapter;
    }

    public static BasePublishController getCoreAdapterA() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (BasePublishController) ipc.ipc$dispatch("c.()Lcom/taobao/android/detail/protocol/adapter/core/a;", new Object[0]);
        }
        return coreAdapterA;
    }

    public static DataHandler getCoreAdapterB() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (DataHandler) ipc.ipc$dispatch("d.()Lcom/taobao/android/detail/protocol/adapter/core/b;", new Object[0]);
        }
        return coreAdapterB;
    }

    public static INavAdapter getNavAdapter() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (INavAdapter) ipc.ipc$dispatch("e.()Lcom/taobao/android/detail/protocol/adapter/core/INavAdapter;", new Object[0]);
        }
        return navAdapter;
    }

    public static OptionalAdapter getOptionalAdapterB() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (OptionalAdapter) ipc.ipc$dispatch("f.()Lcom/taobao/android/detail/protocol/adapter/optional/b;", new Object[0]);
        }
        return optionalAdapterB;
    }

    /**
     * Reporter reads this provider to decide both whether recording proceeds and whether errors
     * are printed; a null here makes Reporter treat reporting as disabled.
     */
    public static SceneContextProvider getOptionalAdapterE() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (SceneContextProvider) ipc.ipc$dispatch("g.()Lcom/taobao/android/detail/protocol/adapter/optional/e;", new Object[0]);
        }
        return optionalAdapterE;
    }

    public static ITrackAdapter getTrackAdapter() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (ITrackAdapter) ipc.ipc$dispatch("h.()Lcom/taobao/android/detail/protocol/adapter/optional/ITrackAdapter;", new Object[0]);
        }
        return trackAdapter;
    }

    public static ProjectUtils getOptionalAdapterD() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (ProjectUtils) ipc.ipc$dispatch("i.()Lcom/taobao/android/detail/protocol/adapter/optional/d;", new Object[0]);
        }
        return optionalAdapterD;
    }
}
