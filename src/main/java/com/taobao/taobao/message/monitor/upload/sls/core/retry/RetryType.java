package com.taobao.taobao.message.monitor.upload.sls.core.retry;

/** Whether a failed log upload is tried again (LogUploadRetryPolicy.shouldRetry). */
public enum RetryType {
    RetryTypeShouldRetry,
    RetryTypeShouldNotRetry
}
