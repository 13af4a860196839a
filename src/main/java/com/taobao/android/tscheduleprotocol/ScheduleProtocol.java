package com.taobao.android.tscheduleprotocol;

/**
 * What a container registers with the scheduler to have its pages prepared ahead: the custom and the render protocols.
 */
public interface ScheduleProtocol {
}
