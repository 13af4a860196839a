/*
 * Declares one hook that dispatches an upload task's request over a given connection.
 */
package app.core;

import com.alibaba.sharkupload.core.UploadRequest;

public interface Router2 {
    void dispatch(UploadTask3 uploadTask3, UploadRequest uploadRequest, Connection2 connection2);
}
