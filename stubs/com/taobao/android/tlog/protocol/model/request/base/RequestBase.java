// Stand-in for com.taobao.android.tlog.protocol.model.request.base.RequestBase, a class that the first commit uses and holds in no file of its package, written from its callers: the remote log protocol's request model, with the app and device ids that go into a request's headers.
package com.taobao.android.tlog.protocol.model.request.base;

import com.taobao.android.tlog.protocol.model.reply.base.UploadTokenInfo;

public class RequestBase {
    public String appKey;
    public String appId;
    public String deviceId;
    public String opCode;
    public String uploadTokenType;
    public UploadTokenInfo uploadTokenInfo;
}
