package com.taobao.wireless.trade.mcart.sdk.engine;

/**
 * The controller a linkage run's state refers to (the SDK's short engine {@code i}); the state
 * only holds it.
 */
public interface LinkageController {
}
