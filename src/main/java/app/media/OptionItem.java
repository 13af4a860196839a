/*
 * Holds one picker option: its display text and array position.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class OptionItem {
    public static transient volatile IpChange $ipChange;

    public String text;
    public int index;
}
