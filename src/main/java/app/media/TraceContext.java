/*
 * Holds a fixed name plus three string-keyed maps (params, tags and extras) that are built up
 * through chained add calls. The name also serves as toString. Params may start from a map the
 * caller supplies, while tags and extras start null and become HashMaps on the first non-null add.
 * The getters return the live maps, or null if nothing was ever added.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class TraceContext {
    
    public static transient volatile IpChange $ipChange;
    private final String name;
    private Map<String, Object> tags;
    private Map<String, Object> extras;
    private Map<String, Object> params;

    /**
     * The given map is kept by reference, not copied, so later addParams calls write into the
     * caller's map; an unmodifiable map there makes putAll throw UnsupportedOperationException.
     */
    public TraceContext(String name, Map<String, Object> initialParams) {
        this.name = name;
        this.params = initialParams;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return this.name;
    }

    public Map<String, Object> getExtras() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("b.()Ljava/util/Map;", new Object[]{this});
        }
        return this.extras;
    }

    public Map<String, Object> getTags() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("c.()Ljava/util/Map;", new Object[]{this});
        }
        return this.tags;
    }

    /**
     * Returns the stored map itself, so callers can change the context through it.
     */
    public Map<String, Object> getParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("d.()Ljava/util/Map;", new Object[]{this});
        }
        return this.params;
    }

    public TraceContext addParams(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TraceContext) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ltb/ees;", new Object[]{this, params});
        }
        // A null argument leaves the context unchanged instead of creating an empty map.
        if (params == null) {
            return this;
        }
        if (this.params == null) {
            this.params = new HashMap();
        }
        // putAll overwrites existing keys, so the last value added wins: adding {a=1} and then
        // {a=2} leaves a=2.
        this.params.putAll(params);
        return this;
    }

    public TraceContext addTags(Map<String, Object> tags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TraceContext) ipChange.ipc$dispatch("b.(Ljava/util/Map;)Ltb/ees;", new Object[]{this, tags});
        }
        if (tags == null) {
            return this;
        }
        // Lazy creation keeps getTags null for contexts that never receive tags.
        if (this.tags == null) {
            this.tags = new HashMap();
        }
        this.tags.putAll(tags);
        return this;
    }

    public TraceContext addExtras(Map<String, Object> extras) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TraceContext) ipChange.ipc$dispatch("c.(Ljava/util/Map;)Ltb/ees;", new Object[]{this, extras});
        }
        if (extras == null) {
            return this;
        }
        if (this.extras == null) {
            this.extras = new HashMap();
        }
        this.extras.putAll(extras);
        return this;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return this.name;
    }
}
