/*
 * Gives the upload framework a new IMRetryPolicy for each UploadContext passed to generate, so
 * each context gets its own retry counter and backoff delay unless the hook is set.
 */
package com.alibaba.mobileim.upload.im.retry;

import com.alibaba.sharkupload.core.UploadContext;
import com.android.alibaba.ip.runtime.IpChange;

import tb.RetryPolicy;
import tb.RetryPolicyFactory;

public class IMRetryPolicyFactory implements RetryPolicyFactory {
    @Override
    public RetryPolicy generate(UploadContext uploadContext) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RetryPolicy)change.ipc$dispatch("generate.(Lcom/alibaba/sharkupload/core/f;)Ltb/abv;", new Object[]{this, uploadContext});
        }

        return new IMRetryPolicy(uploadContext);
    }

    public static transient volatile IpChange $ipChange;
}
