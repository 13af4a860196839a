// Stand-in for com.taobao.android.tlog.protocol.model.reply.base.UploadTokenInfo, a class that the first commit uses and holds in no file of its package, written from its callers: the upload token the server grants, handed on in a request or reply.
package com.taobao.android.tlog.protocol.model.reply.base;

import java.util.Map;

public class UploadTokenInfo {
    public Map<String, String> value;
}
