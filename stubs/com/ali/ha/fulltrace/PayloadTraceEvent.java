// Stand-in for the full-trace SDK's event with a payload (com.ali.ha.fulltrace.PayloadTraceEvent): a trace event that also writes its own bytes.
package com.ali.ha.fulltrace;

public interface PayloadTraceEvent extends TraceEvent {
    byte[] toBytes();
}
