/*
 * Declares one method that supplies a timestamp as a long value.
 */
package com.taobao.android.dinamicx;

/**
 * 提供时间戳
 */
public interface TimestampProvider {
    long getTimestamp();
}
