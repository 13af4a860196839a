package com.taobao.monitor.terminator.common;

/**
 * Thrown for a call form the monitor does not take, such as more than one map of extras.
 */
public class NotSupportException extends RuntimeException {
}
