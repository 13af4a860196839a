package com.alibaba.security.biometrics.service.build;

/**
 * What passes a detection session's events on towards the engine's listener: the session's
 * machine and the dispatcher that calls the listener on the main thread.
 */
public interface ListenerOperator {
}
