/*
 * Holds a source path together with a flag telling whether it is ready.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class SourceInfo {
    public static transient volatile IpChange $ipChange;
    public String path;
    public boolean ready;
}
