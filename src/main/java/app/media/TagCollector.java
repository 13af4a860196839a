/*
 * Collector that gathers a set of distinct tag strings. The set is created on the first non-null
 * tag, so tags stays null until then and readers must handle that.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * Class: TagCollector
 */

public class TagCollector extends BaseCollector {

    public static transient volatile IpChange $ipChange;

    public Set<String> tags;

    public void addTag(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, tag});
            return;
        }
        // Null tags are ignored, so they never create the set.
        if (tag != null) {
            if (null == tags) {
                tags = new HashSet<>();
            }
            // The contains check leaves a duplicate out; HashSet.add alone would give the same
            // result.
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
    }

    /**
     * No superclass methods are routed, so every key throws InstantReloadException.
     */
    public static Object ipc$super(TagCollector collector, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "tb/arc"));
    }
}
