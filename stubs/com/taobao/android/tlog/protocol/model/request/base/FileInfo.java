// Stand-in for com.taobao.android.tlog.protocol.model.request.base.FileInfo, a class that the first commit uses and holds in no file of its package, written from its callers: one log file a request names, by its name, path, time, length, type, digest and encoding.
package com.taobao.android.tlog.protocol.model.request.base;

public class FileInfo {
    public String fileName;
    public String absolutePath;
    public Long lastModified;
    public Long contentLength;
    public String contentType;
    public String contentMD5;
    public String contentEncoding;
}
