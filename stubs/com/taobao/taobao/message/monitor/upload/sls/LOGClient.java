// Stand-in for the log service's client (com.taobao.taobao.message.monitor.upload.sls.LOGClient): the monitor's uploaders post their log groups through it; no log service is reachable from this build, so each post ends in its callback's error.
package com.taobao.taobao.message.monitor.upload.sls;

import android.content.Context;

import app.media.BaseCredentials;
import app.media.PostLogRequest;
import app.media.PostLogResponse;
import app.media.UploadCallback;

public class LOGClient {

    private final String endpoint;

    public LOGClient(Context context, String endpoint, BaseCredentials credentials, ClientConfiguration configuration) {
        this.endpoint = endpoint;
    }

    /** Posts the request's log group to its project and logstore (asyncPostLog). */
    public void a(PostLogRequest request, UploadCallback<PostLogRequest, PostLogResponse> callback) {
        if (callback != null) {
            callback.onError(request, new LogException("ServiceUnreachable",
                    "no log service at " + endpoint + " for " + request.project + "/" + request.logStoreName, null));
        }
    }
}
