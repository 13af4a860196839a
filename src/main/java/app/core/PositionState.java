/*
 * Mutable holder for an x and y offset plus selected, enabled and visible flags. The no-argument
 * constructor leaves all of them at 0 or false.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class PositionState {
    public static transient volatile IpChange $ipChange;

    public int offsetX;
    public int offsetY;
    public boolean selected;
    public boolean enabled;
    public boolean visible;

    public PositionState() {

    }

    public PositionState(int x, int y) {
        offsetX = x;
        offsetY = y;
    }
}
