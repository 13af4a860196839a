package com.taobao.message.kit.provider;

/**
 * Receives the runtime exceptions the message module reports.
 */
public interface IRTExceptionHandler {
}
