/*
 * Resolves string keys against a Properties set that is loaded from the given Callable on the
 * first lookup and then cached for every later lookup.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Properties;
import java.util.concurrent.Callable;

public class LazyPropertyResolver implements Transform<String, String> {

    public static transient volatile IpChange $ipChange;

    private final Callable<Properties> loader;

    /**
     * Stays null until a load succeeds and is written only inside the synchronized load.
     */
    private Properties properties;

    public LazyPropertyResolver(Callable<Properties> loader) {
        this.loader = loader;
    }

    @Override
    public String apply(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (java.lang.String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        // Every lookup calls load first. Once properties is set, load returns at once, so after a
        // success the loader never runs again.
        load();
        Properties loaded = properties;
        // properties is null here only when the loader threw, and in that case this lookup returns
        // null for any key.
        return null == loaded ? null : loaded.getProperty(key);
    }

    private synchronized void load() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        if (null != properties) {
            return;
        }

        // A null-returning loader leaves an empty set that is never reloaded, so every key then
        // resolves to null. A throwing loader is tried again on the next lookup.
        try {
            properties = loader.call();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (null == properties) {
            properties = new Properties();
        }
    }
}
