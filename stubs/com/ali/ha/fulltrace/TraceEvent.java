// Stand-in for the full-trace SDK's trace event (com.ali.ha.fulltrace.TraceEvent): an event the trace records, by its type code and time.
package com.ali.ha.fulltrace;

public interface TraceEvent {
    long getTimestamp();

    short getType();
}
