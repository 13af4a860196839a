/*
 * Contract for an event: an integer id plus an optional payload object.
 */
package com.taobao.android.bifrost.event;

public interface EventMessage {
    int getEventId();
    Object getPayload();
}
