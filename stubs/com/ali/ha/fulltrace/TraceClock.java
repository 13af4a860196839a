// Stand-in for the full-trace SDK's clock (com.ali.ha.fulltrace.TraceClock): the time trace events are stamped with, in milliseconds.
package com.ali.ha.fulltrace;

public class TraceClock {
    public static long now() {
        return System.currentTimeMillis();
    }
}
