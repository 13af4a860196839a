package com.taobao.wopccore.service;

/**
 * The hosting app's own monitor for the open-platform SDK's events; while none is registered they
 * go to the app's user tracking and alarms.
 */
public interface MonitorService {
}
