// Stand-in for com.taobao.android.tlog.protocol.model.reply.base.RemoteFileInfo, a class that the first commit uses and holds in no file of its package, written from its callers: a log file as the upload server names it, handed on in a request or reply.
package com.taobao.android.tlog.protocol.model.reply.base;

public class RemoteFileInfo {
    public String fileName;
    public String absolutePath;
    public String contentType;
}
