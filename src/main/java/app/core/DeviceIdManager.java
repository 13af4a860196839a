/*
 * Singleton that answers device and app identifier queries. Each public method first forwards to a
 * non-null $ipChange; otherwise it uses a cache, a helper, or one of the two nested IdStrategy
 * subclasses. init must run before any method that reads the stored Context: resolveId,
 * resolveDefaultId, getUdid, getAppPackage, loadIdPair and the context-taking IdHelper calls.
 * DefaultIdSource reads GlobalConfig, while PairIdSource reads TagConfig for a given pair of
 * strings, and both feed IdStrategy.getDeviceId, which picks the identifier. UDID, package name
 * and the id pair are cached after they are first computed, so later calls skip recomputation.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.huawei.hianalytics.c.a;
import com.huawei.hianalytics.c.c;

public class DeviceIdManager {
    public static transient volatile IpChange $ipChange;
    private static DeviceIdManager instance;
    private Context context;

    /**
     * Every call takes the class lock, so concurrent first calls still produce exactly one
     * instance. A new instance has no Context until init is called.
     */
    public static DeviceIdManager getInstance() {
        if ($ipChange != null) {
            return (DeviceIdManager) $ipChange.ipc$dispatch("a.()Ltb/ahq;", new Object[0]);
        }
        synchronized (DeviceIdManager.class) {
            if (instance == null) {
                instance = new DeviceIdManager();
            }
            return instance;
        }
    }

    /**
     * Builds a fresh PairIdSource on each call, and its getDeviceId chooses among UDID, IMEI and
     * SN using the TagConfig values for this pair.
     */
    public a resolveId(String first, String second) {
        return $ipChange != null ? (a) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/huawei/hianalytics/c/a;", new Object[]{this, first, second}) : new PairIdSource(first, second).getDeviceId(this.context);
    }

    /**
     * Does the same selection as resolveId, but driven by the global configuration through
     * DefaultIdSource.
     */
    public a resolveDefaultId() {
        return $ipChange != null ? (a) $ipChange.ipc$dispatch("b.()Lcom/huawei/hianalytics/c/a;", new Object[]{this}) : new DefaultIdSource().getDeviceId(this.context);
    }

    /**
     * Only the first non-null Context is kept, and later calls with a different Context have no
     * effect. Passing null while the field is unset leaves it null, so a later call can still set
     * it.
     */
    public void init(Context context) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
        } else if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Runs the full default resolution on every call, so GlobalConfig and the stored ids are
     * queried again each time.
     */
    public String getImei() {
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this}) : resolveDefaultId().b();
    }

    /**
     * Checks the cache first, and generates only when the cached value is null or empty, writing
     * the result back. If the generator returns an empty value, the next call generates again.
     */
    public String getUdid() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        String udid = AppInfoCache.getUdid();
        if (!TextUtils.isEmpty(udid)) {
            return udid;
        }
        udid = UdidGenerator.generate(this.context);
        AppInfoCache.setUdid(udid);
        return udid;
    }

    public String getEncodedUdid(String salt, String publicKey) {
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, salt, publicKey}) : IdHelper.getEncodedUdid(this.context, salt, publicKey);
    }

    /**
     * Returns an empty pair when TagConfig disables the feature for these keys. Otherwise it
     * reuses the two IdStore values only when both are non-empty. If either is missing, both are
     * recomputed from the context and overwritten, so a half-filled store is never returned.
     */
    public Pair<String, String> loadIdPair(String salt, String publicKey) {
        if ($ipChange != null) {
            return (Pair) $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Landroid/util/Pair;", new Object[]{this, salt, publicKey});
        } else if (!TagConfig.isIdPairEnabled(salt, publicKey)) {
            return new Pair("", "");
        } else {
            String id = IdRegistry.getInstance().getStore().getIdPairFirst();
            String oaid = IdRegistry.getInstance().getStore().getIdPairSecond();
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(oaid)) {
                return new Pair(id, oaid);
            }
            // Both halves are stored even when empty, and an empty half makes the next call
            // recompute the pair.
            Pair<String, String> pair = c.g(this.context);
            IdRegistry.getInstance().getStore().setIdPairFirst((String) pair.first);
            IdRegistry.getInstance().getStore().setIdPairSecond((String) pair.second);
            return pair;
        }
    }

    /**
     * Uses the same cache-then-compute pattern as getUdid, with the Context package name. If the
     * cache is empty and init has not run, this.context is null and the fallback throws a
     * NullPointerException.
     */
    public String getAppPackage() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        String packageName = AppInfoCache.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        }
        packageName = this.context.getPackageName();
        AppInfoCache.setPackageName(packageName);
        return packageName;
    }

    public String getHashedId(String salt, String publicKey) {
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, salt, publicKey}) : IdHelper.getHashedId(salt, publicKey);
    }

    public String getHashedAppId(String salt, String publicKey) {
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, salt, publicKey}) : IdHelper.getHashedAppId(this.context, salt, publicKey);
    }

    public String getHashedStoredId(String salt, String publicKey) {
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("f.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, salt, publicKey}) : IdHelper.getHashedStoredId(salt, publicKey);
    }

    /**
     * Reads AppInfoCache directly with no fallback computation, unlike getUdid.
     */
    public String getStoredId() {
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this}) : AppInfoCache.getStoredId();
    }

    public boolean isValid(String salt, String publicKey) {
        return $ipChange != null ? ((Boolean) $ipChange.ipc$dispatch("g.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, salt, publicKey})).booleanValue() : IdHelper.isValid(salt, publicKey);
    }

    /**
     * Strategy whose identifiers and enable flags come from global configuration. Its private
     * constructor means only DeviceIdManager can create it.
     */
    public static class DefaultIdSource extends IdStrategy {
        public static transient volatile IpChange $ipChange;

        private DefaultIdSource() {
        }

        @Override
        public String getUdid() {
            return $ipChange != null ? (String) $ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : GlobalConfig.getUdid();
        }

        @Override
        public String encodeId(String str) {
            // Identity encoding, so an SN that getDeviceId reports as a UDID passes through
            // unchanged.
            return $ipChange != null ? (String) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str}) : str;
        }

        @Override
        public String getImei() {
            return $ipChange != null ? (String) $ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this}) : GlobalConfig.getImei();
        }

        @Override
        public String getSn() {
            return $ipChange != null ? (String) $ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this}) : GlobalConfig.getSn();
        }

        // bit 4: UDID, bit 2: IMEI, bit 1: SN
        @Override
        public int getFlags() {
            if ($ipChange != null) {
                return ((Number) $ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
            }
            // For example, UDID and SN enabled with IMEI disabled gives 4 | 0 | 1 = 5.
            return (GlobalConfig.isUdidEnabled() ? 4 : 0) | (GlobalConfig.isImeiEnabled() ? 2 : 0) | (GlobalConfig.isSnEnabled() ? 1 : 0);
        }
    }

    /**
     * Both strings are passed to every TagConfig lookup, so different pairs can enable different
     * identifiers.
     */
    public static class PairIdSource extends IdStrategy {
        public static transient volatile IpChange $ipChange;
        public String first;
        public String second;

        public PairIdSource(String first, String second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public String getUdid() {
            return $ipChange != null ? (String) $ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : TagConfig.getUdid(first, second);
        }

        @Override
        public String encodeId(String str) {
            // Unlike DefaultIdSource, the SN is transformed by a library helper before getDeviceId
            // wraps it as b.UDID.
            return $ipChange != null ? (String) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str}) : com.huawei.hianalytics.util.c.a(str);
        }

        @Override
        public String getImei() {
            return $ipChange != null ? (String) $ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this}) : TagConfig.getImei(first, second);
        }

        @Override
        public String getSn() {
            return $ipChange != null ? (String) $ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this}) : TagConfig.getSn(first, second);
        }

        // bit 4: UDID, bit 2: IMEI, bit 1: SN
        @Override
        public int getFlags() {
            if ($ipChange != null) {
                return ((Number) $ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
            }
            // Uses the same bit layout as DefaultIdSource, evaluated for this pair; for example,
            // only IMEI enabled gives 2.
            return (TagConfig.isUdidEnabled(first, second) ? 4 : 0) | (TagConfig.isImeiEnabled(first, second) ? 2 : 0) | (TagConfig.isSnEnabled(first, second) ? 1 : 0);
        }
    }
}
