/*
 * Routes permission lookups and operation checks through one implementation, chosen once when the
 * class loads from the running SDK level. The static lookup and checkOp forward to that instance.
 * On SDK 23 and up the calls go on to PermissionApi23, while below it lookup gives null and
 * checkOp gives 1. Each method here first checks its class's $ipChange hook; when the hook is
 * non-null it gets the arguments and a signature string, and its result is returned instead.
 */
package com.ta.audid.permission;

import android.content.Context;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

public final class PermissionCompat {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Same value that the pre-23 checkOp returns when no hook is set.
     */
    public static final int MODE_IGNORED = 1;
    /**
     * Assigned only in the static block below, so it is set before either static method can run.
     */
    private static PermissionImpl impl = null;

    public static class PermissionImpl {
        public static transient volatile IpChange $ipChange = null;

        private PermissionImpl() {
        }

        public String lookup(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str});
            }
            return null;
        }

        public int checkOp(Context context, String str, String str2) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, context, str, str2})).intValue();
            }
            // With no hook, every check below SDK 23 yields 1, matching MODE_IGNORED.
            return 1;
        }
    }

    public static class RuntimePermissionImpl extends PermissionImpl {
        public static transient volatile IpChange $ipChange;

        private RuntimePermissionImpl() {
            super();
        }

        @Override // com.ta.audid.permission.PermissionCompat.PermissionImpl
        public String lookup(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str});
            }
            return PermissionApi23.lookup(str);
        }

        @Override // com.ta.audid.permission.PermissionCompat.PermissionImpl
        public int checkOp(Context context, String str, String str2) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, context, str, str2})).intValue();
            }
            return PermissionApi23.checkOp(context, str, str2);
        }
    }

    static {
        // Pick the implementation for the running SDK level.
        if (Build.VERSION.SDK_INT >= 23) {
            impl = new RuntimePermissionImpl();
        } else {
            // On SDK 22, for example, the test fails and this base class is used, so lookup
            // returns null for any input.
            impl = new PermissionImpl();
        }
    }

    public static String lookup(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The static hook gets no receiver in its argument array, unlike the instance
            // versions, which pass this first.
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        }
        return impl.lookup(str);
    }

    public static int checkOp(Context context, String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)I", new Object[]{context, str, str2})).intValue();
        }
        return impl.checkOp(context, str, str2);
    }
}
