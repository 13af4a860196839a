/*
 * Gates reporting and error logging on the scene context provider held by AdapterRegistry. The
 * four record methods go ahead only when both key and value are non-empty and a provider is
 * present, and isDisabled treats a missing provider the same as one that reports itself disabled.
 * logThrowable relies on isDisabled, so stack traces are printed only while a provider is
 * registered and enabled.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class Reporter {

    public static transient volatile IpChange $ipChange;

    public static void recordFirst(String key, String value) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
        } else if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && AdapterRegistry.getOptionalAdapterE() != null) {
            // Reached only when key and value are both non-empty and the provider is present; any
            // other input makes the call a no-op.
            AdapterRegistry.getOptionalAdapterE();
        }
    }

    public static void recordSecond(String key, String value) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
        } else if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && AdapterRegistry.getOptionalAdapterE() != null) {
            AdapterRegistry.getOptionalAdapterE();
        }
    }

    public static void recordThird(String key, String value) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
        } else if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && AdapterRegistry.getOptionalAdapterE() != null) {
            AdapterRegistry.getOptionalAdapterE();
        }
    }

    public static void recordFourth(String key, String value) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
        } else if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && AdapterRegistry.getOptionalAdapterE() != null) {
            AdapterRegistry.getOptionalAdapterE();
        }
    }

    public static boolean isDisabled() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (Boolean) ipc.ipc$dispatch("a.()Z", new Object[0]);
        }
        // The null check runs first so isDisabled() is never called on a missing provider, and a
        // missing provider counts as disabled.
        return AdapterRegistry.getOptionalAdapterE() == null || AdapterRegistry.getOptionalAdapterE().isDisabled();
    }

    public static void logThrowable(Throwable error) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{error});
        } else if (!isDisabled() && error != null) {
            // Printing happens only when reporting is enabled and error is non-null; otherwise the
            // throwable is dropped.
            error.printStackTrace();
        }
    }
}
