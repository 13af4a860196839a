/*
 * Decides whether a failed log upload is tried again, based on the LogException and the number of
 * retries already made. A caller builds the policy with a retry limit and calls shouldRetry after
 * each failure, getting back a RetryType. The checks run in a fixed order: a missing exception or
 * a reached limit, then cancellation, then a server status of 500 or more, then the type of the
 * underlying cause.
 */
package com.taobao.taobao.message.monitor.upload.sls.core.retry;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taobao.message.monitor.upload.sls.LogException;
import com.taobao.taobao.message.monitor.upload.sls.SlsLogger;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

/**
 * 重试策略定义
 */
public class LogUploadRetryPolicy {
    /**
     * Static hook read at the top of each method here; when it is non-null, the call goes to its
     * ipc$dispatch with a signature string and the arguments, and the local body is skipped.
     */
    public static transient volatile IpChange $ipChange;

    /*
    * 最大重试次数
    * */
    private int maxRetryCount = 2;

    public LogUploadRetryPolicy(int maxRetryCount) {
        setMaxRetryCount(maxRetryCount);
    }

    public void setMaxRetryCount(int maxRetryCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(maxRetryCount)});
        } else {
            this.maxRetryCount = maxRetryCount;
        }
    }

    public RetryType shouldRetry(LogException e, int retryCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RetryType) ipChange.ipc$dispatch("a.(Lcom/taobao/taobao/message/monitor/upload/sls/LogException;I)Lcom/taobao/taobao/message/monitor/upload/sls/core/retry/RetryType;", new Object[]{this, e, new Integer(retryCount)});
        } else if (e == null || retryCount >= this.maxRetryCount) {
            return RetryType.RetryTypeShouldNotRetry;
        } else {
            if (e.canceled) {
                return RetryType.RetryTypeShouldNotRetry;
            }
            String errorCode = e.getErrorCode();
            String errorMessage = e.getErrorMessage();
            // A server status of 500 or more retries before the cause is even looked at.
            if (e.responseCode >= 500) {
                return RetryType.RetryTypeShouldRetry;
            }
            Exception exception = (Exception) e.getCause();
            // SocketTimeoutException is a subclass of InterruptedIOException, so timeouts are
            // excluded here and fall through to a retry.
            if ((exception instanceof InterruptedIOException) && !(exception instanceof SocketTimeoutException)) {
                SlsLogger.log("[shouldRetry] - is interrupted!");
                return RetryType.RetryTypeShouldNotRetry;
            } else if (exception instanceof IllegalArgumentException) {
                return RetryType.RetryTypeShouldNotRetry;
            } else {
                // A null cause matches neither instanceof test and also ends up here.
                return RetryType.RetryTypeShouldRetry;
            }
        }
    }
}
