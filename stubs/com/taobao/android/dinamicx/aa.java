// Stand-in for the DinamicX engine's event handler (com.taobao.android.dinamicx.aa): handles an event that a template raises.
package com.taobao.android.dinamicx;

public interface aa {
    void handleEvent(app.media.BaseValue event, Object[] args, q runtimeContext);

    /** Called with the event's arguments when the template binds it, before any event comes. */
    default void prepareBindEventWithArgs(Object[] args, q runtimeContext) {
    }
}
