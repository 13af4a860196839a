/*
 * Holds only a static $ipChange hook, with no other fields or methods.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class IpChangeHolderH {
    public static transient volatile IpChange $ipChange;
}
