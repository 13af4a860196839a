/*
 * Lifecycle contract with a set-up step, initialize, and a tear-down step, uninitialize.
 */
package com.taobao.message.service.inter.tool.support;

public interface InitializeSupport {
    void initialize();
    void uninitialize();
}
