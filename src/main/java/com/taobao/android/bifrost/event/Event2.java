/*
 * Bus events expose an integer id and an optional payload.
 */
package com.taobao.android.bifrost.event;

/**事件接口
 */
public interface Event2 extends EventMessage {
    int getEventId();
    Object getPayload();
}
