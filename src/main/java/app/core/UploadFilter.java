/*
 * Declares a yes-or-no check that onFilter applies to each upload request.
 */
package app.core;

import com.alibaba.sharkupload.core.UploadRequest;

public interface UploadFilter {
    String TAG = "IUploadFilter";

    boolean onFilter(UploadRequest request);
}
