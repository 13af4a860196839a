/*
 * Carries one key/value string pair that EventBus posts to its observers.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class BusEvent {
    public static transient volatile IpChange $ipChange;

    public BusEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key;

    public String value;
}
