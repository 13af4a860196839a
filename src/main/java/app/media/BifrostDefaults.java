/*
 * Holds a static int taken from the event library's id generator once, when the class is first
 * initialized.
 */
package app.media;

import com.taobao.android.bifrost.event.EventIdGenerator;

public abstract class BifrostDefaults {

    private static int defaultValue = computeDefault();

    public static int computeDefault() {
        return EventIdGenerator.nextId();
    }
}
