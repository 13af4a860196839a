/*
 * Plain holder for one public, mutable name string, with no behavior.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ClipName {
    public static transient volatile IpChange $ipChange;
    public String name;
}
