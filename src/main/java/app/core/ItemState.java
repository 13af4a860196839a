/*
 * Plain mutable holder of a title, a subtitle and a selected flag, with no behaviour.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ItemState {
    public static transient volatile IpChange $ipChange;
    public boolean selected;
    public String subtitle;
    public String title;

    public ItemState() {
    }
}
