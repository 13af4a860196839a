/*
 * Empty public class whose only member is the static $ipChange field.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ClassSlotOne {

    public static transient volatile IpChange $ipChange;

    public ClassSlotOne() {
    }
}
