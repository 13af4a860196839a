/*
 * Plain mutable holder of an int value and an optional Range; the Range constructor starts both
 * initial and current at the same given value.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class BoundsHolder {

    public static transient volatile IpChange $ipChange;

    public int value;

    public Range range;

    public static class Range {

        public static transient volatile IpChange $ipChange;

        public int initial;

        public int current;

        public Range(int value) {
            this.initial = value;
            this.current = value;
        }
    }

}
