/*
 * Holds one event id taken from EventIdGenerator when the interface is first loaded.
 */
package app.media;

import com.taobao.android.bifrost.event.EventIdGenerator;
import com.taobao.android.bifrost.event.EventIds;

public interface DyEventIds extends EventIds {
    int EVENT_ID_DY_COMMON = EventIdGenerator.nextId();
}
