package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * A string value paired with an integer version tag.
 */
public class TaggedValue
{
    public static transient volatile IpChange $ipChange;
    /**
     * Both fields are final and set only in the constructor, so an instance never changes.
     */
    final public String name;
    final public int version;

    /**
     * @param name    the tagged value
     * @param version version information attached to the name
     */
    public TaggedValue(String name, int version) {
        this.name = name;
        this.version = version;
    }
}
