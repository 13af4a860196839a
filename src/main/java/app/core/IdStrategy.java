/*
 * Chooses one device identifier and its kind through a fixed fallback order: UDID, then IMEI, then
 * SN from the subclass accessors, then values loaded from the context and cached in the shared
 * IdStore. Subclasses supply the raw values, the SN encoding, and a three-bit enable mask (4 UDID,
 * 2 IMEI, 1 SN) that the fallback helpers test. Whether SN access is available decides both how a
 * subclass SN is labelled and which fallback helper runs. Loaded values are written to IdStore
 * once they are non-empty, so later resolutions reuse them.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.huawei.hianalytics.c.a;
import com.huawei.hianalytics.c.b;
import com.huawei.hianalytics.c.c;

public abstract class IdStrategy {
    public static transient volatile IpChange $ipChange;

    public abstract String encodeId(String id);

    public abstract int getFlags();

    public abstract String getImei();

    public abstract String getSn();

    public abstract String getUdid();

    /**
     * A non-empty subclass UDID wins even when IMEI and SN also exist. A subclass SN is returned
     * as SN when access is available; otherwise encodeId(sn) is returned under the UDID kind.
     */
    public a getDeviceId(Context context) {
        if ($ipChange != null) {
            return (a) $ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/huawei/hianalytics/c/a;", new Object[]{this, context});
        }
        String udid = getUdid();
        if (!TextUtils.isEmpty(udid)) {
            return new a(b.UDID, udid);
        }
        String imei = getImei();
        if (!TextUtils.isEmpty(imei)) {
            return new a(b.IMEI, imei);
        }
        boolean isAccessSnAllowed = isSnAvailable();
        String sn = getSn();
        if (!TextUtils.isEmpty(sn)) {
            return isAccessSnAllowed ? new a(b.SN, sn) : new a(b.UDID, encodeId(sn));
        } else {
            // Reached only when the subclass supplies no value at all. With SN access available,
            // the stored UDID, IMEI and SN are tried in that order; otherwise the SN-first path
            // runs.
            return isAccessSnAllowed ? resolveUdidFirst(getFlags(), context) : resolveSnFirst(getFlags(), context);
        }
    }

    /**
     * Fills the stored access value from c.b() only while it is empty. Access counts as available
     * only when the stored value is non-empty, so an empty result is retried on every call.
     */
    private boolean isSnAvailable() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        IdStore store = IdRegistry.getInstance().getStore();
        if (TextUtils.isEmpty(store.getSnAccess())) {
            store.setSnAccess(c.b());
        }
        if (TextUtils.isEmpty(store.getSnAccess())) {
            return false;
        }
        return true;
    }

    private a resolveSnFirst(int flags, Context context) {
        if ($ipChange != null) {
            return (a) $ipChange.ipc$dispatch("a.(ILandroid/content/Context;)Lcom/huawei/hianalytics/c/a;", new Object[]{this, Integer.valueOf(flags), context});
        } else if ((flags & 4) == 0 || (flags & 1) == 0) {
            String sn = "";
            if ((flags & 1) != 0) {
                sn = loadSn(context);
                if (!TextUtils.isEmpty(sn)) {
                    return new a(b.SN, sn);
                }
            }
            if ((flags & 2) != 0) {
                return new a(b.IMEI, loadImei(context));
            }
            return new a(b.EMPTY, sn);
        } else {
            return new a(b.UDID, encodeId(loadSn(context)));
        }
    }

    /**
     * Each enabled bit is tried in turn and skipped when its value is empty. The SN step returns
     * even an empty SN. For example, flags 6 with empty UDID and IMEI returns EMPTY carrying the
     * empty IMEI string.
     */
    private a resolveUdidFirst(int flags, Context context) {
        if ($ipChange != null) {
            return (a) $ipChange.ipc$dispatch("b.(ILandroid/content/Context;)Lcom/huawei/hianalytics/c/a;", new Object[]{this, Integer.valueOf(flags), context});
        }
        String value = "";
        if ((flags & 4) != 0) {
            value = loadUdid();
            if (!TextUtils.isEmpty(value)) {
                return new a(b.UDID, value);
            }
        }
        if ((flags & 2) != 0) {
            value = loadImei(context);
            if (!TextUtils.isEmpty(value)) {
                return new a(b.IMEI, value);
            }
        }
        if ((flags & 1) != 0) {
            return new a(b.SN, loadSn(context));
        }
        return new a(b.EMPTY, value);
    }

    /**
     * Loads into the store slot only while it is empty, so an empty source result leaves it empty
     * and the next call tries again.
     */
    private String loadUdid() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
        }
        IdStore store = IdRegistry.getInstance().getStore();
        if (TextUtils.isEmpty(store.getUdid())) {
            store.setUdid(c.a());
        }
        return store.getUdid();
    }

    /**
     * Uses the same lazy store pattern as loadUdid, with the value loaded from the context.
     */
    private String loadImei(Context context) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("c.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{this, context});
        }
        IdStore store = IdRegistry.getInstance().getStore();
        if (TextUtils.isEmpty(store.getImei())) {
            store.setImei(c.c(context));
        }
        return store.getImei();
    }

    /**
     * Uses the same lazy store pattern for the SN. Callers in resolveSnFirst and resolveUdidFirst
     * may still receive an empty string.
     */
    private String loadSn(Context context) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("b.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{this, context});
        }
        IdStore store = IdRegistry.getInstance().getStore();
        if (TextUtils.isEmpty(store.getSn())) {
            store.setSn(c.e(context));
        }
        return store.getSn();
    }
}
