/*
 * Process-wide switches for the channel layer, kept in static fields with paired getters and
 * setters that any thread may call. Every accessor first reads the $ipChange hook once into a
 * local. When the hook is set, the call is forwarded with a descriptor string and its arguments
 * boxed in an Object array, and the field is neither read nor written. restoreStrategies is the
 * only method with real logic: it parses a JSON array of per-host entries and registers each
 * host's protocol with StrategyRegistry. For keep-alive entries it also registers a session info
 * with SessionRegistry.
 */
package anet.channel;

import android.text.TextUtils;

import anet.channel.strategy.ConnProtocol;
import anet.channel.strategy.StrategyRegistry;
import anet.channel.strategy.utils.HostUtils;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelSwitches {

    // Hot-patch hook; when set, every call is dispatched to it instead.
    public static transient volatile IpChange $ipChange;

    /**
     * The defaults below apply until a setter runs; volatile makes a write from one thread visible
     * to readers on other threads without locking.
     */
    private static volatile boolean debugEnabled = false;
    private static volatile boolean strategyEnabled = true;
    private static volatile boolean persistentEnabled = true;
    private static volatile boolean keepAliveEnabled = true;
    private static volatile boolean connectFallback = false;
    private static volatile boolean testMode = false;
    /**
     * Kept in milliseconds: 43200000 = 12 × 60 × 60 × 1000.
     */
    private static volatile long strategyIntervalMs = 43200000L;//12H
    /**
     * This class has no setter for this flag, so without the hook isHttpDnsEnabled always returns
     * true.
     */
    private static volatile boolean httpDnsEnabled = true;
    private static volatile boolean ipv6Enabled = true;
    /**
     * Read only through isIpSelectEnabled; this class has no setter for it, so it stays true
     * unless the hook answers instead.
     */
    private static boolean ipSelectEnabled = true;
    private static volatile boolean blackListEnabled = false;

    private static volatile boolean nextLaunchForbidden = false;

    private static volatile boolean reportEnabled = true;

    private static volatile boolean cacheEnabled = true;

    /**
     * Returned by getTimeoutMs: 10000 ms is 10 seconds, and this class has no setter for it.
     */
    private static volatile int timeoutMs = 10000;

    public static boolean isDebugEnabled() {
        // Copying the volatile hook into a local means the check and the dispatch use the same
        // reference even if another thread clears the hook in between.
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so this also serves as the null check; only a set hook
        // takes this branch.
        if (ipChange instanceof IpChange) {
            // The hook's result is unboxed here, so it must return a Boolean: null would throw
            // NullPointerException and any other type ClassCastException.
            return (((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue());
        }
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The argument is boxed into the array, and returning straight after keeps
            // debugEnabled unchanged while the hook is active.
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{new Boolean(enabled)});
            return;
        }
        debugEnabled = enabled;
    }

    public static void setStrategyEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{new Boolean(enabled)});
            return;
        }
        strategyEnabled = enabled;
    }

    public static boolean isStrategyEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue());
        }
        return strategyEnabled;
    }

    public static boolean isPersistentEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[0])).booleanValue());
        }
        return persistentEnabled;
    }

    public static void setPersistentEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Z)V", new Object[]{new Boolean(enabled)});
            return;
        }
        persistentEnabled = enabled;
    }

    public static boolean isKeepAliveEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[0])).booleanValue());
        }
        return keepAliveEnabled;
    }

    public static void setKeepAliveEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Z)V", new Object[]{new Boolean(enabled)});
            return;
        }
        keepAliveEnabled = enabled;
    }

    public static void setConnectFallback(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Z)V", new Object[]{new Boolean(enabled)});
            return;
        }
        connectFallback = enabled;
    }

    public static boolean isConnectFallback() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[0])).booleanValue());
        }
        return connectFallback;
    }

    public static void setTestMode(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Z)V", new Object[]{new Boolean(enabled)});
            return;
        }
        testMode = enabled;
    }

    public static boolean isTestMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[0])).booleanValue());
        }
        return testMode;
    }

    public static void restoreStrategies(String strategyJson) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{strategyJson});
            return;
        }
        // Does nothing unless ChannelRuntime.isReady() returns true and the input is non-empty;
        // TextUtils.isEmpty treats null as empty, so null input is ignored.
        if (ChannelRuntime.isReady() && !TextUtils.isEmpty(strategyJson)) {
            // Any parse error or missing key throws out of the loop into the empty catch. Entries
            // before the bad one stay registered, and the rest are skipped with no report.
            try {
                // Expected input is a JSON array of objects, each with the string keys host,
                // protocol, rtt and publicKey and a boolean isKeepAlive.
                JSONArray strategies = new JSONArray(strategyJson);
                int n = strategies.length();
                for (int i = 0; i < n; i++) {
                    JSONObject strategy = strategies.getJSONObject(i);
                    String host = strategy.getString("host");
                    // An invalid host returns from the whole method instead of skipping just that
                    // entry. In a three-entry array whose second host fails, only the first entry
                    // is registered.
                    if (!HostUtils.isValidHost(host)) {
                        return;
                    }
                    // All three string fields must be present, because JSONObject.getString throws
                    // JSONException when a key is absent.
                    StrategyRegistry.getInstance().registerProtocol(host, ConnProtocol.valueOf(strategy.getString("protocol"), strategy.getString("rtt"), strategy.getString("publicKey")));
                    // getBoolean also accepts the strings "true" and "false". Entries with true
                    // register a session info as well; the others only get a protocol.
                    if (strategy.getBoolean("isKeepAlive")) {
                        SessionInfo session = SessionInfo.create(host, true, false, null, null, null);
                        SessionRegistry.getInstance().registerSessionInfo(session);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static boolean isHttpDnsEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[0])).booleanValue());
        }
        return httpDnsEnabled;
    }

    public static boolean isIpv6Enabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (((Boolean) ipChange.ipc$dispatch("h.()Z", new Object[0])).booleanValue());
        }
        return ipv6Enabled;
    }

    public static void setIpv6Enabled(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Z)V", new Object[]{new Boolean(flag)});
            return;
        }
        ipv6Enabled = flag;
    }

    public static long getStrategyIntervalMs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The cast is to Number rather than Long, so the hook may return any numeric box;
            // longValue then converts it.
            return (((Number) ipChange.ipc$dispatch("i.()J", new Object[0])).longValue());
        }
        return strategyIntervalMs;
    }

    public static void setStrategyIntervalMs(long ms) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // new Long boxes the primitive so it fits the Object array passed to the hook.
            ipChange.ipc$dispatch("a.(J)V", new Object[]{new Long(ms)});
            return;
        }
        strategyIntervalMs = ms;
    }

    public static boolean isIpSelectEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (((Boolean) ipChange.ipc$dispatch("j.()Z", new Object[0])).booleanValue());
        }
        return ipSelectEnabled;
    }

    public static boolean isBlackListEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (((Boolean) ipChange.ipc$dispatch("k.()Z", new Object[0])).booleanValue());
        }
        return blackListEnabled;
    }

    public static void setBlackListEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.(Z)V", new Object[]{new Boolean(enabled)});
            return;
        }
        blackListEnabled = enabled;
    }

    public static final String NEXT_LAUNCH_FORBID = "NEXT_LAUNCH_FORBID";

    public static boolean isNextLaunchForbidden() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (((Boolean) ipChange.ipc$dispatch("l.()Z", new Object[0])).booleanValue());
        }
        return nextLaunchForbidden;
    }

    public static void setNextLaunchForbidden(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.(Z)V", new Object[]{new Boolean(flag)});
            return;
        }
        nextLaunchForbidden = flag;
    }

    public static boolean isReportEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (((Boolean) ipChange.ipc$dispatch("m.()Z", new Object[0])).booleanValue());
        }
        return reportEnabled;
    }

    public static void setReportEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.(Z)V", new Object[]{new Boolean(enabled)});
            return;
        }
        reportEnabled = enabled;
    }

    public static boolean isCacheEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (((Boolean) ipChange.ipc$dispatch("n.()Z", new Object[0])).booleanValue());
        }
        return cacheEnabled;
    }

    public static void setCacheEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.(Z)V", new Object[]{new Boolean(enabled)});
            return;
        }
        cacheEnabled = enabled;
    }

    public static int getTimeoutMs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // As in getStrategyIntervalMs, any Number from the hook is accepted and converted with
            // intValue. For example, a Long of 10000 becomes the int 10000.
            return (((Number) ipChange.ipc$dispatch("o.()I", new Object[0])).intValue());
        }
        return timeoutMs;
    }
}
