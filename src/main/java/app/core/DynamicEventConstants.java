/*
 * Defines the event id used by DynamicEventMessage, drawn once from EventIdGenerator when this
 * interface initializes.
 */
package app.core;

import com.taobao.android.bifrost.event.EventIdGenerator;
import com.taobao.android.bifrost.event.EventIds;

public interface DynamicEventConstants extends EventIds {

    public int EVENT_ID_DY_COMMON = EventIdGenerator.nextId();
}
