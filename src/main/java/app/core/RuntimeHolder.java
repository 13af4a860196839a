/*
 * Declares only the static $ipChange hook field, with no other members.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class RuntimeHolder {
    public static transient volatile IpChange $ipChange;
}
