// Stand-in for com.taobao.android.tlog.protocol.model.reply.base.BasePublishController, a class that the first commit uses and holds in no file of its package, written from its callers: the server command a reply answers, with the app, device, session and request ids the reply's headers repeat and the content it forwards.
package com.taobao.android.tlog.protocol.model.reply.base;

public class BasePublishController {
    public String appKey;
    public String appId;
    public String deviceId;
    public String sessionId;
    public String requestId;
    public String opCode;
    public byte[] forward;
}
