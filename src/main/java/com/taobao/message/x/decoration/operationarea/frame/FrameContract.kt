/*
 * Groups the props, the update entry point and the event names of the resource container;
 * FrameComponent bubbles both event keys.
 */
package com.taobao.message.x.decoration.operationarea.frame

public class FrameContract {
    public class Props {
        var url: String? = null
    }

    public interface Interface {

        public fun update(json: String, type: String)
    }

    public class Event {
        companion object {
            const val EVENT_TAB_CLICK = "event.resourceContainer.tab.clicked"
            const val EVENT_TAB_CONTAINER_SCROLLED = "event.resourceContainer.subContainer.scrolled"
        }
    }
}
