/*
 * Holds one mutable int index that holders of the same object can read and change.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class IndexHolder {
    public static transient volatile IpChange $ipChange;
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
