package com.alibaba.security.biometrics.service.build;

/**
 * What a detection session's messages are handed to: the session's machine and each of its
 * states.
 */
public interface EventSink {
}
