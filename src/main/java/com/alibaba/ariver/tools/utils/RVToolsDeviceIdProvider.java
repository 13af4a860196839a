package com.alibaba.ariver.tools.utils;

/**
 * Gives the device's id that the mini-app tools report the device by (the host registers one in
 * RVProxy; RVToolsDeviceIdUtils falls back to its own per platform).
 */
public interface RVToolsDeviceIdProvider {
    String getDeviceId();
}
