/*
 * Supplies the current timestamp as a long; the default implementation uses
 * System.currentTimeMillis.
 */
package com.taobao.message.kit.provider;

/**
 * 校时器
 *
 */
public interface TimeProvider {
    long getCurrentTimeStamp();
}
