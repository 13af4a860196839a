/*
 * Empty base class for KeyValuePair that holds only the hook field.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class PairBase {
    public static transient volatile IpChange $ipChange;
}
