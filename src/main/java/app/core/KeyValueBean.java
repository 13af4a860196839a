/*
 * Pairs a string key with a string value; both fields start as null.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class KeyValueBean extends AbstractBean {
    public static transient volatile IpChange $ipChange;
    public String key;
    public String value;
}
