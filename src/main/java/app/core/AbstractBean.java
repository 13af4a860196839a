/*
 * Empty base class for data beans; it holds only the static $ipChange hook.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class AbstractBean {
    public static transient volatile IpChange $ipChange;
}
