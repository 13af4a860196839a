/*
 * Holds one mutable string value with no logic of its own.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class DetailState {
    public static transient volatile IpChange $ipChange;
    public String value;
}
