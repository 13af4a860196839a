/*
 * Holds one static slot per detail-page adapter and gives read access to some of them through
 * static getters. Each getter first checks $ipChange: when it is set, the call is handed to it and
 * its result is returned, otherwise the stored field is returned. All slots start null and both
 * flags start false, so callers must treat a null adapter as absent, as DetailLogger does for the
 * performance adapter.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.protocol.adapter.core.IActivityAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.IAppAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.ILimitAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.INavAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.core.IShareAdapter;
import com.taobao.android.detail.protocol.adapter.core.IWeAppAdapter;
import com.taobao.android.detail.protocol.adapter.optional.ApmAdapter;
import com.taobao.android.detail.protocol.adapter.optional.DataAdapter;
import com.taobao.android.detail.protocol.adapter.optional.ErrorAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;
import com.taobao.android.detail.protocol.adapter.optional.PerformanceAdapter;
import com.taobao.android.detail.protocol.adapter.optional.StorageAdapter;

public class AdapterRegistry2 {
    /**
     * Shared by every method below; a non-null value sends each call to ipc$dispatch with a method
     * key and the arguments, bypassing the fields.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Adapter slots start null, and a getter returns whatever its slot holds at call time, so null
     * means the adapter is not available.
     */
    private static IAppAdapter appAdapter = null;
    private static IActivityAdapter activityAdapter = null;
    private static boolean initialized = false;
    private static com.taobao.android.detail.protocol.adapter.core.LogAdapter logAdapter = null;
    private static com.taobao.android.detail.protocol.adapter.core.StatusAdapter statusAdapter = null;
    private static INavAdapter navAdapter = null;
    private static IShareAdapter shareAdapter = null;
    private static IWeAppAdapter weAppAdapter = null;
    private static ILimitAdapter limitAdapter = null;
    private static DataAdapter dataAdapter = null;
    private static ApmAdapter apmAdapter = null;
    private static ErrorAdapter errorAdapter = null;
    private static PerformanceAdapter performanceAdapter = null;
    private static ITrackAdapter trackAdapter = null;
    private static StorageAdapter storageAdapter = null;
    private static boolean ready = false;

    public static IAppAdapter getAppAdapter() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (IAppAdapter) ipChange.ipc$dispatch("b.()Lcom/taobao/android/detail/protocol/adapter/core/IAppAdapter;", new Object[0]) : appAdapter;
    }

    public static ErrorAdapter getErrorAdapter() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ErrorAdapter) ipChange.ipc$dispatch("c.()Lcom/taobao/android/detail/protocol/adapter/optional/b;", new Object[0]) : errorAdapter;
    }

    public static PerformanceAdapter getPerformanceAdapter() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (PerformanceAdapter) ipChange.ipc$dispatch("d.()Lcom/taobao/android/detail/protocol/adapter/optional/e;", new Object[0]) : performanceAdapter;
    }

    /**
     * TrackHelper does not use this getter; it takes its track adapter from AdapterHub instead.
     */
    public static ITrackAdapter getTrackAdapter() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ITrackAdapter) ipChange.ipc$dispatch("e.()Lcom/taobao/android/detail/protocol/adapter/optional/ITrackAdapter;", new Object[0]) : trackAdapter;
    }

    public static StorageAdapter getStorageAdapter() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (StorageAdapter) ipChange.ipc$dispatch("f.()Lcom/taobao/android/detail/protocol/adapter/optional/d;", new Object[0]) : storageAdapter;
    }

    /**
     * A dispatched result is cast to Boolean and unboxed, so a null from ipc$dispatch would throw
     * NullPointerException here.
     */
    public static boolean isReady() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue() : ready;
    }
}
