// Stand-in for com.taobao.message.kit.eventbus.ThreadMode: the thread on which a message kit event handler runs
package com.taobao.message.kit.eventbus;

public enum ThreadMode {
    /** The thread that posts the event. */
    POSTING,
    /** The main (UI) thread. */
    MAIN,
    /** A background thread of the bus's executor. */
    BACKGROUND
}
