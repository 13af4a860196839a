/*
 * Holds a success flag and an optional value; the one-argument constructor leaves the value null.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class Result2 {
    public static transient volatile IpChange $ipChange;
    public boolean success;
    public Object value;

    public Result2(boolean success, Object value) {
        this.success = success;
        this.value = value;
    }

    public Result2(boolean success) {
        this.success = success;
        this.value = null;
    }

}
