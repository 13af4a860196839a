/*
 * Holds one static volatile IpChange reference that is shared across threads.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class IpChangeHolder {

    public static transient volatile IpChange $ipChange;
}
