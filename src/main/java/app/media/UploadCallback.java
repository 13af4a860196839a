package app.media;

import com.taobao.taobao.message.monitor.upload.sls.LogException;

/**
 * Used for asynchronous operation, to monitor states of a request.
 *
 */
public interface UploadCallback<T1 extends LogRequest, T2 extends LogResponse> {

    /**
     * handle request result returned by server.
     */
    void onResult(T1 request, T2 result);

    /**
     * handle an exception, when client fails to execute a request.
     */
    void onError(T1 request, LogException exception);
}
