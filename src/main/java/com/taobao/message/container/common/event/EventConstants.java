/*
 * Holds the string names of base events, grouped by their prefix. Frame lifecycle events cover
 * mount, unmount, props received, assemble and unassemble. A separate layer resize event sits
 * apart from these.
 */
package com.taobao.message.container.common.event;

public class EventConstants {

    /**
     * frame事件
     */
    public static final String EVENT_WILL_MOUNT = "event.base.frame.willMount";
    public static final String EVENT_DID_MOUNT = "event.base.frame.didMount";
    public static final String EVENT_UN_MOUNT = "event.base.frame.unMount";
    public static final String EVENT_RECEIVE_PROPS = "event.base.frame.receiveProps";
    public static final String EVENT_ASSEMBLE = "event.base.frame.assemble";
    public static final String EVENT_UN_ASSEMBLE = "event.base.frame.unAssemble";



    /**
     * Layer events use the event.base.layer prefix, apart from the frame group above.
     */
    public static final String EVENT_LAYER_RESIZE = "event.base.layer.resize";

}
