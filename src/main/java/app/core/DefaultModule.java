/*
 * Module implementation with no behaviour beyond its hook field.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class DefaultModule implements Module {
    public static transient volatile IpChange $ipChange;
}
